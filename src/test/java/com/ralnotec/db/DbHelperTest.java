/*
 * Stores stops and trips through ParadaDao and TripDao on a database opened by DbHelper under
 * Robolectric, then reads them back. The stops are stored and read first because each trip's
 * places are taken from the list getAll returns. The test then checks that a repeated stop id is
 * dropped, that trips come back newest departure first, and that each trip keeps its own
 * passengers and its arrival stop's fields.
 */
package com.ralnotec.db;

import static org.junit.Assert.assertEquals;

import android.database.sqlite.SQLiteDatabase;

import org.robolectric.RuntimeEnvironment;

import com.ralnotec.db.dao.ParadaDao;
import com.ralnotec.db.dao.TripDao;
import com.ralnotec.entities.Parada;
import com.ralnotec.entities.Trip;
import com.ralnotec.entities.TripPerson;
import com.ralnotec.entities.TripsStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DbHelperTest {

    /**
     * Builds a stop with the given id, name and latitude; every stop gets the same longitude, so
     * only the latitude tells them apart in the read-back checks.
     */
    private static Parada stop(long id, String name, double lat) {
        Parada p = new Parada();
        p.setId(id);
        p.setDescripcion(name);
        p.setLatitude(lat);
        p.setLongitude(-58.5);
        return p;
    }

    @Test
    public void storesStopsAndTripsWithTheirPassengers() {
        SQLiteDatabase db = new DbHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();

        ParadaDao paradaDao = new ParadaDao(db);
        paradaDao.add(Arrays.asList(stop(1, "Retiro", -34.59), stop(2, "Mar del Plata", -38.0)));
        // a stop already stored keeps its row: CONFLICT_IGNORE
        paradaDao.add(Collections.singletonList(stop(1, "Otra", 0)));
        List<Parada> stops = paradaDao.getAll();
        // Two rows, not three: the second add of id 1 is ignored, so its name never replaces the
        // first one.
        assertEquals(2, stops.size());

        // The year doubles as the ticket id, so the older trip is ticket 2024 and the newer 2025,
        // which makes the order check readable from the ids.
        Trip older = trip(stops, 2024, "A1");
        Trip newer = trip(stops, 2025, "B1");
        TripDao tripDao = new TripDao(db);
        tripDao.add(Arrays.asList(older, newer));

        List<Trip> trips = tripDao.getAll();
        assertEquals(2, trips.size());
        // newest departure first, each with its own passengers
        assertEquals(newer.getTicketId(), trips.get(0).getTicketId());
        assertEquals("B1", trips.get(0).getPassengers().get(0).getSeatNumber());
        assertEquals("Mar del Plata", trips.get(1).getArrivalPlace().getDescripcion());
        assertEquals(-38.0, trips.get(1).getArrivalPlace().getLatitude(), 1e-9);
        assertEquals(TripsStatus.STATUS_SOLD, trips.get(1).getStatus());
    }

    /**
     * Builds a trip from the first stop to the second with one sold passenger in the given seat;
     * the departure is 1 March of the year, keeping the current time of day from
     * Calendar.getInstance.
     */
    private static Trip trip(List<Parada> stops, int year, String seat) {
        Trip trip = new Trip();
        trip.setTicketId(year);
        trip.setDeparturePlace(stops.get(0));
        trip.setArrivalPlace(stops.get(1));
        Calendar departure = Calendar.getInstance();
        departure.set(year, Calendar.MARCH, 1);
        trip.setDepartureDate(departure);
        TripPerson person = new TripPerson();
        person.setSeatNumber(seat);
        person.setFirstName("Ana");
        person.setStatus(TripsStatus.STATUS_SOLD);
        trip.setPassengers(Collections.singletonList(person));
        return trip;
    }
}
