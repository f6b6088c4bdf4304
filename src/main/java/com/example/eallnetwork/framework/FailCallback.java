/*
 * Single-method callback that receives a request's failure as text.
 */
package com.example.eallnetwork.framework;

/**
 * 请求失败的回调(主线程)
 */
public interface FailCallback {

    void fail(String error);
}
