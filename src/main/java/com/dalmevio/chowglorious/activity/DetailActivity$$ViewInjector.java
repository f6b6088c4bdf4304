/*
 * Binds DetailActivity's view fields to the views of its content layout, and later unbinds them.
 * inject looks up each id in source through the ButterKnife finder and casts the view to the
 * field's type; reset sets the same twenty fields back to null. DetailActivity.onCreate calls
 * ButterKnife.inject(this) right after setContentView, which reaches this class through its name
 * suffix. The activity's initView then uses these fields at once, so inject has to run before it.
 */
package com.dalmevio.chowglorious.activity;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalmevio.chowglorious.R;
import com.dalmevio.chowglorious.view.ScrollChangedScrollView;
import com.google.android.material.tabs.TabLayout;

/**
 * Covers only the fields bound by layout id; the activity finds rlTopcontainer, llBottombar,
 * llToolbar, llTopbar, fl_title and the right image itself in initView.
 */
public class DetailActivity$$ViewInjector {
    /**
     * Every lookup is required, and the string names the field in the finder's error when the id
     * is missing from source. Each cast follows the field's declared type, so a layout view of
     * another class fails here with a ClassCastException instead of later in the activity.
     */
    public static void inject(ButterKnife.Finder finder, final DetailActivity target, Object source) {
        target.ivRight = (ImageView) finder.findRequiredView(source, R.id.title_right_ivTitle, "field 'ivRight'");
        target.llToolbarContainer = (LinearLayout) finder.findRequiredView(source, R.id.ll_toolbar_container, "field 'llToolbarContainer'");
        target.ivMenu = (ImageView) finder.findRequiredView(source, R.id.iv_menu, "field 'ivMenu'");
        target.llTextcontainer = (LinearLayout) finder.findRequiredView(source, R.id.ll_textcontainer, "field 'llTextcontainer'");
        target.flToolbar = (FrameLayout) finder.findRequiredView(source, R.id.fl_toolbar, "field 'flToolbar'");
        target.llRight = (LinearLayout) finder.findRequiredView(source, R.id.ll_right, "field 'llRight'");
        target.fll_right = (LinearLayout) finder.findRequiredView(source, R.id.fll_right, "field 'fll_right'");
        target.flContainer = (FrameLayout) finder.findRequiredView(source, R.id.fl_container, "field 'flContainer'");
        target.llBottombarBar = (LinearLayout) finder.findRequiredView(source, R.id.ll_bottombar_bar, "field 'llBottombarBar'");
        target.llBottombarList = (LinearLayout) finder.findRequiredView(source, R.id.ll_bottombar_list, "field 'llBottombarList'");
        target.rlDetail = (RelativeLayout) finder.findRequiredView(source, R.id.rl_detail, "field 'rlDetail'");
        target.tvLine = (TextView) finder.findRequiredView(source, R.id.tv_line, "field 'tvLine'");
        target.scrcollDetail = (ScrollChangedScrollView) finder.findRequiredView(source, R.id.scrcoll_detail, "field 'scrcollDetail'");
        target.llBack = (LinearLayout) finder.findRequiredView(source, R.id.ll_back, "field 'llBack'");
        target.llCustomCack = (ImageView) finder.findRequiredView(source, R.id.ll_custom_back, "field 'llCustomCack'");
        target.tvTitle = (TextView) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvRight = (TextView) finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
        target.llDetailContainer = (LinearLayout) finder.findRequiredView(source, R.id.ll_detail_container, "field 'llDetailContainer'");
        target.topDetailBar = (LinearLayout) finder.findRequiredView(source, R.id.topDetailBar, "field 'topDetailBar'");
        target.detail_tab_layout = (TabLayout) finder.findRequiredView(source, R.id.detail_tab_layout, "field 'detail_tab_layout'");
    }

    /**
     * Drops every reference that inject set, so the activity no longer holds these views; the
     * fields found by hand in DetailActivity.initView are left as they are.
     */
    public static void reset(DetailActivity target) {
        target.ivRight = null;
        target.llToolbarContainer = null;
        target.ivMenu = null;
        target.llTextcontainer = null;
        target.flToolbar = null;
        target.llRight = null;
        target.fll_right = null;
        target.flContainer = null;
        target.llBottombarBar = null;
        target.llBottombarList = null;
        target.rlDetail = null;
        target.tvLine = null;
        target.scrcollDetail = null;
        target.llBack = null;
        target.llCustomCack = null;
        target.tvTitle = null;
        target.tvRight = null;
        target.llDetailContainer = null;
        target.topDetailBar = null;
        target.detail_tab_layout = null;
    }
}
