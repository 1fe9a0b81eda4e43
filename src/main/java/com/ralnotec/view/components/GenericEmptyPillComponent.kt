/*
 * A centered, 11sp pill styled with labelColor text on a rounded empty background, taking its
 * initial text from the Pill styleable and later text from setPillText.
 */
package com.ralnotec.view.components

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import com.ralnotec.R

class GenericEmptyPillComponent @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {
    init {
        // Index 0 of Pill is the text; when it is null the text set by the XML attributes is kept.
        val attrArray = context.obtainStyledAttributes(attrs, R.styleable.Pill)
        val customText = attrArray.getString(0)
        attrArray.recycle()

        setupTextView(customText)
    }

    private fun setupTextView(customText: String?) {
        setTypeface(resources.getFont(R.font.outfit_regular), Typeface.NORMAL)
        textSize = 11f
        setTextColor(getResources().getColor(R.color.labelColor, null))
        // Set the custom text if provided
        if (customText != null) {
            text = customText
        }

        gravity = Gravity.CENTER

        setBackground(getResources().getDrawable(R.drawable.rounded_empty_pill_background, null))




        // Set padding
        setPadding(dpToPx(8), dpToPx(5), dpToPx(8), dpToPx(5))


    }

    /**
     * Replaces the text only; font, color, background and padding set in setupTextView stay.
     */
    fun setPillText(text: String) {
        this.text = text
    }

    /**
     * Truncates toward zero: 8 dp at density 2.75 gives 22 px.
     */
    private fun dpToPx(dp: Int): Int {
        val density = context.resources.displayMetrics.density
        return (dp * density).toInt()
    }

}
