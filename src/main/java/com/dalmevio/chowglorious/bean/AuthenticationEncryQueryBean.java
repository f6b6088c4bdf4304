/*
 * Maps the identity verification reply, with its own result_message field instead of extending
 * BaseBean, and nests the outcome in data.
 */
package com.dalmevio.chowglorious.bean;


/**
 * 实名信息核验的返回：data.res 为 1 时核验通过，否则按 data.rescode 提示
 */
public class AuthenticationEncryQueryBean {

    private String result_message;
    private DataBean data;

    public String getResult_message() {
        return result_message;
    }

    public void setResult_message(String result_message) {
        this.result_message = result_message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * res : 1 一致
     * rescode : 核验结果码
     */
    public static class DataBean {
        /**
         * An absent res stays 0, so it reads as not matching.
         */
        private int res;
        /**
         * Kept as a String, so result codes are compared as text.
         */
        private String rescode;

        public int getRes() {
            return res;
        }

        public void setRes(int res) {
            this.res = res;
        }

        public String getRescode() {
            return rescode;
        }

        public void setRescode(String rescode) {
            this.rescode = rescode;
        }
    }
}
