/*
 * Inflates component_primary_button and fills its text and optional icon from the CustomButton
 * styleable. enableButton switches both the enabled state and the inner container's background
 * drawable, and setButtonText changes the label later.
 */
package com.ralnotec.view.components

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.ralnotec.R

class PrimaryButtonComponent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val text: TextView
    private val icon: ImageView
    private val container: LinearLayout

    init {
        LayoutInflater
            .from(context)
            .inflate(R.layout.component_primary_button, this, true)
        text = findViewById(R.id.text)
        icon = findViewById(R.id.icon)
        container = findViewById(R.id.primaryButtonContainer)

        // 12 dp of top and bottom padding on the label, keeping its existing left and right
        // padding.
        val paddingVal = dpToPx(12)

        text.setPadding(text.paddingLeft, paddingVal, text.paddingRight, paddingVal)

        // Keeps the current typeface family and forces its bold style.
        text.setTypeface(text.typeface, Typeface.BOLD)



        context.theme.obtainStyledAttributes(
            attrs, R.styleable.CustomButton, 0, 0
        ).apply {
            try {
                // Index 0 is the label text; null gives an empty label.
                text.text = getString(0)

                // Only "search" and "none" at index 2 are handled; any other value or a missing
                // one leaves the icon as the inflated layout set it.
                when (getString(2)) {
                    "search" -> {
                        icon.visibility = View.VISIBLE
                        icon.setImageResource(R.drawable.ic_search)
                    }
                    "none" -> {
                        icon.visibility = View.GONE
                    }
                }
            } finally {
                recycle()
            }
        }
    }

    private fun dpToPx(dp: Int): Int {
        val density = context.resources.displayMetrics.density
        return (dp * density).toInt()
    }

    /**
     * isEnabled goes on this outer view, while the enabled or disabled background goes on the
     * inner container; the label text is left unchanged.
     */
    fun enableButton(enabled: Boolean) {
        this.isEnabled = enabled
        container.background = if (enabled)
            context.getDrawable(R.drawable.primary_button_rounded)
        else
            context.getDrawable(R.drawable.primary_button_rounded_disabled)
    }

    fun setButtonText(text: String) {
        this.text.text = text
    }
}
