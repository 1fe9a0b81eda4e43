/*
 * Labeled text field that reads its label, hint, input type and a special-character switch from
 * XML attributes at construction. It then thickens and recolors the field's border while the field
 * has focus. Input filters stack on the inner edit text: the letters-only filter is appended to
 * whatever is already there, and setMaxLength swaps only the length filter. As a result, both
 * filters can coexist whichever is applied first.
 */
package com.ralnotec.view.components

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import androidx.core.content.ContextCompat

import com.ralnotec.R
import com.ralnotec.databinding.CustomTextInputViewBinding

class CustomTextInputView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding: CustomTextInputViewBinding =
        CustomTextInputViewBinding.inflate(LayoutInflater.from(context), this, true)

    private val defaultStrokeColor: Int =
        ContextCompat.getColor(context, R.color.filter_button_stroke_border)
    private val focusedStrokeColor: Int = ContextCompat.getColor(context, R.color.colorPrimary)

    init {
        // Attributes are read by raw index: 3 is the label, 2 the hint, 0 the input type
        // (defaulting to plain text), and 1 whether special characters are allowed (defaulting to
        // true).
        val typedArray = context.theme.obtainStyledAttributes(
            attrs, R.styleable.CustomTextInputView, 0, 0
        )
        try {
            val labelText = typedArray.getString(3)
            val hintText = typedArray.getString(2)
            val inputType = typedArray.getInt(
                0,
                InputType.TYPE_CLASS_TEXT
            )

            val allowSpecialCharacters = typedArray.getBoolean(
                1,
                true
            )

            setLabelText(labelText)
            setHint(hintText)
            setInputType(inputType)

            if (!allowSpecialCharacters) {
                applyOnlyLettersFilter()
            }
        } finally {
            typedArray.recycle()
        }

        binding.customTextInputEditText.setOnFocusChangeListener { _, hasFocus ->
            updateBorder(hasFocus)
        }
    }

    private fun applyOnlyLettersFilter() {
        // The filter sees only the inserted chunk, not the whole text. Empty chunks, such as
        // deletions, pass. A chunk with any character outside the set is dropped entirely, so
        // pasting "Ana1" inserts nothing.
        val onlyLettersFilter = InputFilter { source, _, _, _, _, _ ->
            val allowedCharacters = Regex("[a-zA-ZáéíóúÁÉÍÓÚñÑ ]+")
            if (source.isEmpty() || allowedCharacters.matches(source)) {
                source
            } else {
                ""
            }
        }

        val existingFilters = binding.customTextInputEditText.filters
        binding.customTextInputEditText.filters =
            existingFilters + onlyLettersFilter
    }

    private fun setLabelText(labelText: String? = null) {
        // A blank label hides the label view; a non-blank one only sets its text and leaves
        // visibility as it is.
        if (labelText.isNullOrBlank()) {
            binding.customTextInputLabel.visibility = GONE
        } else {
            binding.customTextInputLabel.text = labelText
        }
    }

    /**
     * Only a GradientDrawable background is restyled, with a stroke width of 6 when focused and 2
     * otherwise, in raw pixels; any other background is left untouched.
     */
    private fun updateBorder(hasFocus: Boolean) {
        val background = binding.customTextInputEditText.background
        if (background is GradientDrawable) {
            background.setStroke(
                if (hasFocus) 6 else 2, if (hasFocus) focusedStrokeColor else defaultStrokeColor
            )
        }
    }

    fun setText(text: String) {
        binding.customTextInputEditText.setText(text)
    }

    private fun setHint(hint: String?) {
        // Goes through the layout's edit text reference, so nothing happens if the layout holds
        // none.
        binding.customTextInputLayout.editText?.hint = hint
    }

    private fun setInputType(inputType: Int) {
        binding.customTextInputEditText.inputType = inputType
    }

    fun getText(): String {
        return binding.customTextInputEditText.text.toString()
    }

    fun clear() {
        binding.customTextInputEditText.text?.clear()
    }

    fun setMaxLength(maxLength: Int) {
        // Replaces any earlier length filter and keeps the others, such as the letters-only filter.
        binding.customTextInputEditText.filters = binding.customTextInputEditText.filters
            .filterNot { it is InputFilter.LengthFilter }
            .toTypedArray() + InputFilter.LengthFilter(maxLength)
    }

    /**
     * Watchers are added, not replaced, so each call registers one more listener on the inner
     * field.
     */
    fun addCustomTextChangedListener(listener: TextWatcher) {
        binding.customTextInputEditText.addTextChangedListener(listener)
    }


}
