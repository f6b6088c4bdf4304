/*
 * Holds the text for a text area with its font color as a string and its font size as an int.
 */
package com.dalmevio.chowglorious.entity;

import java.io.Serializable;

/**
 * 文本域的文字
 */
public class TextAreaEntity implements Serializable {
    private String text;
    private String font_color;
    /**
     * font_size is a primitive, so it reads 0 until set. No range check is made here, so a 0 or
     * negative size is passed on as given.
     */
    private int font_size;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getFont_color() {
        return font_color;
    }

    public void setFont_color(String font_color) {
        this.font_color = font_color;
    }

    public int getFont_size() {
        return font_size;
    }

    public void setFont_size(int font_size) {
        this.font_size = font_size;
    }
}
