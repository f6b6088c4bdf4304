/*
 * Binds a list row's text view and item container into a MyListAdapter.ViewHolder, finding both
 * inside the row view passed as source. reset clears both fields so the holder drops that row's
 * views.
 */
package com.dalmevio.chowglorious.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalmevio.chowglorious.R;

public class ImageTypeSelectActivity$MyListAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ImageTypeSelectActivity.MyListAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_text, "field 'tvText'");
    target.tvText = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_itemview, "field 'llItemview'");
    target.llItemview = (LinearLayout) view;
  }

  public static void reset(ImageTypeSelectActivity.MyListAdapter.ViewHolder target) {
    target.tvText = null;
    target.llItemview = null;
  }
}
