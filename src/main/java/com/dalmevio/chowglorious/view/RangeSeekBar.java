/*
 * Draws a grey track with a red span and two round thumbs for a low..high value pair, and turns
 * horizontal touches into values. toX maps a value to an x position and toValue maps back, both
 * over a track inset by one thumb radius at each end; toValue snaps to steps when cells is
 * positive. setRules sets the bounds and resets both thumbs to them. setValue moves the thumbs
 * without a callback, while a touch clamps the dragged thumb against the other one plus reserve
 * and reports each change to the listener.
 */
package com.dalmevio.chowglorious.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A bar with two thumbs choosing a range between min and max, moved in steps of (max-min)/cells
 * and kept at least reserve apart; dragging reports the range to the listener.
 */
public class RangeSeekBar extends View {

    public interface OnRangeChangedListener {
        void onRangeChanged(RangeSeekBar seekBar, float min, float max);
    }

    // Before any rules the range covers every area the find-home form offers (0-1000㎡)
    private float min = 0, max = 1000, reserve = 0, low = 0, high = 1000;
    /**
     * Number of equal steps between min and max; 0 or less lets values move freely.
     */
    private int cells = 0;
    /**
     * Chosen on ACTION_DOWN and kept for the rest of the gesture, so the thumbs can't swap roles
     * mid-drag.
     */
    private boolean draggingLow;
    private OnRangeChangedListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
    }

    public void setRules(float min, float max, float reserve, int cells) {
        this.min = min;
        this.max = max;
        this.reserve = reserve;
        this.cells = cells;
        setValue(min, max);
    }

    /** Sets both thumbs without telling the listener; the bar widens to hold values beyond its range. */
    public void setValue(float low, float high) {
        // Widening first means a range such as 0-1500 on a 0-1000 bar stretches max to 1500
        // instead of being cut; low is then clamped into the bounds and high kept no lower than
        // low.
        min = Math.min(min, low);
        max = Math.max(max, high);
        this.low = Math.max(min, Math.min(low, max));
        this.high = Math.max(this.low, Math.min(high, max));
        invalidate();
    }

    public float getMax() {
        return max;
    }

    public float[] getCurrentRange() {
        return new float[]{low, high};
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    private float radius() {
        return 10 * density;
    }

    private float toX(float value) {
        float r = radius();
        // With max == min the fraction is 0, so both thumbs sit at the left end and there is no
        // division by zero.
        return r + (getWidth() - 2 * r) * (max > min ? (value - min) / (max - min) : 0);
    }

    private float toValue(float x) {
        float r = radius();
        // x is clamped to the track first, so touches past either end give min or max.
        float value = min + (max - min) * Math.max(0, Math.min(1, (x - r) / (getWidth() - 2 * r)));
        if (cells > 0) {
            float step = (max - min) / cells;
            // Snaps to the nearest step: with min 0, max 1000 and cells 10 the step is 100, so 437
            // becomes 400 and 451 becomes 500.
            value = min + Math.round((value - min) / step) * step;
        }
        return value;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height defaults to three thumb radii (30dp), leaving room for the thumbs above and below
        // the line.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize((int) (radius() * 3), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f, r = radius();
        paint.setStrokeWidth(3 * density);
        paint.setColor(Color.parseColor("#DDDDDD"));
        canvas.drawLine(r, cy, getWidth() - r, cy, paint);
        paint.setColor(Color.parseColor("#DE2921"));
        canvas.drawLine(toX(low), cy, toX(high), cy, paint);
        canvas.drawCircle(toX(low), cy, r, paint);
        canvas.drawCircle(toX(high), cy, r, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float value = toValue(event.getX());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // On a tie, including when both thumbs overlap, the high thumb is taken.
                draggingLow = Math.abs(event.getX() - toX(low)) < Math.abs(event.getX() - toX(high));
                // Keeps a scrolling parent from taking over the horizontal drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                // fall through: a tap moves the nearer thumb at once
            case MotionEvent.ACTION_MOVE:
                // Low stays within [min, high - reserve]: with high 600 and reserve 100, dragging
                // low to 650 leaves it at 500. High mirrors this within [low + reserve, max].
                if (draggingLow) low = Math.max(min, Math.min(value, high - reserve));
                else high = Math.min(max, Math.max(value, low + reserve));
                invalidate();
                // Called on every down and move, so the listener sees each intermediate range, not
                // only the final one.
                if (listener != null) listener.onRangeChanged(this, low, high);
                return true;
            default:
                // Up and cancel get the default handling; draggingLow keeps its value until the
                // next down.
                return super.onTouchEvent(event);
        }
    }
}
