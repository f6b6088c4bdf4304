/*
 * A chart marker that shows the selected entry's value as a whole number with a per-square-metre
 * price unit.
 */
package com.dalmevio.chowglorious.view;

import android.content.Context;
import android.widget.TextView;

import com.dalmevio.chowglorious.R;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;

/**
 * 折线图点击某点时显示的数值标签
 */
public class MyMarkerView extends MarkerView {

    private final TextView tvContent;

    public MyMarkerView(Context context, int layoutResource, int dataSize) {
        super(context, layoutResource);
        // The marker layout must contain a tv_content view.
        tvContent = findViewById(R.id.tv_content);
    }

    @Override
    public void refreshContent(Entry e, int dataSetIndex) {
        // The cast truncates toward zero: 12345.8 is shown as "12345元/㎡".
        tvContent.setText((int) e.getVal() + "元/㎡");
    }
}
