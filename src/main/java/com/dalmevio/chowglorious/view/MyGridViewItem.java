/*
 * A RelativeLayout that is measured as a square.
 */
package com.dalmevio.chowglorious.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 高度等于宽度的网格项
 */
public class MyGridViewItem extends RelativeLayout {

    public MyGridViewItem(Context context) {
        super(context);
    }

    public MyGridViewItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec is passed as the height spec too, so the height resolves exactly as the
        // width does.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
