/*
 * Binds the seven header and list views of ImageTypeSelectActivity to its fields, and reset sets
 * each back to null. Each lookup goes through findRequiredView, so the source must hold every one
 * of these views. Some lookups pass literal ids and others R.id constants.
 */
package com.dalmevio.chowglorious.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalmevio.chowglorious.R;

public class ImageTypeSelectActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ImageTypeSelectActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131297178, "field 'llBack'");
    target.llBack = (LinearLayout) view;
    view = finder.findRequiredView(source, 2131297082, "field 'ivRight'");
    target.ivRight = (ImageView) view;
    view = finder.findRequiredView(source, 2131298205, "field 'tvRight'");
    target.tvRight = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_right, "field 'llRight'");
    target.llRight = (LinearLayout) view;
    view = finder.findRequiredView(source, 2131298243, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    // The cast type must match the view declared in the layout, otherwise the assignment throws
    // ClassCastException.
    view = finder.findRequiredView(source, R.id.rl_topcontainer, "field 'rlTopcontainer'");
    target.rlTopcontainer = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.lv_imageselect, "field 'lvImageselect'");
    target.lvImageselect = (ListView) view;
  }

  public static void reset(ImageTypeSelectActivity target) {
    target.llBack = null;
    target.ivRight = null;
    target.tvRight = null;
    target.llRight = null;
    target.tvTitle = null;
    target.rlTopcontainer = null;
    target.lvImageselect = null;
  }
}
