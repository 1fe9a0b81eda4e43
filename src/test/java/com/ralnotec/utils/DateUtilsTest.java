/*
 * Tests date handling for service strings: parsing month/day/year times in a fixed zone whatever
 * the device zone is, the duration text, formatting a search date, rejecting other formats, and
 * reading and validating birth dates. The device default zone is changed in a test and put back
 * after each one.
 */
package com.ralnotec.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.After;
import org.junit.Test;

import java.util.Calendar;
import java.util.TimeZone;

public class DateUtilsTest {
    /**
     * Captured when the test instance is made, before any test changes the default zone.
     */
    private final TimeZone original = TimeZone.getDefault();

    @After
    public void restoreZone() {
        // Restoring the zone keeps a UTC default from leaking into other tests in the same JVM.
        TimeZone.setDefault(original);
    }

    @Test
    public void serviceTimesAreArgentinaTimeWhateverTheDeviceZone() {
        // With the device set to UTC, parsing 23:30 has to give an instant three hours later,
        // which shows the parser uses its own zone.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        Calendar departure = DateUtils.parseDateFromService("12/31/2026 23:30");
        Calendar arrival = DateUtils.parseDateFromService("01/01/2027 11:35");

        assertEquals(1798770600000L, departure.getTimeInMillis()); // 2027-01-01T02:30Z
        // From 23:30 to 11:35 the next day is 12 hours 5 minutes; arrival is passed first and
        // departure second.
        assertEquals("12:05 hs", DateUtils.getDurationText(arrival, departure));
        // the search date sent back is the calendar day, year included at the turn of the year
        Calendar day = Calendar.getInstance();
        day.set(2026, Calendar.DECEMBER, 31);
        assertEquals("12/31/2026", DateUtils.formatDateToService(day));
    }

    @Test(expected = IllegalArgumentException.class)
    public void aServiceTimeInAnotherFormatFailsTheResponse() {
        // An ISO-style string fails parsing with IllegalArgumentException rather than returning
        // null.
        DateUtils.parseDateFromService("2026-12-31T23:30");
    }

    @Test
    public void birthDatesAreMonthDayYearAndChecked() {
        assertEquals(Integer.valueOf(2), DateUtils.getMonth("02/28/1990"));
        assertEquals(Integer.valueOf(28), DateUtils.getDay("02/28/1990"));
        // February 30 is not a real date, so getMonth returns null.
        assertNull(DateUtils.getMonth("02/30/1990"));
        // A day-first string does not pass the month/day/year check.
        assertEquals(false, DateUtils.validateFromString("28/02/1990"));
    }
}
