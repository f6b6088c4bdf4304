/*
 * A ProgressBar that draws its percentage in white, centered over the bar. setProgress rebuilds
 * the text before the bar updates.
 */
package com.dalmevio.chowglorious.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class TextProgressBar extends ProgressBar {

	private String text;
	private Paint mPaint;

	public TextProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initText();
	}

	public TextProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initText();
	}

	public TextProgressBar(Context context) {
		super(context);
		initText();
	}

	@Override
	public void setProgress(int progress) {
		// The text is set before super.setProgress, so the redraw that follows shows the new
		// value.
		setText(progress);
		super.setProgress(progress);
		
	}

	@Override
	protected synchronized void onDraw( Canvas canvas) {
		super.onDraw(canvas);
		
		Rect rect = new Rect();
		this.mPaint.getTextBounds(this.text, 0, this.text.length(), rect);
		
		// Centers the text with its bounds; centerY is negative because the bounds sit above the
		// baseline.
		int x = (getWidth() / 2) - rect.centerX();
		int y = (getHeight() / 2) - rect.centerY();
		canvas.drawText(this.text, x, y, this.mPaint);
	}

	// 初始化，画笔
	private void initText() {
		this.mPaint = new Paint();
		this.mPaint.setAntiAlias(true);
		this.mPaint.setColor(Color.WHITE);
	}

	private void setText(int progress) {
		// Example: progress 37 with max 200 gives 18.5, which is cut to "18%".
		float i = progress * 1.0f / this.getMax() * 100;
		TextProgressBar.this.text = String.valueOf((int) i) + "%";
	}

}
