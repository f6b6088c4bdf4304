/*
 * Groups photo url strings under a type string.
 */
package com.dalmevio.chowglorious.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 一组照片地址及其类型
 */
public class PhotoNewEntity implements Serializable {
    private String type;
    /**
     * The setter keeps the passed ArrayList itself, so later edits by either side show up in both.
     */
    private ArrayList<String> photo_url;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public ArrayList<String> getPhoto_url() {
        return photo_url;
    }

    public void setPhoto_url(ArrayList<String> photo_url) {
        this.photo_url = photo_url;
    }
}
