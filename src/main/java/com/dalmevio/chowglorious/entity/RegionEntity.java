/*
 * Holds one region: its id, the id of its district, its name and the communities tied to it.
 */
package com.dalmevio.chowglorious.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 片区及其下属小区
 */
public class RegionEntity implements Serializable {
    private String id;
    /**
     * Both ids are strings, and this class does not check that district_id matches any known
     * district.
     */
    private String district_id;
    private String region;
    /**
     * Stored by reference, and null if never set.
     */
    private List<CommunityEntity> relevance_community;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDistrict_id() {
        return district_id;
    }

    public void setDistrict_id(String district_id) {
        this.district_id = district_id;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public List<CommunityEntity> getRelevance_community() {
        return relevance_community;
    }

    public void setRelevance_community(List<CommunityEntity> relevance_community) {
        this.relevance_community = relevance_community;
    }
}
