/*
 * Maps the response to a verification video upload: three status strings, plus a data object with
 * a score, thresholds, the read-aloud code result and a list of pictures. Only data and its
 * pic_list have getters, so the other fields can be set but not read back through these classes.
 */
package com.garmetix.dzpdf.fitz.bean;

import java.util.List;

/**
 * Describe:上传认证视频成功的返回
 */

public class UploadVideoSuccessBean {
    private String result_code;
    private String result_message;
    private String return_code;
    private DataBean data;

    public void setResult_code(String result_code) {
        this.result_code = result_code;
    }

    public void setResult_message(String result_message) {
        this.result_message = result_message;
    }

    public void setReturn_code(String return_code) {
        this.return_code = return_code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private double score;
        private ThresholdsInfo thresholds;
        private VideoCodeInfo code;
        /**
         * Stays null unless setPic_list is called, so getPic_list can return null.
         */
        private List<VideoPicInfo> pic_list;

        public void setScore(double score) {
            this.score = score;
        }

        public void setThresholds(ThresholdsInfo thresholds) {
            this.thresholds = thresholds;
        }

        public void setCode(VideoCodeInfo code) {
            this.code = code;
        }

        public List<VideoPicInfo> getPic_list() {
            return pic_list;
        }

        public void setPic_list(List<VideoPicInfo> pic_list) {
            this.pic_list = pic_list;
        }
    }
}
