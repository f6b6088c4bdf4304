/*
 * Holds one entry of an action's data list: a name, a title, a post flag and a nested
 * ActionEntity, each a plain field with a getter and setter.
 */
package com.dalmevio.chowglorious.entity;

import java.io.Serializable;

/**
 * 动作里 data 数组的一项
 */
public class ActionDataEntity implements Serializable {
    private String name;
    private String title;
    private boolean post;
    /**
     * Nested action for this entry, null unless set; Java serialization writes it together with
     * the entry.
     */
    private ActionEntity action;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isPost() {
        return post;
    }

    public void setPost(boolean post) {
        this.post = post;
    }

    public ActionEntity getAction() {
        return action;
    }

    public void setAction(ActionEntity action) {
        this.action = action;
    }
}
