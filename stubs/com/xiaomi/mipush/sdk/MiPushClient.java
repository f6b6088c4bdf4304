// Stand-in for Xiaomi MiPush (a service that can't be had): registering reaches no push server.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {
    public static void registerPush(Context context, String appId, String appKey) {
    }
}
