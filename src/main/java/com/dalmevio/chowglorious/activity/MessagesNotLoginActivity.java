/*
 * Shows the message tab: a conversation list fragment under a titled bar, with an error panel and
 * login link while no token is stored. onCreate adds the fragment and registers a receiver so that
 * "chatUiRefresh" broadcasts refresh it. onResume rechecks the token each time the activity
 * returns, and the back key exits only on a second press within two seconds.
 */
package com.dalmevio.chowglorious.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.dalmevio.chowglorious.R;
import com.dalmevio.chowglorious.im.ui.ConversationListFragment;
import com.dalmevio.chowglorious.module.Global;
import com.dalmevio.chowglorious.util.IsNullOrEmpty;

public class MessagesNotLoginActivity extends BaseActivity{

	// Views are bound by MessagesNotLoginActivity$$ViewInjector
	LinearLayout llChatContainer;
	TextView tvGotologin;
	LinearLayout llError;
	LinearLayout llBack;
	ImageView ivRight;
	TextView tvRight;
	LinearLayout llRight;
	TextView tvTitle;
	RelativeLayout rlTopcontainer;
	/**
	 * Time of the last back press that showed the exit toast; starting at 0 makes the first press
	 * always prompt.
	 */
	private long exitTime = 0;
	public ConversationListFragment conversationListFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat);
		// Must come before llBack is used below, since the view fields stay null until injected.
		ButterKnife.inject(this);
		initTitleBar("消息");
		llBack.setVisibility(View.GONE);
		// 会话列表
		conversationListFragment = new ConversationListFragment();
		getSupportFragmentManager().beginTransaction().add(R.id.ll_chat_container, conversationListFragment).commit();
		registerBoradcastReceiver();
		initSharePrefrence();
		// token is read by initSharePrefrence just above, so this check depends on that call
		// order.
		if (IsNullOrEmpty.isEmpty(token))  {
			startActivity(new Intent(this, WaspLoginActivity.class));
		}
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (myRevicer != null) {
			unregisterReceiver(myRevicer);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		isTop = true;
		if (Global.Back_Top) {
			Global.Back_Top = false;
		}
		initSharePrefrence();
		if (IsNullOrEmpty.isEmpty(token)) {
			llError.setVisibility(View.VISIBLE);
			tvGotologin.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent intent = new Intent(MessagesNotLoginActivity.this, WaspLoginActivity.class);
					startActivity(intent);
				}
			});
		} else {
			llError.setVisibility(View.GONE);
		}
	}


	public void registerBoradcastReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("chatUiRefresh");
		// myRevicer is set by a field initializer, so it already exists when onCreate calls this.
		registerReceiver(myRevicer, myIntentFilter);
	}

	BroadcastReceiver myRevicer = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("chatUiRefresh")) {
				conversationListFragment.refresh();
			}
		}
	};

	public void refreshUI() {
		conversationListFragment.refresh();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
			// Example: with exitTime 0, a press at 10000 ms gives 10000 > 2000, so it toasts and
			// sets exitTime to 10000. A press at 11500 ms gives 1500, so the activity finishes.
			// Both branches return true, consuming the key.
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
				exitTime = System.currentTimeMillis();
			} else {
				stopLocation();
				finish();
				Global.City = null;
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
