/*
 * Binds the upload screen's widgets to fields of UploadVideoActivity and clears them again. inject
 * looks up fourteen ids through the ButterKnife finder in the given source and casts each result
 * to its field's widget type. reset sets the same fourteen fields to null. inject has to run after
 * the layout is set, so that every id can be found.
 */
package com.dalmevio.chowglorious.activity;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalmevio.chowglorious.R;

public class UploadVideoActivity$$ViewInjector {
  /**
   * Each findRequiredView call passes the field description as its third argument, which
   * ButterKnife uses to name the field in the error it raises when the id is absent from source.
   */
  public static void inject(ButterKnife.Finder finder, final com.dalmevio.chowglorious.activity.UploadVideoActivity target, Object source) {
    target.llVideo = (LinearLayout) finder.findRequiredView(source, R.id.ll_video, "field 'llVideo'");
    target.btStartupload = (Button) finder.findRequiredView(source, R.id.bt_startupload, "field 'btStartupload'");
    target.llBack = (LinearLayout) finder.findRequiredView(source, R.id.ll_back, "field 'llBack'");
    target.ivRight = (ImageView) finder.findRequiredView(source, R.id.iv_right, "field 'ivRight'");
    target.tvRight = (TextView) finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.llRight = (LinearLayout) finder.findRequiredView(source, R.id.ll_right, "field 'llRight'");
    target.tvTitle = (TextView) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.rlTopcontainer = (RelativeLayout) finder.findRequiredView(source, R.id.rl_topcontainer, "field 'rlTopcontainer'");
    target.ivCamera = (ImageView) finder.findRequiredView(source, R.id.iv_camera, "field 'ivCamera'");
    target.ivAlbum = (ImageView) finder.findRequiredView(source, R.id.iv_album, "field 'ivAlbum'");
    target.ivImage = (ImageView) finder.findRequiredView(source, R.id.iv_image, "field 'ivImage'");
    target.ivDelete = (ImageView) finder.findRequiredView(source, R.id.iv_delete, "field 'ivDelete'");
    target.tvVideoName = (TextView) finder.findRequiredView(source, R.id.tv_video_name, "field 'tvVideoName'");
    target.progressBar = (ProgressBar) finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
  }

  /**
   * After this runs, any use of these views on the target hits null, so it has to come after the
   * activity stops touching them.
   */
  public static void reset(com.dalmevio.chowglorious.activity.UploadVideoActivity target) {
    target.llVideo = null;
    target.btStartupload = null;
    target.llBack = null;
    target.ivRight = null;
    target.tvRight = null;
    target.llRight = null;
    target.tvTitle = null;
    target.rlTopcontainer = null;
    target.ivCamera = null;
    target.ivAlbum = null;
    target.ivImage = null;
    target.ivDelete = null;
    target.tvVideoName = null;
    target.progressBar = null;
  }
}
