/*
 * Wraps a list of viewing records in one data field, stored and returned as the same ArrayList.
 */
package com.dalmevio.chowglorious.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 带看记录列表
 */
public class LookRoomListDataEntity implements Serializable {
    private ArrayList<LookRoomDataEntity> data;

    public ArrayList<LookRoomDataEntity> getData() {
        return data;
    }

    public void setData(ArrayList<LookRoomDataEntity> data) {
        this.data = data;
    }
}
