/*
 * Binds the five views ImageSelectActivity uses to its package-visible fields, and reset sets each
 * of them back to null so the activity no longer holds them. Every lookup goes through
 * findRequiredView on the given source, so inject must run after the activity's content view is
 * set.
 */
package com.dalmevio.chowglorious.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalmevio.chowglorious.R;

public class ImageSelectActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ImageSelectActivity target, Object source) {
    View view;
    // Some lookups pass a literal id and others an R.id constant. In both cases the quoted text
    // only names the field in the error raised when the view is absent.
    view = finder.findRequiredView(source, 2131297178, "field 'llBack'");
    target.llBack = (LinearLayout) view;
    view = finder.findRequiredView(source, 2131298243, "field 'tv_title'");
    target.tv_title = (TextView) view;
    view = finder.findRequiredView(source, 2131298205, "field 'tv_right'");
    target.tv_right = (TextView) view;
    view = finder.findRequiredView(source, R.id.gridview, "field 'gridview'");
    target.gridview = (GridView) view;
    view = finder.findRequiredView(source, R.id.confirm, "field 'confirm'");
    target.confirm = (TextView) view;
  }

  public static void reset(ImageSelectActivity target) {
    target.llBack = null;
    target.tv_title = null;
    target.tv_right = null;
    target.gridview = null;
    target.confirm = null;
  }
}
