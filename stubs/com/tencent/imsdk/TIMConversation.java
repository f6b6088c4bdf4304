// Stand-in for the Tencent IM SDK v4 (not served): a conversation with one peer, holding its messages in memory.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TIMConversation {
    private final TIMConversationType type;
    private final String peer;
    final List<TIMMessage> messages = new ArrayList<>();

    TIMConversation(TIMConversationType type, String peer) {
        this.type = type;
        this.peer = peer;
    }

    public String getPeer() {
        return peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    /** The stored messages, oldest first. */
    public List<TIMMessage> getMessages() {
        return Collections.unmodifiableList(messages);
    }

    public TIMMessage getLastMsg() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    /** Stores the message as sent by the logged-in user and tells the message listeners. */
    public void sendMessage(TIMMessage msg, TIMValueCallBack<TIMMessage> cb) {
        String user = TIMManager.getInstance().getLoginUser();
        if (user.isEmpty()) {
            TIMManager.post(() -> cb.onError(TIMManager.ERR_NOT_LOGGED_IN, "not logged in"));
            return;
        }
        msg.sender = user;
        msg.conversation = this;
        msg.timestamp = System.currentTimeMillis() / 1000;
        messages.add(msg);
        TIMManager.getInstance().dispatch(msg);
        TIMManager.post(() -> cb.onSuccess(msg));
    }

    public boolean removeMessage(TIMMessage msg) {
        return messages.remove(msg);
    }

    /** Marks the conversation read; nothing keeps an unread count, so this only reports success. */
    public void setReadMessage(TIMMessage lastRead, TIMCallBack cb) {
        if (cb != null) {
            TIMManager.post(cb::onSuccess);
        }
    }
}
