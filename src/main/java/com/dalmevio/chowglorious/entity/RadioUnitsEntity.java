/*
 * Describes one piece of a radio option: a type, text or an image url, a font size and color, and
 * a width and height.
 */
package com.dalmevio.chowglorious.entity;

import java.io.Serializable;

/**
 * 单选项里的一个单元
 */
public class RadioUnitsEntity implements Serializable {
    /**
     * type is a free string; which of text or url matters for a given type is decided by the code
     * reading it.
     */
    private String type;
    private String text;
    private String url;
    private int font_size;
    private String font_color;
    /**
     * Sizes are ints with no unit fixed here; unset ones read as 0.
     */
    private int width;
    private int height;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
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

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
