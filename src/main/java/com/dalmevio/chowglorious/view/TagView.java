/*
 * Draws a TextView with its own rounded outline and with its text centered. onMeasure makes the
 * view bigger by padding plus gap and saves the outer rect and an inner rect inset by gap. onDraw
 * draws the outline (when needGap is set) and the inner fill, then the text. The text uses
 * linePaint, the same paint as the outline, switched to fill. Because of that shared paint, each
 * draw first puts the stroke width and style back.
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

public class TagView extends TextView {

	/**
	 * Default color of the outline and of the text.
	 */
	private int paintColor = Color.parseColor("#4a4a4a");
	/**
	 * Alpha 00, so by default the inner fill draws nothing visible.
	 */
	private int innerColor = Color.parseColor("#00FFFFFF");
	private Paint linePaint;
	private Paint innerPaint;
	private Paint tesxtPaint;
	private int strokeWidth = 5;
	private int panintWidth = 2;
	private boolean needGap = true;
	private int gap = 2;
	private int width;
	private int height;
	private int padding = 20;
	private RectF rect;
	private RectF innerRect;

	private String content;

	public TagView(Context context) {
		this(context, null);
	}

	public TagView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TagView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	private void initView() {
		linePaint = new Paint();
		linePaint.setAntiAlias(true);
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setStrokeWidth(strokeWidth);
		linePaint.setColor(paintColor);
		linePaint.setDither(true);
		innerPaint = new Paint();
		innerPaint.setColor(innerColor);
		innerPaint.setAntiAlias(true);
		innerPaint.setDither(true);
		tesxtPaint = new Paint();
		tesxtPaint.setColor(innerColor);
		tesxtPaint.setStrokeWidth(panintWidth);
		tesxtPaint.setAntiAlias(true);
		tesxtPaint.setDither(true);
		rect = new RectF();
		innerRect = new RectF();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int w = MeasureSpec.getSize(widthMeasureSpec);
		int h = MeasureSpec.getSize(heightMeasureSpec);
		// The size allowed by each spec grows by padding + gap; for example, specs of 200 x 60
		// give 222 x 82.
		setMeasuredDimension(
				w + padding+ gap,
				h + padding  + gap);
		width = getMeasuredWidth();
		height = getMeasuredHeight();
		rect.left = 0;
		rect.top = 0;
		rect.right = width ;
		rect.bottom = height ;
		// The inner rect is inset by gap on every side of the outer rect.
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
	 * Uses the last measured size, which is 0 before the first measure; the next onMeasure
	 * rebuilds both rects with this gap, but no new layout is requested here.
	 */
	public void setGap(int gap) {
		this.gap = gap;
		innerRect.left = gap;
		innerRect.top = gap;
		innerRect.right = width - gap;
		innerRect.bottom = height - gap;
		invalidate();
	}

	public void setNeedGap(boolean need) {
		this.needGap = need;
		invalidate();
		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(10, 10);
	}

	/**
	 * Measures with linePaint at the view's text size, the same measure onDraw uses to center the
	 * text.
	 */
	public float getTextWidth(String text) {
		linePaint.setTextSize(getTextSize());
		return linePaint.measureText(text);
	}

	@Override
	protected void onDraw( Canvas canvas) {
		// The text step at the end of the previous draw left linePaint as a fill with width 1.
		linePaint.setStrokeWidth(strokeWidth);
		linePaint.setStyle(Paint.Style.STROKE);
		content = this.getText().toString();

		// The outer corners have radius 20 and the inner ones radius 10.
		if (needGap)
			canvas.drawRoundRect(rect, 20, 20, linePaint);
		canvas.drawRoundRect(innerRect, 10, 10, innerPaint);

		linePaint.setTextSize(getTextSize());

		// baseline that centers the text vertically
		Paint.FontMetrics fm = linePaint.getFontMetrics();   
		// Example: measured height 82, ascent -30 and descent 8 give 41 - (-22 / 2) = 52.
		float baseline  = getMeasuredHeight() / 2  - (fm.descent + fm.ascent) / 2;    

		float stringWidth = linePaint.measureText(content);
		// Centers the text in the width saved by onMeasure.
		float stringX = (width - stringWidth) / 2;
		linePaint.setStrokeWidth(1);
		linePaint.setStyle(Paint.Style.FILL);
		canvas.drawText(content, stringX, baseline, linePaint);
	}
}
