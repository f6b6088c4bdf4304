/*
 * Holds one icon button's icon string, name, hidden flag and ActionEntity as plain mutable fields,
 * each with its own getter and setter.
 */
package com.dalmevio.chowglorious.entity;

import java.io.Serializable;

/**
 * 详情里图标按钮
 */
public class ButtonEntity implements Serializable {
    private String icon;
    private String name;
    /**
     * Reads false until setHidden(true) is called, because a new button starts with the boolean
     * default.
     */
    private boolean hidden;
    /**
     * Java serialization of a button also writes this object, so a non-null ActionEntity must
     * itself be Serializable.
     */
    private ActionEntity action;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public ActionEntity getAction() {
        return action;
    }

    public void setAction(ActionEntity action) {
        this.action = action;
    }
}
