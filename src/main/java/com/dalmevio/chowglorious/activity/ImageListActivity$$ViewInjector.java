/*
 * Binds ImageListActivity's single list field to image_list and sets it back to null on reset. The
 * lookup is required, so the layout must contain that id.
 */
package com.dalmevio.chowglorious.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.dalmevio.chowglorious.R;

public class ImageListActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final ImageListActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.image_list, "field 'image_list'");
        target.image_list = (RecyclerView) view;
    }

    public static void reset(ImageListActivity target) {
        target.image_list = null;
    }
}
