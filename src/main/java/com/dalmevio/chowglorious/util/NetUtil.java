/*
 * Classifies the active network as Wi-Fi, mobile or none through ConnectivityManager; the two
 * boolean helpers compare getAPNType's result with one constant.
 */
package com.dalmevio.chowglorious.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetUtil {

    /** getAPNType: 无网络 */
    public static final int NONE = 0;
    /** getAPNType: WiFi */
    public static final int WIFI = 1;
    /** getAPNType: 移动网络 */
    public static final int MOBILE = 2;

    public static boolean isWifiConnected(Context context) {
        return getAPNType(context) == WIFI;
    }

    public static boolean isMobileConnected(Context context) {
        return getAPNType(context) == MOBILE;
    }

    /**
     * 当前连接类型: WIFI(1)、MOBILE(2)或NONE(0)
     */
    public static int getAPNType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and no active network both end as NONE.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) return NONE;
        if (info.getType() == ConnectivityManager.TYPE_WIFI) return WIFI;
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) return MOBILE;
        // Connected networks of any other type, such as Ethernet, are also reported as NONE.
        return NONE;
    }
}
