// Stand-in for ViewPagerIndicator's LinePageIndicator (com.viewpagerindicator.LinePageIndicator, over the
// androidx ViewPager): draws one short line per page, the current one in the selected colour, follows its
// pager and hands the pager's page changes on to the listener set on it.
package com.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Draws its lines and follows the bound pager, but ignores touches, whereas the library's
 * LinePageIndicator handles taps and drags to move the pager a page.
 */
public class LinePageIndicator extends View implements ViewPager.OnPageChangeListener {
    private final Paint selected = new Paint(Paint.ANTI_ALIAS_FLAG), unselected = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float gap;
    private float lineWidth;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener listener;
    private int current;

    public LinePageIndicator(Context context) {
        this(context, null);
    }

    public LinePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        gap = 4 * density;
        lineWidth = 12 * density;
        selected.setColor(0xFF33B5E5);
        unselected.setColor(0xFFBBBBBB);
        setStrokeWidth(density);
    }

    public void setSelectedColor(int color) {
        selected.setColor(color);
        invalidate();
    }

    public void setUnselectedColor(int color) {
        unselected.setColor(color);
        invalidate();
    }

    public void setStrokeWidth(float width) {
        selected.setStrokeWidth(width);
        unselected.setStrokeWidth(width);
        requestLayout();
        invalidate();
    }

    public void setLineWidth(float width) {
        lineWidth = width;
        requestLayout();
        invalidate();
    }

    /**
     * A pager with no adapter is accepted here and just draws nothing, since count() gives 0; the
     * library throws IllegalStateException instead.
     */
    public void setViewPager(ViewPager pager) {
        if (viewPager != null) viewPager.removeOnPageChangeListener(this);
        viewPager = pager;
        pager.addOnPageChangeListener(this);
        current = pager.getCurrentItem();
        requestLayout();
        invalidate();
    }

    /**
     * Called before setViewPager, this throws NullPointerException, while the library throws
     * IllegalStateException.
     */
    public void setCurrentItem(int item) {
        viewPager.setCurrentItem(item);
        current = item;
        invalidate();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    private int count() {
        return viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = count();
        if (count == 0) return;
        float total = count * lineWidth + (count - 1) * gap;
        float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - total) / 2;
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++, x += lineWidth + gap) {
            canvas.drawLine(x, y, x + lineWidth, y, i == current ? selected : unselected);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = count();
        float width = count * lineWidth + Math.max(0, count - 1) * gap + getPaddingLeft() + getPaddingRight();
        float height = selected.getStrokeWidth() + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize((int) Math.ceil(width), widthMeasureSpec),
                resolveSize((int) Math.ceil(height), heightMeasureSpec));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (listener != null) listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        current = position;
        invalidate();
        if (listener != null) listener.onPageSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) listener.onPageScrollStateChanged(state);
    }
}
