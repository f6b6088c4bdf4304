/*
 * Describes one chart line: its title, its color string and the values to plot, all kept as
 * strings.
 */
package com.dalmevio.chowglorious.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 折线图的一条线
 */
public class LineDataEntity implements Serializable {
    private String title;
    private String color;
    /**
     * Points are strings in list order, so plotting needs parsing; the list is stored and returned
     * by reference, not copied.
     */
    private List<String> values;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public List<String> getValues() {
        return values;
    }

    public void setValues(List<String> values) {
        this.values = values;
    }
}
