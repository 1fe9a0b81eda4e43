/*
 * A white, centered, 11sp text pill on a rounded black background, whose text can come from the
 * Pill styleable.
 */
package com.ralnotec.view.components

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.ralnotec.R

class GenericBlackPill @JvmOverloads constructor(
    context: Context,
    attrs : AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {
    init {
        val attrArray = context.obtainStyledAttributes(attrs, R.styleable.Pill)
        // Index 0 of Pill is the text; null leaves the TextView's text as the XML attributes set
        // it.
        val customText = attrArray.getString(0)
        attrArray.recycle()

        setupTextView(customText)
    }

    private fun setupTextView(customText: String?) {
        setTypeface(resources.getFont(R.font.outfit_regular), android.graphics.Typeface.NORMAL)
        textSize = 11f
        setTextColor(getResources().getColor(R.color.white, null))
        // Set the custom text if provided
        if (customText != null) {
            text = customText
        }

        gravity = android.view.Gravity.CENTER

        // The background comes from a drawable, so the pill shape depends on that resource, while
        // padding of 8 dp sideways and 5 dp vertically follows.
        setBackground(getResources().getDrawable(R.drawable.rounded_black_fill_pill_background, null))




        // Set padding
        setPadding(dpToPx(8), dpToPx(5), dpToPx(8), dpToPx(5))


    }

    /**
     * Converts dp to whole pixels by truncation: 5 dp at density 2.75 gives 13.75, so 13 px.
     */
    private fun dpToPx(dp: Int): Int {
        val density = context.resources.displayMetrics.density
        return (dp * density).toInt()
    }
}
