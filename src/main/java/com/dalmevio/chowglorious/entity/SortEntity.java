/*
 * Response wrapper that adds a single SortData, under data, to what BaseBean carries; data is null
 * until setData is called.
 */
package com.dalmevio.chowglorious.entity;

import com.dorrovo.base.bean.BaseBean;

/**
 * 城市列表接口的返回
 */
public class SortEntity extends BaseBean {
    private SortData data;

    public SortData getData() {
        return data;
    }

    public void setData(SortData data) {
        this.data = data;
    }
}
