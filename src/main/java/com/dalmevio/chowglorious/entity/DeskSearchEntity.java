/*
 * Holds one desk search entry as type, param_name and select strings plus an ActionEntity, each
 * stored by a plain setter without checks.
 */
package com.dalmevio.chowglorious.entity;

import java.io.Serializable;

/**
 * 工作台搜索项
 */
public class DeskSearchEntity implements Serializable {
    private String type;
    private String param_name;
    private String select;
    /**
     * Java serialization of the entry writes this nested object too, so it must be Serializable
     * when set.
     */
    private ActionEntity action;

    public void setType(String type) {
        this.type = type;
    }

    public void setParam_name(String param_name) {
        this.param_name = param_name;
    }

    public void setSelect(String select) {
        this.select = select;
    }

    public void setAction(ActionEntity action) {
        this.action = action;
    }
}
