// Stand-in for ybao PullRefreshView (com.ybao.pullrefreshview.layout.BaseHeaderView): the base of a pull-to-
// refresh header. Placed beside its scrolling content in the same parent, it shows itself and calls
// onRefresh when the content is pulled down at its top, until stopRefresh; setLockState(true) turns it off.
package com.ybao.pullrefreshview.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class BaseHeaderView extends FrameLayout {
    private OnRefreshListener onRefreshListener;
    private boolean locked, refreshing;

    public BaseHeaderView(Context context) {
        this(context, null);
    }

    public BaseHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        PullWatcher.install(this);
    }

    void pulled() {
        if (locked || refreshing) return;
        refreshing = true;
        setVisibility(VISIBLE);
        if (onRefreshListener != null) onRefreshListener.onRefresh(this);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    public void setLockState(boolean locked) {
        this.locked = locked;
    }

    public void stopRefresh() {
        refreshing = false;
        setVisibility(GONE);
    }

    public interface OnRefreshListener {
        void onRefresh(BaseHeaderView baseHeaderView);
    }
}
