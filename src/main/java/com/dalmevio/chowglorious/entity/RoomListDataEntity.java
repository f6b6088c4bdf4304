/*
 * Adds one list of RoomDataEntity, under data, to whatever BaseBean carries; data stays null until
 * setData is called.
 */
package com.dalmevio.chowglorious.entity;

import com.dorrovo.base.bean.BaseBean;

import java.util.ArrayList;

/**
 * 房源列表
 */
public class RoomListDataEntity extends BaseBean {
    private ArrayList<RoomDataEntity> data;

    public ArrayList<RoomDataEntity> getData() {
        return data;
    }

    public void setData(ArrayList<RoomDataEntity> data) {
        this.data = data;
    }
}
