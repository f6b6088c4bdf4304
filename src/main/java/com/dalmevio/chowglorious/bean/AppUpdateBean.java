/*
 * Maps the version check response; when data is present, it describes the offered package, its
 * notes and whether the update is forced.
 */
package com.dalmevio.chowglorious.bean;

import com.dorrovo.base.bean.BaseBean;

/**
 * 版本检查结果: data为空表示无新版本
 */
public class AppUpdateBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /** 安装包地址 */
        private String uri;
        /** 更新说明 */
        private String content;
        /** 1为强制更新 */
        private int isMust;

        public String getUri() {
            return uri;
        }

        public void setUri(String uri) {
            this.uri = uri;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        /**
         * isMust is an int, so an absent field reads as 0, which is not the forced value 1.
         */
        public int getIsMust() {
            return isMust;
        }

        public void setIsMust(int isMust) {
            this.isMust = isMust;
        }
    }
}
