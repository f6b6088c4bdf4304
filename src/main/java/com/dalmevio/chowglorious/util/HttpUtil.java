/*
 * Blocking JSON POST over one shared OkHttpClient with 15 s connect and 30 s read timeouts. When
 * the broker is signed in, the access token goes in a header; callers get the body text or an
 * IOException.
 */
package com.dalmevio.chowglorious.util;

import com.dorrovo.base.preferences.UserPreference;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 同步请求，须在子线程调用
 */
public class HttpUtil {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Shared so connections and threads are reused across calls.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    /**
     * 以json为请求体POST，返回响应文本; 非2xx时抛出IOException。经纪人已登录时带上Huihuang-Broker-Token
     */
    public static String postJson(String url, String json) throws IOException {
        Request.Builder builder = new Request.Builder().url(url).post(RequestBody.create(JSON, json));
        if (UserPreference.isSignIn()) builder.addHeader("Huihuang-Broker-Token", UserPreference.getAccessToken());
        Request request = builder.build();
        // try-with-resources closes the response, which frees the connection even when an
        // exception is thrown.
        try (Response response = client.newCall(request).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new IOException(response.code() + " " + response.message());
            }
            // string() reads the whole body into memory as text.
            return body.string();
        }
    }
}
