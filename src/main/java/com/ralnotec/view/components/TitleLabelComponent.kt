/*
 * Text view used as a large title: it applies the semibold font at 28sp in black and takes its
 * text from the first attribute of the TitleLabel styleable. Styling happens once during
 * construction, so later calls from code to setTextSize or setTypeface override it.
 */
package com.ralnotec.view.components

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.ralnotec.R

class TitleLabelComponent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.TitleLabel)
        val customText = typedArray.getString(0)
        setupTextView(customText)
        typedArray.recycle()
    }

    private fun setupTextView(customText: String?) {
        setTypeface(resources.getFont(R.font.outfit_semibold), Typeface.NORMAL)
        textSize = 28f
        setTextColor(resources.getColor(android.R.color.black, null))

        customText?.let {
            text = it
        }
        gravity = TEXT_ALIGNMENT_TEXT_START
    }
}
