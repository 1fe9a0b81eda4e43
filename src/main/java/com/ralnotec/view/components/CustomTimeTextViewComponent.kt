/*
 * Compound view that shows a duration as text beside an icon, with both views looked up after the
 * layout is inflated into this container.
 */
package com.ralnotec.view.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.ralnotec.R

class CustomTimeTextViewComponent @JvmOverloads constructor(

    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0

) : LinearLayout(context, attrs, defStyleAttr) {

    private val timeTextView: TextView
    private val leftIcon: ImageView

    init {
        LayoutInflater.from(context).inflate(
            R.layout.custom_time_textview_component,
            this,
            true
        )
        timeTextView = findViewById(R.id.time_text)
        leftIcon = findViewById(R.id.left_icon)
    }

    /**
     * Values are printed without padding or normalization: hour 2 and minute 5 show "2h 5m".
     */
    fun setTime(hour: Int, minute: Int) {
        timeTextView.text = "${hour}h ${minute}m"
    }
}
