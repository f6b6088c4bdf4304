// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting.components.YAxis): a value axis; its range
// runs from zero (or the lowest value below it) to the fixed maximum or the highest value.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    private float axisMaxValue = Float.NaN;
    private int labelCount = 6;
    private boolean forceLabels;

    public float getAxisMaxValue() {
        return axisMaxValue;
    }

    public void setAxisMaxValue(float max) {
        axisMaxValue = max;
    }

    public int getLabelCount() {
        return labelCount;
    }

    public boolean isForceLabelsEnabled() {
        return forceLabels;
    }

    public void setLabelCount(int count, boolean force) {
        labelCount = Math.max(2, count);
        forceLabels = force;
    }
}
