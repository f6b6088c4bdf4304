/*
 * Holds the label and color for one search-type button, with the name fixed at construction.
 */
package com.dalmevio.chowglorious.entity;

import java.io.Serializable;

/**
 * 搜索页的房源类型按钮：名称和文字颜色
 */
public class SearchEntity implements Serializable {
    private String name;
    /**
     * Stored as a plain int, so it keeps whatever color encoding the caller passes.
     */
    private int color;

    /**
     * name has no setter, so only color can change later, through setColor.
     */
    public SearchEntity(String name, int color) {
        this.name = name;
        this.color = color;
    }

    public String getName() {
        return name;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
