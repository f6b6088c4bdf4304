// Stand-in for the app's forked TUIKit module (not served): toasts on the main thread with the app context.
package com.tencent.qcloud.tim.uikit.utils;

import android.widget.Toast;

import com.tencent.qcloud.tim.uikit.TUIKit;

public class ToastUtil {
    private static void show(String msg, int duration) {
        if (TUIKit.getAppContext() == null || msg == null) {
            return;
        }
        BackgroundTasks.getInstance().runOnUiThread(() -> Toast.makeText(TUIKit.getAppContext(), msg, duration).show());
    }

    public static void toastLongMessage(String msg) {
        show(msg, Toast.LENGTH_LONG);
    }

    public static void toastShortMessage(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }
}
