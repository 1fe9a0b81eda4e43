/*
 * Wraps the DatePicker found in a given view and starts it at today. Its allowed range runs from
 * the first day of DEFAULT_START_YEAR to the last day of DEFAULT_END_YEAR. init sets the shown
 * date and the listener. Each change in the picker rebuilds mCurrentDate and passes it to that
 * listener, and getDate returns the last date set or picked.
 */
package com.ralnotec.widgets;

import android.view.View;
import android.widget.DatePicker;

import com.ralnotec.R;

import java.util.Calendar;

public class SimpleDatePickerDelegate {
    private static final int DEFAULT_START_YEAR = 1900;
    private static final int DEFAULT_END_YEAR = 2100;
    private Calendar mCurrentDate;
    private final DatePicker mDatePicker;

    private OnDateChangedListener mOnDateChangedListener;

    public SimpleDatePickerDelegate(View calendarView) {
        mDatePicker = calendarView.findViewById(R.id.datepicker);

        Calendar calendar = Calendar.getInstance();
        mCurrentDate = Calendar.getInstance();

        // set the allowed date range
        calendar.clear();
        // clear() first zeroes every field, so the bound falls at the start of that day rather
        // than at the current time of day.
        calendar.set(DEFAULT_START_YEAR, Calendar.JANUARY, 1);

        mDatePicker.setMinDate(calendar.getTimeInMillis());
        calendar.clear();
        calendar.set(DEFAULT_END_YEAR, Calendar.DECEMBER, 31);

        mDatePicker.setMaxDate(calendar.getTimeInMillis());

        // initialize to current date
        mCurrentDate.setTimeInMillis(System.currentTimeMillis());
        init(mCurrentDate, null);

    }

    public void init(Calendar date, OnDateChangedListener callback) {
        setDate(date);
        // The listener is replaced each time; a null callback stops notifications, and the
        // constructor passes null.
        mOnDateChangedListener = callback;
    }

    private void setDate(Calendar date) {
        mDatePicker.init(
                date.get(Calendar.YEAR),
                date.get(Calendar.MONTH),
                date.get(Calendar.DAY_OF_MONTH),
                new DatePicker.OnDateChangedListener() {
                    @Override
                    public void onDateChanged(DatePicker view, int year, int monthOfYear,
                            int dayOfMonth) {
                        notifyDateChanged();
                    }
                });
        // Keeps the Calendar that was passed in, so later changes to it by the caller show up in
        // getDate until the user picks a date.
        mCurrentDate = date;
    }

    public Calendar getDate() {
        return mCurrentDate;
    }

    private void notifyDateChanged() {
        if (mOnDateChangedListener != null) {
            // The new Calendar starts from the current time, so only the year, month and day come
            // from the picker; the time of day is the moment of the change.
            Calendar calendar = Calendar.getInstance();

            calendar.set(
                    mDatePicker.getYear(),
                    mDatePicker.getMonth(),
                    mDatePicker.getDayOfMonth());
            mCurrentDate = calendar;
            mOnDateChangedListener.onDateChanged(mCurrentDate);

        }
    }

    public interface OnDateChangedListener {
        void onDateChanged(Calendar date);
    }
}
