/*
 * Pairs a title with the ActionEntity for one settings row; both are plain getter and setter pairs
 * with no checks, and both stay null until set.
 */
package com.dalmevio.chowglorious.entity;

import java.io.Serializable;

/**
 * 设置页的一项
 */
public class SettingEntity implements Serializable {
    private String title;
    private ActionEntity action;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ActionEntity getAction() {
        return action;
    }

    public void setAction(ActionEntity action) {
        this.action = action;
    }
}
