/*
 * A vertical scroll view that passes each change of its vertical offset on to an optional partner,
 * so two lists can stay in line.
 */
package com.dalmevio.chowglorious.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ZVscrollview extends ScrollView {

	private ZVscrollview relativeView;
	int leftwidth;

	public ZVscrollview(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ZVscrollview(Context context) {
		this(context, null);
	}

	public ZVscrollview(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Sets the view whose vertical scroll follows this one.
	 */
	public void setRelativeView(ZVscrollview relativeView) {
		this.relativeView = relativeView;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (relativeView != null) {
			// Only the new top offset t is passed on, with x fixed at 0; the partner animates to
			// it.
			relativeView.smoothScrollTo(0, t);
		}
	}
}
