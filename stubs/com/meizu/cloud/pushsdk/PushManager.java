// Stand-in for Meizu push (a service that can't be had): registering reaches no push server.
package com.meizu.cloud.pushsdk;

import android.content.Context;

public class PushManager {
    public static void register(Context context, String appId, String appKey) {
    }
}
