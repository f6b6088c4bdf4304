/*
 * Image-loader downloader that adds the saved login token as a "token" header on each image
 * connection it opens.
 */
package com.dalmevio.chowglorious.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.IOException;
import java.net.HttpURLConnection;

/**
 * ImageLoader 的下载器：请求图片时带上登录的 token
 */
public class AuthImageDownloader extends BaseImageDownloader {

    public AuthImageDownloader(Context context) {
        super(context);
    }

    @Override
    protected HttpURLConnection createConnection(String url, Object extra) throws IOException {
        HttpURLConnection connection = super.createConnection(url, extra);
        // Read on every request, so a token saved after login applies to the next image; an empty
        // token sends no header.
        SharedPreferences sp = context.getSharedPreferences("token", Context.MODE_PRIVATE);
        String token = sp.getString("token", "");
        if (!TextUtils.isEmpty(token)) {
            connection.setRequestProperty("token", token);
        }
        return connection;
    }
}
