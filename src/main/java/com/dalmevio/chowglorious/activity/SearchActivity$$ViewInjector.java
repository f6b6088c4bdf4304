/*
 * Binds SearchActivity's six title-bar view fields to views found by id and clears them again;
 * inject casts each found view to its field type, and reset sets the same six fields to null.
 */
package com.dalmevio.chowglorious.activity;

import butterknife.ButterKnife;

import com.dalmevio.chowglorious.R;

public class SearchActivity$$ViewInjector {
  /**
   * Every lookup uses findRequiredView, so a layout missing any of these ids makes injection fail
   * with the quoted field name rather than leaving a null field.
   */
  public static void inject(ButterKnife.Finder finder, final com.dalmevio.chowglorious.activity.SearchActivity target, Object source) {
    target.llBack = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.ll_back, "field 'llBack'");
    target.ivRight = (android.widget.ImageView) finder.findRequiredView(source, R.id.iv_right, "field 'ivRight'");
    target.tvRight = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.llRight = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.ll_right, "field 'llRight'");
    target.tvTitle = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.rlTopcontainer = (android.widget.RelativeLayout) finder.findRequiredView(source, R.id.rl_topcontainer, "field 'rlTopcontainer'");
  }

  public static void reset(com.dalmevio.chowglorious.activity.SearchActivity target) {
    target.llBack = null;
    target.ivRight = null;
    target.tvRight = null;
    target.llRight = null;
    target.tvTitle = null;
    target.rlTopcontainer = null;
  }
}
