/*
 * Binds the four view fields of an EntrustListActivity to views found through a ButterKnife
 * finder, and clears them again. inject must run once the activity's layout is set, and reset
 * drops every reference it made.
 */
package com.dalmevio.chowglorious.activity;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalmevio.chowglorious.R;
import com.google.android.material.tabs.TabLayout;

public class EntrustListActivity$$ViewInjector {
    /**
     * Each lookup goes through findRequiredView, so a view missing from the layout fails here with
     * the quoted field description instead of leaving a null field; the cast also fails if the
     * view has another class.
     */
    public static void inject(ButterKnife.Finder finder, final com.dalmevio.chowglorious.activity.EntrustListActivity target, Object source) {
        target.ll_back = (LinearLayout) finder.findRequiredView(source, 2131297178, "field 'll_back'");
        target.tv_title = (TextView) finder.findRequiredView(source, 2131298243, "field 'tv_title'");
        target.rl_show = (FrameLayout) finder.findRequiredView(source, R.id.rl_show, "field 'rl_show'");
        target.tablayout = (TabLayout) finder.findRequiredView(source, R.id.show_tab, "field 'tablayout'");
    }

    /**
     * Nulls the same four fields inject filled, so the activity stops holding its views.
     */
    public static void reset(com.dalmevio.chowglorious.activity.EntrustListActivity target) {
        target.ll_back = null;
        target.tv_title = null;
        target.rl_show = null;
        target.tablayout = null;
    }
}
