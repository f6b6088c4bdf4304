/*
 * Holds one upload result: the position it belongs to, the image path and a content string.
 */
package com.dalmevio.chowglorious.entity;

import java.io.Serializable;

/**
 * 上传图片的结果
 */
public class ResultEntity implements Serializable {
    /**
     * position is an int that reads 0 when never set, so an unset result matches position 0.
     */
    private int position;
    private String imagePath;
    private String content;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
