/*
 * Adds to the inherited NewTabDetailEntity state a JS code string, four lists of DetailDataEntity
 * blocks and a HouseDetailDataBean. Each is stored and returned by reference through a plain
 * getter and setter pair.
 */
package com.dalmevio.chowglorious.entity;

import com.dalmevio.chowglorious.bean.HouseDetailDataBean;

import java.util.List;

/**
 * 详情页：在分栏详情的导航、版本、底部栏和工具栏之外，加上数据块、顶部栏、JS 代码和房源信息
 */
public class DetailEntity extends NewTabDetailEntity {
    /**
     * Only held as a string; nothing in this class runs or checks it.
     */
    private String JSCode;
    /**
     * topBar, topDetailbar, data and detailDataEntities are four independent lists of the same
     * element type. Filling one never fills another, so each must be set on its own.
     */
    private List<DetailDataEntity> topBar;
    private List<DetailDataEntity> topDetailbar;
    private List<DetailDataEntity> data;
    private List<DetailDataEntity> detailDataEntities;
    /**
     * Null until setHouseDetailData is called, and independent of every block list.
     */
    private HouseDetailDataBean houseDetailData;

    public String getJSCode() {
        return JSCode;
    }

    public void setJSCode(String JSCode) {
        this.JSCode = JSCode;
    }

    public List<DetailDataEntity> getTopBar() {
        return topBar;
    }

    public void setTopBar(List<DetailDataEntity> topBar) {
        this.topBar = topBar;
    }

    public List<DetailDataEntity> getTopDetailbar() {
        return topDetailbar;
    }

    public void setTopDetailbar(List<DetailDataEntity> topDetailbar) {
        this.topDetailbar = topDetailbar;
    }

    public List<DetailDataEntity> getData() {
        return data;
    }

    public void setData(List<DetailDataEntity> data) {
        this.data = data;
    }

    public List<DetailDataEntity> getDetailDataEntities() {
        return detailDataEntities;
    }

    public void setDetailDataEntities(List<DetailDataEntity> detailDataEntities) {
        this.detailDataEntities = detailDataEntities;
    }

    public HouseDetailDataBean getHouseDetailData() {
        return houseDetailData;
    }

    public void setHouseDetailData(HouseDetailDataBean houseDetailData) {
        this.houseDetailData = houseDetailData;
    }
}
