/*
 * Binds the seven widget fields of BoundActivity to views found by resource id, and clears them
 * again; these include the preset grid and the min and max inputs. inject looks each id up through
 * the ButterKnife Finder in the source, casts it to the field's type and stores it on the target.
 * reset nulls the same seven fields.
 */
package com.dalmevio.chowglorious.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalmevio.chowglorious.R;

// Generated code from Butter Knife. Do not modify!
public class BoundActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.dalmevio.chowglorious.activity.BoundActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_back, "field 'llBack'");
    target.llBack = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_topcontainer, "field 'rlTopcontainer'");
    target.rlTopcontainer = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.gv_bounds, "field 'gvBounds'");
    target.gvBounds = (GridView) view;
    view = finder.findRequiredView(source, R.id.et_min, "field 'etMin'");
    target.etMin = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_max, "field 'etMax'");
    target.etMax = (EditText) view;
  }

  /**
   * After reset the activity's view fields are null, so nothing may touch them until inject runs
   * again.
   */
  public static void reset(com.dalmevio.chowglorious.activity.BoundActivity target) {
    target.llBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.rlTopcontainer = null;
    target.gvBounds = null;
    target.etMin = null;
    target.etMax = null;
  }
}
