/*
 * Text view preset to 12sp black outfit_medium text that shows a calendar's day and abbreviated
 * Spanish month, with the first letter of each space-separated part uppercased.
 */
package com.ralnotec.view.components

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.ralnotec.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class CustomDateTextViewComponent @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        setTextAppearance()
    }

    private fun setTextAppearance() {
        textSize = 12f // Tamaño de fuente 12sp
        setTextColor(
            ContextCompat.getColor(
                context, android.R.color.black
            )
        ) // Color de texto por defecto
        typeface = resources.getFont(R.font.outfit_medium)
    }

    /**
     * The month is formatted in Spanish but capitalized with the device's default locale; the
     * digits of the day are unchanged, so only the month's first letter can change.
     */
    fun setDate(calendar: Calendar) {
        val dateFormat = SimpleDateFormat("dd MMM", Locale("es"))
        val formattedDate = dateFormat.format(calendar.time)

        val dateParts = formattedDate.split(" ")
        text = dateParts.joinToString(" ") { it.capitalize(Locale.getDefault()) }

    }


}
