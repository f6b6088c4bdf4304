/*
 * Holds one sort option: its shown title, the value it stands for and whether it is selected.
 */
package com.dalmevio.chowglorious.entity;

import java.io.Serializable;

/**
 * 列表排序的一个选项
 */
public class ListSort implements Serializable {
    private String title;
    private String value;
    /**
     * Starts false; setting it here does not touch any other option.
     */
    private boolean selected;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
