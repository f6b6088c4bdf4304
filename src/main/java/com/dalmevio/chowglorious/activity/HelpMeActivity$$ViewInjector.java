/*
 * Binds the views of HelpMeActivity's layout to its package-visible fields and clears them again.
 * inject looks up each id through the supplied ButterKnife.Finder, casts the view to the field's
 * type and stores it on the target, while reset sets all fourteen fields back to null. inject must
 * run after the layout holding these ids is in place, because every lookup here is required.
 */
package com.dalmevio.chowglorious.activity;

import butterknife.ButterKnife;

import com.dalmevio.chowglorious.R;

public class HelpMeActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.dalmevio.chowglorious.activity.HelpMeActivity target, Object source) {
    // findRequiredView reports a missing id as an error that names the field given in the last
    // argument, instead of leaving the field null. A view of the wrong type fails at the cast
    // instead.
    target.screen = (com.dalmevio.chowglorious.view.CustomScreen) finder.findRequiredView(source, R.id.screen, "field 'screen'");
    target.room = (com.dalmevio.chowglorious.view.CustomScreen) finder.findRequiredView(source, R.id.room, "field 'room'");
    target.tel = (android.widget.EditText) finder.findRequiredView(source, R.id.help_me_tel, "field 'tel'");
    target.name = (android.widget.EditText) finder.findRequiredView(source, R.id.help_me_name, "field 'name'");
    target.ok = (android.widget.Button) finder.findRequiredView(source, R.id.help_me_ok, "field 'ok'");
    target.area = (com.dalmevio.chowglorious.view.RangeSeekBar) finder.findRequiredView(source, R.id.help_me_area, "field 'area'");
    target.price = (com.dalmevio.chowglorious.view.RangeSeekBar) finder.findRequiredView(source, R.id.help_me_price, "field 'price'");
    target.price_min = (android.widget.TextView) finder.findRequiredView(source, R.id.help_me_price_min, "field 'price_min'");
    target.price_max = (android.widget.TextView) finder.findRequiredView(source, R.id.help_me_price_max, "field 'price_max'");
    target.area_min = (android.widget.TextView) finder.findRequiredView(source, R.id.help_me_area_min, "field 'area_min'");
    target.measure_text = (android.widget.TextView) finder.findRequiredView(source, R.id.measure_text, "field 'measure_text'");
    target.area_max = (android.widget.TextView) finder.findRequiredView(source, R.id.help_me_area_max, "field 'area_max'");
    target.llBack = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.global_layout_back, "field 'llBack'");
    target.tvTitle = (android.widget.TextView) finder.findRequiredView(source, R.id.global_main_title, "field 'tvTitle'");
  }

  public static void reset(com.dalmevio.chowglorious.activity.HelpMeActivity target) {
    // Drops every reference taken in inject so the target no longer holds the views. This list
    // must stay in step with inject when a binding is added.
    target.screen = null;
    target.room = null;
    target.tel = null;
    target.name = null;
    target.ok = null;
    target.area = null;
    target.price = null;
    target.price_min = null;
    target.price_max = null;
    target.area_min = null;
    target.measure_text = null;
    target.area_max = null;
    target.llBack = null;
    target.tvTitle = null;
  }
}
