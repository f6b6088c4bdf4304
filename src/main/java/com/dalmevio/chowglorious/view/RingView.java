/*
 * Draws a ring chart in which each value takes its share of the circle, starting at the top and
 * running clockwise. startDraw animates the revealed angle from 0 to 360 degrees over one second,
 * and onDraw shows only the part of each segment inside that angle. The drawing flag, set by
 * startDraw and cleared on the animation's last frame, makes a second start during a run throw
 * OnDrawingException.
 */
package com.dalmevio.chowglorious.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.dalmevio.chowglorious.exception.OnDrawingException;

/**
 * A ring chart: each value takes its share of the circle in the colour of the same index. The
 * ring is drawn growing round the circle; startDraw refuses while a drawing is still running.
 */
public class RingView extends View {

    /**
     * Parallel arrays: values[i] is drawn in colors[i % colors.length].
     */
    private int[] colors = new int[0], values = new int[0];
    /**
     * Degrees revealed so far; it is 0 until startDraw runs, so nothing shows before that.
     */
    private float sweep;
    private boolean drawing;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public RingView(Context context) {
        this(context, null);
    }

    public RingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setColors(int[] colors) {
        this.colors = colors;
    }

    /**
     * Neither setter redraws; new data appears on the next frame, for example during startDraw.
     */
    public void setValues(int[] values) {
        this.values = values;
    }

    public void startDraw() throws OnDrawingException {
        if (drawing) throw new OnDrawingException();
        drawing = true;
        ValueAnimator animator = ValueAnimator.ofFloat(0, 360);
        animator.setDuration(1000);
        animator.addUpdateListener(a -> {
            sweep = (Float) a.getAnimatedValue();
            // Cleared on the last frame, so a later startDraw is accepted and replays from 0.
            if (a.getAnimatedFraction() >= 1f) drawing = false;
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int total = 0;
        for (int value : values) total += value;
        // A zero or negative total draws nothing and avoids the division by it below.
        if (total <= 0) return;
        float size = Math.min(getWidth(), getHeight());
        float stroke = size / 6;
        paint.setStrokeWidth(stroke);
        float left = (getWidth() - size) / 2 + stroke / 2, top = (getHeight() - size) / 2 + stroke / 2;
        // Inset by half the stroke so the thick ring stays inside the centred square whose side is
        // size.
        oval.set(left, top, left + size - stroke, top + size - stroke);
        float start = -90;
        for (int i = 0; i < values.length; i++) {
            float angle = 360f * values[i] / total;
            // Shows only the part of this segment within the swept angle: values {1, 3} give 90°
            // and 270°, and at sweep 180 the first shows 90° and the second min(270, 180 - 90) =
            // 90°.
            float shown = Math.min(angle, sweep - (start + 90));
            // Later segments start further round, so none of them is reached either.
            if (shown <= 0) break;
            paint.setColor(colors[i % Math.max(1, colors.length)]);
            canvas.drawArc(oval, start, shown, false, paint);
            start += angle;
        }
    }
}
