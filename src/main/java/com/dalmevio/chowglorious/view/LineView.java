/*
 * Draws a multi-series line chart straight onto the canvas. Callers feed in bottom labels, plotted
 * values, optional display values, legend names and colours through setters. onMeasure takes its
 * width from the label count so a scrolling parent can show every column, and onDraw draws the
 * legend, the y grid, the x labels and then each series. The row index ties the pieces together:
 * dataList row i is drawn in colorArray[i], labelled from originalData row i and named by legend
 * entry i. Of the setters, only setBottomTextList and setDataList trigger a redraw.
 */
package com.dalmevio.chowglorious.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A line chart: one coloured line per data row over the bottom labels, each column
 * backgroundGridWidth wide, the y axis from 0 to verticalGridNum in yNums bands, the values
 * written at their points and a legend of the types on top.
 */
public class LineView extends View {

    /** Width of one column in px; shared by every chart. */
    public static int backgroundGridWidth = 100;
    /** The top value of the y axis. */
    public int verticalGridNum = 100;
    private ArrayList<String> bottomTextList = new ArrayList<>();
    /**
     * dataList sets each point's height; when originalData has a row at the same index, its
     * numbers are written at those points instead.
     */
    private ArrayList<ArrayList<Integer>> originalData = new ArrayList<>(), dataList = new ArrayList<>();
    private final List<String> types = new ArrayList<>();
    private String[] typeTexts = new String[0], colorArray = new String[0];
    /**
     * Number of y bands; setYNums keeps it at least 1, because onDraw divides by it.
     */
    private int yNums = 4;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    public LineView(Context context) {
        this(context, null);
    }

    public LineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        paint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setBottomTextList(ArrayList<String> bottomTextList) {
        this.bottomTextList = bottomTextList;
        // The measured width depends on the label count, so a relayout is requested, not only a
        // redraw.
        requestLayout();
    }

    /** The values written at the points. */
    public void setOriginaDatalListsList(ArrayList<ArrayList<Integer>> originalData) {
        this.originalData = originalData;
    }

    public void addType(List<String> typeList) {
        // Names are appended, so repeated calls add to the legend.
        types.addAll(typeList);
    }

    public void setTypeTexts(String[] typeTexts) {
        this.typeTexts = typeTexts;
    }

    /** Colours as "#RRGGBB", one per data row. */
    public void setColorArray(String[] colorArray) {
        this.colorArray = colorArray;
    }

    public void setYNums(int yNums) {
        this.yNums = Math.max(1, yNums);
    }

    public void setDataList(ArrayList<ArrayList<Integer>> dataList) {
        this.dataList = dataList;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Wants a 40dp left margin for the y labels plus one column per label: density 2 and 3
        // labels give 80 + 300 = 380 px. Taking the max keeps a parent's exact or at-most width
        // from shrinking it below that.
        int wanted = (int) (40 * density) + backgroundGridWidth * bottomTextList.size();
        setMeasuredDimension(Math.max(wanted, getDefaultSize(wanted, widthMeasureSpec)), getDefaultSize((int) (200 * density), heightMeasureSpec));
    }

    private int color(int row) {
        // An index past the array or a string parseColor rejects falls back to gray.
        try {
            return Color.parseColor(colorArray[row]);
        } catch (RuntimeException e) {
            return Color.GRAY;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float text = paint.getTextSize();
        // Reserves three text heights above for the legend and two below for the x labels. With
        // 20px text on a 400px view: top 60, bottom 360, chart height 300.
        float left = 40 * density, top = text * 3, bottom = getHeight() - text * 2;
        float chartHeight = bottom - top;
        // Legend: a colour mark and the type name for each row.
        float x = left;
        // typeTexts takes priority; the accumulated types are used only when typeTexts is empty.
        String[] legend = typeTexts.length > 0 ? typeTexts : types.toArray(new String[0]);
        for (int i = 0; i < legend.length; i++) {
            paint.setColor(color(i));
            canvas.drawRect(x, text * 0.6f, x + text, text * 1.6f, paint);
            paint.setColor(Color.DKGRAY);
            canvas.drawText(legend[i], x + text * 1.3f, text * 1.5f, paint);
            // The next legend entry starts after the colour mark, a gap and this entry's text
            // width.
            x += text * 2 + paint.measureText(legend[i]);
        }
        // Horizontal grid with the y values on the left.
        paint.setStrokeWidth(1);
        for (int i = 0; i <= yNums; i++) {
            // i runs from 0 to yNums inclusive, so yNums + 1 lines are drawn, from the bottom up.
            float y = bottom - chartHeight * i / yNums;
            paint.setColor(Color.parseColor("#E0E0E0"));
            canvas.drawLine(left, y, getWidth(), y, paint);
            paint.setColor(Color.GRAY);
            // Integer division: a top of 100 with 3 bands labels 0, 33, 66, 100.
            String label = String.valueOf(verticalGridNum * i / yNums);
            canvas.drawText(label, left - paint.measureText(label) - 4 * density, y + text / 3, paint);
        }
        for (int i = 0; i < bottomTextList.size(); i++) {
            String label = bottomTextList.get(i);
            // Each label is centred in its column, matching the x of the points drawn for that
            // index.
            canvas.drawText(label, left + backgroundGridWidth * (i + 0.5f) - paint.measureText(label) / 2, bottom + text * 1.4f, paint);
        }
        // Lines, points and their values.
        paint.setStrokeWidth(2 * density);
        for (int row = 0; row < dataList.size(); row++) {
            List<Integer> values = dataList.get(row);
            paint.setColor(color(row));
            float lastX = 0, lastY = 0;
            for (int i = 0; i < values.size(); i++) {
                float px = left + backgroundGridWidth * (i + 0.5f);
                // Each value is scaled against verticalGridNum. With a top of 100 and a chart
                // height of 300, the value 40 sits 120px above the bottom. Values above the top go
                // past the grid, and a top of 0 puts every point on the bottom.
                float py = bottom - (verticalGridNum > 0 ? chartHeight * values.get(i) / verticalGridNum : 0);
                // The first point has no predecessor, so a segment is drawn only from the second
                // point on.
                if (i > 0) canvas.drawLine(lastX, lastY, px, py, paint);
                canvas.drawCircle(px, py, 3 * density, paint);
                // A row missing from originalData writes the plotted values themselves.
                List<Integer> shown = row < originalData.size() ? originalData.get(row) : values;
                if (i < shown.size()) {
                    String value = String.valueOf(shown.get(i));
                    canvas.drawText(value, px - paint.measureText(value) / 2, py - 5 * density, paint);
                }
                lastX = px;
                lastY = py;
            }
        }
    }
}
