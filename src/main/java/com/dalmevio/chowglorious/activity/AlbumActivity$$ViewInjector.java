/*
 * Binds and unbinds the views of AlbumActivity. inject finds each required view by resource id in
 * source, casts it to its widget type and stores it in the target's package-visible field. reset
 * clears those same five fields.
 */
package com.dalmevio.chowglorious.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalmevio.chowglorious.R;

public class AlbumActivity$$ViewInjector {
    /**
     * Run this only after the layout is in place, because every id is looked up in source. The
     * casts assume the layout declares each id with the matching widget type. The description
     * string names the field in the error the finder raises when an id is absent.
     */
    public static void inject(ButterKnife.Finder finder, final com.dalmevio.chowglorious.activity.AlbumActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ll_back, "field 'llBack'");
        target.llBack = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
        target.tvRight = (TextView) view;
        view = finder.findRequiredView(source, R.id.rl_topcontainer, "field 'rlTopcontainer'");
        target.rlTopcontainer = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.gv_album, "field 'gvAlbum'");
        target.gvAlbum = (GridView) view;
    }

    /**
     * Undoes inject so the activity holds no view references; the fields stay null until inject
     * runs again.
     */
    public static void reset(com.dalmevio.chowglorious.activity.AlbumActivity target) {
        target.llBack = null;
        target.tvTitle = null;
        target.tvRight = null;
        target.rlTopcontainer = null;
        target.gvAlbum = null;
    }
}
