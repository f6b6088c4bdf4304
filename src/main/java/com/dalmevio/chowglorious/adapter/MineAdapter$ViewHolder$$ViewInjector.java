/*
 * Fills the view fields of MineAdapter.ViewHolder by resource id and can set them back to null.
 */
package com.dalmevio.chowglorious.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalmevio.chowglorious.R;

public class MineAdapter$ViewHolder$$ViewInjector {

  /**
   * findRequiredView fails with the given field description when a layout has no view with that
   * id, so item_mine must contain all six ids.
   */
  public static void inject(ButterKnife.Finder finder, final com.dalmevio.chowglorious.adapter.MineAdapter.ViewHolder target, Object source) {
    target.ivMineitem = (android.widget.ImageView) finder.findRequiredView(source, R.id.iv_mineitem, "field 'ivMineitem'");
    target.ivArrowright = (android.widget.ImageView) finder.findRequiredView(source, R.id.iv_arrowright, "field 'ivArrowright'");
    target.tvMineitemTitle = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_mineitem_title, "field 'tvMineitemTitle'");
    target.tvMineitemRight = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_mineitem_right, "field 'tvMineitemRight'");
    target.tvSecondTitle = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_second_title, "field 'tvSecondTitle'");
    target.rlItem = (android.widget.RelativeLayout) finder.findRequiredView(source, R.id.rl_item, "field 'rlItem'");
  }

  /**
   * Drops every view reference held by the holder, so the holder no longer points at the inflated
   * row.
   */
  public static void reset(com.dalmevio.chowglorious.adapter.MineAdapter.ViewHolder target) {
    target.ivMineitem = null;
    target.ivArrowright = null;
    target.tvMineitemTitle = null;
    target.tvMineitemRight = null;
    target.tvSecondTitle = null;
    target.rlItem = null;
  }
}
