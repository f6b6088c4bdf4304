/*
 * Holds one bottom-bar button's text, colors, sizes, alignment, full-width flag and nested action
 * as plain fields, with the setters first and the getters after them.
 */
package com.dalmevio.chowglorious.entity;

import java.io.Serializable;

/**
 * 详情页底部按钮栏的一个按钮
 */
public class BottomBarEntity implements Serializable {
    private String align;
    private String text;
    private String background_color;
    /**
     * False unless set.
     */
    private boolean full_width;
    private boolean font_bold;
    /**
     * font_size, width and height are ints that read 0 when absent.
     */
    private int font_size;
    private int width;
    private int height;
    private String font_color;
    /**
     * Nested action for this button; null unless set.
     */
    private ActionEntity action;

    public void setAlign(String align) {
        this.align = align;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setBackground_color(String background_color) {
        this.background_color = background_color;
    }

    public void setFull_width(boolean full_width) {
        this.full_width = full_width;
    }

    public void setFont_bold(boolean font_bold) {
        this.font_bold = font_bold;
    }

    public void setFont_size(int font_size) {
        this.font_size = font_size;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setFont_color(String font_color) {
        this.font_color = font_color;
    }

    public void setAction(ActionEntity action) {
        this.action = action;
    }

    public String getText() {
        return text;
    }

    public String getBackground_color() {
        return background_color;
    }

    public boolean isFull_width() {
        return full_width;
    }

    public boolean isFont_bold() {
        return font_bold;
    }

    public int getFont_size() {
        return font_size;
    }

    public int getWidth() {
        return width;
    }

    public String getFont_color() {
        return font_color;
    }

    public ActionEntity getAction() {
        return action;
    }
}
