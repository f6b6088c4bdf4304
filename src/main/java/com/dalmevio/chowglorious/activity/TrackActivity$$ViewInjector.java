/*
 * Binds the twelve view fields of TrackActivity to views found in a source through ButterKnife's
 * Finder, and clears them again. inject looks each view up by id and casts it to the field's
 * declared type. reset nulls those same fields, undoing inject.
 */
package com.dalmevio.chowglorious.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.amap.api.maps2d.MapView;
import com.dalmevio.chowglorious.R;

public class TrackActivity$$ViewInjector {
  /**
   * Each lookup goes through findRequiredView, whose last argument names the field in the failure
   * message when no view has that id. The cast that follows fails if the layout holds a different
   * widget type under that id. Some ids are plain integer literals and others are R.id constants,
   * and both are looked up the same way.
   */
  public static void inject(ButterKnife.Finder finder, final com.dalmevio.chowglorious.activity.TrackActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131297178, "field 'llBack'");
    target.llBack = (LinearLayout) view;
    view = finder.findRequiredView(source, 2131297082, "field 'ivRight'");
    target.ivRight = (ImageView) view;
    view = finder.findRequiredView(source, 2131298205, "field 'tvRight'");
    target.tvRight = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_right, "field 'llRight'");
    target.llRight = (LinearLayout) view;
    view = finder.findRequiredView(source, 2131298243, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_topcontainer, "field 'rlTopcontainer'");
    target.rlTopcontainer = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.trackMap, "field 'mMapView'");
    target.mMapView = (MapView) view;
    view = finder.findRequiredView(source, R.id.positionAddress, "field 'positionAddress'");
    target.positionAddress = (TextView) view;
    view = finder.findRequiredView(source, R.id.positiontime, "field 'positiontime'");
    target.positiontime = (TextView) view;
    view = finder.findRequiredView(source, R.id.positionContainer, "field 'positionContainer'");
    target.positionContainer = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.fl_container, "field 'flContainer'");
    target.flContainer = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.tv_line, "field 'tvLine'");
    target.tvLine = (TextView) view;
  }

  /**
   * Nulls exactly the fields that inject set, dropping the activity's references to those views
   * without touching the views themselves.
   */
  public static void reset(com.dalmevio.chowglorious.activity.TrackActivity target) {
    target.llBack = null;
    target.ivRight = null;
    target.tvRight = null;
    target.llRight = null;
    target.tvTitle = null;
    target.rlTopcontainer = null;
    target.mMapView = null;
    target.positionAddress = null;
    target.positiontime = null;
    target.positionContainer = null;
    target.flContainer = null;
    target.tvLine = null;
  }
}
