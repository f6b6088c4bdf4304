package com.calvalix.pdfview;

import android.os.SystemClock;
import android.view.animation.Interpolator;

/**
 * Animates a zoom from one scale to another around a fixed point, polled once a frame like a
 * Scroller: computeScrollOffset() is true while the animation runs and updates getCurScale().
 */
public class PdfScaleHelper {

    private static final int DURATION = 250;

    private float startScale;
    private float endScale;
    private float curScale;
    private float startX;
    private float startY;
    private long startTime;
    private Interpolator interpolator;
    private boolean finished = true;

    public void startScale(float startScale, float endScale, float startX, float startY, Interpolator interpolator) {
        this.startScale = startScale;
        this.endScale = endScale;
        this.curScale = startScale;
        this.startX = startX;
        this.startY = startY;
        this.interpolator = interpolator;
        this.startTime = SystemClock.uptimeMillis();
        this.finished = false;
    }

    /** Returns false once the end scale has been handed out. */
    public boolean computeScrollOffset() {
        if (finished) {
            return false;
        }
        long passed = SystemClock.uptimeMillis() - startTime;
        if (passed >= DURATION) {
            curScale = endScale;
            finished = true;
        } else {
            float t = interpolator.getInterpolation((float) passed / DURATION);
            curScale = startScale + (endScale - startScale) * t;
        }
        return true;
    }

    public float getCurScale() {
        return curScale;
    }

    public float getStartX() {
        return startX;
    }

    public float getStartY() {
        return startY;
    }
}
