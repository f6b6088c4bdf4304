/*
 * Builds the common query parameters sent with API requests: app version, platform, hashed device
 * id, screen width in dp, plus the stored login token and current city when non-empty. The private
 * constructor leaves getURLParams as the only entry point.
 */
package com.dalmevio.chowglorious.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.WindowManager;

import com.dalmevio.chowglorious.module.Global;
import com.dalmevio.chowglorious.util.DeviceUuidFactory;
import com.dalmevio.chowglorious.util.DisplayUtil;
import com.dalmevio.chowglorious.util.SHA;

import java.util.HashMap;

public class URLParams {

	

	

	private URLParams() {

	}

	/**
	 * 获取手机设备唯一标识
	 */
	private static String getUdId(Context context) {
		// The udid parameter carries the SHA.encryptToSHA digest of the device UUID, not the raw
		// identifier.
		DeviceUuidFactory mDeviceUuidFactory = new DeviceUuidFactory(context);
		String deviceUuid = mDeviceUuidFactory.getDeviceUuid();
		return SHA.encryptToSHA(deviceUuid);
	}

	/**
	 * 获取屏幕宽度
	 * 
	 * @param context
	 */
	private static int getScreenWidth(Context context) {
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		return DisplayUtil.px2dip(context, wm.getDefaultDisplay().getWidth());
	}

	public static HashMap<String, String> getURLParams(Context context) {
		HashMap<String, String> maps = new HashMap<String, String>();
		PackageManager packageManager = context.getPackageManager();
		PackageInfo packageInfo = null;
		try {
			// A NameNotFoundException leaves packageInfo null, and version then falls back to the
			// empty string, so b_v is still put into the map.
			packageInfo = packageManager.getPackageInfo(
					context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
		}
		String version = packageInfo != null ? packageInfo.versionName : "";

		SharedPreferences sp = context.getSharedPreferences("token",
				Context.MODE_PRIVATE);
		String token = sp.getString("token", "");

		if (!TextUtils.isEmpty(token)) {
			maps.put("token", token);
		}

		maps.put("b_v", version);
		maps.put("b_p", "android");
		maps.put("udid", getUdId(context));
		maps.put("b_w", getScreenWidth(context) + "");
		// Global.City is shared static state; the city key is left out while it is null or empty.
		if (!TextUtils.isEmpty(Global.City)) {
			maps.put("city", Global.City);
		}
		return maps;
	}

}
