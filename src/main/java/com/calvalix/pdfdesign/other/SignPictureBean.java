package com.calvalix.pdfdesign.other;

/**
 * A saved signature picture: its name, local path and the day it was made.
 */
public class SignPictureBean {

    private String pictureName;
    private String picturePath;
    private String pictureTime;

    public String getPictureName() {
        return pictureName;
    }

    public void setPictureName(String pictureName) {
        this.pictureName = pictureName;
    }

    public String getPicturePath() {
        return picturePath;
    }

    public void setPicturePath(String picturePath) {
        this.picturePath = picturePath;
    }

    public void setPictureTime(String pictureTime) {
        this.pictureTime = pictureTime;
    }
}
