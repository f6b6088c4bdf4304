/*
 * Holds a form page: a numeric code, a remind flag, a list of TestViewEntity groups, a
 * NavigationEntity and a VersionEntity.
 */
package com.dalmevio.chowglorious.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 表单页
 */
public class TestEntity implements Serializable {
    private int code;
    private boolean remind;
    /**
     * Each TestViewEntity in data is one group of widgets; the list is kept as given, so null or
     * empty means no groups.
     */
    private List<TestViewEntity> data;
    private NavigationEntity Navigation;
    private VersionEntity version;

    public void setCode(int code) {
        this.code = code;
    }

    public void setRemind(boolean remind) {
        this.remind = remind;
    }

    public List<TestViewEntity> getData() {
        return data;
    }

    public void setData(List<TestViewEntity> data) {
        this.data = data;
    }

    public NavigationEntity getNavigation() {
        return Navigation;
    }

    public void setNavigation(NavigationEntity Navigation) {
        this.Navigation = Navigation;
    }

    public void setVersion(VersionEntity version) {
        this.version = version;
    }
}
