/*
 * Response wrapper that nests one uri string inside DataBean. data starts null, so a reply without
 * it leaves getData() null before getUri() can be called.
 */
package com.dalmevio.chowglorious.bean;

import com.dorrovo.base.bean.BaseBean;

/**
 * 下载地址：data.uri 为要下载的文件地址
 */
public class DownloadUrlBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * uri : 文件下载地址
     */
    public static class DataBean {
        private String uri;

        public String getUri() {
            return uri;
        }

        public void setUri(String uri) {
            this.uri = uri;
        }
    }
}
