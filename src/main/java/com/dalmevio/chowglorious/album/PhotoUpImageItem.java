/*
 * Holds one image's file path, which the grid uses as the key for matching selected images.
 */
package com.dalmevio.chowglorious.album;

import java.io.Serializable;

/**
 * 相册里的一张图片
 */
public class PhotoUpImageItem implements Serializable {
    private String imagePath;

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
}
