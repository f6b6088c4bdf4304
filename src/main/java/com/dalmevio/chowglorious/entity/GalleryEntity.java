/*
 * Holds one gallery picture: its url, a description and an optional action.
 */
package com.dalmevio.chowglorious.entity;

import java.io.Serializable;

/**
 * 画廊里的一张图片
 */
public class GalleryEntity implements Serializable {
    private String url;
    private String desc;
    /**
     * Null until set, so callers must check for null before using it.
     */
    private ActionEntity action;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public ActionEntity getAction() {
        return action;
    }

    public void setAction(ActionEntity action) {
        this.action = action;
    }
}
