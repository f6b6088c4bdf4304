/*
 * Holds one desk menu item as id, name, desc and icon strings plus an ActionEntity, each filled
 * through its own setter.
 */
package com.dalmevio.chowglorious.entity;

import java.io.Serializable;

/**
 * 工作台菜单
 */
public class DeskMenuEntity implements Serializable {
    private String id;
    private String name;
    private String desc;
    private String icon;
    /**
     * Java serialization of the item also writes this ActionEntity, so it must be Serializable
     * when non-null.
     */
    private ActionEntity action;

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setAction(ActionEntity action) {
        this.action = action;
    }
}
