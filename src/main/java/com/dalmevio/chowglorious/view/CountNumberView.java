package com.dalmevio.chowglorious.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.widget.TextView;

/**
 * A number that counts up from 0 to its value over the set duration, formatted with the given
 * pattern, e.g. "%1$01.2f" shows 12.5 as "12.50".
 */
public class CountNumberView extends TextView {

    private long duration = 1000;

    public CountNumberView(Context context) {
        super(context);
    }

    /** In milliseconds. */
    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void showNumberWithAnimation(float number, final String format) {
        ValueAnimator animator = ValueAnimator.ofFloat(0, number);
        animator.setDuration(duration);
        animator.addUpdateListener(a -> setText(String.format(format, (Float) a.getAnimatedValue())));
        setText(String.format(format, 0f));
        animator.start();
    }
}
