/*
 * Binds each view field of HomeActivity to the view with the matching layout id, and clears those
 * fields again. inject must run after the layout is inflated, because every lookup happens at that
 * moment against source. reset nulls the same 29 fields so the activity no longer holds the views.
 * Each field written here must exist, and be non-private, on HomeActivity in this same package.
 */
package com.dalmevio.chowglorious.activity;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.dalmevio.chowglorious.R;
import com.dalmevio.chowglorious.view.CustomCardView;
import com.dalmevio.chowglorious.view.CustomImageText;
import com.dalmevio.chowglorious.view.FlyBanner;
import com.dalmevio.chowglorious.view.NormalHeaderView;
import com.google.android.material.tabs.TabLayout;

public class HomeActivity$$ViewInjector {
  /**
   * Each line looks up one id through finder in source and casts it to the field's type.
   * findRequiredView fails with the quoted field text when the id is absent. A view of another
   * class fails on the cast with a ClassCastException. Either failure stops the binding partway.
   */
  public static void inject(ButterKnife.Finder finder, final HomeActivity target, Object source) {
    target.top_card = (CustomCardView) finder.findRequiredView(source, R.id.top_card, "field 'top_card'");
    target.crad = (CustomCardView) finder.findRequiredView(source, R.id.crad, "field 'crad'");
    target.hoem_recyclerview = (RecyclerView) finder.findRequiredView(source, R.id.hoem_recyclerview, "field 'hoem_recyclerview'");
    // Here the id and the field name differ (home_top_viewpager_linear goes into linear). The
    // quoted text names the field, not the id, so renaming the field means editing that string
    // too.
    target.linear = (LinearLayout) finder.findRequiredView(source, R.id.home_top_viewpager_linear, "field 'linear'");
    target.second_room = (CustomImageText) finder.findRequiredView(source, R.id.second_room, "field 'second_room'");
    target.home_room = (CustomImageText) finder.findRequiredView(source, R.id.home_room, "field 'home_room'");
    target.find_map = (CustomImageText) finder.findRequiredView(source, R.id.find_map, "field 'find_map'");
    target.ll_entrust = (CustomImageText) finder.findRequiredView(source, R.id.entrust, "field 'll_entrust'");
    target.calculator = (CustomImageText) finder.findRequiredView(source, R.id.calculator, "field 'calculator'");
    target.helpme = (CustomImageText) finder.findRequiredView(source, R.id.helpme, "field 'helpme'");
    target.life = (CustomImageText) finder.findRequiredView(source, R.id.life, "field 'life'");
    target.agent = (CustomImageText) finder.findRequiredView(source, R.id.agent, "field 'agent'");
    target.selfRent = (CustomImageText) finder.findRequiredView(source, R.id.self_rent, "field 'selfRent'");
    target.rent_room = (LinearLayout) finder.findRequiredView(source, R.id.rent_room, "field 'rent_room'");
    target.tabLayout = (TabLayout) finder.findRequiredView(source, R.id.home_tab, "field 'tabLayout'");
    target.item_top_scroll = (NestedScrollView) finder.findRequiredView(source, R.id.item_top_scroll, "field 'item_top_scroll'");
    // The banner view is typed as FlyBanner even though the field is called viewPager; the layout
    // view must really be that class.
    target.viewPager = (FlyBanner) finder.findRequiredView(source, R.id.home_top_viewpager, "field 'viewPager'");
    target.tv_second = (TextView) finder.findRequiredView(source, R.id.tv_second, "field 'tv_second'");
    target.xinfang = (TextView) finder.findRequiredView(source, R.id.xinfang, "field 'xinfang'");
    target.zufang = (TextView) finder.findRequiredView(source, R.id.zufang, "field 'zufang'");
    target.zizu = (TextView) finder.findRequiredView(source, R.id.zizu, "field 'zizu'");
    target.rl = (RelativeLayout) finder.findRequiredView(source, R.id.rl_text, "field 'rl'");
    target.big_image = (ImageView) finder.findRequiredView(source, R.id.big_image, "field 'big_image'");
    target.image = (ImageView) finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image2 = (ImageView) finder.findRequiredView(source, R.id.image2, "field 'image2'");
    target.more = (Button) finder.findRequiredView(source, R.id.btn_more, "field 'more'");
    target.more_new = (Button) finder.findRequiredView(source, R.id.btn_more_new, "field 'more_new'");
    target.more_rent = (Button) finder.findRequiredView(source, R.id.btn_more_rent, "field 'more_rent'");
    target.headerView = (NormalHeaderView) finder.findRequiredView(source, R.id.header, "field 'headerView'");
  }

  /**
   * Nulls every field set by inject. After this call, code that still touches these fields will
   * see null.
   */
  public static void reset(HomeActivity target) {
    target.top_card = null;
    target.crad = null;
    target.hoem_recyclerview = null;
    target.linear = null;
    target.second_room = null;
    target.home_room = null;
    target.find_map = null;
    target.ll_entrust = null;
    target.calculator = null;
    target.helpme = null;
    target.life = null;
    target.agent = null;
    target.selfRent = null;
    target.rent_room = null;
    target.tabLayout = null;
    target.item_top_scroll = null;
    target.viewPager = null;
    target.tv_second = null;
    target.xinfang = null;
    target.zufang = null;
    target.zizu = null;
    target.rl = null;
    target.big_image = null;
    target.image = null;
    target.image2 = null;
    target.more = null;
    target.more_new = null;
    target.more_rent = null;
    target.headerView = null;
  }
}
