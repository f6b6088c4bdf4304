/*
 * Wraps TIMManager login in an eagerly created singleton. It passes the SDK's two outcomes on to
 * LoginCallback with the username attached, so the caller learns which login finished.
 */
package com.dalmevio.chowglorious.logo.model;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;

/**
 * 即时通讯(TIM)登录
 */
public class PojoLoginManager {

    private static final PojoLoginManager instance = new PojoLoginManager();

    public interface LoginCallback {
        void onSuccess(String username);

        void onFail(String username, int code, String message);
    }

    private PojoLoginManager() {
    }

    public static PojoLoginManager getInstance() {
        return instance;
    }

    /**
     * 以用户名和userSig登录TIM，结果交给callback
     */
    public void imloginForDev(final String username, String userSig, final LoginCallback callback) {
        TIMManager.getInstance().login(username, userSig, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                // The callback is used without a null check, so a caller must pass one.
                callback.onFail(username, code, desc);
            }

            @Override
            public void onSuccess() {
                callback.onSuccess(username);
            }
        });
    }
}
