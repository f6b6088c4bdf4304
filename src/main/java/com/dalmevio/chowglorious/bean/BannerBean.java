/*
 * Holds one carousel image address for the home page.
 */
package com.dalmevio.chowglorious.bean;

/**
 * 首页轮播图
 */
public class BannerBean {
    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

}
