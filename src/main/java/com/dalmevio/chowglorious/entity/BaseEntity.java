package com.dalmevio.chowglorious.entity;

import java.io.Serializable;

/**
 * 接口返回的外层，fastjson 按 TypeReference 给出 data 的类型
 */
public class BaseEntity<T> implements Serializable {
    private T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
