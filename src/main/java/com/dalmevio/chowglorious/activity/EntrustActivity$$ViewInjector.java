/*
 * Binds the five views of the entrust screen to EntrustActivity's fields and clears them again.
 * Each lookup is required and is cast to the field's declared type, including the Material
 * TabLayout. EntrustActivity calls ButterKnife.inject(this) after setContentView. reset nulls the
 * same five fields.
 */
package com.dalmevio.chowglorious.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalmevio.chowglorious.R;
import com.google.android.material.tabs.TabLayout;

public class EntrustActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.dalmevio.chowglorious.activity.EntrustActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.entrust_image, "field 'entrust_image'");
    target.entrust_image = (ImageView) view;
    view = finder.findRequiredView(source, R.id.entrust_tabLayout, "field 'tabLayout'");
    target.tabLayout = (TabLayout) view;
    view = finder.findRequiredView(source, R.id.entrust_fl, "field 'fl'");
    target.fl = (FrameLayout) view;
    view = finder.findRequiredView(source, 2131297178, "field 'll_back'");
    target.ll_back = (LinearLayout) view;
    view = finder.findRequiredView(source, 2131298243, "field 'tv_title'");
    target.tv_title = (TextView) view;
  }

  /**
   * Nulls exactly the fields that inject assigns.
   */
  public static void reset(com.dalmevio.chowglorious.activity.EntrustActivity target) {
    target.entrust_image = null;
    target.tabLayout = null;
    target.fl = null;
    target.ll_back = null;
    target.tv_title = null;
  }
}
