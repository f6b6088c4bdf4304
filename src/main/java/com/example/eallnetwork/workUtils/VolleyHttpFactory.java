/*
 * A second singleton, separate from OkhttpFactory's, that reuses the inherited client and
 * main-thread handler and adds one image helper. It keeps only the application context, so no
 * Activity passed to getInstance is held by the singleton. Contexts passed on later calls are
 * ignored.
 */
package com.example.eallnetwork.workUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 与OkhttpFactory同一接口，另可把网络图片设为控件背景
 */
public class VolleyHttpFactory extends OkhttpFactory {

    private static VolleyHttpFactory instance;
    private final Context context;

    private VolleyHttpFactory(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized VolleyHttpFactory getInstance(Context context) {
        if (instance == null) {
            instance = new VolleyHttpFactory(context);
        }
        return instance;
    }

    /**
     * 下载图片并设为view的背景; 失败时背景不变
     */
    public void setImageBitmapBackground(String url, final View view) {
        Request request;
        try {
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException | NullPointerException e) {
            // A null or malformed url ends the call silently.
            return;
        }
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Decoding runs on the network thread and the body is closed afterward; only
                // setBackground is posted to the main thread. Non-2xx, empty or undecodable
                // responses leave the background as it was.
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) return;
                    final Bitmap bitmap = BitmapFactory.decodeStream(body.byteStream());
                    if (bitmap == null) return;
                    mainHandler.post(() -> view.setBackground(new BitmapDrawable(context.getResources(), bitmap)));
                }
            }
        });
    }
}
