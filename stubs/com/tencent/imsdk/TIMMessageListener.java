// Stand-in for the Tencent IM SDK v4 (not served): told of each new message stored by the in-process IM.
package com.tencent.imsdk;

import java.util.List;

public interface TIMMessageListener {
    void onNewMessages(List<TIMMessage> msgs);
}
