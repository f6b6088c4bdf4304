/*
 * Binds and unbinds the twelve views of AlbumsActivity. inject looks up each required id in
 * source, casts it to its widget type and assigns it to the matching field. reset sets all twelve
 * fields back to null.
 */
package com.dalmevio.chowglorious.activity;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalmevio.chowglorious.R;

public class AlbumsActivity$$ViewInjector {
    /**
     * Call this after the layout is set. The title bar views (back, right icon and text, title),
     * the image grid, the album button, the album grid and both containers must all exist with
     * these types. The description string names the field in the error the finder raises when an
     * id is missing.
     */
    public static void inject(ButterKnife.Finder finder, final com.dalmevio.chowglorious.activity.AlbumsActivity target, Object source) {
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
        view = finder.findRequiredView(source, R.id.toptitle, "field 'toptitle'");
        target.toptitle = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.showAllImageGV, "field 'showAllImageGV'");
        target.showAllImageGV = (GridView) view;
        view = finder.findRequiredView(source, R.id.showAlbumsBT, "field 'showAlbumsBT'");
        target.showAlbumsBT = (Button) view;
        view = finder.findRequiredView(source, R.id.con, "field 'con'");
        target.con = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.album_gridv, "field 'albumGridv'");
        target.albumGridv = (GridView) view;
        view = finder.findRequiredView(source, R.id.albumsContainer, "field 'albumsContainer'");
        target.albumsContainer = (RelativeLayout) view;
    }

    /**
     * Clears every field inject set, so the views can be released; any use of them afterwards sees
     * null.
     */
    public static void reset(com.dalmevio.chowglorious.activity.AlbumsActivity target) {
        target.llBack = null;
        target.ivRight = null;
        target.tvRight = null;
        target.llRight = null;
        target.tvTitle = null;
        target.rlTopcontainer = null;
        target.toptitle = null;
        target.showAllImageGV = null;
        target.showAlbumsBT = null;
        target.con = null;
        target.albumGridv = null;
        target.albumsContainer = null;
    }
}
