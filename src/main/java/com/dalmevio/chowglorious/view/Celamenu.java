package com.dalmevio.chowglorious.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * A list row that slides left to uncover its menu buttons: the content fills the row's width and
 * the menu (menuWidth wide) waits on its right; letting go snaps open or shut at half the menu.
 */
public class Celamenu extends HorizontalScrollView {

    private final LinearLayout container, menu;
    private LinearLayout content;
    private int menuWidth;

    public Celamenu(Context context) {
        this(context, null);
    }

    public Celamenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        container = new LinearLayout(context);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        menu = new LinearLayout(context);
        container.addView(content, new LinearLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels, LayoutParams.WRAP_CONTENT));
        container.addView(menu, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(container);
    }

    /**
     * A LinearLayout placed inside the Celamenu in a layout becomes the row's content part (so its
     * click covers what addContentView adds).
     */
    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        if (child instanceof LinearLayout && child != container) {
            container.removeView(content);
            content = (LinearLayout) child;
            container.addView(content, 0, new LinearLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels, LayoutParams.WRAP_CONTENT));
        } else {
            super.addView(child, params);
        }
    }

    public void setMenuWidth(int menuWidth) {
        this.menuWidth = menuWidth;
        menu.getLayoutParams().width = menuWidth;
        menu.requestLayout();
    }

    public void addContentView(View view) {
        content.addView(view);
    }

    public void addMenuView(View view) {
        menu.addView(view);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && content.getLayoutParams().width != w) {
            content.getLayoutParams().width = w;
            content.requestLayout();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            smoothScrollTo(getScrollX() > menuWidth / 2 ? menuWidth : 0, 0);
            return true;
        }
        return super.onTouchEvent(ev);
    }
}
