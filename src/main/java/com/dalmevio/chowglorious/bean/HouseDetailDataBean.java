/*
 * Serializable slice of a house detail, holding its id, community name and favorite flag, so the
 * record can be stored in a Bundle or Intent extra.
 */
package com.dalmevio.chowglorious.bean;

import java.io.Serializable;

/**
 * 房源详情的房源信息
 */
public class HouseDetailDataBean implements Serializable {
    private String id;
    private String community;
    /**
     * An int, 0 when absent.
     */
    private int favorite;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCommunity() {
        return community;
    }

    public void setCommunity(String community) {
        this.community = community;
    }

    public int getFavorite() {
        return favorite;
    }

    public void setFavorite(int favorite) {
        this.favorite = favorite;
    }

}
