/*
 * A Serializable holder that one screen fills and passes to the next as an Intent extra.
 * RecordVideoActivityNew reads code to display it, sets videoPath, and passes the bean on under
 * the key realNameParams.
 */
package com.garmetix.dzpdf.fitz.bean;

import java.io.Serializable;

/**
 * Describe:实名认证流程中传递的参数：姓名、身份证号、朗读验证码及其会话id、录制的视频
 */

public class RealNameParamsBean implements Serializable {
    /**
     * The user's name and ID card number are stored as given; nothing here checks or trims them.
     */
    private String userName;
    private String userCardNum;
    //朗读的验证码
    private String code;
    //验证码的会话id
    private String codeId;
    //录制视频的本地路径
    private String videoPath;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserCardNum() {
        return userCardNum;
    }

    public void setUserCardNum(String userCardNum) {
        this.userCardNum = userCardNum;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCodeId() {
        return codeId;
    }

    public void setCodeId(String codeId) {
        this.codeId = codeId;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }
}
