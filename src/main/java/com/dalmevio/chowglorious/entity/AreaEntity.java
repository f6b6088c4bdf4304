/*
 * Holds one district's id and name, together with the list of RegionEntity items that belong to
 * it.
 */
package com.dalmevio.chowglorious.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 区域（区县）及其下属片区
 */
public class AreaEntity implements Serializable {
    private String id;
    private String district;
    /**
     * Null until set. getRelevance_region returns this same list instance, not a copy.
     */
    private List<RegionEntity> relevance_region;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public List<RegionEntity> getRelevance_region() {
        return relevance_region;
    }

    public void setRelevance_region(List<RegionEntity> relevance_region) {
        this.relevance_region = relevance_region;
    }
}
