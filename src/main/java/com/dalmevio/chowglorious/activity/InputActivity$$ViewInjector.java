/*
 * Binds eleven views of an InputActivity to its fields and clears them again. inject looks up each
 * resource id through the ButterKnife Finder on the given source and casts the found View to the
 * field's declared type; reset nulls the same fields. inject has to run once the layout holding
 * these ids is in place, and reset can follow to drop the references.
 */
package com.dalmevio.chowglorious.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalmevio.chowglorious.R;

public class InputActivity$$ViewInjector {
  /**
   * findRequiredView gets a short description of each field so ButterKnife can name that field in
   * the error it raises when the id is missing from source. If the view found has another type,
   * the cast that follows throws ClassCastException. ll_input is cast to RelativeLayout because
   * that is the field's declared type.
   */
  public static void inject(ButterKnife.Finder finder, final com.dalmevio.chowglorious.activity.InputActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_back, "field 'llBack'");
    target.llBack = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ivRight, "field 'ivRight'");
    target.ivRight = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tvRight, "field 'tvRight'");
    target.tvRight = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_right, "field 'llRight'");
    target.llRight = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_line, "field 'tvLine'");
    target.tvLine = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_topcontainer, "field 'rlTopcontainer'");
    target.rlTopcontainer = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.ll_bottom, "field 'llBottom'");
    target.llBottom = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_testviewcontainer, "field 'llTestviewcontainer'");
    target.llTestviewcontainer = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_container, "field 'llContainer'");
    target.llContainer = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_input, "field 'llInput'");
    target.llInput = (RelativeLayout) view;
  }

  /**
   * Nulls every field that inject sets, in the same order, so the target no longer holds the
   * views. Neither the Finder nor the layout is touched.
   */
  public static void reset(com.dalmevio.chowglorious.activity.InputActivity target) {
    target.llBack = null;
    target.ivRight = null;
    target.tvRight = null;
    target.llRight = null;
    target.tvTitle = null;
    target.tvLine = null;
    target.rlTopcontainer = null;
    target.llBottom = null;
    target.llTestviewcontainer = null;
    target.llContainer = null;
    target.llInput = null;
  }
}
