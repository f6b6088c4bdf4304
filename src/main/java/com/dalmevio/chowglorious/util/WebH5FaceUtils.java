/*
 * Answers a WebView file chooser in one of two ways. When the page accepts video or gives no
 * parameters, it records a front-camera video; otherwise it opens the platform's own chooser. The
 * single instance keeps the pending ValueCallback between recordVideoForApi21, which starts the
 * activity under VIDEO_REQUEST, and receiveH5FaceVerifyResult, which the host activity calls from
 * onActivityResult. answer delivers the result once and clears the callback.
 */
package com.dalmevio.chowglorious.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * H5 人脸核身：网页要求上传视频时，用系统相机（前置）录一段视频交给网页；网页要其他文件时打开系统文件选择。
 * 结果在 onActivityResult 里经 receiveH5FaceVerifyResult 交回网页。
 */
public class WebH5FaceUtils {
    /**
     * 录制视频的请求码
     */
    public static final int VIDEO_REQUEST = 0x11;

    private static WebH5FaceUtils instance;
    /**
     * Pending callback of the current chooser; null when none is waiting.
     */
    private ValueCallback<Uri[]> filePathCallback;

    private WebH5FaceUtils() {
    }

    public static synchronized WebH5FaceUtils getInstance() {
        if (instance == null) {
            instance = new WebH5FaceUtils();
        }
        return instance;
    }

    /**
     * 网页的文件选择（Android 5.0 及以上）。每次选择都必须回调 filePathCallback，取消时回调 null。
     */
    public void recordVideoForApi21(WebView webView, ValueCallback<Uri[]> filePathCallback, Activity activity,
                                    WebChromeClient.FileChooserParams fileChooserParams) {
        // An earlier chooser still waiting is answered first, or the page stops asking.
        if (this.filePathCallback != null) {
            this.filePathCallback.onReceiveValue(null);
        }
        this.filePathCallback = filePathCallback;
        Intent intent = null;
        // With no parameters the accepted types are unknown, so recording is the default.
        boolean video = fileChooserParams == null;
        if (fileChooserParams != null) {
            for (String type : fileChooserParams.getAcceptTypes()) {
                if (type != null && type.startsWith("video")) {
                    video = true;
                }
            }
        }
        if (video) {
            intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            // Asks for the front camera; cameras that don't know the extra ignore it.
            intent.putExtra("android.intent.extras.CAMERA_FACING", 1);
            // Quality 1 asks the camera for its high-quality setting.
            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        } else {
            intent = fileChooserParams.createIntent();
        }
        try {
            activity.startActivityForResult(intent, VIDEO_REQUEST);
        } catch (ActivityNotFoundException e) {
            // The callback is answered with null here too, so the page is not left waiting.
            answer(null);
            ToastUtils.showToast("没有可用的相机");
        }
    }

    /**
     * 处理录像结果；是本类发起的请求时返回 true
     */
    public boolean receiveH5FaceVerifyResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != VIDEO_REQUEST) {
            return false;
        }
        // A cancelled or empty result answers null, which the WebView takes as no file chosen.
        Uri uri = data == null || resultCode != Activity.RESULT_OK ? null : data.getData();
        answer(uri == null ? null : new Uri[]{uri});
        return true;
    }

    private void answer(Uri[] result) {
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(result);
            // Clearing it makes any later answer a no-op until a new chooser arrives.
            filePathCallback = null;
        }
    }
}
