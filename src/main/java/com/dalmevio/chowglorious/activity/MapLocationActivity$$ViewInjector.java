/*
 * Binds the back button, title and right-hand text of MapLocationActivity's header by literal ids,
 * and reset nulls the three fields. Each lookup is required, so the layout must contain all three
 * views.
 */
package com.dalmevio.chowglorious.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

public class MapLocationActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MapLocationActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131297178, "field 'llBack'");
    target.llBack = (LinearLayout) view;
    view = finder.findRequiredView(source, 2131298243, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, 2131298205, "field 'tvRight'");
    target.tvRight = (TextView) view;
  }

  public static void reset(MapLocationActivity target) {
    target.llBack = null;
    target.tvTitle = null;
    target.tvRight = null;
  }
}
