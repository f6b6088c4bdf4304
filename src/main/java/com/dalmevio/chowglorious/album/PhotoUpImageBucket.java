/*
 * Holds one album as filled by the photo helper: its display name, its images in newest-first
 * order and their count; it is Serializable, and so are its items.
 */
package com.dalmevio.chowglorious.album;

import java.io.Serializable;
import java.util.List;

/**
 * 一个相册（图片所在的文件夹）：名称、张数和图片
 */
public class PhotoUpImageBucket implements Serializable {
    /**
     * Stored apart from imageList; the helper sets it to the list's size after each add, and the
     * album label shows this value.
     */
    private int count = 0;
    private String bucketName;
    private List<PhotoUpImageItem> imageList;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getBucketName() {
        return bucketName;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public List<PhotoUpImageItem> getImageList() {
        return imageList;
    }

    public void setImageList(List<PhotoUpImageItem> imageList) {
        this.imageList = imageList;
    }
}
