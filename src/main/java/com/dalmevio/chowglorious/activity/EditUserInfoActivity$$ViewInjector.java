/*
 * Binds the views of the edit-profile screen to the package-private fields of
 * EditUserInfoActivity, and clears them again. inject looks up each id through ButterKnife's
 * Finder and casts the result to the field's type. The description string passed with each lookup
 * names the field, for use when a required view is absent. reset sets the same seventeen fields
 * back to null. EditUserInfoActivity calls ButterKnife.inject(this) right after setContentView, so
 * the layout must already be inflated when inject runs.
 */
package com.dalmevio.chowglorious.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalmevio.chowglorious.R;
import com.dalmevio.chowglorious.view.CircularImageView;

public class EditUserInfoActivity$$ViewInjector {
  /**
   * Each lookup is required, so every one of these ids must exist in the layout passed to
   * setContentView. The cast after each lookup must match that element's real class, or a
   * ClassCastException is thrown while the screen opens. A field read before this runs is still
   * null.
   */
  public static void inject(ButterKnife.Finder finder, final com.dalmevio.chowglorious.activity.EditUserInfoActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131297178, "field 'llBack'");
    target.llBack = (LinearLayout) view;
    view = finder.findRequiredView(source, 2131297082, "field 'ivRight'");
    target.ivRight = (ImageView) view;
    view = finder.findRequiredView(source, 2131298205, "field 'tvRight'");
    target.tvRight = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_woman, "field 'tv_woman'");
    target.tv_woman = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_man, "field 'tv_man'");
    target.tv_man = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_right, "field 'llRight'");
    target.llRight = (LinearLayout) view;
    view = finder.findRequiredView(source, 2131298243, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_topcontainer, "field 'rlTopcontainer'");
    target.rlTopcontainer = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.iv_user_avatar, "field 'ivUserAvatar'");
    target.ivUserAvatar = (CircularImageView) view;
    view = finder.findRequiredView(source, R.id.ib_take_photo, "field 'ibTakePhoto'");
    target.ibTakePhoto = (ImageButton) view;
    view = finder.findRequiredView(source, R.id.et_nickName, "field 'etNickName'");
    target.etNickName = (EditText) view;
    // Both gender toggles are cast to LinearLayout, so the layout must declare them as that type.
    // The activity attaches its click listener to these two views and tells them apart by id in
    // onClick.
    view = finder.findRequiredView(source, R.id.man, "field 'rbMan'");
    target.rbMan = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.woman, "field 'rbWoman'");
    target.rbWoman = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.iv_man, "field 'iv_man'");
    target.iv_man = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_woman, "field 'iv_woman'");
    target.iv_woman = (ImageView) view;
    view = finder.findRequiredView(source, R.id.bt_save, "field 'btSave'");
    target.btSave = (Button) view;
    view = finder.findRequiredView(source, R.id.ll_allcontainer, "field 'llAllcontainer'");
    target.llAllcontainer = (LinearLayout) view;
  }

  /**
   * Nulls exactly the fields that inject assigns, so any field added to inject needs a matching
   * line here.
   */
  public static void reset(com.dalmevio.chowglorious.activity.EditUserInfoActivity target) {
    target.llBack = null;
    target.ivRight = null;
    target.tvRight = null;
    target.tv_woman = null;
    target.tv_man = null;
    target.llRight = null;
    target.tvTitle = null;
    target.rlTopcontainer = null;
    target.ivUserAvatar = null;
    target.ibTakePhoto = null;
    target.etNickName = null;
    target.rbMan = null;
    target.rbWoman = null;
    target.iv_man = null;
    target.iv_woman = null;
    target.btSave = null;
    target.llAllcontainer = null;
  }
}
