/*
 * Joins a uri string with a map position object for map search setup.
 */
package com.dalmevio.chowglorious.entity;

import java.io.Serializable;

/**
 * 地图找房的配置：列表地址和初始地图位置
 */
public class MapConDataEntity implements Serializable {
    private String uri;
    /**
     * Null until set; the zoom and coordinates are held in MapDataMapEntity.
     */
    private MapDataMapEntity map;

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public MapDataMapEntity getMap() {
        return map;
    }

    public void setMap(MapDataMapEntity map) {
        this.map = map;
    }
}
