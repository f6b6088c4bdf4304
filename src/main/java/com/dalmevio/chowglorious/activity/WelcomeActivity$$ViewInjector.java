/*
 * Binds the welcome screen's two views: inject looks up the logo image and the retry text by id in
 * the source and stores them in the activity's fields, with findRequiredView failing when one is
 * absent, while reset nulls both fields again.
 */
package com.dalmevio.chowglorious.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalmevio.chowglorious.R;

public class WelcomeActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.dalmevio.chowglorious.activity.WelcomeActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_ealllogo, "field 'ivEalllogo'");
    target.ivEalllogo = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_retry, "field 'tvRetry'");
    target.tvRetry = (TextView) view;
  }

  public static void reset(com.dalmevio.chowglorious.activity.WelcomeActivity target) {
    target.ivEalllogo = null;
    target.tvRetry = null;
  }
}
