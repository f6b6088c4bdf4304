/*
 * Holds one report page: an int result code, version details and the report data.
 */
package com.dalmevio.chowglorious.entity;

import java.io.Serializable;

/**
 * 报表页
 */
public class ReportEntity implements Serializable {
    private int code;
    private VersionEntity version;
    /**
     * Null until setData runs, so callers must check it before use.
     */
    private ReportDataEntity data;

    public void setCode(int code) {
        this.code = code;
    }

    public void setVersion(VersionEntity version) {
        this.version = version;
    }

    public ReportDataEntity getData() {
        return data;
    }

    public void setData(ReportDataEntity data) {
        this.data = data;
    }
}
