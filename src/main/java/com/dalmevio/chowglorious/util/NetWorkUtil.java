/*
 * Answers whether any active network is connected, whatever its type.
 */
package com.dalmevio.chowglorious.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetWorkUtil {

    private final Context context;

    public NetWorkUtil(Context context) {
        // Keeping the application context stops the holder from keeping an activity alive.
        this.context = context.getApplicationContext();
    }

    public boolean isNetConnected() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
