/*
 * Maps passenger rows, linked to a trip row by TripId, to and from TripPerson objects.
 * getAddValues builds the insert values. getEntity reads a row back and finds every column through
 * getColumnIndex, which can put a prefix in front of each column name. While _prefix is null, the
 * plain TripPersonTable names are used.
 */
package com.ralnotec.db.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ralnotec.db.tableDefinition.TripPersonTable;
import com.ralnotec.entities.TripPerson;

public class TripPersonDao extends BaseDao<TripPerson> {
    /**
     * Optional prefix put in front of every column name when looking up cursor columns. Null means
     * plain names.
     */
    private String _prefix;

    public TripPersonDao(SQLiteDatabase db) {
        super(db, new TripPersonTable());
    }

    @Override
    public ContentValues getAddValues(TripPerson tripperson) {
        // Id is not put, so the table's autoincrement primary key assigns it.
        ContentValues values = new ContentValues();
        // TripId must already be set. TripDao.add stamps it from the trip insert before calling
        // add.
        values.put(TripPersonTable.Col_TripId, tripperson.getTripId());
        values.put(TripPersonTable.Col_ExternalId, tripperson.getExternalId());
        values.put(TripPersonTable.Col_DniType, tripperson.getDniType());
        values.put(TripPersonTable.Col_DniTypeDescription, tripperson.getDniTypeDescription());
        values.put(TripPersonTable.Col_Dni, tripperson.getDni());
        values.put(TripPersonTable.Col_FirstName, tripperson.getFirstName());
        values.put(TripPersonTable.Col_LastName, tripperson.getLastName());
        values.put(TripPersonTable.Col_Seat, tripperson.getSeatNumber());
        values.put(TripPersonTable.Col_Status, tripperson.getStatus());
        return values;
    }

    private void setGetterPrefix(String prefix) {
        _prefix = prefix;
    }

    @Override
    protected TripPerson getEntity(Cursor cursor) {
        TripPerson tripPerson = new TripPerson();
        tripPerson.setId(cursor.getLong(getColumnIndex(cursor, TripPersonTable.Col_Id)));
        tripPerson.setTripId(cursor.getLong(getColumnIndex(cursor, TripPersonTable.Col_TripId)));
        tripPerson.setExternalId(cursor.getLong(getColumnIndex(cursor, TripPersonTable.Col_ExternalId)));
        tripPerson.setDniType(cursor.getInt(getColumnIndex(cursor, TripPersonTable.Col_DniType)));
        tripPerson.setDniTypeDescription(cursor.getString(getColumnIndex(cursor, TripPersonTable.Col_DniTypeDescription)));
        tripPerson.setDni(cursor.getString(getColumnIndex(cursor, TripPersonTable.Col_Dni)));
        tripPerson.setFirstName(cursor.getString(getColumnIndex(cursor, TripPersonTable.Col_FirstName)));
        tripPerson.setLastName(cursor.getString(getColumnIndex(cursor, TripPersonTable.Col_LastName)));
        tripPerson.setSeatNumber(cursor.getString(getColumnIndex(cursor, TripPersonTable.Col_Seat)));
        tripPerson.setStatus(cursor.getString(getColumnIndex(cursor, TripPersonTable.Col_Status)));
        return tripPerson;
    }

    /**
     * With prefix "p_", a lookup of Col_Dni searches the cursor for "p_Dni". Without a prefix it
     * searches for "Dni".
     */
    private int getColumnIndex(Cursor cursor, String columnName) {
        if (_prefix == null)
            return cursor.getColumnIndex(columnName);
        return cursor.getColumnIndex(_prefix + columnName);
    }
}
