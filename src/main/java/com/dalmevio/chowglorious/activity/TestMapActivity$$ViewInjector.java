/*
 * Copies the map view and the button of `TestMapActivity` from the layout into its fields, and
 * `reset` sets both fields back to null.
 */
package com.dalmevio.chowglorious.activity;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.amap.api.maps2d.MapView;
import com.dalmevio.chowglorious.R;

public class TestMapActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.dalmevio.chowglorious.activity.TestMapActivity target, Object source) {
    View view;
    // If no view has this id, findRequiredView fails and names the field in its message.
    view = finder.findRequiredView(source, R.id.map, "field 'map'");
    target.map = (MapView) view;
    view = finder.findRequiredView(source, R.id.map_button, "field 'mapButton'");
    target.mapButton = (Button) view;
  }

  public static void reset(com.dalmevio.chowglorious.activity.TestMapActivity target) {
    target.map = null;
    target.mapButton = null;
  }
}
