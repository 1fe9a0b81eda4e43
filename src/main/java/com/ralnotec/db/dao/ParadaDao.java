/*
 * Maps Parada entities to rows of the Parada table. add inserts in one transaction and skips rows
 * that break a constraint instead of failing. update rewrites existing rows matched by id. getAll
 * sorts by orden, and getById returns one stop or null.
 */
package com.ralnotec.db.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ralnotec.db.tableDefinition.ParadaTable;
import com.ralnotec.entities.Parada;
import com.ralnotec.utils.AppLog;

import java.util.ArrayList;
import java.util.List;

public class ParadaDao extends  BaseDao<Parada>{

    public ParadaDao(SQLiteDatabase db) {
        super(db, new ParadaTable());
    }


    @Override
    public void add(List<Parada> list) {

        if (this.db.isReadOnly()) {
            throw new UnsupportedOperationException("DB is in ReadMode");
        }

        this.db.beginTransaction();

        try{

            for (Parada t : list) {

                // CONFLICT_IGNORE makes a row that breaks a constraint, such as an id already
                // stored, be skipped with -1 while the loop goes on.
                this.db.insertWithOnConflict("Parada", null, getAddValues(t), SQLiteDatabase.CONFLICT_IGNORE);
            }

            this.db.setTransactionSuccessful();
        }catch (Exception e){
            AppLog.e("ParadaDao", "Error Mass insert", e);
            throw e;
        }finally {
            this.db.endTransaction();
        }
    }

    public void update(List<Parada> list) {

        if (this.db.isReadOnly()) {
            throw new UnsupportedOperationException("DB is in ReadMode");
        }

        this.db.beginTransaction();

        try{

            for (Parada t : list) {

                ContentValues values = getAddValues(t);
                // id is taken out of the SET values because it only serves to match the row; for
                // id 7 this runs UPDATE Parada SET ... WHERE id = '7'.
                values.remove("id");

                // A Parada whose id is not stored changes nothing; update never inserts.
                this.db.update("Parada", values, String.format("%1$s = ?", "id"), new String[] {String.valueOf(t.getId())});
            }

            this.db.setTransactionSuccessful();
        }catch (Exception e){
            AppLog.e("ParadaDao", "Error Mass udpate", e);
            throw e;
        }finally {
            this.db.endTransaction();
        }
    }



    @Override
    public List<Parada> getAll() {

        List<Parada> list = new ArrayList<Parada>();

        Cursor cursor = null;
        try {
            // Rows come back in ascending orden.
            cursor = this.db.query(this.table.getTableName(), null, null, null, null, null, "orden", null);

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


    public Parada getById(long id){
        String where = String.format("%s = ?", "id");
        String[] whereArgs = new String[]{String.valueOf(id)};
        Cursor cursor = null;

        try{
            cursor = this.db.query(this.table.getTableName(), null, where, whereArgs,null, null,null,null);

            // Null when no row has this id.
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


    @Override
    public ContentValues getAddValues(Parada entity) {
        ContentValues values = new ContentValues();

        // Keys must equal the column names in ParadaTable; getEntity reads back the same names.
        values.put("id", entity.getId());
        values.put("codigo", entity.getCodigo());
        values.put("descripcion", entity.getDescripcion());
        values.put("descripcionCorta", entity.getDescripcionCorta());
        values.put("pais", entity.getPais());
        values.put("partido", entity.getPartido());
        values.put("provincia", entity.getProvincia());
        // orden is stored so getAll can sort on it.
        values.put("orden", entity.getOrden());
        values.put("lastSearch", entity.getLastSearch());
        values.put("latitud", entity.getLatitude());
        values.put("longitud", entity.getLongitude());

        // All eleven columns go out, including id, which the table definition presumably keys on.
        return values;
    }

    @Override
    protected Parada getEntity(Cursor cursor) {

        Parada parada = new Parada();

        // getColumnIndex looks each column up by name, so column order in the table does not
        // matter.
        parada.setId(cursor.getLong(cursor.getColumnIndex("id")));
        parada.setCodigo(cursor.getString(cursor.getColumnIndex("codigo")));
        parada.setDescripcion(cursor.getString(cursor.getColumnIndex("descripcion")));
        parada.setDescripcionCorta(cursor.getString(cursor.getColumnIndex("descripcionCorta")));
        parada.setPais(cursor.getString(cursor.getColumnIndex("pais")));
        parada.setPartido(cursor.getString(cursor.getColumnIndex("partido")));
        parada.setProvincia(cursor.getString(cursor.getColumnIndex("provincia")));

        /* El orden no se recupera de la base de datos */

        parada.setLastSearch(cursor.getLong(cursor.getColumnIndex("lastSearch")));
        parada.setLatitude(cursor.getDouble(cursor.getColumnIndex("latitud")));
        parada.setLongitude(cursor.getDouble(cursor.getColumnIndex("longitud")));

        return parada;
    }
}
