// Stand-in for ybao PullRefreshView (com.ybao.pullrefreshview.layout.BaseFooterView): the base of a pull-to-
// load footer. Placed beside its scrolling content in the same parent, it shows itself and calls onLoad
// when the content is pulled up at its bottom, until stopLoad; setLockState(true) turns it off.
package com.ybao.pullrefreshview.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class BaseFooterView extends FrameLayout {
    private OnLoadListener onLoadListener;
    private boolean locked, loading;

    public BaseFooterView(Context context) {
        this(context, null);
    }

    public BaseFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        PullWatcher.install(this);
    }

    void pulled() {
        if (locked || loading) return;
        loading = true;
        setVisibility(VISIBLE);
        if (onLoadListener != null) onLoadListener.onLoad(this);
    }

    public void setOnLoadListener(OnLoadListener listener) {
        onLoadListener = listener;
    }

    public void setLockState(boolean locked) {
        this.locked = locked;
    }

    public void stopLoad() {
        loading = false;
        setVisibility(GONE);
    }

    public interface OnLoadListener {
        void onLoad(BaseFooterView baseFooterView);
    }
}
