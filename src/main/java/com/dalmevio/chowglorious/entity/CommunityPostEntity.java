/*
 * Carries a district, a region and a community together, each as a display name plus an id. All
 * six fields are set separately, so nothing here keeps a name in step with its id or checks that
 * the region lies in the district.
 */
package com.dalmevio.chowglorious.entity;

import java.io.Serializable;

/**
 * 选中的区域、片区和小区，提交时使用
 */
public class CommunityPostEntity implements Serializable {
    private String district;
    /**
     * Must be set together with district, because changing one does not change the other. The same
     * holds for region/region_id and community/community_id.
     */
    private String district_id;
    private String region;
    private String region_id;
    private String community;
    private String community_id;

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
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

    public String getRegion_id() {
        return region_id;
    }

    public String getCommunity() {
        return community;
    }

    public void setCommunity(String community) {
        this.community = community;
    }

    public String getCommunity_id() {
        return community_id;
    }

    public void setCommunity_id(String community_id) {
        this.community_id = community_id;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setRegion_id(String region_id) {
        this.region_id = region_id;
    }
}
