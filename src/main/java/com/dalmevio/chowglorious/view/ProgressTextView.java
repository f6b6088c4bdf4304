/*
 * A horizontal progress bar drawn by hand, with its percentage written just past the bar. Setters
 * clamp and store values and request a redraw. onDraw sizes the bar from whatever width is left
 * after the text, then draws a grey track, the coloured fill and the percentage in the fill
 * colour.
 */
package com.dalmevio.chowglorious.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * A progress bar with its percentage written at the end of the filled part.
 */
public class ProgressTextView extends View {

    /**
     * progress is kept within 0 to maxProgress by setProgress.
     */
    private double maxProgress = 100, progress;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int color = Color.parseColor("#DE2921");

    public ProgressTextView(Context context) {
        super(context);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setMaxProgress(double maxProgress) {
        this.maxProgress = maxProgress;
        invalidate();
    }

    /** colorRes is a colour resource. */
    public void setProgressTextColor(int colorRes) {
        color = getResources().getColor(colorRes);
        invalidate();
    }

    public void setProgress(double progress) {
        // Out-of-range values are clamped: 120 with a max of 100 becomes 100, and negative values
        // become 0.
        this.progress = Math.max(0, Math.min(progress, maxProgress));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Wants twice the text size as height; resolveSize keeps this within the parent's limit.
        int height = (int) (paint.getTextSize() * 2);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // One decimal place: 1 of a max of 3 gives "33.3%". A max of 0 or less shows 0.0%.
        String text = String.format("%.1f%%", maxProgress > 0 ? progress * 100 / maxProgress : 0);
        float textWidth = paint.measureText(text) + paint.getTextSize() / 2;
        // The bar takes whatever width the text and half a text size of gap leave.
        float barWidth = getWidth() - textWidth;
        // The bar is a third of the view's height, centred vertically.
        float barHeight = getHeight() / 3f, top = (getHeight() - barHeight) / 2;
        paint.setColor(Color.parseColor("#EAEAEA"));
        canvas.drawRoundRect(new RectF(0, top, barWidth, top + barHeight), barHeight / 2, barHeight / 2, paint);
        paint.setColor(color);
        // The fill is proportional to progress; a max of 0 draws no fill.
        float filled = maxProgress > 0 ? (float) (barWidth * progress / maxProgress) : 0;
        canvas.drawRoundRect(new RectF(0, top, filled, top + barHeight), barHeight / 2, barHeight / 2, paint);
        // The paint still holds the fill colour here, so the percentage matches the bar. Its
        // baseline is placed from the font's ascent and descent so the text is centred vertically.
        canvas.drawText(text, barWidth + paint.getTextSize() / 4, (getHeight() - paint.ascent() - paint.descent()) / 2, paint);
    }
}
