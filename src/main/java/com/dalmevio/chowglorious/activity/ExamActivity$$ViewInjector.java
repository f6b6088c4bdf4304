/*
 * Binds the thirteen view fields of an ExamActivity, including the title bar parts, the countdown
 * text, the question counter and the question container, to views found through a ButterKnife
 * finder. reset clears them again. ExamActivity calls inject right after setting its layout,
 * before any of these fields is used.
 */
package com.dalmevio.chowglorious.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalmevio.chowglorious.R;

public class ExamActivity$$ViewInjector {
    /**
     * findRequiredView fails with the quoted field description when a view is absent. Each result
     * is cast to the field's declared type, so a layout view of another class fails here too
     * rather than surfacing later.
     */
    public static void inject(ButterKnife.Finder finder, final com.dalmevio.chowglorious.activity.ExamActivity target, Object source) {
        target.llBack = (LinearLayout) finder.findRequiredView(source, 2131297178, "field 'llBack'");
        target.ivRight = (ImageView) finder.findRequiredView(source, 2131297082, "field 'ivRight'");
        target.tvRight = (TextView) finder.findRequiredView(source, 2131298205, "field 'tvRight'");
        target.llRight = (LinearLayout) finder.findRequiredView(source, R.id.ll_right, "field 'llRight'");
        target.tvTitle = (TextView) finder.findRequiredView(source, 2131298243, "field 'tvTitle'");
        target.rlTopcontainer = (RelativeLayout) finder.findRequiredView(source, R.id.rl_topcontainer, "field 'rlTopcontainer'");
        target.timeView = (TextView) finder.findRequiredView(source, R.id.tv_time, "field 'timeView'");
        target.ivAlert = (ImageView) finder.findRequiredView(source, R.id.iv_alert, "field 'ivAlert'");
        target.tvNumber = (TextView) finder.findRequiredView(source, R.id.tv_number, "field 'tvNumber'");
        target.llContainer = (LinearLayout) finder.findRequiredView(source, R.id.ll_container, "field 'llContainer'");
        target.tvLine = (TextView) finder.findRequiredView(source, R.id.tv_line, "field 'tvLine'");
        target.llAllcontainer = (LinearLayout) finder.findRequiredView(source, R.id.ll_allcontainer, "field 'llAllcontainer'");
        target.llMain = (LinearLayout) finder.findRequiredView(source, R.id.ll_main, "field 'llMain'");
    }

    /**
     * Nulls all thirteen fields that inject filled, so the activity no longer references its
     * views.
     */
    public static void reset(com.dalmevio.chowglorious.activity.ExamActivity target) {
        target.llBack = null;
        target.ivRight = null;
        target.tvRight = null;
        target.llRight = null;
        target.tvTitle = null;
        target.rlTopcontainer = null;
        target.timeView = null;
        target.ivAlert = null;
        target.tvNumber = null;
        target.llContainer = null;
        target.tvLine = null;
        target.llAllcontainer = null;
        target.llMain = null;
    }
}
