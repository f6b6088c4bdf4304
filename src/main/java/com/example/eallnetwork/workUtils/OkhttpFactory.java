/*
 * Sends requests through one shared OkHttpClient and brings results back with a main-looper
 * Handler. Form POSTs, GETs and multipart uploads all go through enqueueText, which reads the body
 * as a string off the main thread and posts success, or a failure message, to the main thread.
 * Downloads instead hand the open byte stream to the success callback on the network thread, and
 * downloadFile(InputStream, File, ...) can then copy it to disk. Upload progress is tracked by
 * wrapping the body in ProgressRequestBody.
 */
package com.example.eallnetwork.workUtils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.eallnetwork.framework.FailCallback;
import com.example.eallnetwork.framework.NetworkFactory;
import com.example.eallnetwork.framework.SuccessfulCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

import org.json.JSONException;

/**
 * OkHttp实现的网络请求: 文本结果和失败都回到主线程
 */
public class OkhttpFactory implements NetworkFactory {

    /** 下载写文件的进度(0..1)，在主线程回调 */
    public interface ProgressListener {
        void onProgress(double currentProgress);

        /** 写文件出错，在主线程回调 */
        default void onFailure(String msg) {
        }
    }

    private static OkhttpFactory instance;

    /**
     * Created on the main looper, so every Runnable posted here runs on the UI thread, whichever
     * thread posts it.
     */
    protected final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Shared by every call on this object, and by subclasses through the protected field.
     */
    protected final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build();

    protected OkhttpFactory() {
    }

    /**
     * Synchronized, so concurrent first calls still create only one object.
     */
    public static synchronized OkhttpFactory getInstance() {
        if (instance == null) {
            instance = new OkhttpFactory();
        }
        return instance;
    }

