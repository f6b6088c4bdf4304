package com.dalmevio.chowglorious.util;

import android.view.View;

/**
 * Applies a block's "hidden" flag: a hidden view keeps its place (INVISIBLE) unless noPlace is
 * set, then it takes no room (GONE). A view that is not hidden is left as it is.
 */
public class ViewHidden {

    public static void setViewHidden(boolean noPlace, boolean hidden, View view) {
        if (view != null && hidden) {
            view.setVisibility(noPlace ? View.GONE : View.INVISIBLE);
        }
    }
}
