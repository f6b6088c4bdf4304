/*
 * Holds one exam question as six strings: id, title, rule, type, unit and select, each set through
 * its own setter.
 */
package com.dalmevio.chowglorious.entity;

import java.io.Serializable;

/**
 * 考试题目
 */
public class ExamDataEntity implements Serializable {
    private String id;
    private String title;
    private String rule;
    /**
     * type is a free string; any mapping from a type to how the question behaves lives outside
     * this class.
     */
    private String type;
    private String unit;
    /**
     * select holds a single string, not a list; every field here stays null until its setter runs.
     */
    private String select;

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setSelect(String select) {
        this.select = select;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getUnit() {
        return unit;
    }

    public String getSelect() {
        return select;
    }
}
