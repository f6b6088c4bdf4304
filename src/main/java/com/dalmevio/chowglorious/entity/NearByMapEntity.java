/*
 * Holds one nearby map point: a name, its coordinates and an optional action.
 */
package com.dalmevio.chowglorious.entity;

import java.io.Serializable;

/**
 * 周边地图上的一个点
 */
public class NearByMapEntity implements Serializable {
    private String name;
    /**
     * Coordinates stay strings, unlike the doubles in MapDataMapEntity, so placing the point needs
     * parsing and handling for null or non-numeric text.
     */
    private String latitude;
    private String longitude;
    private ActionEntity action;

    public void setName(String name) {
        this.name = name;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setAction(ActionEntity action) {
        this.action = action;
    }

    public String getName() {
        return name;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public ActionEntity getAction() {
        return action;
    }
}
