/*
 * Serializable bundle of request parameters: a contract ID, a PDF path, a user ID and user type,
 * an int browse mode and a list of AreaInfo seal-area entries.
 */
package com.garmetix.dzpdf.fitz.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Describe:参数封装类
 */

public class ParamsBean implements Serializable {
    //请求的合同ID
    private String contractId;
    //PDF的路径
    private String pdfPath;
    /**
     * The string fields are not validated; each stays null until its setter runs.
     */
    private String userId;
    //用户的类型
    private String userType;
    //浏览方式
    private int browseType;
    //签章区域信息
    private ArrayList<AreaInfo> data;

    public ArrayList<AreaInfo> getData() {
        return data;
    }

    /**
     * Stores a reference to the caller's list rather than a copy, so later changes to that list
     * show through getData.
     */
    public void setData(ArrayList<AreaInfo> data) {
        this.data = data;
    }

    public int getBrowseType() {
        return browseType;
    }

    public void setBrowseType(int browseType) {
        this.browseType = browseType;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getPdfPath() {
        return pdfPath;
    }

    public void setPdfPath(String pdfPath) {
        this.pdfPath = pdfPath;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getContractId() {
        return contractId;
    }

    public void setContractId(String contractId) {
        this.contractId = contractId;
    }
}
