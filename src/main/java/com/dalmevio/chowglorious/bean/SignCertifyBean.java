/*
 * Serializable wrapper whose DataBean is Serializable too, so the whole record can go into a
 * Bundle or Intent extra.
 */
package com.dalmevio.chowglorious.bean;

import com.dorrovo.base.bean.BaseBean;
import java.io.Serializable;

/**
 * 用户的实名认证信息；data 初始为空的 DataBean，由接口或调用方填写
 */
public class SignCertifyBean extends BaseBean implements Serializable {

    /**
     * Starts as an empty DataBean, so getData() is non-null unless setData is given null. A fresh
     * instance reads certify_type 0 and gender 0.
     */
    private DataBean data = new DataBean();

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * certify_type : 0 未认证，1 人脸认证，2 短信认证
     * gender : 1 男，2 女
     */
    public static class DataBean implements Serializable {
        /**
         * Both codes are ints, so a missing key reads as 0. For certify_type that is the
         * not-certified code, while gender 0 matches neither listed value.
         */
        private int certify_type;
        private String username;
        private String id_card;
        private int gender;

        public int getCertify_type() {
            return certify_type;
        }

        public void setCertify_type(int certify_type) {
            this.certify_type = certify_type;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getId_card() {
            return id_card;
        }

        public void setId_card(String id_card) {
            this.id_card = id_card;
        }

        public int getGender() {
            return gender;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }
    }
}
