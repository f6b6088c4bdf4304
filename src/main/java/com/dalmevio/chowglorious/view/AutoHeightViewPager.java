/*
 * A ViewPager whose height follows the page at index current instead of its tallest page.
 * onMeasure measures every child with unbounded height. It stores each laid-out child's height
 * under the page index worked out from the child's left edge. It then fixes the pager's height to
 * the stored height for current, falling back to the tallest child. The host calls initIndexList
 * with the page count first, then updateHeight whenever the page changes.
 */
package com.dalmevio.chowglorious.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 高度随当前页内容变化的ViewPager
 */
public class AutoHeightViewPager extends ViewPager {

    /**
     * One slot per page; 0 means the page has not been measured yet.
     */
    private final List<Integer> heights = new ArrayList<>();
    private int current;

    public AutoHeightViewPager(Context context) {
        this(context, null);
    }

    public AutoHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 按页数准备各页的高度记录
     */
    public void initIndexList(int size) {
        heights.clear();
        for (int i = 0; i < size; i++) {
            heights.add(0);
        }
    }

    /**
     * 切换到position页后按该页的高度重新布局
     */
    public void updateHeight(int position) {
        current = position;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // UNSPECIFIED height lets each page report its full content height.
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
            // 页按位置横向排开，第n页的左边是n倍宽度
            int position = width > 0 && ViewCompat.isLaidOut(child) ? Math.round((float) child.getLeft() / width) : -1;
            // Pages not yet laid out get -1 and are skipped. For example, with width 1080 a child
            // whose left is 2160 is stored as page 2.
            if (position >= 0 && position < heights.size()) {
                heights.set(position, child.getMeasuredHeight());
            }
        }
        // Falls back to the tallest child when current has no slot or its page has not been
        // measured yet.
        int height = current < heights.size() && heights.get(current) > 0 ? heights.get(current) : maxHeight;
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}
