/*
 * Binds and clears the two view fields of an AreaAdapter row holder with ButterKnife, looking up
 * tv_text and ll_itemview in the given source.
 */
package com.dalmevio.chowglorious.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalmevio.chowglorious.R;

public class AreaAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final AreaAdapter.ViewHolder target, Object source) {
    target.tvText = (TextView) finder.findRequiredView(source, R.id.tv_text, "field 'tvText'");
    target.llItemview = (LinearLayout) finder.findRequiredView(source, R.id.ll_itemview, "field 'llItemview'");
  }

  /**
   * Nulls both fields so the holder no longer keeps references to the row's views.
   */
  public static void reset(AreaAdapter.ViewHolder target) {
    target.tvText = null;
    target.llItemview = null;
  }
}
