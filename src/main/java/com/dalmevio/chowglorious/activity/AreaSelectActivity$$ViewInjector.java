/*
 * Binds the ten widget fields of AreaSelectActivity to views found by resource id, and clears them
 * again. inject looks each id up through the ButterKnife Finder in the given source, casts the
 * view to the field's widget type and stores it on the target. The text passed with each lookup
 * names the field for ButterKnife's missing-view error. reset sets the same ten fields back to
 * null.
 */
package com.dalmevio.chowglorious.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalmevio.chowglorious.R;

// Generated code from Butter Knife. Do not modify!
public class AreaSelectActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.dalmevio.chowglorious.activity.AreaSelectActivity target, Object source) {
    // One scratch variable is reused for every lookup. Each view is cast right after it is found,
    // so a view of the wrong type fails with ClassCastException at that assignment.
    View view;
    view = finder.findRequiredView(source, R.id.rl_topcontainer, "field 'rlTopcontainer'");
    target.rlTopcontainer = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_selected, "field 'tvSelected'");
    target.tvSelected = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_back, "field 'llBack'");
    target.llBack = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = (TextView) view;
    view = finder.findRequiredView(source, R.id.lv_one, "field 'lvOne'");
    target.lvOne = (ListView) view;
    view = finder.findRequiredView(source, R.id.lv_two, "field 'lvTwo'");
    target.lvTwo = (ListView) view;
    view = finder.findRequiredView(source, R.id.lv_three, "field 'lvThree'");
    target.lvThree = (ListView) view;
    view = finder.findRequiredView(source, R.id.lv_selected, "field 'lvSelected'");
    target.lvSelected = (ListView) view;
    view = finder.findRequiredView(source, R.id.ll_selected, "field 'llSelected'");
    target.llSelected = (LinearLayout) view;
  }

  /**
   * Call only after inject. Afterwards the activity's view fields are null and must not be used
   * until inject runs again.
   */
  public static void reset(com.dalmevio.chowglorious.activity.AreaSelectActivity target) {
    target.rlTopcontainer = null;
    target.tvSelected = null;
    target.llBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.lvOne = null;
    target.lvTwo = null;
    target.lvThree = null;
    target.lvSelected = null;
    target.llSelected = null;
  }
}
