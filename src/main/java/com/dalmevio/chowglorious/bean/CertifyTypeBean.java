/*
 * Maps the response that carries a company's verification method as one string under data.
 */
package com.dalmevio.chowglorious.bean;

import com.dorrovo.base.bean.BaseBean;

/**
 * 公司的实名认证方式：data.type 为 "人脸识别认证" 或其他（短信认证）
 */
public class CertifyTypeBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * type : 认证方式
     */
    public static class DataBean {
        /**
         * Compared as text, so any value that differs from the face recognition label counts as
         * the other method.
         */
        private String type;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
