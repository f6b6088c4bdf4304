/*
 * Binds RoomCodeActivity's nine view fields to the views with matching ids in the given source,
 * and clears them again. inject looks each view up through the ButterKnife finder and casts it to
 * the field's widget type. reset sets the same nine fields to null so the target stops holding the
 * views.
 */
package com.dalmevio.chowglorious.activity;

import butterknife.ButterKnife;

import com.dalmevio.chowglorious.R;

public class RoomCodeActivity$$ViewInjector {
  /**
   * Every lookup is required: if an id is absent from source, the finder fails and the quoted text
   * names the field, so each id must exist in the inflated layout.
   */
  public static void inject(ButterKnife.Finder finder, final com.dalmevio.chowglorious.activity.RoomCodeActivity target, Object source) {
    target.llBack = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.ll_back, "field 'llBack'");
    target.tvTitle = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvRight = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.etZuodong = (android.widget.EditText) finder.findRequiredView(source, R.id.et_zuodong, "field 'etZuodong'");
    target.etDanyuan = (android.widget.EditText) finder.findRequiredView(source, R.id.et_danyuan, "field 'etDanyuan'");
    target.etMenpaihao = (android.widget.EditText) finder.findRequiredView(source, R.id.et_menpaihao, "field 'etMenpaihao'");
    target.lvZuodong = (android.widget.ListView) finder.findRequiredView(source, R.id.lv_zuodong, "field 'lvZuodong'");
    target.lvDanyuan = (android.widget.ListView) finder.findRequiredView(source, R.id.lv_danyuan, "field 'lvDanyuan'");
    target.lvMenpaihao = (android.widget.ListView) finder.findRequiredView(source, R.id.lv_menpaihao, "field 'lvMenpaihao'");
  }

  public static void reset(com.dalmevio.chowglorious.activity.RoomCodeActivity target) {
    target.llBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.etZuodong = null;
    target.etDanyuan = null;
    target.etMenpaihao = null;
    target.lvZuodong = null;
    target.lvDanyuan = null;
    target.lvMenpaihao = null;
  }
}
