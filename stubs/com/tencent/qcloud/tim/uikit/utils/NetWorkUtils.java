// Stand-in for the app's forked TUIKit module (not served): whether the IM is reachable (set by TUIKit.init).
package com.tencent.qcloud.tim.uikit.utils;

public class NetWorkUtils {
    public static boolean sIMSDKConnected;
}
