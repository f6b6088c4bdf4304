/*
 * Binds the nine view fields of the crop screen, including the clipping layout and the title bar
 * parts, to their layout views, and nulls them again in reset.
 */
package com.dalmevio.chowglorious.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalmevio.chowglorious.R;
import com.dalmevio.chowglorious.view.ClipImageLayout;

public class CropImageActivity$$ViewInjector {
  /**
   * Each lookup fails with the quoted field name when its id is absent from source, and the cast
   * throws if the view's class differs from the field's type.
   */
  public static void inject(ButterKnife.Finder finder, final com.dalmevio.chowglorious.activity.CropImageActivity target, Object source) {
    target.clipImageLayout = (ClipImageLayout) finder.findRequiredView(source, R.id.clipImageLayout, "field 'clipImageLayout'");
    target.llBack = (LinearLayout) finder.findRequiredView(source, R.id.ll_back, "field 'llBack'");
    target.ivRight = (ImageView) finder.findRequiredView(source, R.id.iv_right, "field 'ivRight'");
    target.tvRight = (TextView) finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.llRight = (LinearLayout) finder.findRequiredView(source, R.id.ll_right, "field 'llRight'");
    target.tvTitle = (TextView) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvLine = (TextView) finder.findRequiredView(source, R.id.tv_line, "field 'tvLine'");
    target.rlTopcontainer = (RelativeLayout) finder.findRequiredView(source, R.id.rl_topcontainer, "field 'rlTopcontainer'");
    target.llTop = (LinearLayout) finder.findRequiredView(source, R.id.ll_top, "field 'llTop'");
  }

  /**
   * Drops all nine view references so none outlive the layout.
   */
  public static void reset(com.dalmevio.chowglorious.activity.CropImageActivity target) {
    target.clipImageLayout = null;
    target.llBack = null;
    target.ivRight = null;
    target.tvRight = null;
    target.llRight = null;
    target.tvTitle = null;
    target.tvLine = null;
    target.rlTopcontainer = null;
    target.llTop = null;
  }
}
