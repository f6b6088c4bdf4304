/*
 * Holds a single int code, which is 0 until set.
 */
package com.dalmevio.chowglorious.entity;

import java.io.Serializable;

/**
 * 地图上的房源点
 */
public class MapHouseEntity implements Serializable {
    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
