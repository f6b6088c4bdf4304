/*
 * One entry point sends a request chosen by code, url and params, and answers through the two
 * callbacks.
 */
package com.example.eallnetwork.framework;

import java.util.Map;

/**
 * 网络请求入口
 */
public interface NetworkFactory {

    /** 表单POST; 其它请求码按GET发送，参数拼在url后 */
    int POST = 4098;

    void start(int requestCode, String url, Map<String, ?> params, SuccessfulCallback success, FailCallback fail);
}
