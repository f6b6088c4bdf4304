// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting.charts.LineChart), written from the app's calls:
// draws each data set as a line (straight or smoothed, with circles, values and fill as set) over its x
// labels and left/right value axes with their grid, a legend below and the description at the bottom right.
// With touch on, a touch highlights the nearest point and shows the marker view there. Sizes are in dp.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class LineChart extends View {
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(), axisRight = new YAxis();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final DecimalFormat format = new DecimalFormat("#.##");
    private final float density;
    private LineData data;
    private MarkerView markerView;
    private String description = "Description", noDataTextDescription;
    private int gridBackgroundColor = 0xFFF0F0F0;
    private boolean drawBorders, drawGridBackground = true, touchEnabled = true, dragEnabled = true;
    private boolean scaleEnabled = true, pinchZoom;
    private int highlightIndex = -1, highlightSet = -1;
    private float yMin, yMax;
    private final RectF content = new RectF();

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
    }

    public void setDrawBorders(boolean enabled) {
        drawBorders = enabled;
    }

    public void setDescription(String desc) {
        description = desc;
    }

    public void setNoDataTextDescription(String text) {
        noDataTextDescription = text;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setGridBackgroundColor(int color) {
        gridBackgroundColor = color;
    }

    public boolean isTouchEnabled() {
        return touchEnabled;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public boolean isDragEnabled() {
        return dragEnabled;
    }

    /**
     * In the library, drag lets the user pan a zoomed chart; here nothing pans, and the flag only
     * decides whether a moving finger keeps re-picking the highlighted point.
     */
    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    // Scaling and pinch zoom are kept as set; this stand-in always shows the whole data.
    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public LineData getData() {
        return data;
    }

    public void setData(LineData data) {
        this.data = data;
        highlightIndex = -1;
        invalidate();
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setMarkerView(MarkerView v) {
        markerView = v;
    }

    private float dp(float value) {
        return value * density;
    }

    private boolean hasData() {
        if (data == null) return false;
        for (LineDataSet set : data.getDataSets()) if (!set.getEntries().isEmpty()) return true;
        return false;
    }

    // The value range of the left axis, from zero (or below) to the fixed maximum or the largest value.
    private void computeRange() {
        yMin = 0;
        yMax = 0;
        for (LineDataSet set : data.getDataSets()) {
            for (Entry e : set.getEntries()) {
                yMin = Math.min(yMin, e.getVal());
                yMax = Math.max(yMax, e.getVal());
            }
        }
        // No extra space is added above the largest value or below the smallest, unlike the
        // library's YAxis, which by default leaves ten percent at the top and bottom.
        if (!Float.isNaN(axisLeft.getAxisMaxValue())) yMax = axisLeft.getAxisMaxValue();
        if (yMax <= yMin) yMax = yMin + 1;
    }

    private List<Float> labels(YAxis axis) {
        List<Float> values = new ArrayList<>();
        int count = axis.getLabelCount();
        if (axis.isForceLabelsEnabled()) {
            for (int i = 0; i < count; i++) values.add(yMin + (yMax - yMin) * i / (count - 1));
            return values;
        }
        double raw = (yMax - yMin) / (count - 1), magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double step = magnitude * (raw / magnitude > 5 ? 10 : raw / magnitude > 2 ? 5 : raw / magnitude > 1 ? 2 : 1);
        for (double v = Math.ceil(yMin / step) * step; v <= yMax + step / 1000; v += step) values.add((float) v);
        return values;
    }

    private float xCount() {
        float count = data.getXVals().size();
        for (LineDataSet set : data.getDataSets()) {
            for (Entry e : set.getEntries()) count = Math.max(count, e.getXIndex() + 1);
        }
        return count;
    }

    private float xPos(int index) {
        float count = xCount();
        if (count <= 1) return content.centerX();
        return content.left + content.width() * index / (count - 1);
    }

    private float yPos(float value) {
        return content.bottom - content.height() * (value - yMin) / (yMax - yMin);
    }

    private float labelWidth(YAxis axis, List<Float> values) {
        if (!axis.isDrawLabelsEnabled()) return 0;
        paint.setTextSize(dp(axis.getTextSize()));
        float width = 0;
        for (float v : values) width = Math.max(width, paint.measureText(format.format(v)));
        return width + dp(axis.getXOffset());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);
        paint.setPathEffect(null);
        if (!hasData()) {
            paint.setColor(0xFF000000);
            paint.setTextSize(dp(12));
            paint.setTextAlign(Paint.Align.CENTER);
            // The library draws this description as a second line under its no-data text; here it
            // replaces that text, and the default sentence shows only when no description is set.
            String text = noDataTextDescription != null ? noDataTextDescription : "No chart data available.";
            canvas.drawText(text, getWidth() / 2f, getHeight() / 2f, paint);
            paint.setTextAlign(Paint.Align.LEFT);
            return;
        }
        computeRange();
        // The right axis reuses the left axis range and ignores its own maximum, while the library
        // scales each axis from the data sets bound to it.
        List<Float> leftLabels = labels(axisLeft), rightLabels = labels(axisRight);
        paint.setTextSize(dp(xAxis.getTextSize()));
        float xLabelHeight = xAxis.isDrawLabelsEnabled() ? paint.getFontSpacing() : 0;
        paint.setTextSize(dp(legend.getTextSize()));
        float legendHeight = Math.max(paint.getFontSpacing(), dp(legend.getFormSize())) + dp(4);
        boolean top = xAxis.getPosition() == XAxis.XAxisPosition.TOP;
        content.set(getPaddingLeft() + labelWidth(axisLeft, leftLabels) + dp(4),
                getPaddingTop() + dp(10) + (top ? xLabelHeight : 0),
                getWidth() - getPaddingRight() - labelWidth(axisRight, rightLabels) - dp(10),
                getHeight() - getPaddingBottom() - legendHeight - (top ? 0 : xLabelHeight));
        if (drawGridBackground) {
            paint.setColor(gridBackgroundColor);
            canvas.drawRect(content, paint);
        }
        drawYAxis(canvas, axisLeft, leftLabels, true);
        drawYAxis(canvas, axisRight, rightLabels, false);
        drawXAxis(canvas, top);
        for (LineDataSet set : data.getDataSets()) drawLine(canvas, set);
        if (drawBorders) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(0xFF000000);
            paint.setStrokeWidth(dp(1));
            canvas.drawRect(content, paint);
        }
        drawLegend(canvas, getHeight() - getPaddingBottom() - legendHeight / 2);
        if (description != null && !description.isEmpty()) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0xFF000000);
            paint.setTextSize(dp(8));
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description, getWidth() - getPaddingRight() - dp(4), getHeight() - getPaddingBottom() - dp(4), paint);
            paint.setTextAlign(Paint.Align.LEFT);
        }
        drawMarker(canvas);
    }

    private void gridPaint(AxisBase axis) {
        DashPathEffect dash = axis.getGridDashPathEffect();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(axis.getGridColor());
        paint.setStrokeWidth(dp(1));
        paint.setPathEffect(dash);
    }

    private void drawYAxis(Canvas canvas, YAxis axis, List<Float> values, boolean left) {
        if (axis.isDrawGridLinesEnabled()) {
            gridPaint(axis);
            Path path = new Path();
            for (float v : values) {
                path.moveTo(content.left, yPos(v));
                path.lineTo(content.right, yPos(v));
            }
            canvas.drawPath(path, paint);
            paint.setPathEffect(null);
        }
        if (axis.isDrawAxisLineEnabled()) {
            paint.setStyle(Paint.Style.STROKE);
            // The axis line takes the grid color, since these axes keep no separate axis-line
            // color as the library's axes do.
            paint.setColor(axis.getGridColor());
            float x = left ? content.left : content.right;
            canvas.drawLine(x, content.top, x, content.bottom, paint);
        }
        if (axis.isDrawLabelsEnabled()) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(axis.getTextColor());
            paint.setTextSize(dp(axis.getTextSize()));
            paint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
            float x = left ? content.left - dp(axis.getXOffset()) : content.right + dp(axis.getXOffset());
            for (float v : values) canvas.drawText(format.format(v), x, yPos(v) + paint.getTextSize() / 3, paint);
            paint.setTextAlign(Paint.Align.LEFT);
        }
    }

    private void drawXAxis(Canvas canvas, boolean top) {
        List<String> labels = data.getXVals();
        int count = (int) xCount();
        if (xAxis.isDrawGridLinesEnabled()) {
            gridPaint(xAxis);
            for (int i = 0; i < count; i++) canvas.drawLine(xPos(i), content.top, xPos(i), content.bottom, paint);
            paint.setPathEffect(null);
        }
        if (xAxis.isDrawAxisLineEnabled()) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(xAxis.getGridColor());
            float y = top ? content.top : content.bottom;
            canvas.drawLine(content.left, y, content.right, y, paint);
        }
        if (!xAxis.isDrawLabelsEnabled() || labels.isEmpty()) return;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(xAxis.getTextColor());
        paint.setTextSize(dp(xAxis.getTextSize()));
        paint.setTextAlign(Paint.Align.CENTER);
        float widest = 0;
        for (String label : labels) widest = Math.max(widest, paint.measureText(label));
        float spacing = count > 1 ? content.width() / (count - 1) : content.width();
        int skip = Math.max(1, (int) Math.ceil((widest + dp(4)) / spacing));
        float y = top ? content.top - paint.descent() - dp(2) : content.bottom - paint.ascent() + dp(2);
        for (int i = 0; i < labels.size(); i += skip) canvas.drawText(labels.get(i), xPos(i), y, paint);
        paint.setTextAlign(Paint.Align.LEFT);
    }

    private void drawLine(Canvas canvas, LineDataSet set) {
        List<Entry> entries = set.getEntries();
        if (entries.isEmpty()) return;
        Path path = new Path();
        for (int i = 0; i < entries.size(); i++) {
            float x = xPos(entries.get(i).getXIndex()), y = yPos(entries.get(i).getVal());
            if (i == 0) {
                path.moveTo(x, y);
            } else if (set.isDrawCubic()) {
                float px = xPos(entries.get(i - 1).getXIndex()), py = yPos(entries.get(i - 1).getVal());
                // Each curve bends halfway between the two points and has no intensity setting,
                // unlike the library's cubic lines, which use a cubic intensity that defaults to
                // 0.2.
                path.cubicTo((px + x) / 2, py, (px + x) / 2, y, x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        if (set.isDrawFilled()) {
            Path fill = new Path(path);
            fill.lineTo(xPos(entries.get(entries.size() - 1).getXIndex()), content.bottom);
            fill.lineTo(xPos(entries.get(0).getXIndex()), content.bottom);
            fill.close();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(set.getColor());
            paint.setAlpha(85);
            canvas.drawPath(fill, paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(set.getColor());
        paint.setStrokeWidth(dp(set.getLineWidth()));
        canvas.drawPath(path, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(dp(set.getValueTextSize()));
        paint.setTextAlign(Paint.Align.CENTER);
        for (Entry e : entries) {
            float x = xPos(e.getXIndex()), y = yPos(e.getVal());
            if (set.isDrawCircles()) {
                paint.setColor(set.getCircleColor());
                // Circles are drawn solid; the library by default also draws a hole in the middle
                // of each circle.
                canvas.drawCircle(x, y, dp(set.getCircleSize()), paint);
            }
            if (set.isDrawValues()) {
                paint.setColor(set.getValueTextColor());
                canvas.drawText(format.format(e.getVal()), x, y - dp(set.getCircleSize()) - dp(3), paint);
            }
        }
        paint.setTextAlign(Paint.Align.LEFT);
    }

    private void drawLegend(Canvas canvas, float centerY) {
        float x = getPaddingLeft() + dp(4), form = dp(legend.getFormSize());
        paint.setTextSize(dp(legend.getTextSize()));
        for (LineDataSet set : data.getDataSets()) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(set.getColor());
            if (legend.getForm() == Legend.LegendForm.CIRCLE) {
                canvas.drawCircle(x + form / 2, centerY, form / 2, paint);
            } else if (legend.getForm() == Legend.LegendForm.LINE) {
                paint.setStrokeWidth(dp(2));
                canvas.drawLine(x, centerY, x + form, centerY, paint);
            } else {
                canvas.drawRect(x, centerY - form / 2, x + form, centerY + form / 2, paint);
            }
            x += form + dp(4);
            String label = set.getLabel() == null ? "" : set.getLabel();
            paint.setColor(legend.getTextColor());
            canvas.drawText(label, x, centerY - (paint.ascent() + paint.descent()) / 2, paint);
            x += paint.measureText(label) + dp(10);
        }
    }

    private void drawMarker(Canvas canvas) {
        if (highlightIndex < 0 || highlightSet < 0 || highlightSet >= data.getDataSets().size()) return;
        LineDataSet set = data.getDataSets().get(highlightSet);
        Entry entry = null;
        for (Entry e : set.getEntries()) if (e.getXIndex() == highlightIndex) entry = e;
        if (entry == null) return;
        float x = xPos(entry.getXIndex()), y = yPos(entry.getVal());
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(set.getHighLightColor());
        paint.setStrokeWidth(dp(1));
        // Only a vertical highlight line is drawn; the library also draws a horizontal line
        // through the highlighted point.
        canvas.drawLine(x, content.top, x, content.bottom, paint);
        if (markerView == null) return;
        markerView.refreshContent(entry, highlightSet);
        markerView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        markerView.layout(0, 0, markerView.getMeasuredWidth(), markerView.getMeasuredHeight());
        float left = Math.max(0, Math.min(getWidth() - markerView.getWidth(), x - markerView.getWidth() / 2f));
        float topY = Math.max(0, y - markerView.getHeight() - dp(4));
        canvas.save();
        canvas.translate(left, topY);
        markerView.draw(canvas);
        canvas.restore();
    }

    // Highlights the data point nearest to the touch: the closest x index, then the closest line there.
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || !hasData()) return false;
        int action = event.getActionMasked();
        if (action != MotionEvent.ACTION_DOWN && !(action == MotionEvent.ACTION_MOVE && dragEnabled)) return true;
        float count = xCount();
        int index = count <= 1 ? 0 : Math.round((event.getX() - content.left) / content.width() * (count - 1));
        index = Math.max(0, Math.min((int) count - 1, index));
        float best = Float.MAX_VALUE;
        int bestSet = -1;
        for (int s = 0; s < data.getDataSets().size(); s++) {
            LineDataSet set = data.getDataSets().get(s);
            if (!set.isHighlightEnabled()) continue;
            for (Entry e : set.getEntries()) {
                float distance = Math.abs(yPos(e.getVal()) - event.getY());
                if (e.getXIndex() == index && distance < best) {
                    best = distance;
                    bestSet = s;
                }
            }
        }
        highlightIndex = bestSet < 0 ? -1 : index;
        highlightSet = bestSet;
        invalidate();
        return true;
    }
}
