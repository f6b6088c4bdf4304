/*
 * Holds one key and value pair as two strings; neither is checked, so an empty or null key is kept
 * as given.
 */
package com.dalmevio.chowglorious.entity;

import java.io.Serializable;

/**
 * 一个参数：键和值
 */
public class ParamEntity implements Serializable {
    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
