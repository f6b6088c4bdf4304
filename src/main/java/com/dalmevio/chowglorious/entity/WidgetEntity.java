/*
 * Describes one form control: the widget string, a rule, gap, unit, placeholder, value and select,
 * size fields, a uri with uri_param and name, image settings and an ActionEntity. Each of its
 * nineteen fields has a plain getter and setter with no checks, so a control can be built field by
 * field and changed at any time.
 */
package com.dalmevio.chowglorious.entity;

import java.io.Serializable;

/**
 * 表单控件
 */
public class WidgetEntity implements Serializable {
    private String id;
    /**
     * widget is a free string that this class never checks against the other fields, so any
     * control may still carry image_num or forbid_album values.
     */
    private String widget;
    private String rule;
    private String gap;
    private String unit;
    private String placeholder;
    /**
     * value holds the control's content as a String even for numeric input, so 120 is stored as
     * "120" and any numeric check must parse it first.
     */
    private String value;
    /**
     * is_must and is_auto are primitives, so both read false for a control built without setting
     * them.
     */
    private boolean is_must;
    private boolean is_auto;
    private String select;
    private int width;
    private int height;
    private String uri;
    private String name;
    /**
     * uri_param is a separate string from uri; nothing here joins the two, so a caller that needs
     * them combined must do that itself.
     */
    private String uri_param;
    /**
     * image_num and image_width are ints that read 0 until set. No range check is made, so 0 or a
     * negative count is passed on as given.
     */
    private int image_num;
    private int image_width;
    private boolean forbid_album;
    private ActionEntity action;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getWidget() {
        return widget;
    }

    public void setWidget(String widget) {
        this.widget = widget;
    }

    public String getRule() {
        return rule;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public String getGap() {
        return gap;
    }

    public void setGap(String gap) {
        this.gap = gap;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getPlaceholder() {
        return placeholder;
    }

    public void setPlaceholder(String placeholder) {
        this.placeholder = placeholder;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean is_must() {
        return is_must;
    }

    public void setIs_must(boolean is_must) {
        this.is_must = is_must;
    }

    public boolean is_auto() {
        return is_auto;
    }

    public void setIs_auto(boolean is_auto) {
        this.is_auto = is_auto;
    }

    public String getSelect() {
        return select;
    }

    public void setSelect(String select) {
        this.select = select;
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

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUri_param() {
        return uri_param;
    }

    public void setUri_param(String uri_param) {
        this.uri_param = uri_param;
    }

    public int getImage_num() {
        return image_num;
    }

    public void setImage_num(int image_num) {
        this.image_num = image_num;
    }

    public int getImage_width() {
        return image_width;
    }

    public void setImage_width(int image_width) {
        this.image_width = image_width;
    }

    public boolean isForbid_album() {
        return forbid_album;
    }

    public void setForbid_album(boolean forbid_album) {
        this.forbid_album = forbid_album;
    }

    public ActionEntity getAction() {
        return action;
    }

    public void setAction(ActionEntity action) {
        this.action = action;
    }
}
