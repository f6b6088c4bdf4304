package com.dalmevio.chowglorious.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 地图上的房源点
 */
public class MapHouseEntity implements Serializable {
    private int code;
    private List<SelectHouseEntity> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<SelectHouseEntity> getData() {
        return data;
    }

    public void setData(List<SelectHouseEntity> data) {
        this.data = data;
    }
}
