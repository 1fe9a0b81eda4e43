/*
 * Month calendar widget that draws a fixed 6×7 grid of day cells, starting on the Sunday on or
 * before the first of the shown month. It has a title, previous/next buttons and horizontal swipes
 * to change month. updateView is the single redraw routine: from currentMonthCal, selectedDate,
 * the optional min/max bounds and the optional validDates list it recomputes every cell's text,
 * colors, enabled state and DateItemTag. Clicking a cell that has a tag stores that date and
 * passes it to the CalendarCallback. setNewDateListener must be called before any cell can be
 * clicked.
 */
package com.ralnotec.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ralnotec.R;
import com.ralnotec.utils.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class CustomCalendar extends LinearLayout {

    /**
     * Receives each selected date; it is called without a null check.
     */
    private CalendarCallback _handler;
    private ImageButton _next;
    private ImageButton _previous;
    private TextView _title;

    /**
     * selectedDate is the chosen day, while currentMonthCal only decides which month the grid
     * shows, so the two can differ after navigation.
     */
    private Calendar selectedDate;
    private Calendar currentMonthCal;
    /**
     * Optional bounds, each inclusive; null means no limit on that side. They are set only through
     * setValues.
     */
    private Calendar minDate;
    private Calendar maxDate;

    /**
     * Guards changeOnTouch so the touch listeners are attached only once.
     */
    private boolean _setChangeOnTouch = false;

    /**
     * Optional whitelist of day timestamps in millis; null or empty allows every day within the
     * bounds.
     */
    private List<Long> validDates;

    /**
     * Smallest horizontal travel, in the same pixel units as MotionEvent.getX, for a touch to
     * count as a month swipe.
     */
    static final int MIN_DISTANCE = 150;
    /**
     * x positions at ACTION_DOWN and ACTION_UP of the current gesture.
     */
    private float x1, x2;

    public CustomCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Skipped in the layout editor preview, so init's inflation and resource lookups do not
        // run there.
        if(!this.isInEditMode())
            init();
    }

    /**
     * Adds press feedback to all 42 cells. On ACTION_DOWN a cell turns white on the accent color,
     * and on ACTION_UP it goes back to the colors saved in its DateItemTag. Cells with no tag
     * (disabled days) are left alone. The listener returns false so the click listener still
     * fires.
     */
    public void changeOnTouch(){
        if(!_setChangeOnTouch) {
            for (int week = 1; week <= 6; week++)
                for (int day = 1; day <= 7; day++)
                    getTextElement(day, week).setOnTouchListener(new OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            if (v.getTag() != null) {
                                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                    ((TextView) v).setTextColor(ContextCompat.getColor(getContext(), android.R.color.white));
                                    ((TextView) v).setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
                                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                                    DateItemTag dtag = (DateItemTag) v.getTag();
                                    ((TextView) v).setTextColor(dtag.textColor);
                                    ((TextView) v).setBackgroundColor(dtag.backgroundColor);
                                }
                            }

                            return false;
                        }
                    });

            _setChangeOnTouch = true;
        }
    }

    /**
     * Inflates the layout, wires the arrow buttons and a click listener on every cell, and draws
     * the grid. The selected date and the shown month both start at the current time.
     */
    private void init(){

        inflate(getContext(), R.layout.view_calendar, this);
        _setChangeOnTouch = false;
        _previous = findViewById(R.id.calendar_previous);
        _next = findViewById(R.id.calendar_next);
        _title = findViewById(R.id.calendar_title);

        selectedDate = Calendar.getInstance();
        currentMonthCal = Calendar.getInstance();

        _next.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                moveRight();
            }
        });

        _previous.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                moveLeft();
            }
        });

        for (int week = 1; week <= 6; week++)
            for (int day = 1; day <= 7; day++)
                getTextElement(day, week).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DateItemTag d = (DateItemTag)v.getTag();

                        // Disabled cells have a null tag, so clicks on them are ignored.
                        if (d!= null)
                            selectedDate(d.dateTime);
                    }
                });

        updateView();
    }

    private void moveRight() {
        // Calendar.add carries into the year: December plus one month gives January of the next
        // year.
        currentMonthCal.add(Calendar.MONTH, 1);
        updateView();
    }

    private void moveLeft() {
        currentMonthCal.add(Calendar.MONTH, -1);
        updateView();
    }

    @Override
    public boolean onTouchEvent(MotionEvent touchevent) {
        switch (touchevent.getAction()) {
            // when user first touches the screen we get x and y coordinate
            case MotionEvent.ACTION_DOWN: {
                x1 = touchevent.getX();
                break;
            }
            case MotionEvent.ACTION_UP: {
                x2 = touchevent.getX();
                if (Math.abs(x2 - x1) > MIN_DISTANCE) {
                    if (x2 > x1) {
                        moveLeft();
                    } else {
                        moveRight();
                    }
                }
            }
        }
        return super.onTouchEvent(touchevent) || touchevent.getAction() == MotionEvent.ACTION_DOWN;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        onTouchEvent(ev);
        return false;
    }

    /**
     * Actualiza los datos del calendario
     */
    private void updateView() {
        // The title always uses Spanish month names, whatever the device locale is.
        SimpleDateFormat sdf = new SimpleDateFormat("MMMM yyyy", new Locale("es", "ES"));

        _title.setText(sdf.format(currentMonthCal.getTime()));


        // selectedDay is 0 when the selected date is in another month or year; no cell shows day
        // 0, so nothing is highlighted then.
        int selectedDay =
                currentMonthCal.get(Calendar.MONTH) ==  selectedDate.get(Calendar.MONTH) &&
                currentMonthCal.get(Calendar.YEAR) == selectedDate.get(Calendar.YEAR) ?
                    selectedDate.get(Calendar.DAY_OF_MONTH) : 0 ;
        int selectedMonth = currentMonthCal.get(Calendar.MONTH);

        Calendar date = DateUtils.getDateFromMillis(currentMonthCal.getTimeInMillis());
        // If the first of the month is a Wednesday (DAY_OF_WEEK 4), the step below subtracts 3
        // days to reach the Sunday before it. A month that starts on Sunday is left as is.
        date.set(Calendar.DAY_OF_MONTH, 1);

        // Start the grid on the Sunday of the first week
        if (date.get(Calendar.DAY_OF_WEEK) > Calendar.SUNDAY)
            date.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - date.get(Calendar.DAY_OF_WEEK));

        // Walks 42 consecutive days row by row, so the first and last rows can show days of the
        // neighbouring months.
        for (int week = 1; week <= 6; week++)
            for (int day = 1; day <= 7; day++) {
                int dayValue = date.get(Calendar.DAY_OF_MONTH);
                TextView tDay = getTextElement(day, week);
                tDay.setText(String.valueOf(dayValue));
                int currentMonthValue = date.get(Calendar.MONTH);

                tDay.setBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.white));
                tDay.setBackground(null);

                // A day is enabled only if it lies within the bounds and, when a whitelist is set,
                // appears in validDates.
                boolean dateEnabled = validRange(date) && dateInList(date);
                // The tag carries the cell's date for the click handler and its normal colors for
                // the press feedback to restore.
                DateItemTag d = new DateItemTag();
                d.dateTime = date.getTimeInMillis();
                tDay.setTag(d);
                tDay.setEnabled(true);

                // There are three styles. Enabled days of the shown month get the accent color if
                // selected and the regular color otherwise. Disabled days are greyed and lose
                // their tag, so they cannot be picked. Enabled days of neighbouring months are
                // dimmed but can still be clicked.
                if (dateEnabled && currentMonthValue == selectedMonth) {
                    if (dayValue == selectedDay) {
                        d.textColor = ContextCompat.getColor(getContext(), android.R.color.white);
                        d.backgroundColor =  ContextCompat.getColor(getContext(), R.color.colorAccent);
                        tDay.setTextColor(d.textColor);
                        tDay.setBackgroundColor(d.backgroundColor);
                    } else {
                        d.textColor = ContextCompat.getColor(getContext(), R.color.calendar_days);
                        d.backgroundColor = 0;
                        tDay.setTextColor(d.textColor);
                    }
                } else if (!dateEnabled) {
                    tDay.setBackgroundColor(
                            ContextCompat.getColor(getContext(),R.color.light_gray));
                    tDay.setTextColor(
                            ContextCompat.getColor(
                                    getContext(),
                                    R.color.calendar_days_inactive_current_month)
                    );

                    tDay.setTag(null);
                    tDay.setEnabled(false);
                } else {
                    d.textColor = ContextCompat.getColor(getContext(), R.color.calendar_days_inactive);
                    d.backgroundColor = 0;
                    tDay.setTextColor(d.textColor);
                }

                date.add(Calendar.DAY_OF_MONTH, 1);
            }
    }

    /**
     * Compares year, month and day only, so the time of day in the stored millis is ignored. The
     * whole list is scanned for each of the 42 cells.
     */
    private boolean dateInList(Calendar date){
        if (validDates == null || validDates.size() == 0)
            return true;

        for(Long timeDate : validDates){
            Calendar currDate = DateUtils.getDateFromMillis(timeDate);

            if (
                    currDate.get(Calendar.YEAR) == date.get(Calendar.YEAR) &&
                            currDate.get(Calendar.MONTH) == date.get(Calendar.MONTH) &&
                            currDate.get(Calendar.DAY_OF_MONTH) == date.get(Calendar.DAY_OF_MONTH))
                return true;
        }

        return false;
    }

    /**
     * Evaluación si dos fechas pertenecen al mismo Año/Mes/Día
     * @param date1 Fecha 1
     * @param date2 Fecha 2
     * @return {@code true} si pertenecen al mismo Año/Mes/Dia
     */
    private boolean sameDate(Calendar date1, Calendar date2){
        return date1.get(Calendar.YEAR) == date2.get(Calendar.YEAR) &&
                date1.get(Calendar.MONTH) == date2.get(Calendar.MONTH) &&
                date1.get(Calendar.DAY_OF_MONTH) == date2.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Evalúa si la fecha está dentro del rango de fecha mínima y fecha máxima permitida
     * @param date Fecha a evaluar
     * @return {@code true} si está dentro el rango
     */
    private boolean validRange(Calendar date){
        // Both ends are inclusive by calendar day: sameDate accepts the boundary day whatever its
        // time, and before/after compare full instants for all other days.
        return (
                (minDate == null || sameDate(minDate, date) || minDate.before(date)) &&
                (maxDate == null || sameDate(maxDate, date) || maxDate.after(date))
        );
    }

    /**
     * Guarda la fecha seleccionada y notifica al listener
     * @param dateMillis Fecha seleccionada en milis
     */
    private void selectedDate(long dateMillis){
        // Only stores and reports the date; the grid is not redrawn here, so the highlight moves
        // on the next updateView call.
        selectedDate = DateUtils.getDateFromMillis(dateMillis);
        _handler.onSelectedChange(selectedDate);
    }

    /**
     * Obtiene la referencia del TextView indicado
     * @param day Día (1 - 7)
     * @param week Semana (1 - 6)
     * @return TextView
     */
    private TextView getTextElement(int day, int week) {
        if (day >= 1 && day <= 7 && week >= 1 && week <= 6) {
            // Cell ids follow the pattern calendar_cell_<week>_<day> and are looked up by name at
            // runtime; Locale.US keeps the digits ASCII. Indexes outside 1–7 and 1–6 return null.
            String idName = String.format(Locale.US, "calendar_cell_%d_%d", week, day);
            int id = getResources().getIdentifier(idName, "id", getContext().getApplicationInfo().packageName);
            return findViewById(id);
        }
        return null;
    }

    public Calendar getMinDate() {
        return minDate;
    }

    /**
     * Setea el tiempo mínimo
     *
     * @param minDate Fecha mínima en milis
     */
    private void setMinDate(long minDate) {
        // Clears the hour, minute, second and millisecond fields of the stored bound.
        this.minDate = DateUtils.getDateFromMillis(minDate);
        this.minDate.set(Calendar.HOUR, 0);
        this.minDate.set(Calendar.MINUTE, 0);
        this.minDate.set(Calendar.SECOND, 0);
        this.minDate.set(Calendar.MILLISECOND, 0);
    }

    public Calendar getMaxDate() {
        return maxDate;
    }

    /**
     * Setea el tiempo máximo
     *
     * @param maxDate Fecha máxima en milis
     */
    private void setMaxDate(long maxDate) {
        // Clears the same fields as setMinDate.
        this.maxDate = DateUtils.getDateFromMillis(maxDate);
        this.maxDate.set(Calendar.HOUR, 0);
        this.maxDate.set(Calendar.MINUTE, 0);
        this.maxDate.set(Calendar.SECOND, 0);
        this.maxDate.set(Calendar.MILLISECOND, 0);
    }

    public List<Long> getValidDates() {
        return validDates;
    }

    public void setValidDates(List<Long> validDates) {
        // Redraws at once so the new whitelist takes effect.
        this.validDates = validDates;
        updateView();
    }

    /**
     * Obtiene la fecha seleccionada
     * @return Calendar
     */
    public Calendar getSelectedDate() {
        return selectedDate;
    }

    /**
     * A null bound keeps any bound set earlier. The shown month jumps to the selected date's month
     * before the redraw.
     */
    public void setValues(long selectedDate, Long minDate, Long maxDate){
        if (minDate != null)
            setMinDate(minDate);

        if (maxDate != null)
            setMaxDate(maxDate);

        this.selectedDate = DateUtils.getDateFromMillis(selectedDate);
        currentMonthCal = DateUtils.getDateFromMillis(selectedDate);
        updateView();
    }

    /**
     * Llamar esta función para asignar el listener del calendario.
     *
     * @param handler Llamará al evento CallBack cada vez que se seleccione una nueva fecha en el calendario
     */
    public void setNewDateListener(CalendarCallback handler) {
        _handler = handler;
    }

    /**
     * Takes a color resource id, not a color value, and applies it to both header rows.
     */
    public void setHeaderBackground(int resourceColor){
        findViewById(R.id.calendar_header).setBackgroundResource(resourceColor);
        findViewById(R.id.calendar_header_days).setBackgroundResource(resourceColor);
    }

    public void setHeaderTextColor(int resourceColor){
        // resourceColor is a color resource id; it is resolved once and applied to the title and
        // all seven weekday labels. Only R.color.calendar_title also swaps the arrow icons; any
        // other color keeps the current icons.
        int color = ContextCompat.getColor(getContext(), resourceColor);

        _title.setTextColor(color);
        ((TextView)findViewById(R.id.calendar_title_1)).setTextColor(color);
        ((TextView)findViewById(R.id.calendar_title_2)).setTextColor(color);
        ((TextView)findViewById(R.id.calendar_title_3)).setTextColor(color);
        ((TextView)findViewById(R.id.calendar_title_4)).setTextColor(color);
        ((TextView)findViewById(R.id.calendar_title_5)).setTextColor(color);
        ((TextView)findViewById(R.id.calendar_title_6)).setTextColor(color);
        ((TextView)findViewById(R.id.calendar_title_7)).setTextColor(color);

        if (resourceColor == R.color.calendar_title) {
            _next.setImageResource(R.drawable.calendar_next_turquesa);
            _previous.setImageResource(R.drawable.calendar_previous_turquesa);
        }
    }

    public interface CalendarCallback {
        void onSelectedChange(Calendar date);
    }

    /**
     * Per-cell state stored as the view tag: the day in millis and the cell's normal text and
     * background colors.
     */
    public class DateItemTag{
        int textColor;
        int backgroundColor;
        long dateTime;
    }
}
