/*
 * Holds one form image as an int type and a string value.
 */
package com.dalmevio.chowglorious.entity;

import java.io.Serializable;

/**
 * 表单里的一张图片：类型和地址
 */
public class InputImageEntity implements Serializable {
    /**
     * Reads 0 when never set, which cannot be told apart from an explicit 0.
     */
    private int type;
    private String value;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
