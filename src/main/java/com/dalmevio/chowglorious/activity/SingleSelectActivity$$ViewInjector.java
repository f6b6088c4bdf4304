/*
 * Binds SingleSelectActivity's header views, clear button and option list to views found by id in
 * the source, casting each to its declared type. reset sets the same seven fields back to null so
 * the activity no longer refers to the views.
 */
package com.dalmevio.chowglorious.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalmevio.chowglorious.R;

public class SingleSelectActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SingleSelectActivity target, Object source) {
    View view;
    // Each lookup is required: if an id is missing, inject fails with a message built from the
    // field description string.
    view = finder.findRequiredView(source, R.id.rl_topcontainer, "field 'rlTopcontainer'");
    target.rlTopcontainer = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.ll_title, "field 'llTitle'");
    target.llTitle = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.bt_clear, "field 'btClear'");
    target.btClear = (Button) view;
    view = finder.findRequiredView(source, R.id.ll_back, "field 'llBack'");
    target.llBack = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = (TextView) view;
    // The field and id names differ here: lvSingleselect is bound to the view with id lv_select,
    // matching the annotation in the activity.
    view = finder.findRequiredView(source, R.id.lv_select, "field 'lvSingleselect'");
    target.lvSingleselect = (ListView) view;
  }

  public static void reset(SingleSelectActivity target) {
    target.rlTopcontainer = null;
    target.llTitle = null;
    target.btClear = null;
    target.llBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.lvSingleselect = null;
  }
}
