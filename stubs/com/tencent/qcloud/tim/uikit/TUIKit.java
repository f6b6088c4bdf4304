// Stand-in for the app's forked TUIKit module (Tencent IM UI kit, not served): keeps the app context and hands
// each message of the in-process IM to the registered IMEventListeners.
package com.tencent.qcloud.tim.uikit;

import android.content.Context;

import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.qcloud.tim.uikit.base.IMEventListener;
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;
import com.tencent.qcloud.tim.uikit.utils.NetWorkUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TUIKit {
    private static Context appContext;
    private static TUIKitConfigs configs;
    private static final List<IMEventListener> listeners = new CopyOnWriteArrayList<>();
    private static final TIMMessageListener messageListener = TUIKit::onNewMessages;

    /**
     * The sdkAppId argument is ignored here, unlike TUIKit, whose init passes it to the IM SDK's
     * init. The stub also marks the IM as connected at once.
     */
    public static void init(Context context, int sdkAppId, TUIKitConfigs configs) {
        appContext = context.getApplicationContext();
        TUIKit.configs = configs;
        TIMManager.getInstance().addMessageListener(messageListener);
        NetWorkUtils.sIMSDKConnected = true;
    }

    private static void onNewMessages(List<TIMMessage> msgs) {
        for (IMEventListener l : listeners) {
            l.onNewMessages(msgs);
        }
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static void addIMEventListener(IMEventListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }
}
