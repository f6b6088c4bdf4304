/*
 * Extends BaseBean with two extra fields, a version entity and the home data block. Each is null
 * until its setter runs, and neither depends on the other.
 */
package com.dalmevio.chowglorious.entity;

import com.dorrovo.base.bean.BaseBean;

/**
 * home entity
 */
public class HomeEntity extends BaseBean {
    private VersionEntity version;
    private HomeDataEntity data;


    public HomeDataEntity getData() {
        return data;
    }

    public void setData(HomeDataEntity data) {
        this.data = data;
    }

    public VersionEntity getVersion() {
        return version;
    }

    public void setVersion(VersionEntity version) {
        this.version = version;
    }

}
