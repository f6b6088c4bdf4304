/*
 * Binds the tab strip, fragment container, back button and title of LookRoomActivity to its
 * fields, and reset clears all four. The tab layout and frame use R.id constants, while back and
 * title use literal ids. Every lookup is required, so the layout must contain all four views.
 */
package com.dalmevio.chowglorious.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalmevio.chowglorious.R;
import com.google.android.material.tabs.TabLayout;

public class LookRoomActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final LookRoomActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lk_tablayout, "field 'lk_tablayout'");
    target.lk_tablayout = (TabLayout) view;
    view = finder.findRequiredView(source, R.id.lk_fl, "field 'lk_fl'");
    target.lk_fl = (FrameLayout) view;
    view = finder.findRequiredView(source, 2131297178, "field 'llBack'");
    target.llBack = (LinearLayout) view;
    view = finder.findRequiredView(source, 2131298243, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
  }

  public static void reset(LookRoomActivity target) {
    target.lk_tablayout = null;
    target.lk_fl = null;
    target.llBack = null;
    target.tvTitle = null;
  }
}
