/*
 * Pairs a title string with an image string, both null until their setters run.
 */
package com.dalmevio.chowglorious.entity;

import java.io.Serializable;

/**
 * 带分组标题的一张图片
 */
public class ImgeTitleEntity implements Serializable {
    private String title;
    private String image;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
