package com.ralnotec.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date helpers. Texts are shown in Spanish and in the device's time zone. The sales service
 * writes its times in Argentina time (UTC-3): dates MM/dd/yyyy, date-times MM/dd/yyyy HH:mm.
 */
public class DateUtils {

    private static final Locale LOCALE = new Locale("es");
    /** Search date sent to the sales service (FechaViaje). */
    private static final String SERVICE_DATE_FORMAT = "MM/dd/yyyy";
    /** Service times received from the sales service (Sale, Llega, FechaCabecera). */
    private static final String SERVICE_DATE_TIME_FORMAT = "MM/dd/yyyy HH:mm";
    private static final int SERVICE_UTC_OFFSET = -3;
    /** Dates typed or shown in the date fields. */
    private static final String DISPLAY_DATE_FORMAT = "dd/MM/yyyy";
    /** Birth dates of the passengers. */
    private static final String BIRTH_DATE_FORMAT = "MM/dd/yyyy";

    public static Calendar getActualDateTime() {
        return Calendar.getInstance();
    }

    public static Calendar getDateFromMillis(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar;
    }

    /**
     * A null date gives an empty text.
     */
    public static String formatDate(Calendar date, String pattern) {
        if (date == null)
            return "";
        return new SimpleDateFormat(pattern, LOCALE).format(date.getTime());
    }

    /**
     * As dd/MM/yyyy.
     */
    public static String formatDate(Calendar date) {
        return formatDate(date, DISPLAY_DATE_FORMAT);
    }

    /**
     * As HH:mm.
     */
    public static String formatHours(Calendar date) {
        return formatDate(date, "HH:mm");
    }

    /**
     * Day name, day and month, e.g. "vie 15/03".
     */
    public static String formatDateToString(Calendar date) {
        return formatDate(date, "EEE dd/MM");
    }

    /**
     * The day of the date as the sales service expects it, e.g. 03/15/2025.
     */
    public static String formatDateToService(Calendar date) {
        return formatDate(date, SERVICE_DATE_FORMAT);
    }

    /**
     * Reads a text written in the zone UTC+utcOffsetHours (an offset in the text itself wins).
     * A text that does not match the pattern throws IllegalArgumentException, so the response
     * being parsed fails.
     */
    public static Calendar parseDate(String value, String pattern, int utcOffsetHours) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, LOCALE);
        format.setTimeZone(TimeZone.getTimeZone(String.format(Locale.ROOT, "GMT%+03d:00", utcOffsetHours)));
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(format.parse(value));
            return calendar;
        } catch (ParseException e) {
            throw new IllegalArgumentException("Unparseable date: " + value, e);
        }
    }

    /**
     * Reads a service time, MM/dd/yyyy HH:mm in Argentina time.
     */
    public static Calendar parseDateFromService(String value) {
        return parseDate(value, SERVICE_DATE_TIME_FORMAT, SERVICE_UTC_OFFSET);
    }

    /**
     * first minus second, in whole units of the Calendar field (SECOND or MINUTE).
     */
    public static long getDifference(Date first, Date second, int calendarField) {
        long millis = first.getTime() - second.getTime();
        switch (calendarField) {
            case Calendar.SECOND:
                return millis / 1000L;
            case Calendar.MINUTE:
                return millis / 60000L;
            default:
                throw new IllegalArgumentException("Unsupported calendar field " + calendarField);
        }
    }

    /**
     * Travel time from departure to arrival as H:mm hs, e.g. "12:05 hs". Empty when either date
     * is missing.
     */
    public static String getDurationText(Calendar arrival, Calendar departure) {
        if (arrival == null || departure == null)
            return "";
        long minutes = getDifference(arrival.getTime(), departure.getTime(), Calendar.MINUTE);
        return String.format(LOCALE, "%d:%02d hs", minutes / 60, minutes % 60);
    }

    /**
     * True for an existing date written MM/dd/yyyy.
     */
    public static boolean validateFromString(String value) {
        return parseStrict(value, BIRTH_DATE_FORMAT) != null;
    }

    /**
     * Reads a date field text, dd/MM/yyyy; null when it is not one.
     */
    public static Calendar stringToCalendar(String value) {
        Date date = parseStrict(value, DISPLAY_DATE_FORMAT);
        if (date == null)
            return null;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    /**
     * Day of a birth date MM/dd/yyyy; null when it is not one.
     */
    public static Integer getDay(String birthDate) {
        return birthDateField(birthDate, Calendar.DAY_OF_MONTH);
    }

    /**
     * Month number (January is 1) of a birth date MM/dd/yyyy; null when it is not one.
     */
    public static Integer getMonth(String birthDate) {
        Integer month = birthDateField(birthDate, Calendar.MONTH);
        return month == null ? null : month + 1;
    }

    /**
     * Year of a birth date MM/dd/yyyy; null when it is not one.
     */
    public static Integer getYear(String birthDate) {
        return birthDateField(birthDate, Calendar.YEAR);
    }

    private static Integer birthDateField(String birthDate, int field) {
        Date date = parseStrict(birthDate, BIRTH_DATE_FORMAT);
        if (date == null)
            return null;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(field);
    }

    private static Date parseStrict(String value, String pattern) {
        if (value == null || value.isEmpty())
            return null;
        SimpleDateFormat format = new SimpleDateFormat(pattern, LOCALE);
        format.setLenient(false);
        try {
            return format.parse(value);
        } catch (ParseException e) {
            return null;
        }
    }
}
