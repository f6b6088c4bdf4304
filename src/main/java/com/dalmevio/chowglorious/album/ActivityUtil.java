/*
 * Sends the generic badge-count broadcast so that launchers listening for it draw a number on the
 * app icon, addressed by package name and launcher activity class.
 */
package com.dalmevio.chowglorious.album;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * 桌面图标角标
 */
public class ActivityUtil {

    /**
     * 发送通用的角标广播，把应用图标上的数字设为 count（支持该广播的桌面才显示）
     */
    public static void setBadgeCount(Context context, int count) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ComponentName component = launch == null ? null : launch.getComponent();
        // With no launch intent or component there is no launcher icon to badge, so nothing is
        // sent.
        if (component == null) {
            return;
        }
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        // Negative counts are clamped, so -3 is sent as 0.
        intent.putExtra("badge_count", Math.max(count, 0));
        intent.putExtra("badge_count_package_name", context.getPackageName());
        intent.putExtra("badge_count_class_name", component.getClassName());
        context.sendBroadcast(intent);
    }
}
