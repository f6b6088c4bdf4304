/*
 * A seek bar that draws its progress number above the track, at the x where the current progress
 * falls.
 */
package com.dalmevio.chowglorious.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * A seek bar that writes its current value above the thumb.
 */
public class NumberSeekBar extends SeekBar {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public NumberSeekBar(Context context) {
        this(context, null);
    }

    public NumberSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.DKGRAY);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        // A top padding of 1.5 text heights leaves room above the track for the number.
        setPadding(getPaddingLeft(), (int) (paint.getTextSize() * 1.5f), getPaddingRight(), getPaddingBottom());
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        String text = String.valueOf(getProgress());
        float track = getWidth() - getPaddingLeft() - getPaddingRight();
        // Progress maps linearly across the track between the paddings. Width 500, paddings 20 and
        // 20, max 100 and progress 25 give a 460px track and x = 20 + 115 = 135. A max of 0 pins
        // the number to the left padding.
        float x = getPaddingLeft() + (getMax() > 0 ? track * getProgress() / getMax() : 0);
        // The text is centred on x, with its baseline one text height from the top, inside the
        // reserved padding.
        canvas.drawText(text, x - paint.measureText(text) / 2, paint.getTextSize(), paint);
    }
}
