/*
 * Custom text view drawn as a small green rounded pill with white 12sp text, centred, with padding
 * converted from dp. The label text comes from the first attribute of the Pill styleable in XML.
 * When that attribute is absent, the view keeps whatever text it was given otherwise.
 */
package com.ralnotec.view.components

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import com.ralnotec.R

class PromotionGreenPill @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.Pill)
        val customText = typedArray.getString(0)
        setupTextView(customText)
        typedArray.recycle()
    }

    private fun setupTextView(customText: String?) {
        setTypeface(resources.getFont(R.font.outfit_regular), Typeface.NORMAL)
        textSize = 12f
        setTextColor(resources.getColor(R.color.white, null))

        customText?.let {
            text = it
        }

        gravity = Gravity.CENTER

        val rounded = resources.getDrawable(R.drawable.rounded_green_pill_background, null)
        background = rounded

        setPadding(dpToPx(12), dpToPx(5), dpToPx(12), dpToPx(5))
    }

    private fun dpToPx(dp: Int): Int {
        // Truncates toward zero: at density 2.75, 12dp gives 33px and 5dp gives 13px (13.75
        // truncated).
        return (dp * context.resources.displayMetrics.density).toInt()
    }
}
