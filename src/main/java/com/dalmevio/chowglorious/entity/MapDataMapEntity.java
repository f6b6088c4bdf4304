/*
 * Holds a map view as three doubles: zoom, latitude and longitude.
 */
package com.dalmevio.chowglorious.entity;

import java.io.Serializable;

/**
 * 地图的中心点和缩放级别
 */
public class MapDataMapEntity implements Serializable {
    private double zoom;
    /**
     * Unset values read 0.0, so an object that was never filled points at latitude 0, longitude 0
     * instead of being marked empty.
     */
    private double latitude;
    private double longitude;

    public double getZoom() {
        return zoom;
    }

    public void setZoom(double zoom) {
        this.zoom = zoom;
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
}
