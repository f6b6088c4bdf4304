/*
 * Shows request errors in an alert with one confirm button, falling back to a generic network
 * message when the text is null or empty.
 */
package com.dalmevio.chowglorious.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

public class NetTool {

    /**
     * 弹框显示请求异常信息; context为空或页面已关闭时不显示
     */
    public static void showExceptionDialog(Context context, String message) {
        if (context == null) return;
        // A finishing activity can no longer host a dialog, so the call is dropped.
        if (context instanceof Activity && ((Activity) context).isFinishing()) return;
        new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage(message == null || message.isEmpty() ? "网络异常，请稍后再试" : message)
                .setPositiveButton("确定", (dialog, which) -> dialog.dismiss())
                .show();
    }
}
