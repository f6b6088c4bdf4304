/*
 * A blocking HTTP GET helper built on HttpURLConnection. requestGet URL-encodes the params map
 * into a query string, appends it to the given URL and sets the headers. On an HTTP 200 it reads
 * the body with streamToString and passes it to the IResultCallback on the calling thread. On
 * failure it only logs, so the caller hears nothing.
 */
package com.dalmevio.chowglorious.fragment.helper;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Set;

public class HttpUtil {


    /**
     * 用于Get方式请求服务器
     *
     * @param url           要请求的url地址
     * @param headerMap     请求头
     * @param params        请求的参数
     */
    public void requestGet(String url,Map<String, ?> headerMap,
                                  Map<String, String> params,
                                  IResultCallback callback) {

        // 要返回的结果字符串
        String result = "";
        StringBuilder sb= new StringBuilder();
        // 请求参数直接拼接在url后面
        int index = 0;
        // Builds key=value pairs joined by "&", with values UTF-8 URL-encoded. For example, {"q":
        // "a b"} gives "q=a+b". An empty map, which both helpers pass, adds nothing.
        for (String key : params.keySet()) {

            if (index > 0) {
                sb.append("&");
            }

            try {
                // A null value in params makes URLEncoder.encode throw NullPointerException, which
                // this catch does not handle, so it leaves requestGet.
                sb.append(String.format("%s=%s", key, URLEncoder.encode(params.get(key), "utf-8")));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            index++;
        }

        // The query string is appended directly, with no "?" or "&" put in front of it, so the url
        // argument must already end where the parameters belong.
        url += sb.toString();

        HttpURLConnection urlConnection = null;
        try {

            // 创建URL对象
            URL mURL = new URL(url);
            // 创建HttpURLConnection对象
            urlConnection = (HttpURLConnection) mURL
                    .openConnection();

            // ********************* 设置http连接参数 *********************
            // 设置连接超时时长(单位毫秒)
            urlConnection.setConnectTimeout(5 * 1000);
            // 设置读取返回内容时间(单位毫秒)
            urlConnection.setReadTimeout(5 * 1000);
            // 允许缓存
            urlConnection.setUseCaches(true);
            // 设置请求方式，不设置的话默认是GET方式
            urlConnection.setRequestMethod("GET");
            // 设置请求头
            Set<String> keys = headerMap.keySet();
            for (String key : keys)
            {
                // Each header value is cast to String. A non-String value throws
                // ClassCastException, which the outer catch logs, and no request is sent.
                urlConnection.setRequestProperty(key,(String)headerMap.get(key));
            }
            // 保持连接
            urlConnection.addRequestProperty("Connection", "Keep-Alive");
            // ********************* 设置http连接参数结束 *********************

            // 连接服务器
            urlConnection.connect();

            // 获取返回的响应码
            if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                InputStream is = urlConnection.getInputStream();
                // 把流中的数据转换成字符串并赋值给要返回的结果
                 result = streamToString(is);
                if (callback != null)
                {
                    // This call is inside the try, so an exception thrown by the callback is
                    // caught and logged here as well. result is null if streamToString failed.
                    callback.onResult(result);
                }

                // 输出日志
                Log.e("HttpUrlTool", "Get方式请求成功");

            } else {
                // 输出日志
                Log.e("HttpUrlTool", "Get方式请求失败");
            }

        } catch (Exception e) {
            // 输出错误日志
            Log.e("HttpUrlTool", e.toString());
        } finally {
            // 关闭连接，释放资源
            if (urlConnection != null) {
                // Runs on every path, including after the callback has returned.
                urlConnection.disconnect();
            }
        }

    }


    /**
     * 把流中的数据转换成字符串
     *
     * @param is
     * @return
     */
    public String streamToString(InputStream is) {
        // Reads the whole stream into memory in 1024-byte chunks and then decodes it. Any I/O
        // error is logged and the method returns null.
        try {
            // 字节数组输出流
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // 每次读取的字节的存放数组
            byte[] buffer = new byte[1024];

            // 每次读取的字节数，如果为-1，代表全部读取完毕
            int len = 0;

            // 从输入流读取数据到buffer
            while ((len = is.read(buffer)) != -1) {
                // 把buffer中读到的len个字节写入输出流
                baos.write(buffer, 0, len);
            }

            // 关闭输出流和输入流
            baos.close();
            is.close();
            // 把字节数组输出流转换成字节数组
            byte[] byteArray = baos.toByteArray();
            // 再把字节数组按默认字符集转换成字符串
            String result = new String(byteArray);

            return result;

        } catch (Exception e) {
            Log.e("HttpUrlTool", e.toString());
            return null;
        }
    }


    /**
     * 自己定义的结果回调接口
     *
     */
    public interface IResultCallback {
        public void onResult(String result);
    }


}
