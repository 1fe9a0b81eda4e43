/*
 * Compound button that inflates its layout into itself, reads its label and a corner flag from the
 * CustomButton styleable, and switches between two looks when asked. activateButton shows the
 * caret icon over a filled background with white text, while deactivateButton hides the caret over
 * a transparent background with promotional-color text. init calls neither, so the layout's own
 * look stays until a caller picks one.
 */
package com.ralnotec.view.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.content.res.ResourcesCompat
import com.ralnotec.R
import com.ralnotec.databinding.ComponenteCaretButtonBinding

class CaretButtonComponent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * Read once in init; true selects the right-plane background drawables in both states, false
     * the left-plane ones.
     */
    private var endCornerPlane: Boolean = false
    private val binding = ComponenteCaretButtonBinding.inflate(LayoutInflater.from(context), this)


    init {
        binding.text.setPadding(
            binding.text.paddingLeft,
            dpToPx(8),
            binding.text.paddingRight,
            dpToPx(8)
        )

        // Indices 0 and 1 are positions in the CustomButton styleable (label, then corner flag),
        // so reordering that styleable's attributes changes what is read; the flag defaults to
        // false.
        val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.CustomButton, 0, 0)
        try {
            val textValue = typedArray.getString(0)
            endCornerPlane =
                typedArray.getBoolean(1, false)
            binding.text.text = textValue
        } finally {
            typedArray.recycle()
        }
    }

    /**
     * Truncates toward zero: 8 dp at density 2.75 gives 22 px.
     */
    private fun dpToPx(dp: Int): Int {
        val density = context.resources.displayMetrics.density
        return (dp * density).toInt()
    }


    fun activateButton() {
        binding.caretIcon.visibility = VISIBLE
        val drawableId =
            if (endCornerPlane) R.drawable.rounded_button_caret_fill_background_right_plane else R.drawable.rounded_button_caret_fill_background_left_plane
        val drawable = ResourcesCompat.getDrawable(context.resources, drawableId, null)
        binding.caretButtonContainer.background = drawable
        val textColor = ResourcesCompat.getColor(context.resources, R.color.white, null)
        binding.text.setTextColor(textColor)
    }

    fun deactivateButton() {
        binding.caretIcon.visibility = GONE
        val drawableId: Int =
            if (endCornerPlane) R.drawable.rounded_button_caret_transparent_background_right_plane
            else
                R.drawable.rounded_button_caret_transparent_background_left_plane

        val drawable = ResourcesCompat.getDrawable(context.resources, drawableId, null)
        binding.caretButtonContainer.background = drawable
        val textColor =
            ResourcesCompat.getColor(context.resources, R.color.promotional_pill_color, null)
        binding.text.setTextColor(textColor)

    }
}
