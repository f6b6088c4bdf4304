/*
 * Fills an InputUpImageAdapter.ViewHolder with the image and delete views, found by id through the
 * ButterKnife finder. reset clears both fields back to null.
 */
package com.dalmevio.chowglorious.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.dalmevio.chowglorious.R;

public class InputUpImageAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final InputUpImageAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_input, "field 'ivInput'");
    target.ivInput = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_delete, "field 'ivDelete'");
    target.ivDelete = (ImageView) view;
  }

  public static void reset(InputUpImageAdapter.ViewHolder target) {
    target.ivInput = null;
    target.ivDelete = null;
  }
}
