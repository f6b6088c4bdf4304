/*
 * Carries a MeEntity under data and a VersionEntity under version, on top of whatever BaseBean
 * holds. Both stay null until their setters are called.
 */
package com.dalmevio.chowglorious.entity;

import com.dorrovo.base.bean.BaseBean;

public class MineBean extends BaseBean {
    private MeEntity data;
    private VersionEntity version;

    public MeEntity getData() {
        return data;
    }

    public void setData(MeEntity data) {
        this.data = data;
    }

    public VersionEntity getVersion() {
        return version;
    }

    public void setVersion(VersionEntity version) {
        this.version = version;
    }
}
