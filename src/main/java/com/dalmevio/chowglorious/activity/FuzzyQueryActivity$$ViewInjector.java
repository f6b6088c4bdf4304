/*
 * Binds the four view fields of FuzzyQueryActivity from a finder source and clears them again. The
 * activity must call inject before it touches those fields, and reset leaves each of them null.
 */
package com.dalmevio.chowglorious.activity;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalmevio.chowglorious.R;

public class FuzzyQueryActivity$$ViewInjector
{
  /**
   * Every lookup is required, so a missing view fails here instead of leaving a null field. The
   * quoted text only names the field in that failure.
   */
  public static void inject(ButterKnife.Finder finder, FuzzyQueryActivity activity, Object source)
  {
    activity.tvCancel = ((TextView)finder.findRequiredView(source, 2131298022, "field 'tvCancel'"));
    activity.llBack = ((LinearLayout)finder.findRequiredView(source, 2131297178, "field 'llBack'"));
    activity.lvQuery = ((ListView)finder.findRequiredView(source, R.id.lv_query, "field 'lvQuery'"));
    activity.etFuzzyquery = ((EditText)finder.findRequiredView(source, R.id.et_fuzzyquery, "field 'etFuzzyquery'"));
  }

  public static void reset(FuzzyQueryActivity activity)
  {
    activity.tvCancel = null;
    activity.llBack = null;
    activity.lvQuery = null;
    activity.etFuzzyquery = null;
  }
}
