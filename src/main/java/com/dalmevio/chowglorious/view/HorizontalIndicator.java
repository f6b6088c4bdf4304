/*
 * Colours are applied only when a title is selected, so setChoseAndLoseColor should come before
 * setViewPager or before the next page change. setViewPager builds one equally wide TextView per
 * adapter page and registers a listener that recolours the titles and forwards every event to the
 * TabChangeListener. dispatchDraw then paints a 2dp line under the selected title in the chosen
 * text colour.
 */
package com.dalmevio.chowglorious.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

/**
 * The title strip of a tab pager: one title per page, the chosen one in its colours with a line
 * under it; tapping a title turns to its page, and page changes reach the TabChangeListener.
 */
public class HorizontalIndicator extends LinearLayout {

    /**
     * These are the text and background colours for the selected title and for the others; each is
     * 0, a transparent colour, until set.
     */
    private int choseText, loseText, choseBg, loseBg;
    private ViewPager viewPager;
    private TabChangeListener tabChangeListener;
    private ViewPager.OnPageChangeListener pageChangeListener;
    /**
     * Index of the highlighted title, read by dispatchDraw; it starts at 0.
     */
    private int selected;
    private final Paint linePaint = new Paint();

    public HorizontalIndicator(Context context) {
        this(context, null);
    }

    public HorizontalIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
    }

    public void setChoseAndLoseColor(int choseText, int loseText, int choseBg, int loseBg) {
        this.choseText = choseText;
        this.loseText = loseText;
        this.choseBg = choseBg;
        this.loseBg = loseBg;
    }

    /** fontSize is in sp; 0 or less keeps the default. */
    public void setViewPager(ViewPager pager, int fontSize) {
        // Removing the listener from the previous pager stops that pager from still recolouring
        // these titles.
        if (viewPager != null && pageChangeListener != null) viewPager.removeOnPageChangeListener(pageChangeListener);
        viewPager = pager;
        removeAllViews();
        // A pager without an adapter gives no titles, but the listener is still attached to it.
        int count = pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            final int page = i;
            TextView title = new TextView(getContext());
            title.setGravity(Gravity.CENTER);
            title.setText(pager.getAdapter().getPageTitle(i));
            if (fontSize > 0) title.setTextSize(fontSize);
            // The click turns whichever pager is current in the field to the page captured for
            // this title.
            title.setOnClickListener(v -> viewPager.setCurrentItem(page));
            addView(title, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
                if (tabChangeListener != null) tabChangeListener.onPageSelected(position);
            }

            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
                if (tabChangeListener != null) tabChangeListener.onPageScrolled(position, offset, offsetPixels);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (tabChangeListener != null) tabChangeListener.onPageScrollStateChanged(state);
            }
        };
        pager.addOnPageChangeListener(pageChangeListener);
        // The pager's current page is highlighted at once, because onPageSelected fires only on
        // later changes.
        select(pager.getCurrentItem());
    }

    public void setTabChangeListener(TabChangeListener tabChangeListener) {
        this.tabChangeListener = tabChangeListener;
    }

    /** Turns to the page and tells the listener even when it is already shown. */
    public void setSelectItem(int position) {
        if (viewPager == null) return;
        // ViewPager does not report selecting the page it already shows, so that case is forwarded
        // here by hand; other changes reach the listener through the registered page listener.
        boolean shown = viewPager.getCurrentItem() == position;
        viewPager.setCurrentItem(position);
        // The page listener also runs select, but this call covers the page that is already shown.
        select(position);
        if (shown && tabChangeListener != null) tabChangeListener.onPageSelected(position);
    }

    private void select(int position) {
        selected = position;
        for (int i = 0; i < getChildCount(); i++) {
            TextView title = (TextView) getChildAt(i);
            title.setTextColor(i == position ? choseText : loseText);
            title.setBackgroundColor(i == position ? choseBg : loseBg);
        }
        // invalidate makes dispatchDraw run again so the underline moves.
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // This skips the line when there are no titles yet, or when the selected index is past the
        // last title.
        if (selected < getChildCount()) {
            TextView title = (TextView) getChildAt(selected);
            linePaint.setColor(choseText);
            // The line is 2dp tall; on a screen with density 3 that is 6 pixels, drawn at the
            // bottom edge.
            float height = 2 * getResources().getDisplayMetrics().density;
            canvas.drawRect(title.getLeft(), getHeight() - height, title.getRight(), getHeight(), linePaint);
        }
    }
}
