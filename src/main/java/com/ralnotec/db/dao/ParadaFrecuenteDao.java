/*
 * Records how often and how recently each stop code is searched. add inserts each entry and, when
 * the insert throws, instead bumps quantity and sets lastSearch to the current time on the row
 * with that code. getAll lists entries most recent first, optionally leaving out one code. It
 * follows the same transaction pattern as the other DAOs but does not extend BaseDao.
 */
package com.ralnotec.db.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ralnotec.db.tableDefinition.BaseTable;
import com.ralnotec.db.tableDefinition.ParadaFrecuenteTable;
import com.ralnotec.entities.ParadaFrecuente;
import com.ralnotec.utils.AppLog;
import com.ralnotec.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class ParadaFrecuenteDao {
    protected SQLiteDatabase db;

    protected BaseTable table;

    public ParadaFrecuenteDao(SQLiteDatabase db) {
        this.db = db;
        this.table = new ParadaFrecuenteTable();
    }

    public void add(List<ParadaFrecuente> list) {
        if (this.db.isReadOnly()) {
            throw new UnsupportedOperationException("DB is in ReadMode");
        }

        this.db.beginTransaction();

        try{
            for (ParadaFrecuente parada : list) {

                try {
                    // CONFLICT_NONE makes a constraint violation throw, so the failure lands in
                    // the catch below instead of aborting the loop.
                    this.db.insertWithOnConflict("ParadaFrecuente", null, getAddValues(parada), SQLiteDatabase.CONFLICT_NONE);
                } catch (Exception e) {

                    /* UPDATE ParadaFrecuente SET quantity = quantity + 1, lastSearch = ? WHERE codigo = ? */
                    String update = String.format("UPDATE %s SET %s = %<s + 1, %s = ? WHERE %s = ?", "ParadaFrecuente", "quantity", "lastSearch", "codigo");
                    // Example: a row with quantity 3 becomes 4, and lastSearch takes the current
                    // time rather than the entity's own value.
                    db.execSQL(update, new Object[]{DateUtils.getActualDateTime().getTimeInMillis(), parada.getCodigo()});
                }
            }

            this.db.setTransactionSuccessful();
        }catch (Exception e){
            // Only errors outside the per-entry catch reach here; they roll back every entry of
            // this call.
            AppLog.e("ParadaFrecuenteDao", "Error Mass insert", e);
            throw e;
        }finally {
            this.db.endTransaction();
        }
    }

    public void update(List<ParadaFrecuente> list) {

        if (this.db.isReadOnly()) {
            throw new UnsupportedOperationException("DB is in ReadMode");
        }

        this.db.beginTransaction();

        try{

            for (ParadaFrecuente t : list) {

                ContentValues values = getAddValues(t);
                values.remove("id");

                // Rows are matched by codigo; an entry whose code is not stored changes nothing.
                this.db.update("ParadaFrecuente", values, String.format("%1$s = ?", "codigo"), new String[] {t.getCodigo()});
            }

            this.db.setTransactionSuccessful();
        }catch (Exception e){
            AppLog.e("ParadaFrecuenteDao", "Error Mass udpate", e);
            throw e;
        }finally {
            this.db.endTransaction();
        }
    }

    public List<ParadaFrecuente> getAll(String exceptId) {

        List<ParadaFrecuente> list = new ArrayList<ParadaFrecuente>();

        Cursor cursor = null;
        try {

            String where = null;
            String[] whereArgs = null;

            // A null exceptId means no filter, so every row is returned.
            if (exceptId != null) {
                where = String.format("%s != ?", "codigo");
                whereArgs = new String[]{exceptId};
            }

            // Newest search first; entries with the same lastSearch are ordered by the higher
            // quantity.
            cursor = this.db.query(this.table.getTableName(), null, where, whereArgs, null, null, "lastSearch DESC,quantity DESC", null);

            if (cursor == null || cursor.getCount() == 0) {
                return list;
            }

            while (cursor.moveToNext()) {
                list.add(getEntity(cursor));
            }

            return list;

        } finally {
            if(cursor != null){
                cursor.close();
            }
        }
    }

    public ParadaFrecuente getById(String id){
        String where = String.format("%s = ?", "id");
        String[] whereArgs = new String[]{id};
        Cursor cursor = null;

        try{
            cursor = this.db.query(this.table.getTableName(), null, where, whereArgs,null, null,null,null);

            // Null when no row matches.
            if (cursor == null || cursor.getCount() == 0){
                return null;
            }

            if (cursor.moveToFirst()) {
                return getEntity(cursor);
            }

        } finally {
            if (cursor!=null)
                cursor.close();
        }
        return null;
    }


    /**
     * Only codigo, lastSearch and quantity are written, and getEntity reads back these same three.
     */
    public ContentValues getAddValues(ParadaFrecuente entity) {
        ContentValues values = new ContentValues();

        values.put("codigo", entity.getCodigo());
        values.put("lastSearch", entity.getLastSearch());
        values.put("quantity", entity.getQuantity());
        return values;
    }

    protected ParadaFrecuente getEntity(Cursor cursor) {
        ParadaFrecuente parada = new ParadaFrecuente();

        parada.setCodigo(cursor.getString(cursor.getColumnIndex("codigo")));
        parada.setLastSearch(cursor.getLong(cursor.getColumnIndex("lastSearch")));
        parada.setQuantity(cursor.getInt(cursor.getColumnIndex("quantity")));

        return parada;
    }
}
