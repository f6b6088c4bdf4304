/*
 * Describes one filter option with display text, a submitted value and an index, plus a type, a
 * min/max bound pair and two int fields, area and district.
 */
package com.dalmevio.chowglorious.entity;

import java.io.Serializable;

/**
 * 筛选条件的一项：显示文字、提交值和序号
 */
public class CustomScreenListData implements Serializable {
    private String show;
    private String value;
    private int index;
    private String type;
    /**
     * -111 是“不限”：未设置下限时不发送该条件（FindAreaActivity 的价格筛选）
     */
    private int min = -111;
    /**
     * -111 是“不限”：未设置上限时不发送该条件
     */
    private int max = -111;
    /**
     * Starts at 0, like district, since neither constructor sets them.
     */
    private int area;
    private int district;

    /**
     * Leaves show, value and type null and index, area and district at 0. The field initialisers
     * still put -111 into min and max.
     */
    public CustomScreenListData() {
    }

    /**
     * Sets only show, value and index. For example, new CustomScreenListData("a", "b", 2) gives
     * getIndex() 2, getMin() and getMax() -111, and getType() null.
     */
    public CustomScreenListData(String show, String value, int index) {
        this.show = show;
        this.value = value;
        this.index = index;
    }

    public String getShow() {
        return show;
    }

    public void setShow(String show) {
        this.show = show;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getMin() {
        return min;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public int getArea() {
        return area;
    }

    public void setArea(int area) {
        this.area = area;
    }

    public int getDistrict() {
        return district;
    }

    public void setDistrict(int district) {
        this.district = district;
    }
}
