package com.dalmevio.chowglorious.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

/**
 * The detail page's scroll container; its scroll changes drive the tab head's selection.
 */
public class ScrollChangedScrollView extends NestedScrollView {

    public ScrollChangedScrollView(Context context) {
        super(context);
    }

    public ScrollChangedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
