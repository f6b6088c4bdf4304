/*
 * Binds each view field of MixedListActivity to the view with its layout id, found through a
 * ButterKnife finder, and clears those same fields again. ButterKnife.inject calls inject, and
 * MixedListActivity.onCreate runs that right after setContentView. reset nulls the fields so the
 * activity stops holding the views. The field list in both methods must match the @InjectView
 * fields declared in the activity.
 */
package com.dalmevio.chowglorious.activity;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import com.dalmevio.chowglorious.R;
import com.dalmevio.chowglorious.view.ListViewCompat;

public class MixedListActivity$$ViewInjector {
  /**
   * Each lookup uses findRequiredView, which fails with the quoted field name in its message when
   * source has no view with that id. So one id missing from the layout stops the whole injection.
   * Each cast must match the widget type the layout declares for that id, or a ClassCastException
   * follows.
   */
  public static void inject(ButterKnife.Finder finder, final MixedListActivity target, Object source) {
    target.flMixedList = (FrameLayout) finder.findRequiredView(source, R.id.fl_mixed_list, "field 'flMixedList'");
    target.llMain = (RelativeLayout) finder.findRequiredView(source, R.id.ll_main, "field 'llMain'");
    target.llBack = (LinearLayout) finder.findRequiredView(source, R.id.llBack, "field 'llBack'");
    target.ivRight = (ImageView) finder.findRequiredView(source, R.id.iv_right, "field 'ivRight'");
    target.tvRight = (TextView) finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.llRight = (LinearLayout) finder.findRequiredView(source, R.id.ll_right, "field 'llRight'");
    target.tvTitle = (TextView) finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvLine = (TextView) finder.findRequiredView(source, R.id.tv_line, "field 'tvLine'");
    target.rlTopcontainer = (RelativeLayout) finder.findRequiredView(source, R.id.rl_topcontainer, "field 'rlTopcontainer'");
    target.viewDetail = (LinearLayout) finder.findRequiredView(source, R.id.view_detail, "field 'viewDetail'");
    target.llSearchbar = (LinearLayout) finder.findRequiredView(source, R.id.ll_searchbar, "field 'llSearchbar'");
    target.listView = (ListViewCompat) finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.refresh = (SwipeRefreshLayout) finder.findRequiredView(source, R.id.refresh, "field 'refresh'");
    target.ivEmpty = (ImageView) finder.findRequiredView(source, R.id.iv_empty, "field 'ivEmpty'");
    target.tvNoDataDesc = (TextView) finder.findRequiredView(source, R.id.tv_no_data_desc, "field 'tvNoDataDesc'");
    target.llNodata = (LinearLayout) finder.findRequiredView(source, R.id.ll_nodata, "field 'llNodata'");
    target.listSortControlTV = (TextView) finder.findRequiredView(source, R.id.listSortControlTV, "field 'listSortControlTV'");
    target.list_sortLL = (LinearLayout) finder.findRequiredView(source, R.id.list_sortLL, "field 'list_sortLL'");
    target.sortControlRootRL = (RelativeLayout) finder.findRequiredView(source, R.id.sortControlRootRL, "field 'sortControlRootRL'");
  }

  /**
   * Sets every field that inject assigned back to null, in the same order. A field added to inject
   * needs a matching line here.
   */
  public static void reset(MixedListActivity target) {
    target.flMixedList = null;
    target.llMain = null;
    target.llBack = null;
    target.ivRight = null;
    target.tvRight = null;
    target.llRight = null;
    target.tvTitle = null;
    target.tvLine = null;
    target.rlTopcontainer = null;
    target.viewDetail = null;
    target.llSearchbar = null;
    target.listView = null;
    target.refresh = null;
    target.ivEmpty = null;
    target.tvNoDataDesc = null;
    target.llNodata = null;
    target.listSortControlTV = null;
    target.list_sortLL = null;
    target.sortControlRootRL = null;
  }
}
