/*
 * Wires an ImageSelectAdapter.ViewHolder to its row. inject looks up the image, the clickable
 * layout and the checkbox by id through the ButterKnife finder and stores them in the holder's
 * fields. reset sets those fields back to null.
 */
package com.dalmevio.chowglorious.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.dalmevio.chowglorious.R;

public class ImageSelectAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ImageSelectAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.shareimage, "field 'shareimage'");
    target.shareimage = (ImageView) view;
    view = finder.findRequiredView(source, R.id.share_select, "field 'share_select'");
    target.share_select = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.checkbox2, "field 'checkbox2'");
    target.checkbox2 = (CheckBox) view;
  }

  public static void reset(ImageSelectAdapter.ViewHolder target) {
    target.shareimage = null;
    target.share_select = null;
    target.checkbox2 = null;
  }
}
