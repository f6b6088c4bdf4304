/*
 * Binds RoomListActivity's view fields to views found in a given source, and clears them again.
 * inject looks up each of the twenty-six views by resource id through ButterKnife's Finder, casts
 * it to the field's type and stores it on the target. reset sets the same twenty-six fields back
 * to null. The two methods must be kept in step: a field added to one and not the other is either
 * never bound or never released.
 */
package com.dalmevio.chowglorious.activity;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.dalmevio.chowglorious.R;
import com.dalmevio.chowglorious.view.CustomListScreen;
import com.dalmevio.chowglorious.view.NormalFooterView;
import com.dalmevio.chowglorious.view.NormalHeaderView;

public class RoomListActivity$$ViewInjector {
  /**
   * Reached through ButterKnife.inject(this) in RoomListActivity.onCreate, after setContentView,
   * because every lookup needs the inflated layout that source gives access to. findRequiredView
   * reports the quoted field description when an id cannot be found, so each of these ids must
   * exist in the activity's layout.
   */
  public static void inject(ButterKnife.Finder finder, final com.dalmevio.chowglorious.activity.RoomListActivity target, Object source) {
    target.location_City = (LinearLayout) finder.findRequiredView(source, R.id.location_City, "field 'location_City'");
    target.ll_back = (LinearLayout) finder.findRequiredView(source, R.id.ll_back, "field 'll_back'");
    target.ll_nodata = (LinearLayout) finder.findRequiredView(source, R.id.ll_nodata, "field 'll_nodata'");
    target.list_city = (TextView) finder.findRequiredView(source, R.id.list_city, "field 'list_city'");
    target.l_back = (LinearLayout) finder.findRequiredView(source, R.id.l_back, "field 'l_back'");
    target.coordinate = (ImageView) finder.findRequiredView(source, R.id.coordinate, "field 'coordinate'");
    target.tv_title = (TextView) finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.list_search = (TextView) finder.findRequiredView(source, R.id.list_search, "field 'list_search'");
    // Field names do not always match ids: list_recyclerView fills mRecyclerView, and the screen_*
    // ids below fill region, price, apartment, clUse, clFitment and more.
    target.mRecyclerView = (RecyclerView) finder.findRequiredView(source, R.id.list_recyclerView, "field 'mRecyclerView'");
    target.footer = (NormalFooterView) finder.findRequiredView(source, R.id.footer, "field 'footer'");
    target.header = (NormalHeaderView) finder.findRequiredView(source, R.id.header, "field 'header'");
    target.region = (CustomListScreen) finder.findRequiredView(source, R.id.screen_region, "field 'region'");
    target.price = (CustomListScreen) finder.findRequiredView(source, R.id.screen_price, "field 'price'");
    target.apartment = (CustomListScreen) finder.findRequiredView(source, R.id.screen_apartment, "field 'apartment'");
    target.clUse = (CustomListScreen) finder.findRequiredView(source, R.id.screen_use, "field 'clUse'");
    target.clFitment = (CustomListScreen) finder.findRequiredView(source, R.id.screen_fitment, "field 'clFitment'");
    target.more = (CustomListScreen) finder.findRequiredView(source, R.id.screen_more, "field 'more'");
    // line, lltNoRecommend and lltBrokerMenu are declared as plain View, so these lookups need no
    // cast.
    target.line = finder.findRequiredView(source, R.id.line, "field 'line'");
    target.room_title = (LinearLayout) finder.findRequiredView(source, R.id.room_title, "field 'room_title'");
    target.rl_title = (RelativeLayout) finder.findRequiredView(source, R.id.rl_title, "field 'rl_title'");
    target.rl_topcontainer = (RelativeLayout) finder.findRequiredView(source, R.id.rl_topcontainer, "field 'rl_topcontainer'");
    target.listSortControlTV = (Button) finder.findRequiredView(source, R.id.listSortControlTV, "field 'listSortControlTV'");
    target.lltNoRecommend = finder.findRequiredView(source, R.id.llt_no_recommend, "field 'lltNoRecommend'");
    target.lltBrokerMenu = finder.findRequiredView(source, R.id.llt_broker_menu, "field 'lltBrokerMenu'");
    target.ivBrokerCollect = (ImageView) finder.findRequiredView(source, R.id.iv_broker_collect, "field 'ivBrokerCollect'");
    target.ivBrokerMine = (ImageView) finder.findRequiredView(source, R.id.iv_broker_mine, "field 'ivBrokerMine'");
  }

  /**
   * Nulls every field that inject sets, so the target no longer holds those views; any later use
   * of them in the activity would meet null.
   */
  public static void reset(com.dalmevio.chowglorious.activity.RoomListActivity target) {
    target.location_City = null;
    target.ll_back = null;
    target.ll_nodata = null;
    target.list_city = null;
    target.l_back = null;
    target.coordinate = null;
    target.tv_title = null;
    target.list_search = null;
    target.mRecyclerView = null;
    target.footer = null;
    target.header = null;
    target.region = null;
    target.price = null;
    target.apartment = null;
    target.clUse = null;
    target.clFitment = null;
    target.more = null;
    target.line = null;
    target.room_title = null;
    target.rl_title = null;
    target.rl_topcontainer = null;
    target.listSortControlTV = null;
    target.lltNoRecommend = null;
    target.lltBrokerMenu = null;
    target.ivBrokerCollect = null;
    target.ivBrokerMine = null;
  }
}
