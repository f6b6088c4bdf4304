/*
 * Holds one menu entry: id, name, description and icon strings, a checked flag and an optional
 * action.
 */
package com.dalmevio.chowglorious.entity;

import java.io.Serializable;

/**
 * 应用分组里的菜单
 */
public class MenuEntity implements Serializable {
    private String id;
    private String name;
    private String desc;
    private String icon;
    /**
     * checked starts false and changes only through setChecked; this class does not link it to any
     * other entry.
     */
    private boolean checked;
    /**
     * Null until set, so code using the entry must cope with one that has no action.
     */
    private ActionEntity action;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public ActionEntity getAction() {
        return action;
    }

    public void setAction(ActionEntity action) {
        this.action = action;
    }
}
