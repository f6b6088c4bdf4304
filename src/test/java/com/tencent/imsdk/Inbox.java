package com.tencent.imsdk;

/** Test helper: a message another IM user (a person or a service) sends the logged-in user, stored and told as the IM delivers it. */
public final class Inbox {
    private Inbox() {
    }

    public static void receive(String from, TIMMessage msg) {
        TIMConversation c = TIMManager.getInstance().getConversation(TIMConversationType.C2C, from);
        msg.sender = from;
        msg.conversation = c;
        msg.timestamp = System.currentTimeMillis() / 1000;
        c.messages.add(msg);
        TIMManager.getInstance().dispatch(msg);
    }
}
