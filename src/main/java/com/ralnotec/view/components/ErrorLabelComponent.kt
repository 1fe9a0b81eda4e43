/*
 * Inflates component_error_label into this layout and shows a label in its errorLabel TextView,
 * set from XML or later through setText.
 */
package com.ralnotec.view.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.ralnotec.R

class ErrorLabelComponent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val text: TextView

    fun setText(label: String) {
        text.text = label
    }

    init {
        LayoutInflater
            .from(context)
            .inflate(R.layout.component_error_label, this, true)

        text = findViewById(R.id.errorLabel)

        context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.ErrorLabel,
            0, 0
        ).apply {
            try {
                // Index 0 holds the label; when the attribute is absent getString returns null and
                // the TextView shows no text.
                val labelText = getString(0)
                text.text = labelText
            } finally {
                recycle()
            }
        }
    }
}
