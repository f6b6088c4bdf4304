/*
 * Both methods have empty defaults, so an implementer overrides only the form its request
 * delivers; the text form may throw JSONException.
 */
package com.example.eallnetwork.framework;

import java.io.InputStream;

import org.json.JSONException;

/**
 * 请求成功的回调: 文本响应走 success(String)(主线程)，文件下载走 success(InputStream, long)(网络线程，流由调用方读取)
 */
public interface SuccessfulCallback {

    default void success(String result) throws JSONException {
    }

    default void success(InputStream inputStream, long totalSize) {
    }
}
