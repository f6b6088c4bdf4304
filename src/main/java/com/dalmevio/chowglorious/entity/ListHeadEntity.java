/*
 * Holds a header text with its font size and color.
 */
package com.dalmevio.chowglorious.entity;

import java.io.Serializable;

/**
 * 列表头部的一段文字
 */
public class ListHeadEntity implements Serializable {
    private String text;
    private int font_size;
    private String font_color;

    /**
     * Declaring this constructor removes the implicit no-argument one, so every instance needs all
     * three values up front.
     */
    public ListHeadEntity(String text, int font_size, String font_color) {
        this.text = text;
        this.font_size = font_size;
        this.font_color = font_color;
    }
}
