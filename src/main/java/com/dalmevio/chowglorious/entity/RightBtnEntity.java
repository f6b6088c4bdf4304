/*
 * Plain data holder for one button: a title, an icon string and an ActionEntity, each read and
 * written through its own getter and setter with no checks, so any of them may be null until set.
 */
package com.dalmevio.chowglorious.entity;

import java.io.Serializable;

/**
 * 导航栏右侧按钮
 */
public class RightBtnEntity implements Serializable {
    private String title;
    private String icon;
    private ActionEntity action;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public ActionEntity getAction() {
        return action;
    }

    public void setAction(ActionEntity action) {
        this.action = action;
    }
}
