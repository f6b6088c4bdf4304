/*
 * Groups a list of detail images under one title.
 */
package com.dalmevio.chowglorious.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 按标题分组的一组图片
 */
public class ImageListData implements Serializable {
    private String title;
    /**
     * The setter keeps the given ArrayList itself, so the group and its caller share one list.
     */
    private ArrayList<DetailImageEntity> images;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ArrayList<DetailImageEntity> getImages() {
        return images;
    }

    public void setImages(ArrayList<DetailImageEntity> images) {
        this.images = images;
    }
}
