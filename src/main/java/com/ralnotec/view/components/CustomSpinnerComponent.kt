/*
 * Spinner that shows SpinnerItem entries with an optional icon, fixed text styling, and a caret
 * that appears only on the closed view. Each setItems call swaps the item list and builds a fresh
 * adapter over it. The selection helpers search that same list by id or text, so positions in
 * items and in the adapter match. The touch listener opens the popup on finger-up and consumes
 * every touch event.
 */
package com.ralnotec.view.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter

import androidx.appcompat.widget.AppCompatSpinner
import androidx.core.content.ContextCompat

import com.ralnotec.R
import com.ralnotec.databinding.ComponentSpinnerItemBinding
import com.ralnotec.entities.SpinnerItem

class CustomSpinnerComponent @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.spinnerStyle
) : AppCompatSpinner(context, attrs, defStyleAttr) {

    private var customListener: AdapterView.OnItemSelectedListener? = null

    /**
     * Kept alongside the adapter so lookups by id or text can map to positions; it starts empty,
     * so the init block builds an empty adapter.
     */
    private var items: List<SpinnerItem> = listOf()

    init {
        setupSpinner(context)
        setAdapter(context, items)
    }

    private fun setupSpinner(context: Context) {

        background = ContextCompat.getDrawable(context, R.drawable.rounded_spinner_transparent_background)

        // Returning true consumes every event, including ACTION_DOWN, so the popup opens only
        // through the explicit performClick on ACTION_UP.
        setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                performClick()
            }
            true
        }

        setPopupBackgroundResource(R.drawable.rounded_spinner_dropdown_background)
    }

    fun setItems(newItems: List<SpinnerItem>) {
        items = newItems
        setAdapter(context, items)
    }

    fun hasItems(): Boolean {
        return items.isNotEmpty()
    }

    /**
     * For duplicate ids the first match wins; an unknown id leaves the current selection
     * unchanged.
     */
    fun selectItemById(itemId: Int) {
        val position = items.indexOfFirst { it.id == itemId }
        if (position != -1) {
            setSelection(position)
        }
    }

    /**
     * Returns the SpinnerItem's own id rather than the adapter row id, or -1 when nothing is
     * selected or the selected object is not a SpinnerItem.
     */
    override fun getSelectedItemId(): Long {
        return (selectedItem as? SpinnerItem)?.id?.toLong() ?: -1
    }

    fun getSelectedItemText(): String {
        return (selectedItem as? SpinnerItem)?.text ?: ""
    }

    private fun setAdapter(context: Context, items: List<SpinnerItem>) {
        adapter = object : ArrayAdapter<SpinnerItem>(context, R.layout.component_spinner_item, items) {
            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                return getCustomSpinnerView(position, convertView, parent, true)
            }

            override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
                return getCustomSpinnerView(position, convertView, parent, false)
            }

            private fun getCustomSpinnerView(
                position: Int,
                convertView: View?,
                parent: ViewGroup,
                showCaret: Boolean
            ): View {
                // Recycled rows are rebound rather than re-inflated, so every property below must
                // be set again on each call.
                val binding: ComponentSpinnerItemBinding = if (convertView == null) {
                    ComponentSpinnerItemBinding.inflate(
                        LayoutInflater.from(context),
                        parent,
                        false
                    )
                } else {
                    ComponentSpinnerItemBinding.bind(convertView)
                }

                getItem(position)?.let { item ->
                    binding.itemText.apply {
                        text = item.text
                        typeface = resources.getFont(R.font.outfit_regular)
                        textSize = 16f
                        setTextColor(ContextCompat.getColor(context, android.R.color.black))
                        setPadding(0, dpToPx(8), 0 , dpToPx(8))
                    }

                    // Both branches reset icon visibility and text padding, because a recycled row
                    // may still carry the state of a previous item; without an icon the text gets
                    // a 10dp left inset instead.
                    item.icon?.let {
                        binding.itemIcon.setImageResource(it)
                        binding.itemIcon.visibility = View.VISIBLE
                        binding.itemText.setPadding(0, dpToPx(8), 0 , dpToPx(8))
                    } ?: run {
                        binding.itemIcon.visibility = View.GONE
                        binding.itemText.setPadding(dpToPx(10), dpToPx(8), 0 , dpToPx(8)) // Add left padding
                    }

                    // The closed spinner (getView) shows the caret, while dropdown rows hide it.
                    binding.itemCaret.visibility = if (showCaret) View.VISIBLE else View.GONE
                }

                return binding.root
            }
        }
    }

    fun selectItemByText(text: String) {
        val position = items.indexOfFirst { it.text == text }
        if (position != -1) {
            setSelection(position)
        }
    }

    /**
     * Truncates toward zero: with density 2.75, 8dp gives 22px and 10dp gives 27px from 27.5.
     */
    private fun dpToPx(dp: Int): Int {
        val scale = context.resources.displayMetrics.density
        return (dp * scale).toInt()
    }
}
