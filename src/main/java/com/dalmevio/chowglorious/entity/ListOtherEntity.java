/*
 * Holds a no_data_desc string, a list of head entries under view and a list of detail entries,
 * each set and read by reference with no checks. The two lists are independent and may differ in
 * length.
 */
package com.dalmevio.chowglorious.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 交易档案 和 其他档案
 */
public class ListOtherEntity implements Serializable,ParserEntity {

    private String no_data_desc;

    public String getNo_data_desc() {
        return no_data_desc;
    }

    public void setNo_data_desc(String no_data_desc) {
        this.no_data_desc = no_data_desc;
    }

    public List<ListHeadEntity> getView() {
        return view;
    }

    public void setView(List<ListHeadEntity> view) {
        this.view = view;
    }

    private List<ListHeadEntity> view;
    private List<DetailDataEntity> detail;

    public List<DetailDataEntity> getDetail() {
        return detail;
    }

    public void setDetail(List<DetailDataEntity> detail) {
        this.detail = detail;
    }


}
