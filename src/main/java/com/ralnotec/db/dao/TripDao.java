/*
 * Stores Trip objects as rows of the trip table and rebuilds them, and keeps each trip's
 * passengers in the passenger table through TripPersonDao. getAll reads every trip, newest
 * departure first. It loads all passenger rows in one pass and gives each trip those whose trip id
 * matches its Id. add writes trips inside a transaction and stamps each trip's passengers with the
 * row id from that trip's insert before saving them. getAddValues and getEntity are the two
 * directions of one column mapping, both keyed by the TripTable constants.
 */
package com.ralnotec.db.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ralnotec.db.tableDefinition.TripTable;
import com.ralnotec.entities.CompanyImage;
import com.ralnotec.entities.Parada;
import com.ralnotec.entities.Trip;
import com.ralnotec.entities.TripPerson;
import com.ralnotec.utils.AppLog;
import com.ralnotec.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class TripDao extends BaseDao<Trip> {
    public TripDao(SQLiteDatabase db) {
        super(db, new TripTable());
    }

    @Override
    public List<Trip> getAll() {
        List<Trip> trips = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Dates are stored as millisecond values, so sorting DepartureDate descending puts the
            // latest departure first, and a trip saved without a departure date (stored as 0)
            // comes last.
            cursor = db.query(table.getTableName(), null, null, null, null, null, "DepartureDate DESC", null);
            if (cursor != null && cursor.getCount() != 0) {
                // Passengers are read once for all trips and matched in memory, not queried per
                // trip, so the cost is one extra query plus trips × passengers comparisons.
                TripPersonDao tripPersonDao = new TripPersonDao(db);
                List<TripPerson> tripPersonList = tripPersonDao.getAll();
                while (cursor.moveToNext()) {
                    Trip trip = getEntity(cursor);
                    // When the passenger table has no rows, setPassengers is never called and each
                    // trip keeps whatever passenger value a new Trip starts with. Otherwise every
                    // trip gets its own list, which may be empty.
                    if (tripPersonList != null && tripPersonList.size() > 0) {
                        List<TripPerson> personList = new ArrayList<>();
                        for (TripPerson tripPerson : tripPersonList) {
                            if (tripPerson.getTripId() == trip.getId())
                                personList.add(tripPerson);
                        }

                        trip.setPassengers(personList);
                    }

                    trips.add(trip);
                }
            }
        } finally {
            // Closing in finally releases the cursor even when getEntity or the passenger query
            // throws.
            if (cursor != null)
                cursor.close();
        }

        // An empty trip table yields an empty list, never null.
        return trips;
    }

    @Override
    public void add(List<Trip> list) {
        // The check comes before beginTransaction, so a read-only database fails without opening a
        // transaction.
        if (db.isReadOnly())
            throw new UnsupportedOperationException("DB is in ReadMode");
        db.beginTransaction();
        try {
            TripPersonDao tripPersonDao = new TripPersonDao(db);
            for (Trip entity : list) {
                // insert returns the new row's id. Id is left to the table's autoincrement key, so
                // this value is the only way to learn it.
                long tripId = db.insert(table.getTableName(), null, getAddValues(entity));
                if (entity.getPassengers() != null && entity.getPassengers().size() > 0) {
                    // The caller's TripPerson objects are changed in place, so after add they
                    // carry the new trip id.
                    for (TripPerson tripPerson : entity.getPassengers())
                        tripPerson.setTripId(tripId);
                    tripPersonDao.add(entity.getPassengers());
                }
            }
            // This is reached only if every trip and passenger insert finished. Otherwise
            // endTransaction rolls back all rows written in this call.
            db.setTransactionSuccessful();
        } catch (Exception ex) {
            AppLog.e(TripDao.class.getSimpleName(), "Error Mass insert", ex);
            // The exception is rethrown after logging, so the caller still sees the failure while
            // finally closes the transaction.
            throw ex;
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public ContentValues getAddValues(Trip trip) {
        ContentValues values = new ContentValues();
        values.put(TripTable.Col_TicketId, trip.getTicketId() );
        // Departure and arrival places are dereferenced without a check, so both must be non-null.
        // Their id, name and coordinates are copied into this row rather than linked.
        values.put(TripTable.Col_DeparturePlaceId, trip.getDeparturePlace().getId());
        values.put(TripTable.Col_DeparturePlaceName, trip.getDeparturePlace().getDescripcion());
        values.put(TripTable.Col_DeparturePlaceLatitude, trip.getDeparturePlace().getLatitude());
        values.put(TripTable.Col_DeparturePlaceLongitude, trip.getDeparturePlace().getLongitude());
        // A missing date is written as 0, not NULL.
        values.put(TripTable.Col_DepartureDate, trip.getDepartureDate() != null ? trip.getDepartureDate().getTimeInMillis() : 0);
        values.put(TripTable.Col_ArrivalPlaceId, trip.getArrivalPlace().getId());
        values.put(TripTable.Col_ArrivalDate, trip.getArrivalDate() != null ? trip.getArrivalDate().getTimeInMillis() : 0);
        values.put(TripTable.Col_ArrivalPlaceName, trip.getArrivalPlace().getDescripcion());
        values.put(TripTable.Col_ArrivalPlaceLatitude, trip.getArrivalPlace().getLatitude());
        values.put(TripTable.Col_ArrivalPlaceLongitude, trip.getArrivalPlace().getLongitude());
        // With no company image the column is simply not put, so the insert leaves it unset.
        if (trip.getCompanyImage() != null)
            values.put(TripTable.Col_CompanyImage, trip.getCompanyImage().getImageKey());
        values.put(TripTable.Col_CompanyImageURL, trip.getCompanyImageURL());
        values.put(TripTable.Col_ServiceId, trip.getServiceId());
        values.put(TripTable.Col_Quality, trip.getQuality());
        values.put(TripTable.Col_Status, trip.getStatus());

        return values;
    }

    @Override
    protected Trip getEntity(Cursor cursor) {
        // Each column is found by name, so the cursor must come from a query that selects these
        // TripTable columns, as getAll's full-table query does.
        Trip trip = new Trip();
        trip.setId(cursor.getLong(cursor.getColumnIndex(TripTable.Col_Id)));
        trip.setTicketId(cursor.getLong(cursor.getColumnIndex(TripTable.Col_TicketId)));
        Parada departurePlace = new Parada();
        departurePlace.setId(cursor.getLong(cursor.getColumnIndex(TripTable.Col_DeparturePlaceId)));
        departurePlace.setDescripcion(cursor.getString(cursor.getColumnIndex(TripTable.Col_DeparturePlaceName)));
        departurePlace.setLatitude(cursor.getDouble(cursor.getColumnIndex(TripTable.Col_DeparturePlaceLatitude)));
        departurePlace.setLongitude(cursor.getDouble(cursor.getColumnIndex(TripTable.Col_DeparturePlaceLongitude)));
        trip.setDeparturePlace(departurePlace);
        Parada arrivalPlace = new Parada();
        arrivalPlace.setId(cursor.getLong(cursor.getColumnIndex(TripTable.Col_ArrivalPlaceId)));
        arrivalPlace.setDescripcion(cursor.getString(cursor.getColumnIndex(TripTable.Col_ArrivalPlaceName)));
        arrivalPlace.setLatitude(cursor.getDouble(cursor.getColumnIndex(TripTable.Col_ArrivalPlaceLatitude)));
        arrivalPlace.setLongitude(cursor.getDouble(cursor.getColumnIndex(TripTable.Col_ArrivalPlaceLongitude)));
        trip.setArrivalPlace(arrivalPlace);
        // Stored millisecond values are turned back into date objects by DateUtils, including the
        // 0 written for a missing date.
        trip.setDepartureDate(DateUtils.getDateFromMillis(cursor.getLong(cursor.getColumnIndex(TripTable.Col_DepartureDate))));
        trip.setArrivalDate(DateUtils.getDateFromMillis(cursor.getLong(cursor.getColumnIndex(TripTable.Col_ArrivalDate))));
        // A CompanyImage is always attached, even when the stored key is NULL. Trips read back
        // therefore never have a null image object, though its key may be null.
        CompanyImage companyImage = new CompanyImage();
        companyImage.setImageKey(cursor.getString(cursor.getColumnIndex(TripTable.Col_CompanyImage)));
        trip.setCompanyImage(companyImage);
        trip.setCompanyImageURL(cursor.getString(cursor.getColumnIndex(TripTable.Col_CompanyImageURL)));
        trip.setServiceId(cursor.getLong(cursor.getColumnIndex(TripTable.Col_ServiceId)));
        trip.setQuality(cursor.getString(cursor.getColumnIndex(TripTable.Col_Quality)));

        return trip;
    }
}
