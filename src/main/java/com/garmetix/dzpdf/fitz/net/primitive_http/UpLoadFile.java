/*
 * Builds and sends one multipart POST on the calling thread and blocks until the response arrives.
 * The body holds the text parts first, then each file streamed from disk, then the closing
 * boundary. The public overload sends files as image/png, and UpLoadVideoFile reuses the
 * package-private overload with video/mp4. IOExceptions from connecting, reading files or writing
 * propagate to the caller, and in that case the listener is not called.
 */
package com.garmetix.dzpdf.fitz.net.primitive_http;

import android.util.Log;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.UUID;

/**
 * 以 multipart/form-data 方式上传文件（签名图片）：文本参数和文件一同提交，登录 token 放在
 * Authentication 请求头；返回码 200 时把响应正文交给 onHttpConnectionSuccess，否则交给
 * onHttpConnectionError。
 */

public class UpLoadFile {
    private static final String TAG = "UpLoadFile";
    private static final String LINE_END = "\r\n";

    public static void post(String actionUrl, String token, Map<String, String> params, Map<String, File> files,
                            OnHttpConnectionListener listener) throws IOException {
        post(actionUrl, token, params, files, "image/png", listener);
    }

    static void post(String actionUrl, String token, Map<String, String> params, Map<String, File> files,
                     String contentType, OnHttpConnectionListener listener) throws IOException {
        // A random UUID as the boundary makes it unlikely to appear inside any part's bytes.
        String boundary = UUID.randomUUID().toString();
        HttpURLConnection conn = (HttpURLConnection) new URL(actionUrl).openConnection();
        // Waits at most 10 s to connect and 30 s for each read.
        conn.setConnectTimeout(10 * 1000);
        conn.setReadTimeout(30 * 1000);
        conn.setDoInput(true);
        conn.setDoOutput(true);
        conn.setUseCaches(false);
        conn.setRequestMethod("POST");
        conn.setRequestProperty("Connection", "Keep-Alive");
        conn.setRequestProperty("Charset", "UTF-8");
        // The token is sent exactly as passed, under the header name Authentication; no prefix is
        // added.
        conn.setRequestProperty("Authentication", token);
        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        try {
            DataOutputStream out = new DataOutputStream(conn.getOutputStream());
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("--").append(boundary).append(LINE_END);
                    sb.append("Content-Disposition: form-data; name=\"").append(entry.getKey()).append("\"").append(LINE_END);
                    sb.append("Content-Type: text/plain; charset=UTF-8").append(LINE_END).append(LINE_END);
                    // The value is written as-is, followed by CRLF, which ends the part before the
                    // next boundary line.
                    sb.append(entry.getValue()).append(LINE_END);
                    out.write(sb.toString().getBytes("UTF-8"));
                }
            }
            if (files != null) {
                for (Map.Entry<String, File> file : files.entrySet()) {
                    // Every file part uses the field name file, and the map key becomes the
                    // filename; for example, the key sign.png sends filename="sign.png".
                    String head = "--" + boundary + LINE_END
                            + "Content-Disposition: form-data; name=\"file\"; filename=\"" + file.getKey() + "\"" + LINE_END
                            + "Content-Type: " + contentType + LINE_END + LINE_END;
                    out.write(head.getBytes("UTF-8"));
                    InputStream is = new FileInputStream(file.getValue());
                    try {
                        // Copies in 8 KB chunks, so the whole file is never held in memory; the
                        // finally block closes the file even if a write fails.
                        byte[] buffer = new byte[8192];
                        int len;
                        while ((len = is.read(buffer)) != -1) {
                            out.write(buffer, 0, len);
                        }
                    } finally {
                        is.close();
                    }
                    out.write(LINE_END.getBytes("UTF-8"));
                }
            }
            // The boundary followed by -- marks the end of the multipart body.
            out.write(("--" + boundary + "--" + LINE_END).getBytes("UTF-8"));
            out.flush();
            out.close();

            // Reading the response code sends the request. Only exactly 200 counts as success, so
            // a 201 or 204 goes to the error branch.
            int code = conn.getResponseCode();
            if (code == 200) {
                String result = new String(HttpUrlTool.readInputStream(conn.getInputStream()), "UTF-8");
                Log.i(TAG, "上传成功，result--->" + result);
                if (listener != null) {
                    listener.onHttpConnectionSuccess(result);
                }
            } else {
                // The error body comes from getErrorStream and reaches the listener after the 上传失败
                // prefix.
                String message = HttpUrlTool.errorStream(conn.getErrorStream());
                Log.e(TAG, "上传失败" + code + message);
                if (listener != null) {
                    listener.onHttpConnectionError("上传失败" + message);
                }
            }
        } finally {
            // Disconnects whether the upload succeeded, failed or threw.
            conn.disconnect();
        }
    }
}
