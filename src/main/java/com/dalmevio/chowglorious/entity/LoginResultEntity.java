/*
 * Holds the login outcome as four strings: status, IM app key, IM user and token, each filled by
 * its own setter.
 */
package com.dalmevio.chowglorious.entity;

import java.io.Serializable;

/**
 * 登录结果
 */
public class LoginResultEntity implements Serializable {
    private String status;
    private String im_app_key;
    private String im_user;
    /**
     * All four stay null until set.
     */
    private String token;

    public void setStatus(String status) {
        this.status = status;
    }

    public void setIm_app_key(String im_app_key) {
        this.im_app_key = im_app_key;
    }

    public void setIm_user(String im_user) {
        this.im_user = im_user;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
