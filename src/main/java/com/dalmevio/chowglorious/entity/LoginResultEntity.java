package com.dalmevio.chowglorious.entity;

import java.io.Serializable;

/**
 * 登录结果
 */
public class LoginResultEntity implements Serializable {
    private String status;
    private String im_app_key;
    private String im_user;
    private String token;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getIm_app_key() {
        return im_app_key;
    }

    public void setIm_app_key(String im_app_key) {
        this.im_app_key = im_app_key;
    }

    public String getIm_user() {
        return im_user;
    }

    public void setIm_user(String im_user) {
        this.im_user = im_user;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
