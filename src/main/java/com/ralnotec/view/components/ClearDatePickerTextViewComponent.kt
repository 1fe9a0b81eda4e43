/*
 * Date field that shows the chosen day as dd/MM/yyyy or a placeholder, opens a Material date
 * picker on click and reports accepted days to dateSelectedListener. Both picker results and the
 * construction-time default pass through setTextAndNotify, which writes the day into the shared
 * calendar, checks it against optionalDate and either stores a copy in selectedDate or clears it.
 * When optionalDate is set, it is both the picker's lower bound and the cutoff below which a day
 * is rejected.
 */
package com.ralnotec.view.components

import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.ralnotec.R
import com.ralnotec.utils.DateUtils
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.DateValidatorPointForward
import com.google.android.material.datepicker.MaterialDatePicker.Builder.datePicker
import android.content.Context
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Calendar.DATE
import java.util.Calendar.MONTH
import java.util.Calendar.YEAR
import java.util.Locale
import java.util.TimeZone

class ClearDatePickerTextViewComponent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatTextView(context, attrs, defStyleAttr) {
    private var selectedDate: Calendar? = null
    private var optionalDate: Calendar? = null
    private val dateFormat = SimpleDateFormat("dd/MM/yyyy", Locale("es"))
    var dateSelectedListener: DatePickerOnDateSelectedListener? = null

    // Fixed at construction; later selections update this same instance
    val calendar: Calendar = selectedDate ?: Calendar.getInstance()

    /**
     * Runs after the properties above are set, so calendar and dateFormat exist;
     * dateSelectedListener is still null here, so the default date is never reported.
     */
    init {
        val arr = context.obtainStyledAttributes(
            attrs,
            R.styleable.DatePickerTextViewComponent
        )
        setupTextViewStyle()
        setupDefaults(arr.getBoolean(1, true))
        arr.recycle()
        setOnClickListener { showMaterialDatePicker() }
    }

    private fun setupDefaults(showToday: Boolean) {
        if (showToday) {
            setDateToToday()
        } else {
            setOptionalText()
        }
    }

    private fun setupTextViewStyle() {
        background =
            ContextCompat.getDrawable(
                context,
                R.drawable.underline_stroke_clear_background
            )
        setCompoundDrawablesWithIntrinsicBounds(
            getDrawable(R.drawable.ic_calendar),
            null,
            getDrawable(R.drawable.ic_pencil),
            null
        )
        compoundDrawablePadding = 8
        typeface = resources.getFont(R.font.outfit_medium)
        textSize = 17f
        // Must come after the drawable setup, because getDrawable resets padding to 5 dp on the
        // sides and zero on top and bottom each time it finds a drawable.
        setPadding(dpToPx(2), dpToPx(10), dpToPx(2), dpToPx(10))
        setTextColor(ContextCompat.getColor(context, R.color.colorPrimary))
        isSingleLine = true
    }

    private fun getDrawable(drawableId: Int): Drawable? {
        val drawable = ContextCompat.getDrawable(context, drawableId)
        drawable?.setBounds(0, 0, dpToPx(18), dpToPx(18))
        if (drawable != null) this.setPadding(dpToPx(5), 0, dpToPx(5), 0)
        drawable?.setTint(ContextCompat.getColor(context, R.color.colorPrimary))
        return drawable
    }

    private fun setDateToToday() {
        val calendar = calendar
        setTextAndNotify(calendar[YEAR], calendar[MONTH], calendar[DATE])
    }


