/*
 * Binds the title bar, chat container and login-error views of MessagesNotLoginActivity to its
 * package-visible fields, and clears them again. inject needs the layout already set, since it
 * finds each view by id in source; reset undoes its nine assignments.
 */
package com.dalmevio.chowglorious.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalmevio.chowglorious.R;

public class MessagesNotLoginActivity$$ViewInjector
{
  /**
   * Each lookup goes through finder.findRequiredView, which fails with the quoted field
   * description if the layout lacks that id. The result is then cast to the field's widget type.
   */
  public static void inject(ButterKnife.Finder finder, final MessagesNotLoginActivity activity, Object source)
  {
    activity.llChatContainer = ((LinearLayout)finder.findRequiredView(source, R.id.ll_chat_container, "field 'llChatContainer'"));
    activity.tvGotologin = ((TextView)finder.findRequiredView(source, R.id.tv_gotologin, "field 'tvGotologin'"));
    activity.llError = ((LinearLayout)finder.findRequiredView(source, R.id.ll_error, "field 'llError'"));
    activity.llBack = ((LinearLayout)finder.findRequiredView(source, 2131297178, "field 'llBack'"));
    activity.ivRight = ((ImageView)finder.findRequiredView(source, 2131297082, "field 'ivRight'"));
    activity.tvRight = ((TextView)finder.findRequiredView(source, 2131298205, "field 'tvRight'"));
    activity.llRight = ((LinearLayout)finder.findRequiredView(source, R.id.ll_right, "field 'llRight'"));
    activity.tvTitle = ((TextView)finder.findRequiredView(source, 2131298243, "field 'tvTitle'"));
    activity.rlTopcontainer = ((RelativeLayout)finder.findRequiredView(source, R.id.rl_topcontainer, "field 'rlTopcontainer'"));
  }

  /**
   * Sets all nine bound fields back to null so the activity no longer holds the views.
   */
  public static void reset(MessagesNotLoginActivity activity)
  {
    activity.llChatContainer = null;
    activity.tvGotologin = null;
    activity.llError = null;
    activity.llBack = null;
    activity.ivRight = null;
    activity.tvRight = null;
    activity.llRight = null;
    activity.tvTitle = null;
    activity.rlTopcontainer = null;
  }
}
