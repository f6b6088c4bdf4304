/*
 * Plain model holding a title, an int icon resource id, a view type that starts at 3, and two
 * optional payload objects. Each is set and read through its own accessor with no checks.
 */
package com.dalmevio.chowglorious.bean;

import com.dalmevio.chowglorious.entity.RoomDataEntity;

public class MainBean {
    private  String  title ;
    private  int iconResId ;
    /**
     * Starts at 3, so an instance keeps that view type unless setViewType is called.
     */
    private  int  viewType=3;
    private RoomDataEntity roomDataEntity;

    /**
     * The field name starts upper-case, so the setter's parameter findAreaData differs only in
     * case and the assignment needs no this.
     */
    private FindAreaBean.DataBean FindAreaData;

    public FindAreaBean.DataBean getFindAreaData() {
        return FindAreaData;
    }

    public void setFindAreaData(FindAreaBean.DataBean findAreaData) {
        FindAreaData = findAreaData;
    }

    public RoomDataEntity getRoomDataEntity() {
        return roomDataEntity;
    }

    public void setRoomDataEntity(RoomDataEntity roomDataEntity) {
        this.roomDataEntity = roomDataEntity;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIconResId() {
        return iconResId;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }
}
