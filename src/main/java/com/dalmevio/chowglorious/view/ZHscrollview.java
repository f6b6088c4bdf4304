/*
 * A horizontal scroll view that passes each change of its horizontal offset on to an optional
 * partner.
 */
package com.dalmevio.chowglorious.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class ZHscrollview extends HorizontalScrollView {

	ZHscrollview relativeHviwe;

	public ZHscrollview(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ZHscrollview(Context context) {
		this(context, null);
	}

	public ZHscrollview(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public void setRelativeHviwe(ZHscrollview relativeHviwe){
		this.relativeHviwe=relativeHviwe;
	}
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (relativeHviwe != null) {
			// Only the new left offset l is passed on, and the partner animates to it instead of
			// jumping.
			relativeHviwe.smoothScrollTo(l, 0);
		}
	}
}
