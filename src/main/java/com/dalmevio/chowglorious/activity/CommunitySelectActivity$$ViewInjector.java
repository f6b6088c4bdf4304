/*
 * Binds each of the sixteen view fields that the community selection screen uses to the view with
 * the matching id in its layout, and can null all sixteen again. The activity calls inject through
 * ButterKnife.inject right after setContentView, so the layout must already be set when it runs.
 */
package com.dalmevio.chowglorious.activity;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalmevio.chowglorious.R;

public class CommunitySelectActivity$$ViewInjector {
  /**
   * Looks up every view in source by id through the finder and casts it to the field's type.
   * findRequiredView fails with the quoted field name if an id is absent, and a view of another
   * class makes the cast throw, so layout ids and field types must stay in step.
   */
  public static void inject(ButterKnife.Finder finder, final com.dalmevio.chowglorious.activity.CommunitySelectActivity target, Object source) {
    target.rlTopcontainer = (RelativeLayout) finder.findRequiredView(source, R.id.rl_topcontainer, "field 'rlTopcontainer'");
    target.tvSelected = (TextView) finder.findRequiredView(source, R.id.tv_selected, "field 'tvSelected'");
    target.llData = (LinearLayout) finder.findRequiredView(source, R.id.ll_data, "field 'llData'");
    target.etSearch = (EditText) finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
    target.lvSearchresult = (ListView) finder.findRequiredView(source, R.id.lv_searchresult, "field 'lvSearchresult'");
    target.llSearch = (LinearLayout) finder.findRequiredView(source, R.id.ll_search, "field 'llSearch'");
    target.btClear = (Button) finder.findRequiredView(source, R.id.bt_clear, "field 'btClear'");
    target.tvLine = (TextView) finder.findRequiredView(source, R.id.tv_line, "field 'tvLine'");
    target.llBack = (LinearLayout) finder.findRequiredView(source, R.id.ll_back, "field 'llBack'");
    target.ivRight = (ImageView) finder.findRequiredView(source, R.id.iv_right, "field 'ivRight'");
    target.tvRight = (TextView) finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.lvOne = (ListView) finder.findRequiredView(source, R.id.lv_one, "field 'lvOne'");
    target.lvTwo = (ListView) finder.findRequiredView(source, R.id.lv_two, "field 'lvTwo'");
    target.lvThree = (ListView) finder.findRequiredView(source, R.id.lv_three, "field 'lvThree'");
    target.lvSelected = (ListView) finder.findRequiredView(source, R.id.lv_selected, "field 'lvSelected'");
    target.llSelected = (LinearLayout) finder.findRequiredView(source, R.id.ll_selected, "field 'llSelected'");
  }

  /**
   * Sets every field back to null so the activity holds no view references; any later use of these
   * fields sees null.
   */
  public static void reset(com.dalmevio.chowglorious.activity.CommunitySelectActivity target) {
    target.rlTopcontainer = null;
    target.tvSelected = null;
    target.llData = null;
    target.etSearch = null;
    target.lvSearchresult = null;
    target.llSearch = null;
    target.btClear = null;
    target.tvLine = null;
    target.llBack = null;
    target.ivRight = null;
    target.tvRight = null;
    target.lvOne = null;
    target.lvTwo = null;
    target.lvThree = null;
    target.lvSelected = null;
    target.llSelected = null;
  }
}
