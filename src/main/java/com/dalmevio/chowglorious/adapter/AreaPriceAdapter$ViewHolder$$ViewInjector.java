/*
 * Fills the six view fields of an AreaPriceAdapter row holder by id with ButterKnife, and clears
 * them again.
 */
package com.dalmevio.chowglorious.adapter;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalmevio.chowglorious.R;

public class AreaPriceAdapter$ViewHolder$$ViewInjector {
  /**
   * findRequiredView looks each id up in source and fails with the quoted field name in its
   * message when the view is absent.
   */
  public static void inject(ButterKnife.Finder finder, final AreaPriceAdapter.ViewHolder target, Object source) {
    target.tvTitle = (TextView) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.llAreapricebg = (LinearLayout) finder.findRequiredView(source, R.id.ll_areapricebg, "field 'llAreapricebg'");
    target.tvPrice = (TextView) finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.llPriceinfo = (LinearLayout) finder.findRequiredView(source, R.id.ll_priceinfo, "field 'llPriceinfo'");
    target.flPricecontainer = (FrameLayout) finder.findRequiredView(source, R.id.fl_pricecontainer, "field 'flPricecontainer'");
    target.tvUpdown = (TextView) finder.findRequiredView(source, R.id.tv_updown, "field 'tvUpdown'");
  }

  /**
   * Drops all six references so the holder keeps none of the row's views.
   */
  public static void reset(AreaPriceAdapter.ViewHolder target) {
    target.tvTitle = null;
    target.llAreapricebg = null;
    target.tvPrice = null;
    target.llPriceinfo = null;
    target.flPricecontainer = null;
    target.tvUpdown = null;
  }
}
