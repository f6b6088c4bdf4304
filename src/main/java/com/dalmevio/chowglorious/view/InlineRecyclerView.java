/*
 * Measures the list to the full height of its content instead of the height its parent offers.
 */
package com.dalmevio.chowglorious.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class InlineRecyclerView extends androidx.recyclerview.widget.RecyclerView {

    public InlineRecyclerView(Context context) {
        super(context);
    }

    public InlineRecyclerView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public InlineRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can hold, since its top two
        // bits carry the mode; AT_MOST with it leaves the height unbounded in practice.
        heightSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthSpec, heightSpec);

    }
}
