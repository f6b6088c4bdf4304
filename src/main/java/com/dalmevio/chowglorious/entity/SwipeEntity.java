/*
 * Holds one swipe-revealed button: its title, two color strings and the ActionEntity it triggers,
 * each through a plain getter and setter.
 */
package com.dalmevio.chowglorious.entity;

import java.io.Serializable;

/**
 * 列表项侧滑出的按钮
 */
public class SwipeEntity implements Serializable {
    private String title;
    /**
     * background_color and font_color are kept as strings, so this class never parses them or
     * rejects a null or malformed value.
     */
    private String background_color;
    private String font_color;
    private ActionEntity action;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBackground_color() {
        return background_color;
    }

    public void setBackground_color(String background_color) {
        this.background_color = background_color;
    }

    public String getFont_color() {
        return font_color;
    }

    public void setFont_color(String font_color) {
        this.font_color = font_color;
    }

    public ActionEntity getAction() {
        return action;
    }

    public void setAction(ActionEntity action) {
        this.action = action;
    }
}
