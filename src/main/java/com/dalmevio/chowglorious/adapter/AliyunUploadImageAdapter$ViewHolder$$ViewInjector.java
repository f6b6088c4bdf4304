/*
 * Binds the five AliyunUploadImageAdapter.ViewHolder view fields to views found by id in the
 * source, and reset sets them back to null.
 */
package com.dalmevio.chowglorious.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalmevio.chowglorious.R;

public class AliyunUploadImageAdapter$ViewHolder$$ViewInjector {
  /**
   * Each lookup uses findRequiredView, which fails when the id is missing and names the field in
   * its message.
   */
  public static void inject(ButterKnife.Finder finder, final AliyunUploadImageAdapter.ViewHolder target, Object source) {
    target.ivImage = (ImageView) finder.findRequiredView(source, R.id.iv_image, "field 'ivImage'");
    target.ivDelete = (ImageView) finder.findRequiredView(source, R.id.iv_delete, "field 'ivDelete'");
    target.tvSelected = (TextView) finder.findRequiredView(source, R.id.tv_selected, "field 'tvSelected'");
    target.btAgain = (Button) finder.findRequiredView(source, R.id.bt_again, "field 'btAgain'");
    target.tvProgressbar = (TextView) finder.findRequiredView(source, R.id.tv_progressbar, "field 'tvProgressbar'");
  }

  /**
   * Clears every field assigned in inject.
   */
  public static void reset(AliyunUploadImageAdapter.ViewHolder target) {
    target.ivImage = null;
    target.ivDelete = null;
    target.tvSelected = null;
    target.btAgain = null;
    target.tvProgressbar = null;
  }
}
