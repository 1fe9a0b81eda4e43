/*
 * Uses the same width rounding as CalendarFrameLayout, but with LinearLayout params centered
 * horizontally, so the leftover pixels (at most six) sit around the view rather than at one end.
 * For example, a 500 px spec gives 71 × 7 = 497 px, leaving 3 px to share.
 */
package com.ralnotec.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class CalendarLinearLayout extends LinearLayout {
    public CalendarLinearLayout(Context context) {
        super(context);
    }

    public CalendarLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CalendarLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int calendarWidth = (MeasureSpec.getSize(widthMeasureSpec) / 7) * 7;   // Rounds the calendar width down to a multiple of 7
        LayoutParams layoutParams = new LayoutParams(calendarWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        setLayoutParams(layoutParams);

    }
}
