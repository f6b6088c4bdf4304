/*
 * Keeps the pager's swipes from being taken over by its ancestors. On attach it records every
 * ViewGroup above it, and on detach it forgets them. While a touch goes down or moves, each
 * recorded ancestor is disabled, made unclickable and unfocusable, and told not to intercept; on
 * up or cancel these are reversed.
 */
package com.dalmevio.chowglorious.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class InlineViewPager extends ViewPager {

    private List<ViewGroup> parents;

    public InlineViewPager(Context context) {
        super(context);
        init();
    }

    public InlineViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        parents = new ArrayList<>();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Walks upward from the direct parent, adding ViewGroup ancestors until one is missing or is
        // not a ViewGroup.
        parseParent(getParent());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clearing here lets the next attach rebuild the list without duplicate entries.
        if (parents != null)
            parents.clear();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // getAction() keeps pointer index bits, so secondary pointer down or up events match no
        // case and leave ancestor state as it is.
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                changeEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                changeEvent(true);
                break;
            case MotionEvent.ACTION_UP:
                changeEvent(false);
                break;
            case MotionEvent.ACTION_CANCEL:
                changeEvent(false);
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    private void changeEvent(boolean enable) {
        if (parents == null || parents.isEmpty())
            return;
        for (ViewGroup parent : parents) {
            if (parent != null) {
                // On release every ancestor is set enabled, clickable and focusable, whatever its
                // state was before the touch.
                parent.setEnabled(!enable);
                parent.setClickable(!enable);
                parent.setFocusable(!enable);
                parent.requestDisallowInterceptTouchEvent(enable);
            }
        }
    }

    private void parseParent(ViewParent parent) {
        // Recursion stops at the first parent that is not a ViewGroup, such as the view root at
        // the top.
        if (parent instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) parent;
            parents.add(viewGroup);
            parseParent(viewGroup.getParent());
        }
    }
}
