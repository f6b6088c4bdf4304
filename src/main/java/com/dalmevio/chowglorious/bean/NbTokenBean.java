/*
 * Response wrapper whose data is the token itself, as one bare string with no nested object.
 */
package com.dalmevio.chowglorious.bean;

import com.dorrovo.base.bean.BaseBean;

/**
 * 经纪人功能的access token
 */
public class NbTokenBean extends BaseBean {
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

}
