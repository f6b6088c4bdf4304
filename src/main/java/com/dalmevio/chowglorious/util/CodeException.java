/*
 * Reads a server JSON reply through its integer "code" field and reacts in the UI: it shows toasts
 * or exception dialogs, runs server-sent actions through ActionUtil, finishes the Activity, or, on
 * -999, logs the user out completely. DealCode is the common gate. DealPost and DealModal call it
 * first and do their own follow-up only when it returns true. QuitApp logs out of whichever IM SDK
 * Global.ISIM selects, blanks the stored token, stops location updates and opens the login screen.
 */
package com.dalmevio.chowglorious.util;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.dalmevio.chowglorious.activity.WaspLoginActivity;
import com.dalmevio.chowglorious.entity.ActionEntity;
import com.dalmevio.chowglorious.entity.DetailDataEntity;
import com.dalmevio.chowglorious.im.EallEMHelper;
import com.dalmevio.chowglorious.module.Global;
import com.hyphenate.EMCallBack;
import com.tencent.imsdk.TIMManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CodeException {


	// 处理获取详情时返回的错误码
	public static boolean DealCode(Activity activity, String json) {
		// Null or empty input skips everything and returns false.
		if (!IsNullOrEmpty.isEmpty(json)) {
			try {
				JSONObject object = new JSONObject(json);
				// optInt returns 0 when "code" is absent or not numeric, so a reply without a code
				// is treated as success.
				if (object.optInt("code") == 0) {
					String data = object.optString("data");
					// Code 0 always returns true. The data shape only decides which messages are
					// shown first.
					if (IsNullOrEmpty.isEmpty(data) || data.equals("[]") || data.equals("{}")) {
						return true;
					} else if (data.startsWith("{") && data.endsWith("}")) {
						JSONObject jsonObject = new JSONObject(data);
						String tip = jsonObject.optString("desc");
						if (!IsNullOrEmpty.isEmpty(tip)) {
							Toast.makeText(activity, tip, Toast.LENGTH_SHORT).show();
						}
						String alert_chat = jsonObject.optString("alert");
						if (!IsNullOrEmpty.isEmpty(alert_chat)) {
							NetTool.showExceptionDialog(activity, alert_chat);
							return true;
						}
						return true;
					} else {
						return true;
					}

				} else if (object.optInt("code") == -20) {
					String code = object.optString("desc");
					if (!IsNullOrEmpty.isEmpty(code)) {
						// desc must hold a JSON object string. If it does not, the constructor
						// throws and the catch below shows the whole reply and returns true.
						ActionEntity entity = JsonPaser
								.parseAction(new JSONObject(code));
						if (entity != null) {
							new ActionUtil(activity, entity, null, null, null, null).ActionClick();
						}
					}

				} else if (object.optInt("code") == -21) {
					String code = object.optString("desc");
					if (!IsNullOrEmpty.isEmpty(code)) {
						ActionEntity entity = JsonPaser
								.parseAction(new JSONObject(code));
						if (entity != null) {
							new ActionUtil(activity, entity, null, null, null, null).ActionClick();
							activity.finish();

						}
					}

				} else if (object.optInt("code") == -1) {
					// The Activity is finished before the toast. The toast is still shown because
					// it does not depend on the Activity staying open.
					activity.finish();
					String code = object.optString("desc");
					if (!IsNullOrEmpty.isEmpty(code)) {
						Toast.makeText(activity, code, Toast.LENGTH_SHORT).show();
					}
				} else if (object.optInt("code") == -999) {
					QuitApp(activity);
				} else {
					NetTool.showExceptionDialog(activity, object.optString("desc"));
				}
			} catch (JSONException e) {
				// For unparseable JSON the raw reply text goes into the dialog. Returning true
				// lets callers continue, and their own parse then throws and is caught there.
				NetTool.showExceptionDialog(activity, json);
				e.printStackTrace();
				return true;
			}
		}
		// Reached for empty input and for every non-zero code whose handling did not throw, so
		// callers stop here.
		return false;
	}

	/**
	 * The order matters: IM logout, token wipe and location stop all run before the login screen
	 * opens and this Activity finishes.
	 */
	public static void QuitApp(Activity activity) {
		if (Global.ISIM) {
			loginoutMeIm();
		} else {
			TIMManager.getInstance().logout(null);
		}
		clearToken(activity);
		stopLocation(activity);
		activity.startActivity(new Intent(activity,
				WaspLoginActivity.class));
		activity.finish();
	}

	public static void clearToken(Activity activity) {
		// Values are overwritten with empty strings rather than removed. commit writes
		// synchronously, so they are already cleared when the login screen opens.
		SharedPreferences preferences = activity.getSharedPreferences(
				"token", Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("token", "");
		editor.putString("imKey", "");
		editor.putString("imUser", "");
		editor.commit();
	}

	public static void stopLocation(Activity activity) {
		LocationManager.getInstance().stopLocation();
	}



	/**
	 * 退出IM
	 */
	public static void loginoutMeIm() {
		// All callbacks are empty, so the result of the IM logout is not acted on, and QuitApp
		// continues straight away.
		EallEMHelper.getInstance().logout(true,new EMCallBack() {

			@Override
			public void onSuccess() {

			}

			@Override
			public void onProgress(int progress, String status) {

			}

			@Override
			public void onError(int code, String message) {

			}
		});
	}

	/**
	 * The optional type strings become action extras: the first is stored as "type" and the second
	 * as "tel". For example, DealPost(a, r, "x", "y") passes {type=x, tel=y}. Any further values
	 * are ignored.
	 */
	public static void DealPost(Activity activity, String result, String... type) {
		if (DealCode(activity, result)) {
			try {
				JSONObject object = new JSONObject(result);
				// After DealCode has shown any messages, this runs the action object nested in
				// data. If data has no "action", nothing more happens.
				if (object.optInt("code") == 0) {
					String data = object.optString("data");
					if (!IsNullOrEmpty.isEmpty(data) && !data.equals("[]") && !data.equals("{}")) {
						try {
							JSONObject dataObject = new JSONObject(data);
							JSONObject action = dataObject.optJSONObject("action");
							if (action != null) {
								ActionEntity entity = JsonPaser
										.parseAction(action);
								if (entity != null) {
									HashMap<String, Object> extras = null;
									if (type != null && type.length > 0) {
										extras = new HashMap<>();
										extras.put("type", type[0]);
										if (type.length > 1) {
											extras.put("tel", type[1]);
										}

									}
									new ActionUtil(activity, entity, null, extras, null, null).ActionClick();
								}

							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				} else if (object.optInt("code") == -20) {
					String code = object.optString("desc");
					if (!IsNullOrEmpty.isEmpty(code)) {
						ActionEntity entity = JsonPaser
								.parseAction(new JSONObject(code));
						if (entity != null) {
							new ActionUtil(activity, entity, null, null, null, null).ActionClick();
						}
					}

				} else if (object.optInt("code") == -21) {
					String code = object.optString("desc");
					if (!IsNullOrEmpty.isEmpty(code)) {
						ActionEntity entity = JsonPaser
								.parseAction(new JSONObject(code));
						if (entity != null) {
							new ActionUtil(activity, entity, null, null, null, null).ActionClick();
							activity.finish();

						}
					}

				} else if (object.optInt("code") == -1) {
					activity.finish();
					String code = object.optString("desc");
					if (!IsNullOrEmpty.isEmpty(code)) {
						Toast.makeText(activity, code, Toast.LENGTH_SHORT).show();
					}
				} else if (object.optInt("code") == -999) {
					QuitApp(activity);
				} else {
					NetTool.showExceptionDialog(activity, object.optString("desc"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * The reply is parsed into detail entities, and a modal of the given type is shown only when
	 * at least one entity results.
	 */
	public static void DealModal(Activity activity, String result,int type) {
		if (DealCode(activity, result)) {
			List<DetailDataEntity> entityList = new ArrayList<>();
			entityList = JsonPaser.parseNewDetailData(activity, result);
			if (entityList != null && entityList.size() > 0 ) {
				new ActionUtil().ModalView(activity, entityList,type);
			}
		}
	}
}
