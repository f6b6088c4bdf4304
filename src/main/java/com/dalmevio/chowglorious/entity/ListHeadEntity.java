package com.dalmevio.chowglorious.entity;

import java.io.Serializable;

/**
 * 列表头部的一段文字
 */
public class ListHeadEntity implements Serializable {
    private String text;
    private int font_size;
    private String font_color;

    public ListHeadEntity(String text, int font_size, String font_color) {
        this.text = text;
        this.font_size = font_size;
        this.font_color = font_color;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getFont_size() {
        return font_size;
    }

    public void setFont_size(int font_size) {
        this.font_size = font_size;
    }

    public String getFont_color() {
        return font_color;
    }

    public void setFont_color(String font_color) {
        this.font_color = font_color;
    }
}
