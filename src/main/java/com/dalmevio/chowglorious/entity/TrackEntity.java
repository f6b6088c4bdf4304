/*
 * Holds one point of a track: its coordinates, an address, a description and a len value, all as
 * strings.
 */
package com.dalmevio.chowglorious.entity;

import java.io.Serializable;

/**
 * 轨迹的一个点
 */
public class TrackEntity implements Serializable {
    /**
     * latitude and longitude are strings here, unlike the double fields of SelectHouseEntity.
     * Anything that needs numbers has to parse them and handle null or non-numeric text itself.
     */
    private String latitude;
    private String longitude;
    private String address;
    private String desc;
    private String len;

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setLen(String len) {
        this.len = len;
    }
}
