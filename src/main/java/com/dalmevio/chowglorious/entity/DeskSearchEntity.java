package com.dalmevio.chowglorious.entity;

import java.io.Serializable;

/**
 * 工作台搜索项
 */
public class DeskSearchEntity implements Serializable {
    private String type;
    private String param_name;
    private String select;
    private ActionEntity action;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setParam_name(String param_name) {
        this.param_name = param_name;
    }

    public String getSelect() {
        return select;
    }

    public void setSelect(String select) {
        this.select = select;
    }

    public ActionEntity getAction() {
        return action;
    }

    public void setAction(ActionEntity action) {
        this.action = action;
    }
}
