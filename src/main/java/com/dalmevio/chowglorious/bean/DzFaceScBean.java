/*
 * Plain result of a face comparison. Unlike the other responses it does not extend BaseBean and
 * carries its own result_code string.
 */
package com.dalmevio.chowglorious.bean;


/**
 * 人脸比对的返回：result_code 为 "0" 时 data.score 为比对分数
 */
public class DzFaceScBean {

    private String result_code;
    private DataBean data;

    public String getResult_code() {
        return result_code;
    }

    public void setResult_code(String result_code) {
        this.result_code = result_code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * score : 比对分数
     */
    public static class DataBean {
        /**
         * A primitive double, so a reply with no score reads as 0.0 rather than null.
         */
        private double score;

        public double getScore() {
            return score;
        }

        public void setScore(double score) {
            this.score = score;
        }
    }
}
