/*
 * A LinearLayout that, after measuring, replaces its own layout params with FrameLayout params:
 * the width is the spec width rounded down to a multiple of 7 and the height wraps content. For
 * example, a 1000 px spec gives 142 × 7 = 994 px, a width that splits into seven equal whole-pixel
 * parts.
 */
package com.ralnotec.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class CalendarFrameLayout extends LinearLayout {
    public CalendarFrameLayout(Context context) {
        super(context);
    }

    public CalendarFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CalendarFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int calendarWidth = (MeasureSpec.getSize(widthMeasureSpec) / 7) * 7;   // Rounds the calendar width down to a multiple of 7
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(calendarWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        setLayoutParams(params);

    }
}
