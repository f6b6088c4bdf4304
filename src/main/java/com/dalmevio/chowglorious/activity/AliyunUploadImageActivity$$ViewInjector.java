/*
 * Binds each view of the upload-image screen into the matching field of AliyunUploadImageActivity,
 * and clears those fields again. inject resolves ten views by resource id through the ButterKnife
 * finder and casts each one to its widget type. reset sets the same ten fields back to null, so
 * the two methods must list the same fields whenever a view is added or removed.
 */
package com.dalmevio.chowglorious.activity;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalmevio.chowglorious.R;

public class AliyunUploadImageActivity$$ViewInjector {
  /**
   * Each findRequiredView call resolves the id against source, and the trailing text names the
   * field so a failed lookup can say which binding is missing. Every cast assumes the layout
   * declares that id with exactly that widget type.
   */
  public static void inject(ButterKnife.Finder finder, final com.dalmevio.chowglorious.activity.AliyunUploadImageActivity target, Object source) {
    target.btUpload = (Button) finder.findRequiredView(source, R.id.bt_startupload, "field 'btUpload'");
    target.llTakephoto = (LinearLayout) finder.findRequiredView(source, R.id.ll_takephoto, "field 'llTakephoto'");
    target.llAlbum = (LinearLayout) finder.findRequiredView(source, R.id.ll_album, "field 'llAlbum'");
    target.llBack = (LinearLayout) finder.findRequiredView(source, R.id.ll_back, "field 'llBack'");
    target.tvTitle = (TextView) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvRight = (TextView) finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.rlTopcontainer = (RelativeLayout) finder.findRequiredView(source, R.id.rl_topcontainer, "field 'rlTopcontainer'");
    target.ivCamera = (ImageView) finder.findRequiredView(source, R.id.iv_camera, "field 'ivCamera'");
    target.ivAlbum = (ImageView) finder.findRequiredView(source, R.id.iv_album, "field 'ivAlbum'");
    target.lvUploadimage = (ListView) finder.findRequiredView(source, R.id.lv_uploadimage, "field 'lvUploadimage'");
  }

  /**
   * Only the ten view references are nulled, which drops the activity's hold on the inflated
   * views; listeners and every other field are left as they are.
   */
  public static void reset(com.dalmevio.chowglorious.activity.AliyunUploadImageActivity target) {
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
