/*
 * Holds one community record as five strings: id, name, region_id, if_start and spell, each with a
 * plain getter and setter.
 */
package com.dalmevio.chowglorious.entity;

import java.io.Serializable;

/**
 * 小区
 */
public class CommunityEntity implements Serializable {
    private String id;
    private String community;
    /**
     * Links the community to a region by id only, and nothing here checks that such a region
     * exists.
     */
    private String region_id;
    /**
     * Kept as a String, not a boolean, so the text is stored as it arrives and is not parsed here.
     */
    private String if_start;
    private String spell;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCommunity() {
        return community;
    }

    public void setCommunity(String community) {
        this.community = community;
    }

    public String getRegion_id() {
        return region_id;
    }

    public void setRegion_id(String region_id) {
        this.region_id = region_id;
    }

    public String getIf_start() {
        return if_start;
    }

    public void setIf_start(String if_start) {
        this.if_start = if_start;
    }

    public String getSpell() {
        return spell;
    }

    public void setSpell(String spell) {
        this.spell = spell;
    }
}
