package com.dalmevio.chowglorious.entity;

import java.io.Serializable;

/**
 * 地图上的一个房源点或小区聚合点
 */
public class SelectHouseEntity implements Serializable {
    /**
     * Data holder for one map point: an id, a name, a count kept as text, a position with zoom
     * level, an action and an optional house record. Each field has a plain getter and setter with
     * no checks.
     */
    private String id;
    private String name;
    /**
     * Kept as a String, not a number, so any formatting in the value passes through unchanged.
     */
    private String count;
    /**
     * latitude, longitude and zoom are primitives, so they read 0.0 until set rather than null; a
     * point never given a position sits at 0,0.
     */
    private double latitude;
    private double longitude;
    private double zoom;
    private ActionEntity action;
    /**
     * Stays null unless a house record is attached with setHouse.
     */
    private RoomDataEntity house;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getZoom() {
        return zoom;
    }

    public void setZoom(double zoom) {
        this.zoom = zoom;
    }

    public ActionEntity getAction() {
        return action;
    }

    public void setAction(ActionEntity action) {
        this.action = action;
    }

    public RoomDataEntity getHouse() {
        return house;
    }

    public void setHouse(RoomDataEntity house) {
        this.house = house;
    }
}
