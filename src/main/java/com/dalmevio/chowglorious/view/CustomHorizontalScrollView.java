package com.dalmevio.chowglorious.view;

import android.content.Context;
import android.widget.HorizontalScrollView;

/**
 * Scrolls a row sideways when it is wider than the screen, without a scroll bar.
 */
public class CustomHorizontalScrollView extends HorizontalScrollView {

    public CustomHorizontalScrollView(Context context) {
        super(context);
        setHorizontalScrollBarEnabled(false);
    }
}
