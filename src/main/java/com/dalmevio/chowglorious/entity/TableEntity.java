/*
 * Holds one table cell as a label and a text, each with its own color string; all four fields are
 * plain getter and setter pairs.
 */
package com.dalmevio.chowglorious.entity;

import java.io.Serializable;

/**
 * 表格的一格：标签和文字
 */
public class TableEntity implements Serializable {
    private String label;
    /**
     * Colors are strings with no format check here, so a malformed value is kept as given and is
     * only caught, if at all, where it is parsed.
     */
    private String label_color;
    private String text;
    private String text_color;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabel_color() {
        return label_color;
    }

    public void setLabel_color(String label_color) {
        this.label_color = label_color;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText_color() {
        return text_color;
    }

    public void setText_color(String text_color) {
        this.text_color = text_color;
    }
}
