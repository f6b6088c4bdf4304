/*
 * Binds ReportActivity's ten views to its fields: two pairs of scroll views, the back and search
 * labels, and four containers for the report's title, column header, row header and data panes.
 * Each lookup passes the field name, so a missing view is reported under that name, and reset
 * nulls every field that inject set.
 */
package com.dalmevio.chowglorious.activity;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalmevio.chowglorious.R;
import com.dalmevio.chowglorious.view.ZHscrollview;
import com.dalmevio.chowglorious.view.ZVscrollview;

public class ReportActivity$$ViewInjector
{
	/**
	 * Each id is searched in the source and cast to the field's type, so the layout must hold a
	 * view of that type at that id, e.g. a ZHscrollview at hsc_cols.
	 */
	public static void inject(ButterKnife.Finder finder, final com.dalmevio.chowglorious.activity.ReportActivity target, Object source)
	{ 
		target.hscCols = (ZHscrollview) finder.findRequiredView(source, R.id.hsc_cols, "field 'hscCols'");
		target.scRows = (ZVscrollview) finder.findRequiredView(source, R.id.sc_rows, "field 'scRows'");
		target.hscData = (ZHscrollview) finder.findRequiredView(source, R.id.hsc_data, "field 'hscData'");
		target.scData = (ZVscrollview) finder.findRequiredView(source, R.id.sc_data, "field 'scData'");
		target.tvBack = (TextView) finder.findRequiredView(source, R.id.tv_back, "field 'tvBack'");
		target.tvSearch = (TextView) finder.findRequiredView(source, R.id.tv_search, "field 'tvSearch'");
		target.llTitle = (LinearLayout) finder.findRequiredView(source, R.id.ll_title, "field 'llTitle'");
		target.llCols = (LinearLayout) finder.findRequiredView(source, R.id.ll_cols, "field 'llCols'");
		target.llRows = (LinearLayout) finder.findRequiredView(source, R.id.ll_rows, "field 'llRows'");
		target.llData = (LinearLayout) finder.findRequiredView(source, R.id.ll_data, "field 'llData'");
	}

	public static void reset(com.dalmevio.chowglorious.activity.ReportActivity target)
	{ 
		target.hscCols = null;
		target.scRows = null;
		target.hscData = null;
		target.scData = null;
		target.tvBack = null;
		target.tvSearch = null;
		target.llTitle = null;
		target.llCols = null;
		target.llRows = null;
		target.llData = null;
	}
}
