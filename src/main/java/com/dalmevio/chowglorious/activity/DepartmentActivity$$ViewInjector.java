/*
 * Binds each of DepartmentActivity's view fields to the view with the matching id, found through
 * the given finder, and clears those same fields again. inject only works once the layout is in
 * place, which is why DepartmentActivity calls ButterKnife.inject right after setContentView.
 * reset undoes every binding so the activity stops holding the views.
 */
package com.dalmevio.chowglorious.activity;

import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalmevio.chowglorious.R;

public class DepartmentActivity$$ViewInjector {
  /**
   * Each lookup goes through findRequiredView, which fails when the id is missing from source
   * instead of leaving a null field, and the quoted text names the field in that failure. Each
   * cast relies on the layout declaring that id with the matching widget type.
   */
  public static void inject(ButterKnife.Finder finder, final DepartmentActivity target, Object source) {
    target.rlTopcontainer = (RelativeLayout) finder.findRequiredView(source, R.id.rl_topcontainer, "field 'rlTopcontainer'");
    target.etSearch = (EditText) finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
    target.lvSearchresult = (ListView) finder.findRequiredView(source, R.id.lv_searchresult, "field 'lvSearchresult'");
    target.llSearch = (LinearLayout) finder.findRequiredView(source, R.id.ll_search, "field 'llSearch'");
    target.llBaseview = (LinearLayout) finder.findRequiredView(source, R.id.ll_baseview, "field 'llBaseview'");
    target.llBack = (LinearLayout) finder.findRequiredView(source, R.id.ll_back, "field 'llBack'");
    target.ivRight = (ImageView) finder.findRequiredView(source, R.id.iv_right, "field 'ivRight'");
    target.tvRight = (TextView) finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.scrollView = (HorizontalScrollView) finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'");
    target.llContainer = (LinearLayout) finder.findRequiredView(source, R.id.ll_container, "field 'llContainer'");
    target.tvDepartment = (TextView) finder.findRequiredView(source, R.id.tv_department, "field 'tvDepartment'");
  }

  /**
   * Nulls the same eleven fields that inject fills, one for one, so a field added to inject needs
   * a matching line here.
   */
  public static void reset(DepartmentActivity target) {
    target.rlTopcontainer = null;
    target.etSearch = null;
    target.lvSearchresult = null;
    target.llSearch = null;
    target.llBaseview = null;
    target.llBack = null;
    target.ivRight = null;
    target.tvRight = null;
    target.scrollView = null;
    target.llContainer = null;
    target.tvDepartment = null;
  }
}
