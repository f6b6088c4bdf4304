/*
 * Binds WapActivity's fields to the views in its layout and clears them again. inject looks up
 * each id in source through the ButterKnife Finder, casts the result to the field's widget type
 * and assigns it. The string given with each id names the field, so a missing view can be reported
 * by name. reset nulls the same nine fields, so the two lists must stay in step.
 */
package com.dalmevio.chowglorious.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalmevio.chowglorious.R;

public class WapActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final WapActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
        target.progressBar = (ProgressBar) view;
        view = finder.findRequiredView(source, R.id.iv_right, "field 'ivRight'");
        target.ivRight = (ImageView) view;
        view = finder.findRequiredView(source, R.id.ll_right, "field 'llRight'");
        target.llRight = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.ll_back, "field 'llBack'");
        target.llBack = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_close, "field 'tv_close'");
        target.tv_close = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
        target.tvRight = (TextView) view;
        view = finder.findRequiredView(source, R.id.rl_topcontainer, "field 'rlTopcontainer'");
        target.rlTopcontainer = (RelativeLayout) view;
        // The WebView is bound last; WapActivity checks this field before loading the page.
        view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
        target.webView = (WebView) view;
    }

    /**
     * Drops every view reference that inject set on the target.
     */
    public static void reset(WapActivity target) {
        target.progressBar = null;
        target.ivRight = null;
        target.llRight = null;
        target.llBack = null;
        target.tvTitle = null;
        target.tv_close = null;
        target.tvRight = null;
        target.rlTopcontainer = null;
        target.webView = null;
    }
}
