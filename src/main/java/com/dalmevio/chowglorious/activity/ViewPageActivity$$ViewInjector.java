/*
 * Binds ViewPageActivity's fields to the views in its layout and clears them again. inject looks
 * up each id in source through the ButterKnife Finder, casts the result to the field's widget type
 * and assigns it. The string passed with each id names the field, so a missing view can be
 * reported by name. reset nulls the same eight fields, and the two methods must list the same
 * fields so that no reference stays bound after reset.
 */
package com.dalmevio.chowglorious.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalmevio.chowglorious.R;

public class ViewPageActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.dalmevio.chowglorious.activity.ViewPageActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ll_back_page, "field 'll_back_page'");
        target.ll_back_page = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.ll_right, "field 'll_right'");
        target.ll_right = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.iv_right, "field 'iv_right'");
        target.iv_right = (ImageView) view;
        view = finder.findRequiredView(source, R.id.tv_right, "field 'tv_right'");
        target.tv_right = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_line_page, "field 'tv_line_page'");
        target.tv_line_page = (TextView) view;
        view = finder.findRequiredView(source, R.id.rl_title_bar_page, "field 'rl_title_bar_page'");
        target.rl_title_bar_page = (RelativeLayout) view;
        // The tab strip uses the platform id android.R.id.tabs, not an app id, because
        // TabHost.setup looks for its TabWidget under that id.
        view = finder.findRequiredView(source, android.R.id.tabs, "field 'tabs'");
        target.tabs = (TabWidget) view;
        view = finder.findRequiredView(source, R.id.view_page_host, "field 'viewTabHost'");
        target.viewTabHost = (TabHost) view;
    }

    /**
     * Clears every field that inject set, so the activity stops holding its views once this is
     * called.
     */
    public static void reset(com.dalmevio.chowglorious.activity.ViewPageActivity target) {
        target.ll_back_page = null;
        target.ll_right = null;
        target.iv_right = null;
        target.tv_right = null;
        target.tv_line_page = null;
        target.rl_title_bar_page = null;
        target.tabs = null;
        target.viewTabHost = null;
    }
}