    fun showMaterialDatePicker() {
        val todayInUTC = Calendar.getInstance(TimeZone.getTimeZone("UTC")).timeInMillis
        val selectedInUTC = selectedDate?.timeInMillis ?: todayInUTC
        val constraintsBuilderRange = CalendarConstraints.Builder()
        val startInMillis = optionalDate?.timeInMillis
        // One day (86,400,000 ms) before optionalDate, so a day cell whose midnight falls before
        // optionalDate's time of day still passes the forward validator; without a future
        // optionalDate, only today and later are allowed.
        val endInMillis = optionalDate?.timeInMillis?.minus(1000L * 60 * 60 * 24)

        if (startInMillis != null && startInMillis > todayInUTC) {
            constraintsBuilderRange.setStart(startInMillis)
            val validator = endInMillis?.let { DateValidatorPointForward.from(it) }
            if (validator != null) {
                constraintsBuilderRange.setValidator(validator)
            }
        } else {
            constraintsBuilderRange.setValidator(DateValidatorPointForward.now())
        }

        val builder = datePicker()
            .setTitleText("Selecciona una fecha")
            .setSelection(selectedInUTC)
            .setCalendarConstraints(constraintsBuilderRange.build())
            .setTheme(R.style.ThemeOverlay_App_DatePicker)

        val picker = builder.build()
        // Throws ClassCastException when the view's context is not itself an AppCompatActivity.
        picker.show((context as AppCompatActivity).supportFragmentManager, "MATERIAL_DATE_PICKER")

        picker.addOnPositiveButtonClickListener { selection ->
            val calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
            calendar.timeInMillis = selection
            setTextAndNotify(calendar[YEAR], calendar[MONTH], calendar[DATE])
        }
    }

    private fun setTextAndNotify(selectedYear: Int, selectedMonth: Int, selectedDay: Int) {
        // Only year, month and day change; the time of day stays as it was when calendar was
        // created.
        calendar[selectedYear, selectedMonth] = selectedDay
        val date = dateFormat.format(calendar.time)
        // Cloned before truncating to midnight so the caller's optionalDate is untouched; with
        // optionalDate at 14:30 on day D, picking D is accepted whatever time is stored, and
        // picking D-1 shows the placeholder.
        val optionalDate = optionalDate?.let {
            (it.clone() as Calendar).apply {
                set(Calendar.HOUR_OF_DAY, 0)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            }
        }
        if (optionalDate != null && calendar < optionalDate) {
            setOptionalText()
            selectedDate = null
        } else {
            // A copy, so later writes to the shared calendar do not alter the stored or reported
            // date.
            selectedDate = calendar.clone() as Calendar
            text = date
            dateSelectedListener?.onDateSelected(selectedDate!!)
        }
    }

    /**
     * The text is shown even when it does not parse; selectedDate then keeps its previous value,
     * and no listener is called.
     */
    fun setCustomText(customText: String) {
        text = customText
        val calendar = DateUtils.stringToCalendar(customText)
        if (calendar != null) {
            selectedDate = calendar
        }
    }

    fun getSelectedDateAsCalendar(): Calendar? {
        return selectedDate
    }

    /**
     * Clears the selection and swaps the icons for a smaller labelColor-tinted calendar with no
     * pencil, but leaves the current text in place.
     */
    fun setOptionalDate(optionalDate: Calendar) {
        this.optionalDate = optionalDate
        selectedDate = null
        clearDate()
    }

    private fun clearDate() {
        selectedDate = null
        this.setCompoundDrawablesWithIntrinsicBounds(getCalendarDrawable(), null, null, null)
    }

    private fun getCalendarDrawable(): Drawable? {
        val drawable = ContextCompat.getDrawable(context, R.drawable.ic_calendar)
        drawable?.setBounds(0, 0, dpToPx(14), dpToPx(14))
        drawable?.setTint(ContextCompat.getColor(context, R.color.labelColor))
        return drawable
    }

    /**
     * Stores the caller's instance without updating the text or notifying; the next picker opens
     * on it.
     */
    fun setInitialDate(initialDate: Calendar) {
        selectedDate = initialDate
    }

    private fun setOptionalText() {
        this.text = context.getString(R.string.search_datepicker_optional_text)
    }

    private fun dpToPx(dp: Int): Int {
        val density = context.resources.displayMetrics.density
        return (dp * density).toInt()
    }

    interface DatePickerOnDateSelectedListener {
        fun onDateSelected(date: Calendar)
    }

}
