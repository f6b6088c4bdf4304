/*
 * Pairs a file ID string with the address used to show that file; both stay null until their
 * setters run, and nothing checks their values.
 */
package com.garmetix.dzpdf.fitz.bean;

public class ImageUrlBean<T> {
    //文件ID
    private String pictureNeedId;
    //文件的访问地址
    private String pictureShowUrl;

    public String getPictureNeedId() {
        return pictureNeedId;
    }

    public void setPictureNeedId(String pictureNeedId) {
        this.pictureNeedId = pictureNeedId;
    }

    public String getPictureShowUrl() {
        return pictureShowUrl;
    }

    public void setPictureShowUrl(String pictureShowUrl) {
        this.pictureShowUrl = pictureShowUrl;
    }
}
