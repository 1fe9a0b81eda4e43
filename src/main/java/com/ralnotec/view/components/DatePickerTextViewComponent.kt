/*
 * Shows a chosen day as dd/MM/yyyy text and opens a Material date picker when tapped. A pick from
 * the picker's positive button goes through setTextAndNotify. That method checks it against
 * optionalDate, writes it into the shared calendar, keeps a copy in selectedDate, redraws the
 * icons and calls dateSelectedListener. selectedDate decides what the picker preselects, what
 * cancelling restores and what getSelectedDateAsCalendar returns, while optionalDate sets the
 * earliest allowed day. When enabled, a clear icon on the right is handled by a touch listener
 * that resets the view to the optional text.
 */
package com.ralnotec.view.components

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.ralnotec.R
import com.ralnotec.utils.DateUtils
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.DateValidatorPointForward
import com.google.android.material.datepicker.MaterialDatePicker
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

class DatePickerTextViewComponent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * Formats with a two-digit day and month and a four-digit year, so day 5 of month 3 renders as
     * 05/03 followed by the year.
     */
    private val dateFormat = SimpleDateFormat("dd/MM/yyyy", Locale("es"))
    /**
     * Null means nothing is chosen; the picker then preselects optionalDate or now.
     */
    private var selectedDate: Calendar? = null
    /**
     * selectedDate is always null at this point, so this starts as the current local time. Every
     * accepted pick stores a copy of this instance in selectedDate.
     */
    private val calendar: Calendar = selectedDate ?: Calendar.getInstance()
    /**
     * Lower bound for picks: it limits the picker's range, and setTextAndNotify rejects days
     * before its midnight.
     */
    private var optionalDate: Calendar? = null
    private var showClearButton: Boolean = true


    var dateSelectedListener: DatePickerOnDateSelectedListener? = null
    var dateClearedListener: DatePickerOnDateClearedListener? = null
    var dateCancelButtonTapedListener: DatePickerOnCancelButtonListener? = null



    interface DatePickerOnDateSelectedListener {
        fun onDateSelected(date: Calendar)
    }

    interface DatePickerOnCancelButtonListener {
        fun onCancelButtonTaped()
    }

    interface DatePickerOnDateClearedListener {
        fun onDateCleared()
    }


    /**
     * Style runs before the defaults so the drawables set by setupDefaults replace the
     * calendar-only ones. No listener can be set yet, so the initial today date is shown without
     * reaching dateSelectedListener.
     */
    init {
        val attrArray = context.obtainStyledAttributes(attrs, R.styleable.DatePickerTextViewComponent)

        setupTextViewStyle()

        // Attribute index 1 is read as initToday and index 0 as showClearButton, both true when
        // absent.
        setupDefaults(
            initToday = attrArray.getBoolean(1, true),
            showClearButton = attrArray.getBoolean(0, true)
        )
        attrArray.recycle()

        // Any tap opens the picker, except an ACTION_UP on the clear icon, which the touch
        // listener consumes first.
        setOnClickListener {
            showMaterialDatePicker()
        }

    }

    private fun setupDefaults(initToday: Boolean, showClearButton: Boolean) {
        this.showClearButton = showClearButton
        if (initToday) {
            setDateToToday()
        } else {
            setOptionalText()
        }

        if (showClearButton) {
            setupClearIcon()
        }
    }

    private fun setupTextViewStyle() {
        setBackground(
            androidx.core.content.ContextCompat.getDrawable(
                context,
                R.drawable.rounded_date_textview_background
            )
        )
        setCompoundDrawablesWithIntrinsicBounds(getCalendarDrawable(), null, null, null)
        // This value is passed as raw pixels, not through dpToPx.
        setCompoundDrawablePadding(6)


        setTypeface(getResources().getFont(R.font.outfit_medium));
        setTextSize(12f)
        setScaleX(1.0f)
        setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.labelColor))
        setPadding(dpToPx(10), dpToPx(14), dpToPx(14), dpToPx(10))

        setSingleLine(true)
    }

    private fun getCalendarDrawable(): Drawable? {
        val drawable = androidx.core.content.ContextCompat.getDrawable(context, R.drawable.ic_calendar)
        drawable?.setBounds(0, 0, dpToPx(14), dpToPx(14))
        drawable?.setTint(androidx.core.content.ContextCompat.getColor(context, R.color.labelColor))
        return drawable
    }

    /**
     * Wraps the icon with DrawableCompat before tinting; returns null when getDrawable yields
     * nothing.
     */
    private fun getClearDrawable(): Drawable? {
        val drawable = androidx.core.content.ContextCompat.getDrawable(context, R.drawable.ic_close_24)
        drawable?.let {
            val wrappedDrawable = androidx.core.graphics.drawable.DrawableCompat.wrap(it)
            wrappedDrawable?.setBounds(0, 0, dpToPx(14), dpToPx(14))
            androidx.core.graphics.drawable.DrawableCompat.setTint(wrappedDrawable, androidx.core.content.ContextCompat.getColor(context, R.color.labelColor))
            return wrappedDrawable
        }
        return null
    }

    /**
     * Reuses the shared calendar, which still holds the construction-time instant, so this shows
     * the current day and stores it as selectedDate.
     */
    private fun setDateToToday() {
        val calendar = this.calendar
        setTextAndNotify(
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH)
        )
    }

    private fun setupClearIcon() {
        setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                val drawable = compoundDrawables[2] // Right drawable
                // Hit test on the right icon: with width 300, paddingEnd 28 and an icon 28 wide,
                // only touches at x 244 or more count. Returning true consumes the event so the
                // picker does not open; every other touch returns false and falls through to the
                // click listener.
                if (drawable != null && event.x.toInt() >= width - paddingEnd - drawable.bounds.width()) {
                    // The listener runs before clearDate, so selectedDate still holds the old
                    // value while it runs.
                    dateClearedListener?.onDateCleared()
                    clearDate()
                    return@setOnTouchListener true
                }
            }
            false
        }
    }

    /**
     * Dropping the right drawable also disables the clear hit test, because compoundDrawables[2]
     * becomes null.
     */
    private fun clearDate() {
        selectedDate = null
        setOptionalText()
        setCompoundDrawablesWithIntrinsicBounds(getCalendarDrawable(), null, null, null)
    }

    fun showMaterialDatePicker() {
        val today = Calendar.getInstance(TimeZone.getTimeZone("UTC")).timeInMillis

        // Preselection order: the chosen date, then optionalDate, then now in UTC millis.
        val selectedTimestamp: Long = selectedDate?.timeInMillis
            ?: optionalDate?.timeInMillis
            ?: today

        val constraintsBuilder = CalendarConstraints.Builder()

        val optionalTimestamp = optionalDate?.timeInMillis
        // 86400000 ms is one day, so the validator enables days from one day before the optional
        // timestamp onward.
        val oneDayBeforeOptionalTimestamp = optionalDate?.let { it.timeInMillis - 86400000 }

        // An optional date at or after now sets the start bound and its own validator; otherwise,
        // including when there is none, only days from now forward are enabled.
        if (optionalTimestamp != null && optionalTimestamp >= today) {
            constraintsBuilder.setStart(optionalTimestamp)
            if (oneDayBeforeOptionalTimestamp != null) {
              val validator = DateValidatorPointForward.from(oneDayBeforeOptionalTimestamp)
                if (validator != null) {
                    constraintsBuilder.setValidator(validator)
                }
            }

        } else {
            constraintsBuilder.setValidator(DateValidatorPointForward.now())

        }

        val builder = MaterialDatePicker.Builder.datePicker()
            .setTitleText("Selecciona una fecha")
            .setSelection(selectedTimestamp)
            .setCalendarConstraints(constraintsBuilder.build())
            .setTheme(R.style.ThemeOverlay_App_DatePicker)

        val picker = builder.build()

        // The context must be an AppCompatActivity, since the picker is shown through its
        // supportFragmentManager.
        val activity = context as AppCompatActivity
        picker.show(activity.supportFragmentManager, "MATERIAL_DATE_PICKER")

        picker.addOnPositiveButtonClickListener { selection ->
            val selectedCalendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
            selectedCalendar.timeInMillis = selection
            setTextAndNotify(
                selectedCalendar.get(Calendar.YEAR),
                selectedCalendar.get(Calendar.MONTH),
                selectedCalendar.get(Calendar.DAY_OF_MONTH)
            )
        }
        // Both the negative button and a cancel dismissal go through cancelButtonTaped.
        picker.addOnNegativeButtonClickListener {
            cancelButtonTaped()
        }

        picker.addOnCancelListener {

            cancelButtonTaped()
        }
    }

    /**
     * set changes only the date fields and keeps calendar's time of day.
     */
    private fun setTextAndNotify(selectedYear: Int, selectedMonth: Int, selectedDay: Int) {
        calendar.set(selectedYear, selectedMonth, selectedDay)
        val dateText = dateFormat.format(calendar.time)
        // Local copy truncated to midnight, so any time on the optional day passes: an optional
        // 14:30 on day 15 becomes 00:00, a pick on day 15 is kept and one on day 14 is reset.
        val optionalDate = this.optionalDate?.let {
            (it.clone() as Calendar).apply {
                set(Calendar.HOUR_OF_DAY, 0)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            }
        }
        if (optionalDate != null && calendar < optionalDate) {
            // If the selected date is before the optional date, reset to optional text
            setOptionalText()
            // The rejected pick is dropped without calling dateSelectedListener, though calendar
            // already holds it.
            selectedDate = null
            return
        }
        // A clone is stored because calendar is mutated again by every later pick.
        selectedDate = calendar.clone() as Calendar

        text = dateText
        setCompoundDrawablesWithIntrinsicBounds(
            getCalendarDrawable(),
            null,
            if(showClearButton) getClearDrawable() else null,
            null
        )
        // requireNotNull holds because selectedDate was just assigned.
        dateSelectedListener?.onDateSelected(requireNotNull(selectedDate))
    }

    /**
     * Restores text and icons for the current selection and calls the cancel listener; with no
     * selection it does nothing and the optional text stays.
     */
    private fun cancelButtonTaped() {
        if(selectedDate != null) {
            text = dateFormat.format(selectedDate!!.time)
            setCompoundDrawablesWithIntrinsicBounds(
                getCalendarDrawable(),
                null,
                if(showClearButton) getClearDrawable() else null,
                null
            )
            dateCancelButtonTapedListener?.onCancelButtonTaped()
        }
    }

    /**
     * Shows customText as given; selectedDate changes only when DateUtils.stringToCalendar returns
     * a value. Passing false leaves the clear setting and touch listener as they were.
     */
    fun setCustomText(customText: String, showClearButton: Boolean) {
        if (showClearButton) {
            this.showClearButton = true;
            setupClearIcon()
        }
        text = customText

        val parsedDate = DateUtils.stringToCalendar(customText);
        if (parsedDate != null) {
            selectedDate = parsedDate;
        }
    }

    fun getSelectedDateAsCalendar(): Calendar? {
        return selectedDate
    }

    /**
     * Clears any selection, shows the optional text and removes the clear icon, without notifying
     * any listener.
     */
    fun setOptionalDate(optionalDate: Calendar) {
        this.optionalDate = optionalDate
        selectedDate = null
        clearDate()
    }

    private fun setOptionalText() {
        text = context.getString(R.string.search_datepicker_optional_text)
    }

    /**
     * Stores the instance itself without updating text or icons; it takes effect as the picker's
     * preselection and as what a cancel restores.
     */
    fun setInitialDate(initialDate: Calendar) {
        selectedDate = initialDate
    }

    /**
     * Truncates toward zero: 14 dp at density 2.75 gives 38.5, so 38 px.
     */
    private fun dpToPx(dp: Int): Int {
        val density = context.resources.displayMetrics.density
        return (dp * density).toInt()
    }
}
