/*
 * Passes a login attempt from a view to the shared PojoLoginManager. It relays the manager's
 * success or failure back to that same view through an anonymous callback.
 */
package com.dalmevio.chowglorious.logo.presenter;

import com.dalmevio.chowglorious.logo.model.PojoLoginManager;
import com.dalmevio.chowglorious.logo.ui.ILoginView;

public class PojoLoginPresenter {
    ILoginView mView;
    /**
     * Fetched from getInstance when the presenter is created, not looked up again on each login.
     */
    PojoLoginManager mManager = PojoLoginManager.getInstance();
    public PojoLoginPresenter(ILoginView view) {
        this.mView = view;
    }

    public void imLoginForDev(String uphone, String password) {
        // The callback holds mView, so results go to whichever view was given to the constructor.
        mManager.imloginForDev(uphone, password, new PojoLoginManager.LoginCallback() {
            @Override
            public void onSuccess(String username) {
                mView.onLoginSuccess(username);
            }

            @Override
            public void onFail(String username, int code, String message) {
               mView.onLoginFail(username,code,message);
            }
        });
    }

}
