package com.dalmevio.chowglorious.view;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import com.dalmevio.chowglorious.entity.DetailDataEntity;

/**
 * A sideways carousel of list items (pages of a HorizonListViewAdapter) that moves on by itself
 * every interval seconds and wraps back to the first page.
 */
public class HorizontalListView extends ViewPager {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private long interval;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (getAdapter() != null && getAdapter().getCount() > 1) {
                setCurrentItem((getCurrentItem() + 1) % getAdapter().getCount(), true);
            }
            handler.postDelayed(this, interval);
        }
    };

    public HorizontalListView(Activity activity, DetailDataEntity entity) {
        super(activity);
    }

    /** internal is in seconds; 0 or less leaves the carousel still. */
    public void startPlay(int internal) {
        handler.removeCallbacks(next);
        if (internal > 0) {
            interval = internal * 1000L;
            handler.postDelayed(next, interval);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
