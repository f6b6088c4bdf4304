/*
 * Pairs a name with the ActionEntity for one toolbar entry; both are plain getter and setter pairs
 * and stay null until set.
 */
package com.dalmevio.chowglorious.entity;

import java.io.Serializable;

/**
 * 详情页工具栏的一项
 */
public class ToolBarEntity implements Serializable {
    private String name;
    private ActionEntity action;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ActionEntity getAction() {
        return action;
    }

    public void setAction(ActionEntity action) {
        this.action = action;
    }
}
