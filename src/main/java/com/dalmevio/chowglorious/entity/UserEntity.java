/*
 * Holds one person as id, department_id, username, tel, avatar and im_user, all strings with plain
 * getters and setters and no checks.
 */
package com.dalmevio.chowglorious.entity;

import java.io.Serializable;

/**
 * 部门里的一个人员
 */
public class UserEntity implements Serializable {
    private String id;
    /**
     * department_id links the person to a department only by its id string; nothing here checks
     * that such a department exists or that id is unique.
     */
    private String department_id;
    private String username;
    private String tel;
    private String avatar;
    /**
     * im_user is kept apart from id, so the same person can carry two different identifiers.
     */
    private String im_user;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDepartment_id() {
        return department_id;
    }

    public void setDepartment_id(String department_id) {
        this.department_id = department_id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getIm_user() {
        return im_user;
    }

    public void setIm_user(String im_user) {
        this.im_user = im_user;
    }
}
