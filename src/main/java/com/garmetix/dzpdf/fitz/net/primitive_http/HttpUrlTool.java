/*
 * Performs blocking HTTP and HTTPS requests with HttpURLConnection: query-string GETs, JSON-body
 * POSTs and file downloads, each reporting its outcome through an OnHttpConnectionListener, plus
 * static helpers for one-shot HTTPS calls and stream reading. Each request method picks the plain
 * or TLS connection class by looking for an 's' in the first five characters of the URL. It then
 * sets timeouts and headers, connects, and treats only status 200 as success. Success bodies are
 * decoded by streamToString and failure bodies by errorStream before they reach the listener. The
 * work runs on the calling thread, so these methods must be called off the Android main thread,
 * where network I/O is rejected.
 */
package com.garmetix.dzpdf.fitz.net.primitive_http;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.garmetix.dzpdf.fitz.bean.SignSealInfo;
import com.garmetix.dzpdf.fitz.utils.FileUtils;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Helper for http and https requests.
 */
public class HttpUrlTool {

    private static final String TAG = "HttpUrlTool";
    private Map<String, Object> mHeader;
    /**
     * Context handed to FileUtils.saveFileByBinary when downLoadFromUrl stores a downloaded file.
     */
    private Context mContext;
    private Handler mHandler;

    public void setHeader(Map<String, Object> header) {
        mHeader = header;
    }

    public HttpUrlTool(Context context) {
        mContext = context;
    }