    @Override
    public void start(int requestCode, String url, Map<String, ?> params, SuccessfulCallback success, FailCallback fail) {
        Request.Builder builder = new Request.Builder();
        // Only POST builds a form body; null values are skipped and others become strings, so 3 is
        // sent as "3". Every other code becomes a GET.
        if (requestCode == POST) {
            FormBody.Builder form = new FormBody.Builder();
            if (params != null) {
                for (Map.Entry<String, ?> entry : params.entrySet()) {
                    if (entry.getValue() != null) form.add(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
            builder.url(url).post(form.build());
        } else {
            builder.url(withQuery(url, params));
        }
        enqueueText(builder.build(), success, fail);
    }

    /**
     * GET下载，参数拼在url后; 流在网络线程交给success(InputStream, long)
     */
    public void downloadFile(String url, Map<String, ?> params, SuccessfulCallback success, FailCallback fail) {
        Request request;
        // A malformed url is reported through fail on the main thread instead of being thrown to
        // the caller.
        try {
            request = new Request.Builder().url(withQuery(url, params)).build();
        } catch (IllegalArgumentException e) {
            postFail(fail, e.getMessage());
            return;
        }
        client.newCall(request).enqueue(new OKHTTPCallBack(success, fail) {
            @Override
            public void onFailure(Call call, IOException e) {
                postFail(getFail(), message(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                ResponseBody body = response.body();
                // Non-2xx or bodyless responses become a message such as "404 Not Found", and the
                // response is closed because nothing will read it.
                if (!response.isSuccessful() || body == null) {
                    postFail(getFail(), response.code() + " " + response.message());
                    response.close();
                    return;
                }
                // The response stays open here: the receiver reads the stream on this network
                // thread, and closing it falls to the reader, as the copy in
                // downloadFile(InputStream, File, ...) does.
                getSuccess().success(body.byteStream(), body.contentLength());
            }
        });
    }

    /**
     * 把流写入文件(在调用线程)，写入进度回到主线程，写完时为1.0
     */
    public void downloadFile(InputStream is, File file, ProgressListener listener) {
        // A null stream returns without any callback.
        if (is == null) return;
        // Try-with-resources closes both streams, including the one passed in, whether or not the
        // copy succeeds.
        try (InputStream in = is; OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
            String msg = message(e);
            // On error the listener gets the message on the main thread, and no progress is
            // posted.
            if (listener != null) mainHandler.post(() -> listener.onFailure(msg));
            return;
        }
        // Only this single 1.0 report is posted, after the whole stream is written.
        if (listener != null) mainHandler.post(() -> listener.onProgress(1.0));
    }

    public void post_file(Context context, String url, Map<String, ?> params, File file,
                          SuccessfulCallback success, FailCallback fail, String fileKey) {
        post_file(context, null, null, url, params, file, success, fail, fileKey);
    }

    /**
     * 上传单个文件; progressBar(0..100)和textView显示上传进度
     */
    public void post_file(Context context, ProgressBar progressBar, TextView textView, String url, Map<String, ?> params,
                          File file, SuccessfulCallback success, FailCallback fail, String fileKey) {
        MultipartBody.Builder builder = multipart(params);
        if (file != null) {
            // With no file only the text params are sent; the file part is named by fileKey and
            // carries the file's own name.
            builder.addFormDataPart(fileKey, file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file));
        }
        RequestBody body = builder.build();
        // The body is wrapped only when a view is given; the views are updated on the main thread
        // because ProgressRequestBody posts each percent through mainHandler.
        if (progressBar != null || textView != null) {
            body = new ProgressRequestBody(body, percent -> {
                if (progressBar != null) progressBar.setProgress(percent);
                if (textView != null) textView.setText(percent + "%");
            });
        }
        enqueueText(url, body, success, fail);
    }

    /**
     * 上传多个文件; files的值为File或File[]，同一个键下可有多个文件
     */
    public void post_mapfiles(Context context, String url, Map<String, ?> params, Map<String, ?> files,
                              SuccessfulCallback success, FailCallback fail) {
        MultipartBody.Builder builder = multipart(params);
        if (files != null) {
            for (Map.Entry<String, ?> entry : files.entrySet()) {
                Object value = entry.getValue();
                // A null value becomes a one-element array holding null, which the loop skips; any
                // value other than File or File[] fails the cast with ClassCastException.
                File[] list = value instanceof File[] ? (File[]) value : new File[]{(File) value};
                for (File file : list) {
                    if (file == null) continue;
                    builder.addFormDataPart(entry.getKey(), file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file));
                }
            }
        }
        enqueueText(url, builder.build(), success, fail);
    }

    private MultipartBody.Builder multipart(Map<String, ?> params) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                if (entry.getValue() != null) builder.addFormDataPart(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        return builder;
    }

    private void enqueueText(String url, RequestBody body, SuccessfulCallback success, FailCallback fail) {
        Request request;
        try {
            // A null or malformed url throws here, and both cases become a fail callback instead
            // of escaping.
            request = new Request.Builder().url(url).post(body).build();
        } catch (IllegalArgumentException | NullPointerException e) {
            postFail(fail, e.getMessage());
            return;
        }
        enqueueText(request, success, fail);
    }

    private void enqueueText(Request request, SuccessfulCallback success, FailCallback fail) {
        client.newCall(request).enqueue(new OKHTTPCallBack(success, fail) {
            @Override
            public void onFailure(Call call, IOException e) {
                postFail(getFail(), message(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                String text;
                // The body is read fully on the network thread and closed by try-with-resources
                // before the result is posted.
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        postFail(getFail(), response.code() + " " + response.message());
                        return;
                    }
                    text = body.string();
                } catch (IOException e) {
                    postFail(getFail(), message(e));
                    return;
                }
                // success runs on the main thread; a JSONException it throws becomes a fixed
                // parse-error message through fail, which is skipped when fail is null.
                mainHandler.post(() -> {
                    try {
                        getSuccess().success(text);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (getFail() != null) getFail().fail("数据解析出错");
                    }
                });
            }
        });
    }

    private static String withQuery(String url, Map<String, ?> params) {
        // HttpUrl.get throws IllegalArgumentException for a malformed url; with no params the url
        // is still returned in its normalized form.
        HttpUrl httpUrl = HttpUrl.get(url);
        if (params == null || params.isEmpty()) return httpUrl.toString();
        HttpUrl.Builder builder = httpUrl.newBuilder();
        for (Map.Entry<String, ?> entry : params.entrySet()) {
            // Null values are left out, and keys and values are percent-encoded, so a space is
            // sent as %20.
            if (entry.getValue() != null) builder.addQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return builder.build().toString();
    }

    protected void postFail(FailCallback fail, String msg) {
        if (fail != null) mainHandler.post(() -> fail.fail(msg));
    }

    private static String message(IOException e) {
        // Some IOExceptions carry no message, so the exception's toString, which starts with its
        // class name, is used instead.
        return e.getMessage() != null ? e.getMessage() : e.toString();
    }

    private interface PercentListener {
        void onPercent(int percent);
    }

    /** 统计已写出的字节，按整百分比回到主线程 */
    private class ProgressRequestBody extends RequestBody {
        private final RequestBody delegate;
        private final PercentListener listener;

        ProgressRequestBody(RequestBody delegate, PercentListener listener) {
            this.delegate = delegate;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return delegate.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return delegate.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            // A length of -1 (unknown) or 0 keeps every report at 0 percent.
            final long total = contentLength();
            // A new counting sink is made for each writeTo call, so written and last start from
            // zero every time the body is written.
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                long written;
                int last = -1;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written += byteCount;
                    // Example: 500 of 2000 bytes gives 25; a report is posted only when the whole
                    // percent changes.
                    int percent = total > 0 ? (int) (written * 100 / total) : 0;
                    if (percent != last) {
                        last = percent;
                        mainHandler.post(() -> listener.onPercent(percent));
                    }
                }
            });
            delegate.writeTo(counting);
            // The counting sink buffers, so without this flush any bytes still held in its buffer
            // would never reach the real sink.
            counting.flush();
        }
    }
}
