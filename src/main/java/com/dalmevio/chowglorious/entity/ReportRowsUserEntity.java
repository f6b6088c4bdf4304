/*
 * Holds one person's cell in a report row: a data string, the shown text, and background and font
 * colors.
 */
package com.dalmevio.chowglorious.entity;

import java.io.Serializable;

/**
 * 报表一行里的一个人员
 */
public class ReportRowsUserEntity implements Serializable {
    /**
     * data and text are separate strings, so the value kept for a cell can differ from what is
     * displayed.
     */
    private String data;
    private String text;
    private String back_ground;
    private String font_color;

    public void setData(String data) {
        this.data = data;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setBack_ground(String back_ground) {
        this.back_ground = back_ground;
    }

    public void setFont_color(String font_color) {
        this.font_color = font_color;
    }

    public String getData() {
        return data;
    }

    public String getText() {
        return text;
    }

    public String getBack_ground() {
        return back_ground;
    }

    public String getFont_color() {
        return font_color;
    }
}
