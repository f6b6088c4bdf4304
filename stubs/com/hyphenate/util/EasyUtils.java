// Stand-in for the Hyphenate (Easemob) IM SDK's utilities (not served).
package com.hyphenate.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class EasyUtils {
    /** Whether the app's task holds just one activity. */
    public static boolean isSingleActivity(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.AppTask> tasks = am.getAppTasks();
        return tasks.isEmpty() || tasks.get(0).getTaskInfo().numActivities <= 1;
    }
}
