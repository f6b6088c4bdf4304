package com.dalmevio.chowglorious.view;

import androidx.viewpager.widget.ViewPager;

/**
 * Told by HorizontalIndicator when its pager's page changes.
 */
public interface TabChangeListener extends ViewPager.OnPageChangeListener {
}
