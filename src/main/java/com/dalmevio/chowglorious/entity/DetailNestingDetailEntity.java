/*
 * Describes one nested block: an integer position, width and border, string colors, an optional
 * action and the list of detail data shown inside it. Each value sits in a private field behind a
 * plain getter and setter, with no validation or unit conversion.
 */
package com.dalmevio.chowglorious.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 嵌套详情（detail 类型）的一个子块及其位置和边框
 */
public class DetailNestingDetailEntity implements Serializable {
    /**
     * Position and size are ints that read as 0 when never set; the class fixes no unit or origin
     * for them.
     */
    private int x;
    private int y;
    private int width;
    private int borderRadius;
    private int borderWidth;
    /**
     * Colors stay as raw strings, so parsing them is left to the reader, which must also cope with
     * null.
     */
    private String borderColor;
    private String background_color;
    private ActionEntity actionEntity;
    /**
     * Stored by reference: the setter keeps the caller's list and the getter returns that same
     * list, so changes made through either are shared.
     */
    private List<DetailDataEntity> detailDataEntities;

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getBorderRadius() {
        return borderRadius;
    }

    public void setBorderRadius(int borderRadius) {
        this.borderRadius = borderRadius;
    }

    public int getBorderWidth() {
        return borderWidth;
    }

    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
    }

    public String getBorderColor() {
        return borderColor;
    }

    public void setBorderColor(String borderColor) {
        this.borderColor = borderColor;
    }

    public String getBackground_color() {
        return background_color;
    }

    public void setBackground_color(String background_color) {
        this.background_color = background_color;
    }

    public ActionEntity getActionEntity() {
        return actionEntity;
    }

    public void setActionEntity(ActionEntity actionEntity) {
        this.actionEntity = actionEntity;
    }

    public List<DetailDataEntity> getDetailDataEntities() {
        return detailDataEntities;
    }

    public void setDetailDataEntities(List<DetailDataEntity> detailDataEntities) {
        this.detailDataEntities = detailDataEntities;
    }
}
