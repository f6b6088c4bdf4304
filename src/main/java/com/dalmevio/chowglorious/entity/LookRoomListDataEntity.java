package com.dalmevio.chowglorious.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 带看记录列表
 */
public class LookRoomListDataEntity implements Serializable {
    private int code;
    private ArrayList<LookRoomDataEntity> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public ArrayList<LookRoomDataEntity> getData() {
        return data;
    }

    public void setData(ArrayList<LookRoomDataEntity> data) {
        this.data = data;
    }
}
