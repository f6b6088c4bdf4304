/*
 * Maps the broker image upload response on top of BaseBean, with data as a single string.
 */
package com.dalmevio.chowglorious.bean;

import com.dorrovo.base.bean.BaseBean;

/**
 * 经纪人图片上传，data为图片路径
 */
public class BrokerUploadBean extends BaseBean {
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

}
