/*
 * Holds one styled cell of a block: text with its alignment, color, size and bold flag, an
 * optional icon with uri and width, a tag flag, a hidden flag, a duration and a nested action.
 * Each field is plain, with a getter and setter.
 */
package com.dalmevio.chowglorious.entity;

import java.io.Serializable;

/**
 * 详情里 block 块的一个单元
 */
public class BlockEntity implements Serializable {
    private String text;
    private String align;
    private String font_color;
    private boolean font_bold;
    /**
     * font_size, icon_width and duration are ints that read 0 when absent.
     */
    private int font_size;
    /**
     * A flag kept separately from icon_uri; nothing here ties one to the other.
     */
    private boolean icon;
    private String icon_uri;
    private int icon_width;
    private boolean is_tag;
    private boolean hidden;
    private int duration;
    /**
     * Nested action for this cell; null unless set.
     */
    private ActionEntity action;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getAlign() {
        return align;
    }

    public void setAlign(String align) {
        this.align = align;
    }

    public String getFont_color() {
        return font_color;
    }

    public void setFont_color(String font_color) {
        this.font_color = font_color;
    }

    public boolean isFont_bold() {
        return font_bold;
    }

    public void setFont_bold(boolean font_bold) {
        this.font_bold = font_bold;
    }

    public int getFont_size() {
        return font_size;
    }

    public void setFont_size(int font_size) {
        this.font_size = font_size;
    }

    public boolean isIcon() {
        return icon;
    }

    public void setIcon(boolean icon) {
        this.icon = icon;
    }

    public String getIcon_uri() {
        return icon_uri;
    }

    public void setIcon_uri(String icon_uri) {
        this.icon_uri = icon_uri;
    }

    public int getIcon_width() {
        return icon_width;
    }

    public void setIcon_width(int icon_width) {
        this.icon_width = icon_width;
    }

    /**
     * The getter keeps the field's name, is_tag(), while the setter is setIs_tag.
     */
    public boolean is_tag() {
        return is_tag;
    }

    public void setIs_tag(boolean is_tag) {
        this.is_tag = is_tag;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public ActionEntity getAction() {
        return action;
    }

    public void setAction(ActionEntity action) {
        this.action = action;
    }
}
