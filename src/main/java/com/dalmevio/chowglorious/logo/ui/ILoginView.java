/*
 * Callbacks a login screen implements to receive login results.
 */
package com.dalmevio.chowglorious.logo.ui;

public interface ILoginView {

    public void onLoginSuccess(Object object);

    public void onLoginFail(String username, int code, String error);

}
