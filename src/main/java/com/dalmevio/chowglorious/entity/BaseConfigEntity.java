/*
 * Holds one name and value pair as strings, each filled through its own setter.
 */
package com.dalmevio.chowglorious.entity;

import java.io.Serializable;

/**
 * 基础配置的一项
 */
public class BaseConfigEntity implements Serializable {
    private String name;
    private String value;

    public void setName(String name) {
        this.name = name;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
