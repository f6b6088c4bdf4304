/*
 * Describes one image: url, big_url, a description, a download URL, an attached action and a
 * locally set flag. It can be built empty or from the first four values.
 */
package com.dalmevio.chowglorious.entity;

import java.io.Serializable;

/**
 * @ Package com.dalmevio.chowglorious.entity small img
 */
public class ImageEntity implements Serializable,ParserEntity {
    private String url;
    private String big_url;
    private String desc;
    private ActionEntity action;
    private String down_url;
    //前端自己加的 判断是不是整户的图片
    private boolean isCompletedHouse;

    public boolean isCompletedHouse() {
        return isCompletedHouse;
    }

    public void setCompletedHouse(boolean isCompletedHouse) {
        this.isCompletedHouse = isCompletedHouse;
    }

    public String getDown_url() {
        return down_url;
    }

    public void setDown_url(String down_url) {
        this.down_url = down_url;
    }
    public ActionEntity getAction() {
        return action;
    }

    public void setAction(ActionEntity action) {
        this.action = action;
    }

    /**
     * Sets only url, big_url, desc and action. down_url stays null and isCompletedHouse stays
     * false.
     */
    public ImageEntity(String url, String big_url, String desc, ActionEntity action) {
        this.url = url;
        this.big_url = big_url;
        this.desc = desc;
        this.action = action;
    }

    /**
     * Leaves every field at its default: null references and false.
     */
    public ImageEntity() {

    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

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
