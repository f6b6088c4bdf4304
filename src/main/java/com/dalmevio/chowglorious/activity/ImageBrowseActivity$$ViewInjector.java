/*
 * Binds ImageBrowseActivity's seven widget fields (the tab strip, the pager, the back area, the
 * call and chat buttons, and two text views) to views in its layout by resource id. inject casts
 * each view the ButterKnife finder returns to the field's type. reset sets all seven fields back
 * to null.
 */
package com.dalmevio.chowglorious.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.dalmevio.chowglorious.R;
import com.google.android.material.tabs.TabLayout;

public class ImageBrowseActivity$$ViewInjector {
    /**
     * Every lookup is required, so a layout without one of these ids makes injection fail, naming
     * the field in the message.
     */
    public static void inject(ButterKnife.Finder finder, final ImageBrowseActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tab_image, "field 'tab_image'");
        target.tab_image = (TabLayout) view;
        view = finder.findRequiredView(source, R.id.vpNewsList, "field 'vpNewsList'");
        target.vpNewsList = (ViewPager) view;
        view = finder.findRequiredView(source, R.id.layout_back, "field 'back'");
        target.back = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.tel, "field 'tel'");
        target.tel = (Button) view;
        view = finder.findRequiredView(source, R.id.im, "field 'im'");
        target.im = (Button) view;
        view = finder.findRequiredView(source, R.id.br_all, "field 'all'");
        target.all = (TextView) view;
        view = finder.findRequiredView(source, R.id.br_title, "field 'br_title'");
        target.br_title = (TextView) view;
    }

    /**
     * After this call the activity's view fields are null until inject runs again.
     */
    public static void reset(ImageBrowseActivity target) {
        target.tab_image = null;
        target.vpNewsList = null;
        target.back = null;
        target.tel = null;
        target.im = null;
        target.all = null;
        target.br_title = null;
    }
}
