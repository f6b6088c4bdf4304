/*
 * Holds three version strings, community, config and department. They are kept as text, so no
 * ordering or comparison of versions is done here.
 */
package com.dalmevio.chowglorious.entity;

import java.io.Serializable;

/**
 * 本地缓存数据的版本号
 */
public class VersionEntity implements Serializable {
    /**
     * Each value stays null until it is set.
     */
    private String community;
    private String config;
    private String department;

    public String getCommunity() {
        return community;
    }

    public void setCommunity(String community) {
        this.community = community;
    }

    public void setConfig(String config) {
        this.config = config;
    }

    public void setDepartment(String department) {
        this.department = department;
    }
}
