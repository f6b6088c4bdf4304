/*
 * Wires the views of the map house-search screen into MapPageHouseActivity's fields. inject looks
 * up each view by resource id through the Butter Knife finder and casts it to the field's declared
 * type, and reset sets the same fields back to null. inject must run after the layout is set and
 * before any of those fields are used.
 */
package com.dalmevio.chowglorious.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.amap.api.maps2d.MapView;
import com.dalmevio.chowglorious.R;
import com.dalmevio.chowglorious.view.CustomListScreen;
import com.google.android.material.tabs.TabLayout;

// Generated code from Butter Knife. Do not modify!
public class MapPageHouseActivity$$ViewInjector {
  /**
   * Each findRequiredView call passes a description naming the target field, which the finder uses
   * when it reports a required view that cannot be found. A view whose class does not match the
   * field's type fails at the cast that follows. The lookups are independent of each other, so
   * their order only matters in that they share the one local variable.
   */
  public static void inject(ButterKnife.Finder finder, final com.dalmevio.chowglorious.activity.MapPageHouseActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lnl_back, "field 'llBack'");
    target.llBack = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.map_layout, "field 'tabLayout'");
    target.tabLayout = (TabLayout) view;
    view = finder.findRequiredView(source, R.id.map, "field 'mapView'");
    target.mapView = (MapView) view;
    view = finder.findRequiredView(source, 2131297703, "field 'region'");
    target.region = (CustomListScreen) view;
    view = finder.findRequiredView(source, 2131297702, "field 'price'");
    target.price = (CustomListScreen) view;
    view = finder.findRequiredView(source, R.id.screen_apartment, "field 'apartment'");
    target.apartment = (CustomListScreen) view;
    view = finder.findRequiredView(source, R.id.screen_use, "field 'clUse'");
    target.clUse = (CustomListScreen) view;
    view = finder.findRequiredView(source, R.id.screen_fitment, "field 'clFitment'");
    target.clFitment = (CustomListScreen) view;
    view = finder.findRequiredView(source, R.id.screen_more, "field 'more'");
    target.more = (CustomListScreen) view;
    view = finder.findRequiredView(source, 2131297135, "field 'line'");
    // Stored without a cast because the field is a plain View; rlTopItem further down is handled
    // the same way.
    target.line = view;
    view = finder.findRequiredView(source, R.id.ll_list, "field 'll_list'");
    target.ll_list = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_tag, "field 'tag'");
    target.tag = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.item_top_image, "field 'image'");
    target.image = (ImageView) view;
    view = finder.findRequiredView(source, R.id.house_type, "field 'house_type'");
    target.house_type = (TextView) view;
    view = finder.findRequiredView(source, R.id.item_top_title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.item_top_name, "field 'name'");
    target.name = (TextView) view;
    view = finder.findRequiredView(source, R.id.item_top_price, "field 'item_price'");
    target.item_price = (TextView) view;
    view = finder.findRequiredView(source, R.id.item_top_metre, "field 'metre'");
    target.metre = (TextView) view;
    view = finder.findRequiredView(source, 2131298143, "field 'tv_more'");
    target.tv_more = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_item, "field 'rlTopItem'");
    target.rlTopItem = view;
  }

  /**
   * Clears every field that inject set, so any later access to these views sees null until inject
   * runs again.
   */
  public static void reset(com.dalmevio.chowglorious.activity.MapPageHouseActivity target) {
    target.llBack = null;
    target.tabLayout = null;
    target.mapView = null;
    target.region = null;
    target.price = null;
    target.apartment = null;
    target.clUse = null;
    target.clFitment = null;
    target.more = null;
    target.line = null;
    target.ll_list = null;
    target.tag = null;
    target.image = null;
    target.house_type = null;
    target.title = null;
    target.name = null;
    target.item_price = null;
    target.metre = null;
    target.tv_more = null;
    target.rlTopItem = null;
  }
}
