/*
 * Maps the broker login response on top of BaseBean, with data as a single string.
 */
package com.dalmevio.chowglorious.bean;

import com.dorrovo.base.bean.BaseBean;

/**
 * 经纪人登录，data为access token
 */
public class BrokerLoginBean extends BaseBean {
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

}
