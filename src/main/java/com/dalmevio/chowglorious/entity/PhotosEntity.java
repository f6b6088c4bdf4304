/*
 * Holds one photo for an album action: the url of its large image and a description, both strings
 * that start null.
 */
package com.dalmevio.chowglorious.entity;

import java.io.Serializable;

/**
 * 相册动作的一张照片
 */
public class PhotosEntity implements Serializable {
    private String big_url;
    private String desc;

    public String getBig_url() {
        return big_url;
    }

    public void setBig_url(String big_url) {
        this.big_url = big_url;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
