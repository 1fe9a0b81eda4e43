/*
 * Generic data access over one table: subclasses supply the mapping from entity to ContentValues
 * and from cursor row to entity. The base class provides a transactional bulk insert, delete-all
 * and read-all. Both write methods refuse a read-only database.
 */
package com.ralnotec.db.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ralnotec.db.tableDefinition.BaseTable;
import com.ralnotec.utils.AppLog;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseDao<T> {

    private static String TAG = "BaseDao";

    protected SQLiteDatabase db;

    protected BaseTable table;

    public BaseDao(SQLiteDatabase db, BaseTable table){
        this.db = db;
        this.table = table;
    }

    public abstract ContentValues getAddValues(T entity);

    protected abstract T getEntity(Cursor cursor);


    public void add(List<T> list) {

        if (this.db.isReadOnly()) {
            throw new UnsupportedOperationException("DB is in ReadMode");
        }

        // One transaction covers the whole list; an exception skips setTransactionSuccessful, so
        // endTransaction rolls back every row of this call.
        this.db.beginTransaction();

        try{

            for (T t : list) {

                // insert returns -1 instead of throwing on a constraint failure, so such a row is
                // skipped while the others still commit.
                this.db.insert(this.table.getTableName(), null, getAddValues(t));
            }

            this.db.setTransactionSuccessful();
        }catch (Exception e){
            AppLog.e(TAG, "Error Mass insert", e);
            throw e;
        }finally {
            this.db.endTransaction();
        }

    }

    public void deleteAll() {

        if (this.db.isReadOnly()) {
            throw new UnsupportedOperationException("DB is in ReadMode");
        }

        this.db.beginTransaction();

        try{

            // A null where clause deletes every row.
            this.db.delete(this.table.getTableName(), null, null);

            this.db.setTransactionSuccessful();
        }finally {
            this.db.endTransaction();
        }
    }


    public List<T> getAll() {

        List<T> list = new ArrayList<T>();

        Cursor cursor = null;
        try {
            cursor = this.db.query(this.table.getTableName(), null, null, null, null, null, null, null);

            // An empty table yields an empty list, never null.
            if (cursor == null || cursor.getCount() == 0) {
                return list;
            }

            while (cursor.moveToNext()) {
                list.add(getEntity(cursor));
            }

            return list;

        } finally {
            if(cursor != null){
                // Runs on every path, including the early return.
                cursor.close();
            }
        }
    }
}
