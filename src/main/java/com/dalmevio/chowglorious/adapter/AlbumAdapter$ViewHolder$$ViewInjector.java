/*
 * Binds the four AlbumAdapter.ViewHolder fields to views found by id in the source, and reset sets
 * those fields back to null.
 */
package com.dalmevio.chowglorious.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.dalmevio.chowglorious.R;
import com.dalmevio.chowglorious.view.MyGridViewItem;

public class AlbumAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final AlbumAdapter.ViewHolder target, Object source) {
    // findRequiredView fails when the id is absent; the quoted field name labels that failure.
    target.ivAlbum = (ImageView) finder.findRequiredView(source, R.id.iv_album, "field 'ivAlbum'");
    target.shadowCover = finder.findRequiredView(source, R.id.shadow_cover, "field 'shadowCover'");
    target.isselected = (CheckBox) finder.findRequiredView(source, R.id.isselected, "field 'isselected'");
    target.itemAlbum = (MyGridViewItem) finder.findRequiredView(source, R.id.item_album, "field 'itemAlbum'");
  }

  /**
   * Clears every field assigned in inject.
   */
  public static void reset(AlbumAdapter.ViewHolder target) {
    target.ivAlbum = null;
    target.shadowCover = null;
    target.isselected = null;
    target.itemAlbum = null;
  }
}
