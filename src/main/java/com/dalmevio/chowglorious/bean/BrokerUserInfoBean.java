/*
 * Holds one broker's profile as a single entry rather than a list: phone, real name, broker type
 * and head_img_url, all strings. The entry is Serializable, and its accessors only store and
 * return values.
 */
package com.dalmevio.chowglorious.bean;

import com.dorrovo.base.bean.BaseBean;

import java.io.Serializable;

/**
 * 经纪人信息类
 */
public class BrokerUserInfoBean extends BaseBean {


    /**
     * A single object that is null until set, so callers check it before reading any field.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * All four fields are Strings, which are serializable, so Java's default serialized form
     * covers the whole entry.
     */
    public static class DataBean implements Serializable {

        private String broker_phone;
        private String real_name;
        private String broker_type;
        private String head_img_url;

        public String getBroker_phone() {
            return broker_phone;
        }

        public void setBroker_phone(String broker_phone) {
            this.broker_phone = broker_phone;
        }

        public String getReal_name() {
            return real_name;
        }

        public void setReal_name(String real_name) {
            this.real_name = real_name;
        }

        public String getBroker_type() {
            return broker_type;
        }

        public void setBroker_type(String broker_type) {
            this.broker_type = broker_type;
        }

        public String getHead_img_url() {
            return head_img_url;
        }

        public void setHead_img_url(String head_img_url) {
            this.head_img_url = head_img_url;
        }
    }
}
