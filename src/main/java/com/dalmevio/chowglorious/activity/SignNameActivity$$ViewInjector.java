/*
 * Binds SignNameActivity's signature pad and its three text buttons to views found by id in the
 * source, casting each to its field type. reset drops all four references by setting them to null.
 * inject must run before the activity uses these fields.
 */
package com.dalmevio.chowglorious.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalmevio.chowglorious.R;
import com.dalmevio.chowglorious.view.SignNameView;

public class SignNameActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SignNameActivity target, Object source) {
    View view;
    // Each lookup is required, so a missing id makes inject fail with a message naming the field.
    view = finder.findRequiredView(source, R.id.signnameview, "field 'signnameview'");
    target.signnameview = (SignNameView) view;
    view = finder.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit'");
    target.tvSubmit = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_repaint, "field 'tvRepaint'");
    target.tvRepaint = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack'");
    target.tvBack = (TextView) view;
  }

  public static void reset(SignNameActivity target) {
    target.signnameview = null;
    target.tvSubmit = null;
    target.tvRepaint = null;
    target.tvBack = null;
  }
}
