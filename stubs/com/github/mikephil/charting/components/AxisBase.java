// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting.components.AxisBase): what the x and y axes
// share. Sizes and offsets are in dp.
package com.github.mikephil.charting.components;

import android.graphics.DashPathEffect;

public class AxisBase {
    /**
     * The default grid color is a lighter grey than the library's Color.GRAY.
     */
    private int textColor = 0xFF000000, gridColor = 0xFFA0A0A0;
    private float textSize = 10f, xOffset = 5f;
    private boolean drawGridLines = true, drawAxisLine = true, drawLabels = true;
    private DashPathEffect gridDashPathEffect;

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public int getGridColor() {
        return gridColor;
    }

    public void setGridColor(int gridColor) {
        this.gridColor = gridColor;
    }

    public float getXOffset() {
        return xOffset;
    }

    public void setXOffset(float xOffset) {
        this.xOffset = xOffset;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public boolean isDrawAxisLineEnabled() {
        return drawAxisLine;
    }

    public void setDrawAxisLine(boolean enabled) {
        drawAxisLine = enabled;
    }

    public boolean isDrawLabelsEnabled() {
        return drawLabels;
    }

    public void setDrawLabels(boolean enabled) {
        drawLabels = enabled;
    }

    // Line and space lengths in dp are turned into pixels by the chart.
    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        gridDashPathEffect = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }

    public DashPathEffect getGridDashPathEffect() {
        return gridDashPathEffect;
    }
}
