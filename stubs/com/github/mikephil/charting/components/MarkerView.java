// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting.components.MarkerView): a layout that the chart
// draws above the point the user touches. A subclass fills its views in refreshContent.
package com.github.mikephil.charting.components;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.data.Entry;

public class MarkerView extends RelativeLayout {
    public MarkerView(Context context, int layoutResource) {
        super(context);
        LayoutInflater.from(context).inflate(layoutResource, this);
    }

    // Called before the marker is drawn for entry e of the data set at dataSetIndex.
    public void refreshContent(Entry e, int dataSetIndex) {
    }
}
