/*
 * Serializable record of one seal: its type, ID, size, file ID, name, an int status and a file
 * path. Except for filePath, the fields use underscore names, and the getters and setters keep
 * them, as in getSeal_id. A caller renaming a field must rename its accessors to match.
 */
package com.garmetix.dzpdf.fitz.bean;

import java.io.Serializable;

/**
 * Describe:印章类
 */

public class SealInfo implements Serializable {

    //印章类型
    private String seal_type;
    //印章Id
    private String seal_id;
    //尺寸
    private String size;
    //file id
    private String file_id;
    //名称
    private String seal_name;
    //状态
    private int status;
    /**
     * The only field with a camel-case name; it is still written into toString output.
     */
    private String filePath;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getSeal_type() {
        return seal_type;
    }

    public void setSeal_type(String seal_type) {
        this.seal_type = seal_type;
    }

    public String getSeal_id() {
        return seal_id;
    }

    public void setSeal_id(String seal_id) {
        this.seal_id = seal_id;
    }

    /**
     * The size is kept as a String, so a caller that needs a number must parse it.
     */
    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getFile_id() {
        return file_id;
    }

    public void setFile_id(String file_id) {
        this.file_id = file_id;
    }

    public String getSeal_name() {
        return seal_name;
    }

    public void setSeal_name(String seal_name) {
        this.seal_name = seal_name;
    }

    /**
     * The status is a plain int, so it reads 0 when it was never set.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        // Lists all seven fields in declaration order and wraps each string in quotes, so a null
        // seal_id prints as seal_id='null'.
        return "SealInfo{" +
                "seal_type='" + seal_type + '\'' +
                ", seal_id='" + seal_id + '\'' +
                ", size='" + size + '\'' +
                ", file_id='" + file_id + '\'' +
                ", seal_name='" + seal_name + '\'' +
                ", status=" + status +
                ", filePath='" + filePath + '\'' +
                '}';
    }
}
