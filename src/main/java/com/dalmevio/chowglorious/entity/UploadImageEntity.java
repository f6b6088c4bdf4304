/*
 * Tracks one image to upload: its path, a list of types, a selectedType, a type string, an int
 * state and the ifDelate flag. Each field has a plain getter and setter. Nothing here checks that
 * selectedType is one of the entries in imagetype, or that state holds any particular value.
 */
package com.dalmevio.chowglorious.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 待上传的一张图片
 */
public class UploadImageEntity implements Serializable {
    private String imagepath;
    private List<String> imagetype;
    private String selectedType;
    private String type;
    /**
     * state is a bare int that reads 0 until set; this class gives no meaning to any particular
     * number.
     */
    private int state;
    private boolean ifDelate;

    public String getImagepath() {
        return imagepath;
    }

    public void setImagepath(String imagepath) {
        this.imagepath = imagepath;
    }

    public List<String> getImagetype() {
        return imagetype;
    }

    public void setImagetype(List<String> imagetype) {
        this.imagetype = imagetype;
    }

    public String getSelectedType() {
        return selectedType;
    }

    public void setSelectedType(String selectedType) {
        this.selectedType = selectedType;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public boolean isIfDelate() {
        return ifDelate;
    }

    public void setIfDelate(boolean ifDelate) {
        this.ifDelate = ifDelate;
    }
}
