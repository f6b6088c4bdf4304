package com.dalmevio.chowglorious.entity;

import java.io.Serializable;

/**
 * 周边地图上的一个点
 */
public class NearByMapEntity implements Serializable {
    private String name;
    private String latitude;
    private String longitude;
    private ActionEntity action;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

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

    public ActionEntity getAction() {
        return action;
    }

    public void setAction(ActionEntity action) {
        this.action = action;
    }
}
