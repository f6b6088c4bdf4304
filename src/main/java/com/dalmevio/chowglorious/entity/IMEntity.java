/*
 * Holds a chat contact's IM user id, display name and avatar as three strings, each written
 * through its own setter and null until then.
 */
package com.dalmevio.chowglorious.entity;

import java.io.Serializable;

/**
 * 可聊天的经纪人
 */
public class IMEntity implements Serializable {
    private String im_user;
    private String username;
    private String avatar;

    public void setIm_user(String im_user) {
        this.im_user = im_user;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
