package com.dalmevio.chowglorious.im;

import android.content.Context;
import android.content.SharedPreferences;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

/**
 * 环信IM帮助类: keeps the current IM user's name, nickname and avatar (in preferences, so they outlive a restart)
 * and logs out of the IM.
 */
public class EallEMHelper {

    private static final String PREF_NAME = "em_helper";
    private static final String KEY_USERNAME = "current_username";
    private static final String KEY_NICKNAME = "current_nickname";
    private static final String KEY_AVATAR = "current_avatar";

    private static EallEMHelper instance;
    private Context appContext;
    private UserProfileManager userProfileManager;

    private EallEMHelper() {
    }

    public synchronized static EallEMHelper getInstance() {
        if (instance == null) {
            instance = new EallEMHelper();
        }
        return instance;
    }

    /**
     * 初始化; call before the other methods (EallApplication does it on start).
     */
    public void init(Context context) {
        appContext = context.getApplicationContext();
    }

    private SharedPreferences preferences() {
        return appContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public synchronized UserProfileManager getUserProfileManager() {
        if (userProfileManager == null) {
            userProfileManager = new UserProfileManager();
        }
        return userProfileManager;
    }

    /**
     * 保存当前登录的IM用户名
     */
    public void setCurrentUserName(String username) {
        preferences().edit().putString(KEY_USERNAME, username).apply();
    }

    /**
     * 退出IM; on success the current user's name and profile are forgotten, then the callback hears of it.
     */
    public void logout(boolean unbindDeviceToken, final EMCallBack callback) {
        EMClient.getInstance().logout(unbindDeviceToken, new EMCallBack() {
            @Override
            public void onSuccess() {
                preferences().edit().clear().apply();
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(int code, String error) {
                if (callback != null) {
                    callback.onError(code, error);
                }
            }

            @Override
            public void onProgress(int progress, String status) {
                if (callback != null) {
                    callback.onProgress(progress, status);
                }
            }
        });
    }

    /**
     * 当前用户资料
     */
    public class UserProfileManager {

        public void updateCurrentUserNickName(String nickname) {
            preferences().edit().putString(KEY_NICKNAME, nickname).apply();
        }

        public void setCurrentUserAvatar(String avatar) {
            preferences().edit().putString(KEY_AVATAR, avatar).apply();
        }

        /**
         * The saved user, or the one logged in to the IM when none was saved.
         */
        public UserInfo getCurrentUserInfo() {
            return new UserInfo(preferences().getString(KEY_USERNAME, EMClient.getInstance().getCurrentUser()));
        }
    }

    public static class UserInfo {
        private final String username;

        UserInfo(String username) {
            this.username = username;
        }

        public String getUsername() {
            return username;
        }
    }
}
