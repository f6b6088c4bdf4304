/*
 * Binds the four views of ShowFragmentActivity's default layout into its fields by id through
 * ButterKnife, and reset sets them back to null. findRequiredView throws when an id is not found
 * in source, using the given description in its message.
 */
package com.dalmevio.chowglorious.activity;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalmevio.chowglorious.R;
import com.google.android.material.tabs.TabLayout;

public class ShowFragmentActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ShowFragmentActivity target, Object source) {
    target.ll_back = (LinearLayout) finder.findRequiredView(source, R.id.ll_back, "field 'll_back'");
    target.tv_title = (TextView) finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.rl_show = (FrameLayout) finder.findRequiredView(source, R.id.rl_show, "field 'rl_show'");
    target.show_tab = (TabLayout) finder.findRequiredView(source, R.id.show_tab, "field 'show_tab'");
  }

  public static void reset(ShowFragmentActivity target) {
    target.ll_back = null;
    target.tv_title = null;
    target.rl_show = null;
    target.show_tab = null;
  }
}
