/*
 * Hosts the chat screen in a ChatFragment, passing this activity's intent extras to it as
 * arguments. The static activityInstance points to the live activity from onCreate until
 * onDestroy. A receiver registered in onCreate and unregistered in onDestroy handles
 * "bubbleItemClick" broadcasts: it parses the JSON in their "action" extra and runs it through
 * ActionUtil. Permission results are passed back to the fragment's picture pickers or open
 * ImageGridActivity.
 */
package com.dalmevio.chowglorious.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import com.dalmevio.chowglorious.R;
import com.dalmevio.chowglorious.entity.ActionEntity;
import com.dalmevio.chowglorious.im.ui.ChatFragment;
import com.dalmevio.chowglorious.im.ui.ImageGridActivity;
import com.dalmevio.chowglorious.util.ActionUtil;
import com.dalmevio.chowglorious.util.DialogUtils;
import com.dalmevio.chowglorious.util.JsonPaser;
import com.hyphenate.easeui.ui.EaseChatFragment;
import com.hyphenate.util.EasyUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聊天页面
 *
 */
public class ChatActivity extends BaseActivity {
	public static ChatActivity activityInstance;
	private EaseChatFragment chatFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.em_activity_chat);
		initSharePrefrence();
		// Set here and cleared in onDestroy, so other code can reach the open chat screen only
		// while it exists.
		activityInstance = this;

		chatFragment = new ChatFragment();
		//传入参数
		chatFragment.setArguments(getIntent().getExtras());
		// The fragment is added to R.id.container on every onCreate.
		getSupportFragmentManager().beginTransaction().add(R.id.container, chatFragment).commit();
		registerBoradcastReceiver();//注册接收者
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		activityInstance = null;
		if (myRevicer != null) {
			// Pairs with the registration made in onCreate through registerBoradcastReceiver.
			unregisterReceiver(myRevicer);
		}
	}


	@Override
	public void onBackPressed() {
		// super.onBackPressed is not called, so leaving the screen is up to the fragment. When
		// EasyUtils.isSingleActivity reports true, MainTabActivity is also started.
		chatFragment.onBackPressed();
		if (EasyUtils.isSingleActivity(this)) {
			Intent intent = new Intent(ChatActivity.this, MainTabActivity.class);
			startActivity(intent);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			case 100://相机权限
				// An empty grantResults array, as when the request is interrupted, is treated as a
				// denial; only the first result is checked.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

					chatFragment.selectPicFromCamera();
				} else {
					DialogUtils.permissionsTip("必须拥有拍照权限才能正常使用!", this);
				}
				break;
			case 101://存储权限
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					chatFragment.selectPicFromLocal();
				} else {
					DialogUtils.permissionsTip("必须拥有存储权限才能正常使用", this);
				}
				break;
			case 200://存储权限
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					// Storage granted under code 200 opens the image grid for a result under
					// request code 11.
					startActivityForResult(new Intent(this, ImageGridActivity.class), 11);
				} else {
					DialogUtils.permissionsTip("必须拥有存储权限才能正常使用!", this);
				}
				break;

		}

	}

	/**
	 * 注册广播接收者
	 */
	public void registerBoradcastReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("bubbleItemClick");
		// 注册广播
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			// From Android 13 a runtime receiver must declare its export state;
			// RECEIVER_NOT_EXPORTED limits it to broadcasts sent from within the app.
			registerReceiver(myRevicer, myIntentFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(myRevicer, myIntentFilter);
		}
	}

	//气泡条目点击事件
	BroadcastReceiver myRevicer = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("bubbleItemClick")) {
				String action = intent.getStringExtra("action");
				JSONObject jsonAction = null;
				try {
					jsonAction = new JSONObject(action);
					ActionEntity actionEntity = null;
					// An empty object such as {} leaves actionEntity null, and ActionUtil is still
					// built and run with it.
					if (jsonAction.length() > 0) {
						actionEntity = JsonPaser.parseAction(jsonAction);
					}
					ActionUtil actionClick = new ActionUtil(ChatActivity.this, actionEntity, null, null, null, null);
					actionClick.ActionClick();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		}
	};
}
