/*
 * Shows short toasts through the application context, posted to the main thread; the success
 * variant centres the toast. A null context or message drops the call.
 */
package com.dalmevio.chowglorious.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

import com.dalmevio.chowglorious.EallApplication;

/**
 * 可在任意线程调用，提示总在主线程显示
 */
public class ToastUtils {

    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void showToast(String msg) {
        showToast(EallApplication.getInstance(), msg);
    }

    public static void showToast(Context context, String msg) {
        show(context, msg, false);
    }

    /**
     * 居中显示的操作成功提示
     */
    public static void showSuccess(String msg) {
        show(EallApplication.getInstance(), msg, true);
    }

    private static void show(Context context, String msg, boolean center) {
        if (context == null || msg == null) return;
        // Taking the application context stops the posted toast from holding on to an activity
        // after it closes.
        Context app = context.getApplicationContext();
        handler.post(() -> {
            Toast toast = Toast.makeText(app, msg, Toast.LENGTH_SHORT);
            if (center) toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        });
    }
}
