/*
 * Describes a popup as three row lists (header, body data and footer) plus an int height. height
 * is 0 and the lists are null until they are set, and no value is checked.
 */
package com.dalmevio.chowglorious.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 弹出层
 */
public class PopEntity implements Serializable {

    List<DetailDataEntity> topDetail;// 头部实体列表
    List<DetailDataEntity> data;// 列表数据集
    List<DetailDataEntity> bottomDetail;// 尾部实体列表
    int height;// 弹出层高度

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public List<DetailDataEntity> getTopDetail() {
        return topDetail;
    }

    public void setTopDetail(List<DetailDataEntity> topDetail) {
        this.topDetail = topDetail;
    }

    public List<DetailDataEntity> getData() {
        return data;
    }

    /**
     * The setter stores the caller's list reference, so later edits to that list are seen through
     * getData().
     */
    public void setData(List<DetailDataEntity> data) {
        this.data = data;
    }

    public List<DetailDataEntity> getBottomDetail() {
        return bottomDetail;
    }

    public void setBottomDetail(List<DetailDataEntity> bottomDetail) {
        this.bottomDetail = bottomDetail;
    }
}
