/*
 * Holds a lazily created shared instance that stores colors, a base URL and listeners, and fetches
 * a user token and then a sign through a caller-supplied OnGetTokenListener. Call order matters:
 * initSDKUtils sets the context and default colors, setFaceDiscernListener must supply the
 * listener before getUserToken or getUserSign, and getUserSign sends the token stored by the last
 * getUserToken. The sign goes out through OnGetSignCallBack, while error and success messages are
 * forwarded to the registered HTTP listeners.
 */
package com.garmetix.dzpdf.fitz.utils;

import android.content.Context;

import com.garmetix.dzpdf.R;
import com.garmetix.dzpdf.fitz.inteface.OnGetTokenCallBack;
import com.garmetix.dzpdf.fitz.inteface.OnGetTokenListener;
import com.garmetix.dzpdf.fitz.inteface.OnHttpErrorListener;
import com.garmetix.dzpdf.fitz.inteface.OnHttpSuccessListener;
import com.garmetix.dzpdf.fitz.net.primitive_http.HttpUrlTool;

import java.util.Map;

/**
 * SDK初始化
 */

public class BaseInitFaceDiscernSDKUtil {
    private static Context mContext;
    private static HttpUrlTool mHttpUrlTool;
    public OnHttpErrorListener mErrorListener;
    public OnHttpSuccessListener mHttpSuccessListener;
    private OnGetSignCallBack mGetSignCallBack;
    private OnGetTokenListener mOnGetTokenListener;
    private String mPdfPath;
    private String mToken;
    private String mSign;
    private String mUserId;
    private String mUserType = "0";
    private int mBrowseType;
    private String mContractId;
    private String mContractFileId;
    private int mStatusColor;
    private int mTextColor;
    private String mBaseUrl;

    public static BaseInitFaceDiscernSDKUtil mBaseInitSDKUtil;

    /**
     * Not synchronized. The HttpUrlTool is built from the static mContext as it stands at the
     * first call, which is null if initSDKUtils has not yet run; later calls reuse that tool.
     */
    public static BaseInitFaceDiscernSDKUtil getInstance() {
        if (mBaseInitSDKUtil == null) {
            mBaseInitSDKUtil = new BaseInitFaceDiscernSDKUtil();
        }
        if (mHttpUrlTool == null) {
            mHttpUrlTool = new HttpUrlTool(mContext);
        }
        return mBaseInitSDKUtil;
    }

    /**
     * 实例化基本方法和全局参数
     *
     * @param context 上下文
     */
    public void initSDKUtils(Context context) {
        mContext = context;
        // Default colors come from resources; setStatusBarColor and setTextColor override them,
        // but calling this method again resets both to the defaults.
        mStatusColor = context.getResources().getColor(R.color.colorPanRed);
        mTextColor = mContext.getResources().getColor(R.color.colorWhiteBack);
        mBrowseType = 0;
    }

    public void setFaceDiscernListener(String userId, OnGetTokenListener listener) {
        this.mUserId = userId;
        mOnGetTokenListener = listener;
    }

    public void getUserToken(final OnGetTokenCallBack callBack) {
        // mOnGetTokenListener is used without a null check, so setFaceDiscernListener must run
        // first; the token is stored before callBack runs, so a callBack that calls getUserSign
        // already sees it.
        mOnGetTokenListener.onGetToken(null, new OnGetTokenCallBack() {
            @Override
            public void onSetToken(String token) {
                mToken = token;
                if (callBack != null) {
                    callBack.onSetToken(token);
                }
            }
        });
    }

    public void getUserSign(final Map<String, Object> params, final String type) {
        // Sends mToken as it stands, so a sign requested before any token arrived is requested
        // with null; the type string is passed unchanged to mGetSignCallBack.
        mOnGetTokenListener.onGetSign(params, mToken, new com.garmetix.dzpdf.fitz.inteface.OnGetSignCallBack() {
            @Override
            public void onSetSign(String sign) {
                mSign = sign;
                if (mGetSignCallBack != null) {
                    mGetSignCallBack.onGetSign(mSign, type);
                }
            }
        });
    }

    public String getToken() {
        return mToken;
    }

    /**
     * 获取到签名后的回调
     */
    public interface OnGetSignCallBack {
        /**
         * 返回获取到的签名及请求类型
         *
         * @param sign 签名
         * @param type 请求类型
         */
        void onGetSign(String sign, String type);
    }

    /***
     * 设置获取签名后的回调
     */
    public void setOnGetSignCallBack(OnGetSignCallBack callBack) {
        this.mGetSignCallBack = callBack;
    }

    /***
     * 请求出错的回调函数
     */
    public void setOnHttpErrorListener(OnHttpErrorListener listener) {
        this.mErrorListener = listener;
    }

    public void setOnHttpSuccessListener(OnHttpSuccessListener listener) {
        this.mHttpSuccessListener = listener;
    }

    /**
     * SDK程序错误数据通知
     *
     * @param message
     */
    public void setErrorData(String message) {
        // The message is dropped silently when no listener is registered; setOnSuccess behaves the
        // same way.
        if (mErrorListener != null) {
            mErrorListener.OnHttpError(message);
        }
    }

    /**
     * SDK程序成功数据返回
     *
     * @param message
     */
    public void setOnSuccess(String message) {
        if (mHttpSuccessListener != null) {
            mHttpSuccessListener.onHttpSuccess(message);
        }
    }


    /**
     * 拓展函数：自定义设置状态栏颜色，不设置使用默认颜色
     *
     * @param color
     */
    public void setStatusBarColor(int color) {
        mStatusColor = color;
    }

    /**
     * 内部SDK使用
     *
     * @return
     */
    public int getStatusColor() {
        return mStatusColor;
    }

    public void setTextColor(int color) {
        mTextColor = color;
    }

    /**
     * 内部SDK使用
     *
     * @return
     */
    public int getTextColor() {
        return mTextColor;
    }

    /**
     * 拓展函数：设置内部地址
     *
     * @param baseUrl
     */
    public void setBaseUrl(String baseUrl) {
        this.mBaseUrl = baseUrl;
    }

    public String getBaseUrl() {
        return this.mBaseUrl;
    }


}
