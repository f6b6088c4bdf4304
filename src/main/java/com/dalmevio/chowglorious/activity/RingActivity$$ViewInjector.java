/*
 * Binds RingActivity's ring view, back row, title and right label to its fields by id, naming each
 * field so a missing view is reported by name; reset clears the same four fields.
 */
package com.dalmevio.chowglorious.activity;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalmevio.chowglorious.R;
import com.dalmevio.chowglorious.view.RingView;

public class RingActivity$$ViewInjector
{
	public static void inject(ButterKnife.Finder finder, final com.dalmevio.chowglorious.activity.RingActivity target, Object source)
	{ 
		target.ring = (RingView) finder.findRequiredView(source, R.id.ring, "field 'ring'");
		target.llBack = (LinearLayout) finder.findRequiredView(source, R.id.ll_back, "field 'llBack'");
		target.tvTitle = (TextView) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
		target.tvRight = (TextView) finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
	}

	/**
	 * Drops the four view references once the views are unbound.
	 */
	public static void reset(com.dalmevio.chowglorious.activity.RingActivity target)
	{ 
		target.ring = null;
		target.llBack = null;
		target.tvTitle = null;
		target.tvRight = null;
	}
}
