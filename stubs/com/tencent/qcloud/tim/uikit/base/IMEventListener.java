// Stand-in for the app's forked TUIKit module (not served): IM events; subclasses override those they need.
package com.tencent.qcloud.tim.uikit.base;

import com.tencent.imsdk.TIMMessage;

import java.util.List;

public class IMEventListener {
    public void onForceOffline() {
    }

    public void onDisconnected(int code, String desc) {
    }

    public void onNewMessages(List<TIMMessage> msgs) {
    }
}
