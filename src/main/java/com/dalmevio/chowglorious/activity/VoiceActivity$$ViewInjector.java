/*
 * Binds VoiceActivity's fields to the views in its layout and clears them again. inject looks up
 * each id in source through the ButterKnife Finder, casts the result to the field's widget type
 * and assigns it. The string passed with each lookup names the field, so a missing view can be
 * reported by name. reset nulls the same eight fields that inject set, and both methods must keep
 * the same field list so that none stays bound after reset.
 */
package com.dalmevio.chowglorious.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalmevio.chowglorious.R;

public class VoiceActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final VoiceActivity target, Object source) {
        View view;
        // The seek bar is bound first; VoiceActivity builds its Player from it in initView.
        view = finder.findRequiredView(source, R.id.music_progress, "field 'musicProgress'");
        target.musicProgress = (SeekBar) view;
        view = finder.findRequiredView(source, R.id.back, "field 'back'");
        target.back = (Button) view;
        view = finder.findRequiredView(source, R.id.btn_online_play, "field 'btnOnlinePlay'");
        target.btnOnlinePlay = (Button) view;
        view = finder.findRequiredView(source, R.id.btn_forward, "field 'btnForward'");
        target.btnForward = (Button) view;
        view = finder.findRequiredView(source, R.id.ll_back, "field 'llBack'");
        target.llBack = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
        target.tvRight = (TextView) view;
        view = finder.findRequiredView(source, R.id.rl_topcontainer, "field 'rlTopcontainer'");
        target.rlTopcontainer = (RelativeLayout) view;
    }

    /**
     * Drops every view reference that inject set on the target.
     */
    public static void reset(VoiceActivity target) {
        target.musicProgress = null;
        target.back = null;
        target.btnOnlinePlay = null;
        target.btnForward = null;
        target.llBack = null;
        target.tvTitle = null;
        target.tvRight = null;
        target.rlTopcontainer = null;
    }
}