    /**
     * 用请求get方式请求数据
     *
     * @param mRequestURL 请求连接,不带参数
     * @param quest       参数
     */
    public void requestGet(String mRequestURL, Map<String, Object> header,
                           Map<String, String> quest, OnHttpConnectionListener mOnHttpListener) {
        // Only one of these is opened per call, chosen by the scheme check below, and each branch
        // disconnects its own in finally.
        HttpURLConnection connection = null;
        HttpsURLConnection connections = null;
        StringBuilder stringBuilder = new StringBuilder();
        // Builds the query as key=value pairs joined by '&', with each value URL-encoded as UTF-8.
        // For example, {page:"1", name:"a b"} yields "page=1&name=a+b", and the pair order follows
        // the map's iteration order.
        if (null != quest) {
            int count = 0;
            for (String key : quest.keySet()) {
                if (count > 0) {
                    stringBuilder.append("&");
                }
                try {
                    // If encoding throws, this pair is left out but count still advances, so the
                    // next pair is still prefixed with '&'.
                    stringBuilder.append(String.format("%s=%s", key, URLEncoder.encode(quest.get(key), "utf-8")));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                count++;
            }
        }

        // A '?' is added only when at least one pair was built, so mRequestURL must not carry its
        // own query string. With a null or empty map the URL is used unchanged.
        String urlStrings = stringBuilder.length() > 0 ? mRequestURL + "?" + stringBuilder.toString() : mRequestURL;
        // Scheme detection: "http:" contains no 's' and takes the plain branch, while "https"
        // takes the HttpsURLConnection branch. This runs outside any try, so a URL shorter than
        // five characters throws StringIndexOutOfBoundsException to the caller instead of reaching
        // the listener.
        String httpSign = urlStrings.substring(0, 5);
        if (-1 == httpSign.indexOf("s")) {
            String message;
            try {
                URL getUrl = new URL(urlStrings);
                connection = (HttpURLConnection) getUrl.openConnection();
                // Connect and read each give up after 5 seconds. A timeout surfaces as an
                // exception and is reported through onHttpConnectionError.
                connection.setConnectTimeout(5000);
                connection.setReadTimeout(5000);
                connection.setUseCaches(true);
                connection.setRequestMethod("GET");
                // header must be non-null and hold String values. Otherwise the exception is
                // logged and reported to the listener as an error.
                for (String key : header.keySet()) {
                    connection.setRequestProperty(key, (String) header.get(key));
                }
                // addRequestProperty adds a Connection value next to any Connection header from
                // the caller instead of replacing it.
                connection.addRequestProperty("Connection", "Keep-Alive");
                connection.connect();
                // Only 200 counts as success, so any other status, including other 2xx codes,
                // reads the error stream. If getErrorStream() returns null, errorStream returns
                // null and the listener receives text ending in "null".
                if (connection.getResponseCode() == 200) {
                    String result = streamToString(connection.getInputStream());
                    Log.e(TAG, "Get方式请求成功，result--->" + result);
                    if (mOnHttpListener != null) {
                        mOnHttpListener.onHttpConnectionSuccess(result);
                    }
                } else {
                    message = errorStream(connection.getErrorStream());
                    Log.e(TAG, "Post方式请求失败" + message);
                    if (mOnHttpListener != null) {
                        mOnHttpListener.onHttpConnectionError("Get方式请求失败" + message);
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, e.toString());
                if (mOnHttpListener != null) {
                    mOnHttpListener.onHttpConnectionError(e.toString());
                }
            } finally {
                // Disconnecting in finally releases the connection on success, on an error status
                // or on an exception alike.
                if (connection != null) {
                    connection.disconnect();
                }
            }
        } else {
            String message;
            try {
                URL getUrl = new URL(urlStrings);
                // No SSLSocketFactory is set, so the connection uses the platform's default TLS
                // settings.
                connections = (HttpsURLConnection) getUrl.openConnection();
                connections.setConnectTimeout(5000);
                connections.setReadTimeout(5000);
                connections.setUseCaches(true);
                connections.setRequestMethod("GET");
                // As in the plain branch, header must be non-null here.
                for (String key : header.keySet()) {
                    connections.setRequestProperty(key, (String) header.get(key));
                }
                connections.addRequestProperty("Connection", "Keep-Alive");
                connections.connect();
                if (connections.getResponseCode() == 200) {
                    String result = streamToString(connections.getInputStream());
                    Log.e(TAG, "Get方式请求成功，result--->" + result);
                    if (mOnHttpListener != null) {
                        mOnHttpListener.onHttpConnectionSuccess(result);
                    }
                } else {
                    message = errorStream(connections.getErrorStream());
                    Log.e(TAG, "Post方式请求失败" + message);
                    if (mOnHttpListener != null) {
                        mOnHttpListener.onHttpConnectionError("Get方式请求失败" + message);
                    }
                }
            } catch (Exception e) {
                // Same as the HTTP branch: exceptions are logged and reported to the listener.
                Log.e(TAG, e.toString());
                if (mOnHttpListener != null) {
                    mOnHttpListener.onHttpConnectionError(e.toString());
                }
            } finally {
                if (connections != null) {
                    connections.disconnect();
                }
            }
        }
    }


    /**
     * 用post方式请求数据
     *
     * @param mRequestURL 请求连接
     * @param header      请求头
     * @param params      请求参数
     */
    public void requestPost(String mRequestURL, Map<String, String> header, Map<String, ?> params,
                            OnHttpConnectionListener mOnHttpListener) {
        // Unlike requestGet, the header map may be null and the scheme check sits inside the try,
        // so every failure, including a too-short URL, reaches the listener.
        HttpURLConnection connection = null;
        HttpsURLConnection connections = null;
        try {
            // Same first-five-character test as requestGet, tested the other way round: an 's'
            // selects the HttpsURLConnection branch.
            String httpSign = mRequestURL.substring(0, 5);
            if (-1 != httpSign.indexOf("s")) {
                URL url = new URL(mRequestURL);
                connections = (HttpsURLConnection) url.openConnection();
                connections.setRequestMethod("POST");
                /**
                 * 设置连接超时时间
                 */
                connections.setConnectTimeout(5 * 1000);
                /**
                 * 设置使用输出流
                 */
                connections.setDoOutput(true);
                connections.setReadTimeout(5 * 1000);
                connections.setUseCaches(false);
                connections.setDoInput(true);
                connections.setInstanceFollowRedirects(true);


                // Caller headers are applied first, so the Connection and Charset values set next
                // replace any same-named entries from header.
                if (null != header) {
                    for (String key : header.keySet()) {
                        connections.setRequestProperty(key, header.get(key));
                    }
                }
                connections.setRequestProperty("Connection", "Keep-Alive");
                connections.setRequestProperty("Charset", "UTF-8");
                // This must run before connect(), because getRequestProperties() throws
                // IllegalStateException once the connection is made.
                Log.e(TAG, "getRequestHeader(mConnection)=" + getRequestHeader(connections));
                connections.connect();

                // With null params nothing is written and the response code is read directly.
                if (null != params) {


                    JSONObject jsonobject;
                    // Seal-signing shape: a "fields" entry must be an ArrayList of
                    // SignSealInfo.SealMessage, or the cast throws and the listener gets the
                    // error. Each seal becomes an object with height, horizontal, page_number,
                    // seal_id, vertical and width. Of the other entries only contract_id and
                    // user_id are copied, giving
                    // {"fields":[{...}],"contract_id":...,"user_id":...}.
                    if (params.get("fields")!=null) {
                        jsonobject = new JSONObject();
                        JSONArray jsonArray = new JSONArray();
                        ArrayList<SignSealInfo.SealMessage> sealMessageArrayList = (ArrayList) params.get("fields");
                        for (SignSealInfo.SealMessage sealMessage : sealMessageArrayList) {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("height", sealMessage.getHeight());
                            jsonObject.put("horizontal", sealMessage.getHorizontal());
                            jsonObject.put("page_number", sealMessage.getPage_number());
                            jsonObject.put("seal_id", sealMessage.getSeal_id());
                            jsonObject.put("vertical", sealMessage.getVertical());
                            jsonObject.put("width", sealMessage.getWidth());
                            jsonArray.put(jsonObject);
                        }
                        jsonobject.put("fields", jsonArray);
                        jsonobject.put("contract_id", params.get("contract_id"));
                        jsonobject.put("user_id", params.get("user_id"));
                    } else {
                        // Any other map becomes a flat JSON object of all its entries, e.g. {id=7,
                        // name=a} turns into {"id":7,"name":"a"}.
                        jsonobject = new JSONObject(params);
                    }

                    /**
                     * 转换为 byte[] 格式
                     */
                    byte[] bypes = String.valueOf(jsonobject).getBytes();
                    /**
                     * 输出流
                     */
                    DataOutputStream dos = new DataOutputStream(connections.getOutputStream());
                    /**
                     * 写入请求数据
                     */
                    dos.write(bypes);
                    dos.flush();
                    dos.close();
                }

                String message;
                /**
                 * 服务器返回的响应码
                 */
                if (connections.getResponseCode() == 200) {

                    // A null from streamToString is passed on as a null success result.
                    String result = streamToString(connections.getInputStream());
                    Log.e(TAG, "Post方式请求成功，result--->" + result);
                    if (mOnHttpListener != null) {
                        mOnHttpListener.onHttpConnectionSuccess(result);
                    }
                } else {
                    message = errorStream(connections.getErrorStream());
                    Log.e(TAG, "Post方式请求失败" + message);
                    if (mOnHttpListener != null) {
                        mOnHttpListener.onHttpConnectionError("Post方式请求失败" + message);
                    }
                }
            } else {
                // Plain-HTTP counterpart of the branch above, with the same settings, body
                // building and status handling.
                URL url = new URL(mRequestURL);
                connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("POST");
                /**
                 * 设置连接超时时间
                 */
                connection.setConnectTimeout(5 * 1000);
                /**
                 * 设置使用输出流
                 */
                connection.setDoOutput(true);
                connection.setReadTimeout(5 * 1000);
                connection.setUseCaches(false);
                connection.setDoInput(true);
                connection.setInstanceFollowRedirects(true);


                if (null != header) {
                    for (String key : header.keySet()) {
                        connection.setRequestProperty(key, header.get(key));
                    }
                }
                connection.setRequestProperty("Connection", "Keep-Alive");
                connection.setRequestProperty("Charset", "UTF-8");
                Log.e(TAG, getRequestHeader(connection));
                connection.connect();

                if (null != params) {

                    JSONObject jsonobject;
                    if (params.get("fields")!=null) {
                        jsonobject = new JSONObject();
                        JSONArray jsonArray = new JSONArray();
                        ArrayList<SignSealInfo.SealMessage> sealMessageArrayList = (ArrayList) params.get("fields");
                        for (SignSealInfo.SealMessage sealMessage : sealMessageArrayList) {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("height", sealMessage.getHeight());
                            jsonObject.put("horizontal", sealMessage.getHorizontal());
                            jsonObject.put("page_number", sealMessage.getPage_number());
                            jsonObject.put("seal_id", sealMessage.getSeal_id());
                            jsonObject.put("vertical", sealMessage.getVertical());
                            jsonObject.put("width", sealMessage.getWidth());
                            jsonArray.put(jsonObject);
                        }
                        jsonobject.put("fields", jsonArray);
                        jsonobject.put("contract_id", params.get("contract_id"));
                        jsonobject.put("user_id", params.get("user_id"));
                    } else {
                        jsonobject = new JSONObject(params);
                    }

                    /**
                     * 转换为 byte[] 格式
                     */
                    byte[] bypes = String.valueOf(jsonobject).getBytes();
                    /**
                     * 输出流
                     */
                    DataOutputStream dos = new DataOutputStream(connection.getOutputStream());
                    /**
                     * 写入请求数据
                     */
                    dos.write(bypes);
                    dos.flush();
                    dos.close();
                }

                String message;
                /**
                 * 服务器返回的响应码
                 */
                if (connection.getResponseCode() == 200) {

                    String result = streamToString(connection.getInputStream());
                    Log.e(TAG, "Post方式请求成功，result--->" + result);
                    if (mOnHttpListener != null) {
                        mOnHttpListener.onHttpConnectionSuccess(result);
                    }
                } else {
                    message = errorStream(connection.getErrorStream());
                    Log.e(TAG, "Post方式请求失败" + message);
                    if (mOnHttpListener != null) {
                        mOnHttpListener.onHttpConnectionError("Post方式请求失败 " + message);
                    }
                }
            }

        } catch (Exception e) {
            Log.e(TAG, e.toString());
            if (mOnHttpListener != null) {
                mOnHttpListener.onHttpConnectionError(e.toString());
            }
        } finally {
            // Only one of the two was opened, and checking both references covers either branch as
            // well as the exception path.
            if (connections != null) {
                connections.disconnect();
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * 将mStar按指定编码进行URL编码
     *
     * @param mStar        字符
     * @param EncodingTpye 编码类型
     */

    public static String urlEncoder(String mStar, String EncodingTpye) throws UnsupportedEncodingException {
        // A null input is treated as empty, giving "" instead of an exception. Other text is
        // form-encoded, e.g. "a b&c" with "UTF-8" gives "a+b%26c".
        if (mStar == null) {
            mStar = "";
        }
        String mEnd = URLEncoder.encode(mStar, EncodingTpye);
        return mEnd;
    }

    private static final String DEFAULT_CHARSET = "UTF-8";

    /**
     * @param mRequestURL  请求连接
     * @param mRequestType 请求方式
     * @param output       请求数据
     */

    public static String httpsRequest(String mRequestURL, String mRequestType, String output) {
        // Static one-shot HTTPS call that returns the whole response body as one string, or null
        // on any exception. Only https URLs work, because the cast below fails for plain http and
        // the method then returns null. output is sent as an already form-encoded UTF-8 body, and
        // a null output sends no body.
        SSLSocketFactory mFactory;
        URL url;
        HttpsURLConnection connection = null;

        InputStreamReader mReader = null;
        InputStream mInput = null;
        BufferedReader mBreader = null;
        try {
            SSLContext sslContext;
            sslContext = SSLContext.getInstance("SSL");
            // default trust managers: server certificates are validated
            sslContext.init(null, null, new SecureRandom());
            /**
             * 从上述sslContext对象中得到SSLSocketFactory对象
             */
            mFactory = sslContext.getSocketFactory();
            url = new URL(mRequestURL);
            connection = (HttpsURLConnection) url.openConnection();
            connection.setSSLSocketFactory(mFactory);
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setUseCaches(false);
            connection.setRequestMethod(mRequestType);
            connection.setRequestProperty("content-type", "application/x-www-form-urlencoded");
            if (null != output) {
                OutputStream mStream = connection.getOutputStream();
                mStream.write(output.getBytes(DEFAULT_CHARSET));
                mStream.close();
            }

            // For status 400 and above getInputStream() throws IOException, so error responses
            // also return null rather than their body.
            mInput = connection.getInputStream();

            mReader = new InputStreamReader(mInput, "utf-8");
            mBreader = new BufferedReader(mReader);
            StringBuffer mBuffer = new StringBuffer();
            String mString = null;
            // readLine() drops line terminators, so a body "a\nb" is returned as "ab".
            while ((mString = mBreader.readLine()) != null) {
                mBuffer.append(mString);
            }
            String mGetJson = mBuffer.toString();
            return mGetJson;
        } catch (ConnectException e) {
            e.printStackTrace();
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // The connection is disconnected before the readers are closed, and close failures are
            // only printed.
            if (connection != null) {
                connection.disconnect();
            }
            try {
                if (mBreader != null) {
                    mBreader.close();
                }
                if (mReader != null) {
                    mReader.close();
                }
                if (mInput != null) {
                    mInput.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads the whole stream in 1024-byte chunks, closes it, and decodes with the platform default
     * charset, keeping line breaks as sent. It returns null if reading fails.
     */
    public String streamToString(InputStream stream) {
        try {
            ByteArrayOutputStream bytearray = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len = 0;
            while ((len = stream.read(buffer)) != -1) {
                bytearray.write(buffer, 0, len);
            }
            bytearray.close();
            stream.close();
            byte[] data = bytearray.toByteArray();

            String result = new String(data);
            return result;
        } catch (Exception e) {
            Log.e(TAG, e.toString());
            return null;
        }
    }

    /**
     * 获取请求头的信息
     *
     * @param mConnection <code>HttpURLConnection</code>
     * @return the string of header infos
     */
    private String getRequestHeader(HttpURLConnection mConnection) {
        // Formats each request property as a "name:value" line for logging. getRequestProperty
        // returns a single value per name even when several were added.
        Map<String, List<String>> mHeaderFiledMap = mConnection.getRequestProperties();
        Set<String> mHeaderFeilds = mHeaderFiledMap.keySet();
        Iterator<String> feildIterator = mHeaderFeilds.iterator();
        StringBuilder mStringBuilder = new StringBuilder();
        while (feildIterator.hasNext()) {
            String feild = feildIterator.next();
            String mChild = mConnection.getRequestProperty(feild);
            mStringBuilder.append(feild);
            mStringBuilder.append(":");
            mStringBuilder.append(mChild);
            mStringBuilder.append("\n");
        }
        return mStringBuilder.toString();
    }

    /**
     * Downloads urlStr into memory and saves it with FileUtils.saveFileByBinary under dirPath and
     * fileName. The listener receives "0," plus the returned path on a 200 response, or the raw
     * error-stream text otherwise. Nothing is caught here, so connection failures and a URL
     * shorter than five characters propagate to the caller.
     */
    public void downLoadFromUrl(String urlStr, String fileName, String dirPath, OnHttpConnectionListener mOnHttpListener) throws IOException {
        URL url = new URL(urlStr);

        String httpSign = urlStr.substring(0, 5);

        if (-1 != httpSign.indexOf("s")) {
            HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();
            try {
                // 3-second connect and read timeouts, shorter than the 5 seconds used by
                // requestGet and requestPost.
                conn.setConnectTimeout(3 * 1000);
                conn.setReadTimeout(3 * 1000);
                conn.addRequestProperty("Connection", "Keep-Alive");
                conn.setDoInput(true);
                conn.connect();
                if (conn.getResponseCode() == 200) {
                    Log.e(TAG, "Post方式请求成功，result--->" + conn.getResponseCode());
                    InputStream inputStream = conn.getInputStream();
                    try {
                        byte[] getData = readInputStream(inputStream);// 从输入流中获取字节数组
                        // Saving happens only when a listener is present, so with a null listener
                        // the bytes are read and then dropped.
                        if (mOnHttpListener != null) {
                            if (getData != null) {
                                String path = FileUtils.saveFileByBinary(getData, dirPath, fileName, mContext);
                                // Result text format: "0,<path>" for a saved file and "1," plus a
                                // message for the failure form.
                                mOnHttpListener.onHttpConnectionSuccess("0," + path);
                            } else {
                                mOnHttpListener.onHttpConnectionSuccess("1," + "下载文件失败");
                            }
                        }
                    } finally {
                        if (inputStream != null) {
                            inputStream.close();
                        }
                    }

                } else {
                    String message = errorStream(conn.getErrorStream());
                    Log.e(TAG, "Post方式请求失败" + message);
                    if (mOnHttpListener != null) {
                        // Unlike requestGet and requestPost, the error text is passed without a
                        // prefix, and it is null when there is no error stream.
                        mOnHttpListener.onHttpConnectionError(message);
                    }
                }
            } finally {
                conn.disconnect();
            }
        } else {

            // Plain-HTTP counterpart of the branch above.
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            try {
                conn.setConnectTimeout(3 * 1000);
                conn.setReadTimeout(3 * 1000);
                conn.addRequestProperty("Connection", "Keep-Alive");
                conn.setDoInput(true);
                conn.connect();
                if (conn.getResponseCode() == 200) {
                    Log.e(TAG, "Post方式请求成功，result--->" + conn.getResponseCode());
                    InputStream inputStream = conn.getInputStream();
                    try {
                        byte[] getData = readInputStream(inputStream);// 从输入流中获取字节数组
                        if (mOnHttpListener != null) {
                            if (getData != null) {
                                String path = FileUtils.saveFileByBinary(getData, dirPath, fileName, mContext);
                                mOnHttpListener.onHttpConnectionSuccess("0," + path);
                            } else {
                                mOnHttpListener.onHttpConnectionSuccess("1," + "下载文件失败");
                            }
                        }
                    } finally {
                        if (inputStream != null) {
                            inputStream.close();
                        }
                    }

                } else {
                    String message = errorStream(conn.getErrorStream());
                    Log.e(TAG, "Post方式请求失败" + message);
                    if (mOnHttpListener != null) {
                        mOnHttpListener.onHttpConnectionError(message);
                    }
                }
            } finally {
                conn.disconnect();
            }

        }


    }

    /**
     * 从输入流中获取字节数组
     */
    public static byte[] readInputStream(InputStream inputStream) throws IOException {
        // Buffers the entire stream in memory in 1024-byte chunks, returning an empty array for an
        // empty stream. Closing inputStream is left to the caller.
        byte[] buffer = new byte[1024];
        int len = 0;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        while ((len = inputStream.read(buffer)) != -1) {
            bos.write(buffer, 0, len);
        }
        bos.close();
        return bos.toByteArray();
    }


    /**
     * 获取返回的头部信息
     *
     * @param mConnection <code>HttpURLConnection</code>
     */

    private String getResponseHeader(HttpURLConnection mConnection) {
        // Lists response headers by index from 0 to the number of header keys minus one.
        // HttpURLConnection reports the status line at index 0 with a null key, so the first line
        // reads like "null:HTTP/1.1 200 OK".
        int size = mConnection.getHeaderFields().size();
        StringBuilder builder = new StringBuilder();
        for (int index = 0; index < size; index++) {
            String key = mConnection.getHeaderFieldKey(index);
            String value = mConnection.getHeaderField(index);
            builder.append(key);
            builder.append(":");
            builder.append(value);
            builder.append("\n");
        }
        return builder.toString();
    }

    /**
     * @param mErrorStream error的内容
     */
    public static String errorStream(InputStream mErrorStream) {
        // Reads the error body line by line with the platform default charset, ending each line
        // with "\n", so "a\r\nb" becomes "a\nb\n". A null stream, which getErrorStream() can
        // return, makes the reader constructor throw, and the method then returns null.
        try {
            String mLajiString = "";
            InputStreamReader mReadError = new InputStreamReader(mErrorStream);
            BufferedReader mBufferReader = new BufferedReader(mReadError);
            String mBufferError = "";
            while ((mBufferError = mBufferReader.readLine()) != null) {
                mLajiString += mBufferError + "\n";
            }
            mBufferReader.close();
            String mSuccess = new String(mLajiString);

            return mSuccess;

        } catch (Exception e) {
            Log.e(TAG, e.toString());
            return null;
        }
    }

    /**
     * 信任所有的证书
     */
    public static TrustManager truseAllManager = new X509TrustManager() {

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return null;
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType)
                throws CertificateException {

        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType)
                throws CertificateException {

        }
    };

}
