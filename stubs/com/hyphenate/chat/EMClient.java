// Stand-in for the Hyphenate (Easemob) IM SDK (not served): keeps the login state in memory and reports
// results on the main thread.
package com.hyphenate.chat;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.hyphenate.EMCallBack;

public class EMClient {
    private static final EMClient instance = new EMClient();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final EMGroupManager groupManager = new EMGroupManager();
    private final EMChatManager chatManager = new EMChatManager();
    private String currentUser;

    public static EMClient getInstance() {
        return instance;
    }

    public boolean isLoggedInBefore() {
        return currentUser != null;
    }

    public String getCurrentUser() {
        return currentUser;
    }

    public void login(String username, String password, EMCallBack callback) {
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            handler.post(() -> callback.onError(1, "username and password are required"));
            return;
        }
        // Any non-empty name and password log in, unlike the Hyphenate SDK, which checks them with
        // its server.
        currentUser = username;
        handler.post(callback::onSuccess);
    }

    /**
     * unbindToken is ignored here; the SDK uses it to unbind the push token.
     */
    public void logout(boolean unbindToken, EMCallBack callback) {
        currentUser = null;
        if (callback != null) {
            handler.post(callback::onSuccess);
        }
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }
}
