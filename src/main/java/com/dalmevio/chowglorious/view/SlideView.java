/*
 * A horizontally scrolling row that wraps a single LinearLayout, so scrolling left reveals
 * whatever extends past the view's width. Each scroll change is turned into one of three states.
 * The listener gets this view and the state only when the state differs from the last one. A row
 * built unslidable snaps back to offset 0 on any scroll and reports nothing. shrink()
 * smooth-scrolls home, which reports OFF through the same path.
 */
package com.dalmevio.chowglorious.view;

import android.content.Context;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * A row that can slide open to the left when sliding is allowed; it tells its listener the new
 * state (SLIDE_STATUS_OFF, SLIDE_STATUS_START, SLIDE_STATUS_ON) so that one row stays open.
 */
public class SlideView extends HorizontalScrollView {

    public static final int SLIDE_STATUS_OFF = 0, SLIDE_STATUS_START = 1, SLIDE_STATUS_ON = 2;

    public interface OnSlideListener {
        void onSlide(View view, int status);
    }

    private final boolean slidable;
    private final LinearLayout container;
    private OnSlideListener onSlideListener;
    private int status = SLIDE_STATUS_OFF;

    public SlideView(Context context, boolean slidable) {
        super(context);
        this.slidable = slidable;
        setHorizontalScrollBarEnabled(false);
        container = new LinearLayout(context);
        addView(container);
    }

    public void setOnSlideListener(OnSlideListener onSlideListener) {
        this.onSlideListener = onSlideListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (!slidable && l != 0) {
            scrollTo(0, 0);
            return;
        }
        // Example: a 500 px wide child in a 300 px view gives ON from offset 200, START at 100 and
        // OFF at 0.
        int newStatus = l == 0 ? SLIDE_STATUS_OFF : l >= getChildAt(0).getWidth() - getWidth() ? SLIDE_STATUS_ON : SLIDE_STATUS_START;
        if (newStatus != status) {
            status = newStatus;
            if (onSlideListener != null) onSlideListener.onSlide(this, status);
        }
    }

    /** Closes the row. */
    public void shrink() {
        if (getScrollX() != 0) smoothScrollTo(0, 0);
    }
}
