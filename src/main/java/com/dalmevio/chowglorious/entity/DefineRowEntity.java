/*
 * Holds the settings for one defineRow cell: a type string, sizing, text and font, border,
 * background, two URL fields, alignment, a rule string, a duration, and nested ActionEntity and
 * WidgetEntity objects. Every field is a plain mutable value with no validation or derived state,
 * so a reader sees exactly what was last stored. Primitive fields start at 0 or false and object
 * fields at null until set.
 */
package com.dalmevio.chowglorious.entity;

import java.io.Serializable;

/**
 * 自定义行（defineRow）的一个单元
 */
public class DefineRowEntity implements Serializable {
    private String type;
    /**
     * Both flags default to false, so a new cell reads as neither noPlace nor hidden until a
     * setter changes that.
     */
    private boolean noPlace;
    private boolean hidden;
    /**
     * An int with default 0; this class does not check its range.
     */
    private int imageMode;
    /**
     * Width and height are separate ints defaulting to 0, so a cell with neither set reports a 0
     * by 0 size.
     */
    private int width;
    private int height;
    /**
     * Stored as given. This class does not check or fetch it, and it is separate from
     * background_url, verify_url and post_url.
     */
    private String url;
    private String text;
    private boolean delete_line;
    /**
     * Colour fields hold raw strings. Nothing here parses them, so a malformed value is only
     * noticed by whatever reads it.
     */
    private String font_color;
    private String borderColor;
    /**
     * Radius and width are ints starting at 0. They are independent of each other and of
     * borderColor.
     */
    private int borderRadius;
    private int borderWidth;
    private String verify_url;
    private String post_url;
    /**
     * Defaults to 0 and is stored separately from font_bold and font_color.
     */
    private int font_size;
    private boolean font_bold;
    private String id;
    /**
     * Holds the cell's value string apart from text and placeHold. Setting one of these never
     * fills the others.
     */
    private String value;
    private String placeHold;
    private String align;
    /**
     * Kept as an uninterpreted string; this class applies no rule itself.
     */
    private String rule;
    private String background_color;
    private String background_url;
    /**
     * An int that defaults to 0, separate from the cell's own height field.
     */
    private int background_height;
    /**
     * Defaults to 0. No unit or range is enforced here.
     */
    private int duration;
    /**
     * When non-null, Java serialization of the cell writes both nested objects too, so
     * ActionEntity and WidgetEntity must be Serializable.
     */
    private ActionEntity action;
    private WidgetEntity widget;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isNoPlace() {
        return noPlace;
    }

    public void setNoPlace(boolean noPlace) {
        this.noPlace = noPlace;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public int getImageMode() {
        return imageMode;
    }

    public void setImageMode(int imageMode) {
        this.imageMode = imageMode;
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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isDelete_line() {
        return delete_line;
    }

    public void setDelete_line(boolean delete_line) {
        this.delete_line = delete_line;
    }

    public String getFont_color() {
        return font_color;
    }

    public void setFont_color(String font_color) {
        this.font_color = font_color;
    }

    public void setBorderColor(String borderColor) {
        this.borderColor = borderColor;
    }

    public int getBorderRadius() {
        return borderRadius;
    }

    public void setBorderRadius(int borderRadius) {
        this.borderRadius = borderRadius;
    }

    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
    }

    public String getVerify_url() {
        return verify_url;
    }

    public void setVerify_url(String verify_url) {
        this.verify_url = verify_url;
    }

    public String getPost_url() {
        return post_url;
    }

    public void setPost_url(String post_url) {
        this.post_url = post_url;
    }

    public int getFont_size() {
        return font_size;
    }

    public void setFont_size(int font_size) {
        this.font_size = font_size;
    }

    public boolean isFont_bold() {
        return font_bold;
    }

    public void setFont_bold(boolean font_bold) {
        this.font_bold = font_bold;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getPlaceHold() {
        return placeHold;
    }

    public void setPlaceHold(String placeHold) {
        this.placeHold = placeHold;
    }

    public String getAlign() {
        return align;
    }

    public void setAlign(String align) {
        this.align = align;
    }

    public String getRule() {
        return rule;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public String getBackground_color() {
        return background_color;
    }

    public void setBackground_color(String background_color) {
        this.background_color = background_color;
    }

    public String getBackground_url() {
        return background_url;
    }

    public void setBackground_url(String background_url) {
        this.background_url = background_url;
    }

    public int getBackground_height() {
        return background_height;
    }

    public void setBackground_height(int background_height) {
        this.background_height = background_height;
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

    public WidgetEntity getWidget() {
        return widget;
    }

    public void setWidget(WidgetEntity widget) {
        this.widget = widget;
    }
}
