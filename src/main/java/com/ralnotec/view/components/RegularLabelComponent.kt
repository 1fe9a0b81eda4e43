/*
 * Compound label that inflates a layout holding one TextView into this LinearLayout. It then
 * styles that TextView with the medium font at 13sp and sets its text from the first attribute of
 * the RegularLabel styleable.
 */
package com.ralnotec.view.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.ralnotec.R

class RegularLabelComponent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val text: TextView

    init {
        LayoutInflater.from(context).inflate(R.layout.component_regular_label, this, true)
        text = findViewById(R.id.label)
        context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.RegularLabel,
            0, 0
        ).apply {
            // The finally block recycles the typed array even if the font lookup throws.
            try {
                val customText = this.getString(0)
                text.typeface = this.resources.getFont(R.font.outfit_medium)
                text.textSize = 13f
                // A missing attribute gives null, which leaves the label empty.
                text.text = customText
            } finally {
                recycle()
            }
        }
    }
}
