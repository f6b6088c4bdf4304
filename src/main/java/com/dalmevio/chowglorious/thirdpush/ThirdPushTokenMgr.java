package com.dalmevio.chowglorious.thirdpush;

import com.tencent.imsdk.log.QLog;

/**
 * 离线推送token管理: once the IM login is known, the brand push channel's token is to be bound to the IM. The brand
 * push services (Huawei, Xiaomi, Meizu, Vivo) are stand-ins that reach no push server and hand back no token, so
 * there is never one to bind; the calls only log.
 */
public class ThirdPushTokenMgr {

    private static final String TAG = ThirdPushTokenMgr.class.getSimpleName();
    private static final ThirdPushTokenMgr instance = new ThirdPushTokenMgr();
    private boolean mIsLogin;

    public static ThirdPushTokenMgr getInstance() {
        return instance;
    }

    public void setIsLogin(boolean isLogin) {
        mIsLogin = isLogin;
    }

    public void setPushTokenToTIM() {
        if (!mIsLogin) {
            QLog.i(TAG, "setPushTokenToTIM: not logged in");
            return;
        }
        QLog.i(TAG, "setPushTokenToTIM: no third push token");
    }
}
