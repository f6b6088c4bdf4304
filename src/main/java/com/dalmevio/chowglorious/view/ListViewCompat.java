package com.dalmevio.chowglorious.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A list that asks for the next page when it is scrolled to its end. Its footer shows "more",
 * "loading" or "all loaded"; a page shorter than pageSize means the list is complete. The flags
 * and the footer views are public, so the list screen can reset them before a reload.
 */
public class ListViewCompat extends ListView implements AbsListView.OnScrollListener {

    public interface OnLoadListener {
        void onLoad();
    }

    public boolean isLoadFull;
    public int pageSize = 10;
    public View more, loading, loadFull;
    private OnLoadListener onLoadListener;
    private boolean isLoading;

    public ListViewCompat(Context context) {
        this(context, null);
    }

    public ListViewCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout footer = new LinearLayout(context);
        footer.setGravity(Gravity.CENTER);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        footer.setPadding(pad, pad, pad, pad);
        more = text(context, "上拉加载更多");
        loadFull = text(context, "已加载全部");
        loading = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        footer.addView(more);
        footer.addView(loading);
        footer.addView(loadFull);
        loading.setVisibility(GONE);
        loadFull.setVisibility(GONE);
        isLoadFull = false;
        addFooterView(footer, null, false);
        setOnScrollListener(this);
    }

    private static TextView text(Context context, String text) {
        TextView tv = new TextView(context);
        tv.setText(text);
        return tv;
    }

    public void setOnLoadListener(OnLoadListener onLoadListener) {
        this.onLoadListener = onLoadListener;
    }

    /** Ends a pull-down refresh; the footer goes back to "more" until the page size is known. */
    public void onRefreshComplete() {
        isLoading = false;
        loading.setVisibility(GONE);
    }

    public void onLoadComplete() {
        isLoading = false;
        loading.setVisibility(GONE);
    }

    /** The row count of the page just received. */
    public void setResultSize(int resultSize) {
        isLoadFull = resultSize < pageSize;
        more.setVisibility(isLoadFull ? GONE : VISIBLE);
        loadFull.setVisibility(isLoadFull && resultSize + getCount() > 1 ? VISIBLE : GONE);
        loading.setVisibility(GONE);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && !isLoading && !isLoadFull && onLoadListener != null
                && getLastVisiblePosition() == getCount() - 1 && getCount() > 1) {
            isLoading = true;
            more.setVisibility(GONE);
            loading.setVisibility(VISIBLE);
            onLoadListener.onLoad();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
