/*
 * Describes one unit in a report column: an id, its text, an int width, and background and font
 * colors.
 */
package com.dalmevio.chowglorious.entity;

import java.io.Serializable;

/**
 * 报表列里的一个单元
 */
public class ReportUnitsEntity implements Serializable {
    private String id;
    private String text;
    /**
     * Width is an int with no unit fixed here; an unset width reads as 0, which a layout receives
     * as zero size rather than as missing.
     */
    private int width;
    private String back_ground;
    private String font_color;

    public void setId(String id) {
        this.id = id;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setBack_ground(String back_ground) {
        this.back_ground = back_ground;
    }

    public void setFont_color(String font_color) {
        this.font_color = font_color;
    }

    public String getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public int getWidth() {
        return width;
    }

    public String getBack_ground() {
        return back_ground;
    }

    public String getFont_color() {
        return font_color;
    }
}
