/*
 * Holds one community returned by a search along with its district and region, each as a name and
 * an id, plus a spell string. It has the same six name and id fields as CommunityPostEntity, so a
 * chosen result can be copied across field by field.
 */
package com.dalmevio.chowglorious.entity;

import java.io.Serializable;

/**
 * 小区搜索结果的一项
 */
public class CommunitySearchEntity implements Serializable {
    private String community;
    /**
     * Stored apart from community, so code that changes one of them must also set the other. The
     * same applies to the district and region pairs below.
     */
    private String community_id;
    private String district;
    private String district_id;
    private String region;
    private String region_id;
    /**
     * Kept exactly as set; this class does no matching or sorting on it.
     */
    private String spell;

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

    public void setRegion(String region) {
        this.region = region;
    }

    public String getRegion_id() {
        return region_id;
    }

    public void setRegion_id(String region_id) {
        this.region_id = region_id;
    }

    public String getSpell() {
        return spell;
    }

    public void setSpell(String spell) {
        this.spell = spell;
    }
}
