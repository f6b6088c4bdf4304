package com.dalmevio.chowglorious.entity;

import java.io.Serializable;

/**
 * 接口返回的通用外层：code、msg 和 data，由 fastjson 按 TypeReference 填入 data 的类型
 */
public class BaseEntity<T> implements Serializable {
    private int code;
    private String msg;
    private T data;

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

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
