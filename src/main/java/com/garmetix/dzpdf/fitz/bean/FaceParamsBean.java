/*
 * Carries the name and ID card number for face-recognition real-name verification, and a flag for
 * whether the user may edit them. It is Serializable, so it can travel as an Intent extra.
 */
package com.garmetix.dzpdf.fitz.bean;

import java.io.Serializable;

/**
 * Describe:人脸识别实名认证的入参
 */

public class FaceParamsBean implements Serializable {
    //姓名
    private String name;
    //身份证号
    private String cardNum;
    //姓名和身份证号是否可编辑
    private boolean isEditable;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCardNum() {
        return cardNum;
    }

    public void setCardNum(String cardNum) {
        this.cardNum = cardNum;
    }

    public boolean isEditable() {
        return isEditable;
    }

    public void setEditable(boolean editable) {
        isEditable = editable;
    }
}
