/*
 * Binds ChartLineActivity's two views: inject looks up the line chart and the notes container by
 * id in source and assigns them to the activity's fields, failing if either id is absent, and
 * reset sets both fields back to null.
 */
package com.dalmevio.chowglorious.activity;

import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.dalmevio.chowglorious.R;
import com.dalmevio.chowglorious.view.LineView;

public class ChartLineActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.dalmevio.chowglorious.activity.ChartLineActivity target, Object source) {
    target.lineView = (LineView) finder.findRequiredView(source, R.id.lineView, "field 'lineView'");
    target.llNotescontainer = (LinearLayout) finder.findRequiredView(source, R.id.ll_notescontainer, "field 'llNotescontainer'");
  }

  public static void reset(com.dalmevio.chowglorious.activity.ChartLineActivity target) {
    target.lineView = null;
    target.llNotescontainer = null;
  }
}
