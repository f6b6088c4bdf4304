/*
 * Pairs an image path with a selection flag. The flag starts false on a new instance and changes
 * only through setIsSelected.
 */
package com.dalmevio.chowglorious.entity;

import java.io.Serializable;

/**
 * 相册里的一张图片及其选中状态
 */
public class AlbumImageEntity implements Serializable {
    private String imagepath;
    private boolean isSelected;

    public String getImagepath() {
        return imagepath;
    }

    public void setImagepath(String imagepath) {
        this.imagepath = imagepath;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
