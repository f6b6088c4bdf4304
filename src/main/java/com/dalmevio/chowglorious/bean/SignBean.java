/*
 * Response wrapper that nests one signature string in DataBean. data starts null, so a reply
 * without it leaves getData() null.
 */
package com.dalmevio.chowglorious.bean;

import com.dorrovo.base.bean.BaseBean;

/**
 * 电子签章接口的签名：data.sign
 */
public class SignBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * sign : 请求签名
     */
    public static class DataBean {
        /**
         * Copied as sent; nothing here checks or computes it.
         */
        private String sign;

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }
    }
}
