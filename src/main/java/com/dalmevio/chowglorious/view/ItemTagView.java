/*
 * Draws a TextView as a tag: a rounded rectangle in the line color, a filled rounded rectangle
 * inset by gap on top of it so the outer color shows as a border, and the text centered in the
 * line color. onMeasure sets the size and both rectangles, which onDraw and setGap read. onDraw
 * does not call super, so the text appears only through the canvas drawing here.
 */
package com.dalmevio.chowglorious.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 带有边框样式的TextView
 *
 */

public class ItemTagView extends TextView {

    private int paintColor = Color.parseColor("#4a4a4a");
    private int innerColor = Color.parseColor("#fafafa");
    private int strokeWidth = 8;
    private Paint linePaint;
    private Paint innerPaint;
    private boolean needGap = true;
    private String content;
    private RectF rect;
    private RectF innerRect;
    /**
     * Inset of the inner fill from each edge, in pixels; it is also added to the measured size.
     */
    private int gap = 2;
    private int padding = 8;
    private int width;
    private int height;

    public ItemTagView(Context context) {
        this(context, null);
    }

    public ItemTagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public ItemTagView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    private void initView() {
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(strokeWidth);
        linePaint.setColor(paintColor);
        linePaint.setDither(true);

        innerPaint = new Paint();
        innerPaint.setColor(innerColor);
        innerPaint.setAntiAlias(true);
        innerPaint.setDither(true);

        rect = new RectF();
        innerRect = new RectF();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = MeasureSpec.getSize(widthMeasureSpec);
        int h = MeasureSpec.getSize(heightMeasureSpec);
        // The size comes from the incoming spec, not the text, plus padding and gap: a 100 x 40
        // spec gives 110 x 50, an outer rect of 0,0,110,50 and an inner rect of 2,2,108,48.
        int measureSpecW = MeasureSpec.makeMeasureSpec(w + padding + gap,
                MeasureSpec.EXACTLY);
        int measureSpecH = MeasureSpec.makeMeasureSpec(h + padding + gap,
                MeasureSpec.EXACTLY);
        setMeasuredDimension(MeasureSpec.getSize(measureSpecW), MeasureSpec.getSize(measureSpecH));
        width = getMeasuredWidth();
        height = getMeasuredHeight();
        rect.left = 0;
        rect.top = 0;
        rect.right = width;
        rect.bottom = height;

        innerRect.left = gap;
        innerRect.top = gap;
        innerRect.right = width - gap;
        innerRect.bottom = height - gap;
    }

    public void setLineColor(int color) {
        linePaint.setColor(color);
        invalidate();
    }

    /**
     * Reuses the width and height of the last measure and does not request layout, so the measured
     * size keeps the old gap until the next measure pass.
     */
    public void setGap(int gap) {
        this.gap = gap;
        innerRect.left = gap;
        innerRect.top = gap;
        innerRect.right = width - gap;
        innerRect.bottom = height - gap;
        invalidate();
    }

    public void setNeedGap(boolean needGap) {
        this.needGap = needGap;
        invalidate();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(10, 10);
    }

    public float getTextWidth(String text) {
        // Sets the text size on the same paint onDraw uses, so the width matches the drawn text.
        linePaint.setTextSize(getTextSize());
        return linePaint.measureText(text);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        content = getText().toString();
        // Without the gap the outer rectangle is skipped, leaving only the inner fill and no
        // border.
        if (needGap)
            canvas.drawRoundRect(rect, 10, 10, linePaint);
        canvas.drawRoundRect(innerRect, 10, 10, innerPaint);
        linePaint.setTextSize(getTextSize());
        Paint.FontMetrics fontMetrics = linePaint.getFontMetrics();
        // top is the full text height, and the baseline puts its middle on the view's middle:
        // height 50, ascent -30 and descent 8 give top 38 and baseline 25 - 8 + 19 = 36.
        float top = fontMetrics.descent - fontMetrics.ascent;
        float baseLine = getMeasuredHeight() / 2 - fontMetrics.descent + top / 2;

        float length = linePaint.measureText(content);
        // Centers horizontally: width 110 and text length 60 start the text at 25.
        float start = (width - length) / 2;
        canvas.drawText(content, start, baseLine, linePaint);
    }
}
