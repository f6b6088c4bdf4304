/*
 * Draws five stars in a row, the first rating of them with the full drawable and the rest with the
 * empty one. Star size and spacing feed both measuring and drawing, so setters that change them
 * request a new layout as well as a redraw. When change is on, touches pick a rating from the x
 * position; otherwise they go to the default View handling.
 */
package com.dalmevio.chowglorious.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

/**
 * 五颗星的评分; setChange(true)时可点击或滑动选择分数(1-5)
 */
public class YStarView extends View {

    private static final int COUNT = 5;

    private Drawable fullStar;
    private Drawable emptyStar;
    private int distance;
    private int rating;
    private boolean change;

    public YStarView(Context context) {
        super(context);
    }

    public YStarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 是否可以点击改变分数 */
    public void setChange(boolean change) {
        this.change = change;
    }

    /** 两颗星之间的距离(dp) */
    public void setStartDistance(int dp) {
        distance = (int) (dp * getResources().getDisplayMetrics().density);
        requestLayout();
        invalidate();
    }

    /** 选中和未选中星星的图片 */
    public void setStar(int fullResId, int emptyResId) {
        fullStar = ContextCompat.getDrawable(getContext(), fullResId);
        emptyStar = ContextCompat.getDrawable(getContext(), emptyResId);
        requestLayout();
        invalidate();
    }

    public void setRating(int rating) {
        this.rating = Math.max(0, Math.min(COUNT, rating));
        invalidate();
    }

    public int getRating() {
        return rating;
    }

    private int starSize() {
        // Stars are square at the full drawable's intrinsic width; without one, 20 dp is used.
        if (fullStar != null && fullStar.getIntrinsicWidth() > 0) return fullStar.getIntrinsicWidth();
        return (int) (20 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = starSize();
        // Example: 40 px stars, a 10 px gap and no padding give 5*40 + 4*10 = 240 px wide.
        int width = size * COUNT + distance * (COUNT - 1) + getPaddingLeft() + getPaddingRight();
        int height = size + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int size = starSize();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        for (int i = 0; i < COUNT; i++) {
            Drawable star = i < rating ? fullStar : emptyStar;
            if (star != null) {
                star.setBounds(left, top, left + size, top + size);
                star.draw(canvas);
            }
            left += size + distance;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!change) return super.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            int step = starSize() + distance;
            // Each star plus its gap is one step, so x of 95 with 50 px steps gives index 2, the
            // second star. Positions past the last star are clamped to 5 by setRating, and touches
            // left of the first star give 1.
            int index = (int) ((event.getX() - getPaddingLeft()) / step) + 1;
            setRating(Math.max(1, index));
            return true;
        }
        return super.onTouchEvent(event);
    }
}
