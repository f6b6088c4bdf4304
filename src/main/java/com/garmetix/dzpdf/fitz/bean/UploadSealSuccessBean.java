/*
 * Wraps the response to a signature image upload; its data object describes the stored file. The
 * id and name can be read back, while file_type has only a setter.
 */
package com.garmetix.dzpdf.fitz.bean;

/**
 * Describe:上传签名图片成功的返回
 */

public class UploadSealSuccessBean {

    /**
     * Stays null unless setData is called.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String file_id;
        private String file_name;
        private String file_type;

        public String getFile_id() {
            return file_id;
        }

        public void setFile_id(String file_id) {
            this.file_id = file_id;
        }

        public String getFile_name() {
            return file_name;
        }

        public void setFile_name(String file_name) {
            this.file_name = file_name;
        }

        public void setFile_type(String file_type) {
            this.file_type = file_type;
        }
    }
}
