// Stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh.layout.SmartRefreshLayout), written from the
// app's calls: it hosts its first child as the content, and a pull down at the content's top (or autoRefresh)
// calls onRefresh, a pull up at its bottom calls onLoadMore; a small spinner shows in the space uncovered
// until finishRefresh/finishLoadMore. finishLoadMoreWithNoMoreData stops load-more until the next refresh.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    private static final int IDLE = 0, PULL_DOWN = 1, PULL_UP = 2, REFRESHING = 3, LOADING = 4;

    private final ProgressBar header, footer;
    private final int touchSlop, trigger;
    private OnRefreshLoadMoreListener listener;
    private int state = IDLE;
    private boolean noMoreData;
    private float downY, offset;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        trigger = (int) (60 * getResources().getDisplayMetrics().density);
        header = new ProgressBar(context);
        footer = new ProgressBar(context);
        header.setVisibility(GONE);
        footer.setVisibility(GONE);
        addView(header);
        addView(footer);
    }

    /**
     * Takes the first child besides the spinners as the content; SmartRefreshLayout, given three
     * children in XML, uses the middle one as content and the others as header and footer.
     */
    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer) return child;
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec), height = MeasureSpec.getSize(heightMeasureSpec);
        View content = content();
        if (content != null) {
            int w = getChildMeasureSpec(widthMeasureSpec, getPaddingLeft() + getPaddingRight(), content.getLayoutParams().width);
            int h = getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom(), content.getLayoutParams().height);
            content.measure(w, h);
            if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY)
                width = content.getMeasuredWidth() + getPaddingLeft() + getPaddingRight();
            if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY)
                height = content.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
        }
        int spinner = MeasureSpec.makeMeasureSpec(trigger * 2 / 3, MeasureSpec.EXACTLY);
        header.measure(spinner, spinner);
        footer.measure(spinner, spinner);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View content = content();
        if (content != null) {
            content.layout(getPaddingLeft(), getPaddingTop(),
                    getPaddingLeft() + content.getMeasuredWidth(), getPaddingTop() + content.getMeasuredHeight());
        }
        int size = header.getMeasuredWidth(), left = (r - l - size) / 2, top = getPaddingTop() + (trigger - size) / 2;
        header.layout(left, top, left + size, top + size);
        int bottom = b - t - getPaddingBottom() - (trigger - size) / 2;
        footer.layout(left, bottom - size, left + size, bottom);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) downY = ev.getY();
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && tryStart(ev);
    }

    // Starts a pull once the finger has moved past the slop where the content can scroll no further.
    private boolean tryStart(MotionEvent ev) {
        View content = content();
        if (content == null || state != IDLE) return false;
        float dy = ev.getY() - downY;
        if (dy > touchSlop && !content.canScrollVertically(-1)) {
            state = PULL_DOWN;
        } else if (dy < -touchSlop && !noMoreData && !content.canScrollVertically(1)) {
            state = PULL_UP;
        } else {
            return false;
        }
        downY = ev.getY();
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (state == IDLE) tryStart(ev);
                float dy = (ev.getY() - downY) / 2;
                if (state == PULL_DOWN) moveContent(Math.max(0, dy));
                if (state == PULL_UP) moveContent(Math.min(0, dy));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (state != PULL_DOWN && state != PULL_UP) return true;
                boolean reached = Math.abs(offset) >= trigger && ev.getActionMasked() == MotionEvent.ACTION_UP;
                if (reached && state == PULL_DOWN) {
                    startRefresh();
                } else if (reached) {
                    state = LOADING;
                    moveContent(-trigger);
                    if (listener != null) listener.onLoadMore(this);
                } else {
                    reset();
                }
                return true;
        }
        return true;
    }

    private void moveContent(float y) {
        offset = y;
        View content = content();
        if (content != null) content.setTranslationY(y);
        header.setVisibility(y > 0 ? VISIBLE : GONE);
        footer.setVisibility(y < 0 ? VISIBLE : GONE);
    }

    private void startRefresh() {
        state = REFRESHING;
        noMoreData = false;
        moveContent(trigger);
        if (listener != null) listener.onRefresh(this);
    }

    /**
     * Snaps the content back at once with no animation, where SmartRefreshLayout animates it back.
     */
    private void reset() {
        state = IDLE;
        moveContent(0);
    }

    private RefreshLayout finish(int delayed, final int which, final boolean noMore) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (state == which) reset();
                if (noMore) noMoreData = true;
            }
        }, Math.max(0, delayed));
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public boolean autoRefresh() {
        // Starts even while a pull is under way and calls onRefresh at once; SmartRefreshLayout's
        // autoRefresh returns false unless the layout is idle and animates the header open first.
        if (state == REFRESHING || state == LOADING) return false;
        startRefresh();
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        // Finishes at once, where SmartRefreshLayout's no-argument finishRefresh keeps the header
        // up for a short minimum time after the refresh began.
        return finishRefresh(0);
    }

    @Override
    public RefreshLayout finishRefresh(int delayed) {
        return finish(delayed, REFRESHING, false);
    }

    @Override
    public RefreshLayout finishLoadMore() {
        return finishLoadMore(0);
    }

    @Override
    public RefreshLayout finishLoadMore(int delayed) {
        return finish(delayed, LOADING, false);
    }

    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        return finish(0, LOADING, true);
    }
}
