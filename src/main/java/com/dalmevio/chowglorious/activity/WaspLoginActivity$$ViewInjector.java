/*
 * Binds the sixteen login-screen views to WaspLoginActivity's package-visible fields, and can
 * clear them again. inject finds each id through the ButterKnife Finder on the given source and
 * casts the result to that field's widget type. reset sets the same sixteen fields back to null,
 * so it undoes exactly what inject assigned.
 */
package com.dalmevio.chowglorious.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalmevio.chowglorious.R;

/**
 * Holds only static helpers and no state of its own, so every call works on the target it is
 * given.
 */
public class WaspLoginActivity$$ViewInjector {
  /**
   * findRequiredView fails when source has no view with the id, and the quoted string names the
   * field for that failure message. Each cast throws ClassCastException if the layout gives the id
   * a different widget type. Lookups run in field order, so a failure partway leaves the earlier
   * fields already assigned.
   */
  public static void inject(ButterKnife.Finder finder, final com.dalmevio.chowglorious.activity.WaspLoginActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_back, "field 'llBack'");
    target.llBack = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.iv_right, "field 'ivRight'");
    target.ivRight = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_right, "field 'llRight'");
    target.llRight = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_topcontainer, "field 'rlTopcontainer'");
    target.rlTopcontainer = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.ll_logo, "field 'llLogo'");
    target.llLogo = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_image_code, "field 'etImageCode'");
    target.etImageCode = (EditText) view;
    view = finder.findRequiredView(source, R.id.image_code, "field 'imageCode'");
    target.imageCode = (ImageView) view;
    view = finder.findRequiredView(source, R.id.et_code, "field 'etCode'");
    target.etCode = (EditText) view;
    view = finder.findRequiredView(source, R.id.bt_sendcode, "field 'btSendcode'");
    target.btSendcode = (Button) view;
    view = finder.findRequiredView(source, R.id.login_btn_commit, "field 'loginBtnCommit'");
    target.loginBtnCommit = (Button) view;
    view = finder.findRequiredView(source, R.id.tv_app_version, "field 'tvAppVersion'");
    target.tvAppVersion = (TextView) view;
    view = finder.findRequiredView(source, R.id.agreement, "field 'agreement'");
    target.agreement = (TextView) view;
    view = finder.findRequiredView(source, R.id.privacy, "field 'privacy'");
    target.privacy = (TextView) view;
  }

  /**
   * Nulls every field that inject assigned, which drops the activity's references to the views.
   * After this call the fields must not be read until inject runs again, or they will throw
   * NullPointerException.
   */
  public static void reset(com.dalmevio.chowglorious.activity.WaspLoginActivity target) {
    target.llBack = null;
    target.ivRight = null;
    target.tvRight = null;
    target.llRight = null;
    target.tvTitle = null;
    target.rlTopcontainer = null;
    target.llLogo = null;
    target.etPhone = null;
    target.etImageCode = null;
    target.imageCode = null;
    target.etCode = null;
    target.btSendcode = null;
    target.loginBtnCommit = null;
    target.tvAppVersion = null;
    target.agreement = null;
    target.privacy = null;
  }
}
