/*
 * Holds the shared code and msg fields of a response, with plain getters and setters and no
 * checks.
 */
package com.dorrovo.base.bean;

/**
 * 接口返回的公共部分，code为0表示成功
 */
public class BaseBean {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
