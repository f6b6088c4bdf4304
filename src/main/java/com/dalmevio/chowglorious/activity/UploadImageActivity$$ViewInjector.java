/*
 * Binds the views of the upload screen to the matching fields of UploadImageActivity, and later
 * unbinds them. inject looks up ten views by resource id through the ButterKnife finder, casts
 * each to its field's widget type and assigns it; reset sets the same ten fields back to null.
 * inject needs the layout already in place, which is why the activity calls ButterKnife.inject
 * only after setContentView.
 */
package com.dalmevio.chowglorious.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalmevio.chowglorious.R;

public class UploadImageActivity$$ViewInjector {
  /**
   * Each lookup is required, and the description string names the target field so that a missing
   * id in the layout is reported against it; a view of another widget type fails at the cast.
   */
  public static void inject(ButterKnife.Finder finder, final com.dalmevio.chowglorious.activity.UploadImageActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bt_startupload, "field 'btUpload'");
    target.btUpload = (Button) view;
    view = finder.findRequiredView(source, R.id.ll_takephoto, "field 'llTakephoto'");
    target.llTakephoto = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_album, "field 'llAlbum'");
    target.llAlbum = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_back, "field 'llBack'");
    target.llBack = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_topcontainer, "field 'rlTopcontainer'");
    target.rlTopcontainer = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.iv_camera, "field 'ivCamera'");
    target.ivCamera = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_album, "field 'ivAlbum'");
    target.ivAlbum = (ImageView) view;
    view = finder.findRequiredView(source, R.id.lv_uploadimage, "field 'lvUploadimage'");
    target.lvUploadimage = (ListView) view;
  }

  /**
   * Clears each reference that inject set, so the activity stops holding the views once they are
   * unbound.
   */
  public static void reset(com.dalmevio.chowglorious.activity.UploadImageActivity target) {
    target.btUpload = null;
    target.llTakephoto = null;
    target.llAlbum = null;
    target.llBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.rlTopcontainer = null;
    target.ivCamera = null;
    target.ivAlbum = null;
    target.lvUploadimage = null;
  }
}
