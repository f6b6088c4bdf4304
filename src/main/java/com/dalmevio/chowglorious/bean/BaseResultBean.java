/*
 * Carries a code and a message; the message accessors read and write the field msg.
 */
package com.dalmevio.chowglorious.bean;

/**
 * 经纪人服务的返回结果
 */
public class BaseResultBean {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return msg;
    }

    public void setMessage(String message) {
        this.msg = message;
    }

}
