/*
 * Binds seven views of `TimeActivity` from their layout ids into its fields: the title bar back
 * button, title and right action, plus an edit box and a list for hours and for minutes. `reset`
 * sets each of these fields to null.
 */
package com.dalmevio.chowglorious.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalmevio.chowglorious.R;

public class TimeActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.dalmevio.chowglorious.activity.TimeActivity target, Object source) {
    View view;
    // The found view is cast to LinearLayout, so the layout's titlebar_iv_back must be a
    // LinearLayout or this cast throws ClassCastException.
    view = finder.findRequiredView(source, R.id.titlebar_iv_back, "field 'llBack'");
    target.llBack = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.titlebar_tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.titlebar_tv_right, "field 'tvRight'");
    target.tvRight = (TextView) view;
    // Each edit box is bound next to its list; TimeActivity writes list taps into these boxes.
    view = finder.findRequiredView(source, R.id.et_hour, "field 'etHour'");
    target.etHour = (EditText) view;
    view = finder.findRequiredView(source, R.id.lv_hour, "field 'lvHour'");
    target.lvHour = (ListView) view;
    view = finder.findRequiredView(source, R.id.et_minute, "field 'etMinute'");
    target.etMinute = (EditText) view;
    view = finder.findRequiredView(source, R.id.lv_minute, "field 'lvMinute'");
    target.lvMinute = (ListView) view;
  }

  /**
   * After reset, any use of these fields throws NullPointerException until inject runs again.
   */
  public static void reset(com.dalmevio.chowglorious.activity.TimeActivity target) {
    target.llBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.etHour = null;
    target.lvHour = null;
    target.etMinute = null;
    target.lvMinute = null;
  }
}
