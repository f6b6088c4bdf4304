// Stand-in for the Tencent IM SDK v4 (not served): the in-process IM. It keeps the logged-in user, each user's
// conversations in memory, and tells the message listeners of every stored message on the main thread; messages
// and accounts that a server sends or imports through the IM service arrive through deliver and importAccount.
package com.tencent.imsdk;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class TIMManager {
    public static final int ERR_NOT_LOGGED_IN = 1;
    public static final int ERR_INVALID_PARAMETERS = 2;

    private static final TIMManager instance = new TIMManager();
    private static Handler mainHandler;

    private String loginUser = "";
    private final Map<String, Map<String, TIMConversation>> conversationsByUser = new HashMap<>();
    private final List<TIMMessageListener> messageListeners = new CopyOnWriteArrayList<>();

    public static TIMManager getInstance() {
        return instance;
    }

    static synchronized void post(Runnable r) {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(r);
    }

    public String getLoginUser() {
        return loginUser;
    }

    public void login(String identifier, String userSig, TIMCallBack cb) {
        if (TextUtils.isEmpty(identifier) || TextUtils.isEmpty(userSig)) {
            post(() -> cb.onError(ERR_INVALID_PARAMETERS, "identifier and userSig are required"));
            return;
        }
        loginUser = identifier;
        post(cb::onSuccess);
    }

    public void logout(TIMCallBack cb) {
        loginUser = "";
        if (cb != null) {
            post(cb::onSuccess);
        }
    }

    public void addMessageListener(TIMMessageListener listener) {
        if (!messageListeners.contains(listener)) {
            messageListeners.add(listener);
        }
    }

    /** The logged-in user's conversation with the peer, made on first use. */
    public TIMConversation getConversation(TIMConversationType type, String peer) {
        return conversation(loginUser, type, peer);
    }

    private TIMConversation conversation(String user, TIMConversationType type, String peer) {
        Map<String, TIMConversation> map = conversationsByUser.get(user);
        if (map == null) {
            map = new LinkedHashMap<>();
            conversationsByUser.put(user, map);
        }
        String key = type + "/" + peer;
        TIMConversation conversation = map.get(key);
        if (conversation == null) {
            conversation = new TIMConversation(type, peer);
            map.put(key, conversation);
        }
        return conversation;
    }

    /** The logged-in user's conversations that hold messages, the latest message first. */
    public List<TIMConversation> getConversationList() {
        List<TIMConversation> list = new ArrayList<>();
        Map<String, TIMConversation> map = conversationsByUser.get(loginUser);
        if (loginUser.isEmpty() || map == null) {
            return list;
        }
        for (TIMConversation c : map.values()) {
            if (c.getLastMsg() != null) {
                list.add(c);
            }
        }
        list.sort((a, b) -> Long.compare(b.getLastMsg().timestamp, a.getLastMsg().timestamp));
        return list;
    }

    /**
     * The IM service's side: a one-to-one message that a server sends in a user's name (as the IM server API's
     * sendmsg). It is stored, on the main thread, in the receiver's conversation with the sender, and the message
     * listeners hear of it when the receiver is the logged-in user.
     */
    public void deliver(String from, String to, TIMMessage msg) {
        post(() -> {
            msg.sender = from;
            msg.conversation = conversation(to, TIMConversationType.C2C, from);
            msg.timestamp = System.currentTimeMillis() / 1000;
            msg.conversation.messages.add(msg);
            if (to.equals(loginUser)) {
                dispatch(msg);
            }
        });
    }

    void dispatch(TIMMessage msg) {
        List<TIMMessage> msgs = new ArrayList<>();
        msgs.add(msg);
        for (TIMMessageListener l : messageListeners) {
            post(() -> l.onNewMessages(msgs));
        }
    }
}
