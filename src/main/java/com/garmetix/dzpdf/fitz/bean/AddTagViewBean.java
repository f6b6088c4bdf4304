/*
 * Mutable holder for one seal area: its start X and Y, page index, width and height, a remove
 * flag, an area location number, a seal type string and an untyped tag. Every field is read and
 * written only through plain getters and setters with no checks. Until they are set, the floats
 * and ints are 0, the flag is false, and the string and tag are null.
 */
package com.garmetix.dzpdf.fitz.bean;

/**
 * Describe:印章的数据类
 */
public class AddTagViewBean {
    //签章区起点X值
    private float startPositionX;
    //签章去起点Y值
    private float startPositionY;
    //当前页码
    private int pageIndex;
    //是否移除坐标
    private boolean isRemove;
    /**
     * Plain int with no range check; it stays 0 until setAreaLocation is called.
     */
    private int areaLocation;
    //PDF签章区域的高度
    private float sealH;
    //PDF签章区域的宽度
    private float sealW;
    /**
     * Typed as Object, so a caller must cast what getTag returns back to the type it stored.
     */
    private Object tag;
    //印章类型
    private String sealTye;

    public int getAreaLocation() {
        return areaLocation;
    }

    public void setAreaLocation(int areaLocation) {
        this.areaLocation = areaLocation;
    }

    public float getStartPositionX() {
        return startPositionX;
    }

    public void setStartPositionX(float startPositionX) {
        this.startPositionX = startPositionX;
    }

    public float getStartPositionY() {
        return startPositionY;
    }

    public void setStartPositionY(float startPositionY) {
        this.startPositionY = startPositionY;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public boolean isRemove() {
        return isRemove;
    }

    /**
     * The setter for the boolean field is named setRemove and its getter isRemove, which follows
     * the JavaBean naming for booleans.
     */
    public void setRemove(boolean remove) {
        isRemove = remove;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public String getSealTye() {
        return sealTye;
    }

    public void setSealTye(String sealTye) {
        this.sealTye = sealTye;
    }

    public float getSealH() {
        return sealH;
    }

    public void setSealH(float sealH) {
        this.sealH = sealH;
    }

    public float getSealW() {
        return sealW;
    }

    public void setSealW(float sealW) {
        this.sealW = sealW;
    }
}
