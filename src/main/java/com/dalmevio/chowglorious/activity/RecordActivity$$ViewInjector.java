/*
 * Binds the four views that RecordActivity reads to its fields by looking each id up in the given
 * source. Each lookup passes the field name, so a missing view is reported under that name.
 */
package com.dalmevio.chowglorious.activity;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalmevio.chowglorious.R;
import com.google.android.material.tabs.TabLayout;

public class RecordActivity$$ViewInjector
{
	public static void inject(ButterKnife.Finder finder, final com.dalmevio.chowglorious.activity.RecordActivity target, Object source)
	{ 
		target.llBack = (LinearLayout) finder.findRequiredView(source, R.id.ll_back, "field 'llBack'");
		target.tvTitle = (TextView) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
		target.tablayout = (TabLayout) finder.findRequiredView(source, R.id.recorder_tablayout, "field 'tablayout'");
		target.recorder_fl = (FrameLayout) finder.findRequiredView(source, R.id.recorder_fl, "field 'recorder_fl'");
	}

	/**
	 * Drops the four view references so the activity no longer holds them once its views are
	 * unbound.
	 */
	public static void reset(com.dalmevio.chowglorious.activity.RecordActivity target)
	{ 
		target.llBack = null;
		target.tvTitle = null;
		target.tablayout = null;
		target.recorder_fl = null;
	}
}
