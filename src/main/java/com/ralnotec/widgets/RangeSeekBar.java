package com.ralnotec.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.ralnotec.R;

/**
 * Horizontal bar with two thumbs that select a range of whole numbers between a fixed minimum and
 * maximum (the hour and price ranges of the filter dialog). Dragging or tapping moves the nearer
 * thumb; the listener hears every change of the selection.
 */
public class RangeSeekBar extends View {

    /**
     * Told the selected range each time the user changes it.
     */
    public interface OnRangeSeekBarChangeListener {
        void onRangeSeekBarValuesChanged(RangeSeekBar bar, int minValue, int maxValue);
    }

    private static final int NO_THUMB = 0;
    private static final int MIN_THUMB = 1;
    private static final int MAX_THUMB = 2;

    private final int absoluteMinValue;
    private final int absoluteMaxValue;
    private int selectedMinValue;
    private int selectedMaxValue;
    private OnRangeSeekBarChangeListener listener;
    private int pressedThumb = NO_THUMB;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbRadius;
    private final float lineHeight;
    private final int activeColor;

    public RangeSeekBar(int absoluteMinValue, int absoluteMaxValue, Context context) {
        super(context);
        this.absoluteMinValue = absoluteMinValue;
        this.absoluteMaxValue = absoluteMaxValue;
        selectedMinValue = absoluteMinValue;
        selectedMaxValue = absoluteMaxValue;
        float density = getResources().getDisplayMetrics().density;
        thumbRadius = 12 * density;
        lineHeight = 4 * density;
        activeColor = ContextCompat.getColor(context, R.color.colorPrimary);
        setFocusable(true);
    }

    /**
     * Kept between the absolute minimum and the selected maximum.
     */
    public void setSelectedMinValue(int value) {
        selectedMinValue = Math.max(absoluteMinValue, Math.min(selectedMaxValue, value));
        invalidate();
    }

    /**
     * Kept between the selected minimum and the absolute maximum.
     */
    public void setSelectedMaxValue(int value) {
        selectedMaxValue = Math.min(absoluteMaxValue, Math.max(selectedMinValue, value));
        invalidate();
    }

    public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? 200 : MeasureSpec.getSize(widthMeasureSpec);
        int height = (int) (thumbRadius * 3) + getPaddingTop() + getPaddingBottom();
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getHeight() / 2f;
        float minX = valueToX(selectedMinValue);
        float maxX = valueToX(selectedMaxValue);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.LTGRAY);
        canvas.drawRect(lineLeft(), centerY - lineHeight / 2, lineRight(), centerY + lineHeight / 2, paint);
        paint.setColor(activeColor);
        canvas.drawRect(minX, centerY - lineHeight / 2, maxX, centerY + lineHeight / 2, paint);

        drawThumb(canvas, minX, centerY, pressedThumb == MIN_THUMB);
        drawThumb(canvas, maxX, centerY, pressedThumb == MAX_THUMB);
    }

    /**
     * A thumb is a filled circle; the one being dragged is drawn larger, with a white centre.
     */
    private void drawThumb(Canvas canvas, float x, float y, boolean pressed) {
        paint.setColor(activeColor);
        canvas.drawCircle(x, y, pressed ? thumbRadius * 1.2f : thumbRadius, paint);
        if (pressed) {
            paint.setColor(Color.WHITE);
            canvas.drawCircle(x, y, thumbRadius / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pressedThumb = nearestThumb(event.getX());
                if (getParent() != null) {
                    // Keeps a surrounding scroll view from taking the drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                moveThumb(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                moveThumb(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
                moveThumb(event.getX());
                pressedThumb = NO_THUMB;
                invalidate();
                performClick();
                return true;
            case MotionEvent.ACTION_CANCEL:
                pressedThumb = NO_THUMB;
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * On a tie (both thumbs at one place) a touch to the left takes the minimum thumb, any other
     * the maximum one, so the two can be pulled apart.
     */
    private int nearestThumb(float x) {
        float minDistance = Math.abs(x - valueToX(selectedMinValue));
        float maxDistance = Math.abs(x - valueToX(selectedMaxValue));
        if (minDistance < maxDistance) {
            return MIN_THUMB;
        } else if (maxDistance < minDistance) {
            return MAX_THUMB;
        }
        return x < valueToX(selectedMinValue) ? MIN_THUMB : MAX_THUMB;
    }

    private void moveThumb(float x) {
        int oldMin = selectedMinValue;
        int oldMax = selectedMaxValue;
        if (pressedThumb == MIN_THUMB) {
            setSelectedMinValue(xToValue(x));
        } else if (pressedThumb == MAX_THUMB) {
            setSelectedMaxValue(xToValue(x));
        }
        if (listener != null && (oldMin != selectedMinValue || oldMax != selectedMaxValue)) {
            listener.onRangeSeekBarValuesChanged(this, selectedMinValue, selectedMaxValue);
        }
    }

    private float lineLeft() {
        return getPaddingLeft() + thumbRadius;
    }

    private float lineRight() {
        return getWidth() - getPaddingRight() - thumbRadius;
    }

    /**
     * An empty range (maximum not above minimum) puts every value at the left end.
     */
    private float valueToX(int value) {
        long span = (long) absoluteMaxValue - absoluteMinValue;
        if (span <= 0) {
            return lineLeft();
        }
        return (float) (lineLeft() + (double) (value - (long) absoluteMinValue) / span * (lineRight() - lineLeft()));
    }

    private int xToValue(float x) {
        long span = (long) absoluteMaxValue - absoluteMinValue;
        float width = lineRight() - lineLeft();
        if (span <= 0 || width <= 0) {
            return absoluteMinValue;
        }
        double fraction = Math.max(0, Math.min(1, (x - lineLeft()) / width));
        return (int) Math.round(absoluteMinValue + fraction * span);
    }
}
