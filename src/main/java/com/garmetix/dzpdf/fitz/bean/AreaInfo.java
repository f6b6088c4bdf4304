/*
 * Serializable holder for one signing area: its page, the position of its top-left corner, the
 * seal size as text, a name and the local path of the chosen seal image. Being Serializable, it
 * can be put into a Bundle or Intent extra as is. No value is checked on the way in or out.
 */
package com.garmetix.dzpdf.fitz.bean;

import java.io.Serializable;

/**
 * Describe:签署区域信息
 */

public class AreaInfo implements Serializable {

    //区域所在页码，从1开始
    private int pageIndex;
    //区域左上角在页面中的横坐标（PDF单位）
    private double locationX;
    //区域左上角在页面中的纵坐标（PDF单位）
    private double locationY;
    //印章尺寸，形如 "宽*高"（毫米）
    private String size;
    //区域名称
    private String areaName;
    //已选印章图片的本地路径
    private String signPath;

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public double getLocationX() {
        return locationX;
    }

    public void setLocationX(double locationX) {
        this.locationX = locationX;
    }

    public double getLocationY() {
        return locationY;
    }

    public void setLocationY(double locationY) {
        this.locationY = locationY;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getAreaName() {
        return areaName;
    }

    public String getSignPath() {
        return signPath;
    }

    public void setSignPath(String signPath) {
        this.signPath = signPath;
    }
}
