/*
 * Drives the PDF viewing flow. initSDKUtils sets the context, colors and a permission prompt;
 * setPDFListener then validates and sorts the ParamsBean and starts a chain of callbacks. Each
 * server step first gets a token and then a sign from the caller's OnGetTokenListener, and the
 * type string sends the sign on to getPdfId, to downLoadPdf, or out to OnGetSignCallBack. getPdfId
 * finds the contract's file id, downLoadPdf saves the file under the external cache, and goToShow
 * opens one of three activities chosen by browse type. Token, sign and file id are kept in fields
 * of the shared instance, and errors close the shared progress dialog before reaching
 * OnHttpErrorListener.
 */
package com.garmetix.dzpdf.fitz.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.garmetix.dzpdf.R;
import com.garmetix.dzpdf.fitz.bean.ParamsBean;
import com.garmetix.dzpdf.fitz.inteface.OnGetTokenCallBack;
import com.garmetix.dzpdf.fitz.inteface.OnGetTokenListener;
import com.garmetix.dzpdf.fitz.inteface.OnHttpErrorListener;
import com.garmetix.dzpdf.fitz.inteface.OnHttpSuccessListener;
import com.garmetix.dzpdf.fitz.net.ConfigUrl;
import com.garmetix.dzpdf.fitz.net.primitive_http.HttpUrlTool;
import com.garmetix.dzpdf.fitz.net.primitive_http.OnHttpConnectionListener;
import com.garmetix.dzpdf.fitz.ui.dialog.PermissionDialog;
import com.garmetix.dzpdf.fitz.ui.dialog.ProgressDialog;
import com.garmetix.dzpdf.fitz.ui.show_pdf.AreaSignPdfActivity;
import com.garmetix.dzpdf.fitz.ui.show_pdf.PreviewPdfActivity;
import com.garmetix.dzpdf.fitz.ui.show_pdf.ShowPdfActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDK初始化
 */

public class BaseInitPdfSDKUtil implements ActivityCompat.OnRequestPermissionsResultCallback, PermissionDialog.OnTextClickListener {
    private static final String TAG = "BaseInitSDKUtil";
    private static Context mContext;
    private static HttpUrlTool mHttpUrlTool;
    public OnHttpErrorListener mErrorListener;
    public OnHttpSuccessListener mHttpSuccessListener;
    private OnGetSignCallBack mGetSignCallBack;
    private OnGetTokenListener mOnGetTokenListener;
    private String mPdfPath;
    private String mToken;
    private String mSign;
    /**
     * Default until judgeUserType replaces it with personageType or enterpriseType during
     * setPDFListener.
     */
    private String mUserType = "0";
    private String mContractFileId;
    private ParamsBean mParamsBean;
    private int mStatusColor;
    private int mTextColor;
    private String signTitle = "";
    private String filePath;
    PermissionDialog mPermissionDialog;
    PermissionUtils mPermissionUtils;
    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    private final int REQUEST_EXTERNAL_STORAGE = 1000;
    /**
     * Storage, camera and audio permissions, checked together by PermissionUtils and requested
     * together when the user accepts the dialog.
     */
    private String[] PERMISSIONS_STORAGE = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.CAMERA",
            "android.permission.RECORD_AUDIO"};
    public static BaseInitPdfSDKUtil mBaseInitSDKUtil;
    private String mBaseUrl;
    /**
     * Defaults to true; only setHideRefuse changes it.
     */
    private boolean mIsShowRefuseSign = true;

    /**
     * Lazily creates the instance without synchronization; here the HttpUrlTool is built later, in
     * initSDKUtils.
     */
    public static BaseInitPdfSDKUtil getInstance() {
        if (mBaseInitSDKUtil == null) {
            mBaseInitSDKUtil = new BaseInitPdfSDKUtil();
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
        mStatusColor = context.getResources().getColor(R.color.colorPanRed);
        mTextColor = mContext.getResources().getColor(R.color.colorWhiteBack);
        // A fresh bean with browse type 0 is the default until setPDFListener replaces it with the
        // caller's bean.
        mParamsBean = new ParamsBean();
        mParamsBean.setBrowseType(0);
        if (mHttpUrlTool == null) {
            mHttpUrlTool = new HttpUrlTool(mContext);
        }
        //动态权限申请
        onCreateDialog();
    }

    /**
     * The dialog and PermissionUtils are created once and reused. The dialog appears only when
     * examinePermission reports that the permissions are not all held, and the user's choice
     * arrives in onTextClick.
     */
    private void onCreateDialog() {
        if (mPermissionDialog == null) {
            mPermissionDialog = new PermissionDialog(mContext);
            mPermissionDialog.setOnTextClickListener(this);
        }
        //检查是否已拥有权限，未拥有则弹出提示
        if (mPermissionUtils == null) {
            mPermissionUtils = new PermissionUtils(mContext, PERMISSIONS_STORAGE);
        }
        if (!mPermissionUtils.examinePermission()) {
            mPermissionDialog.show();
        }
    }

    /**
     * Sorting runs before validation, and browse type 2 without area data is rejected before any
     * progress dialog is shown. Otherwise the dialog opens and the token step starts with type
     * getPdfId, so the chain goes on in getPdfId once the sign arrives.
     */
    public void setPDFListener(ParamsBean paramsBean, OnGetTokenListener listener) {
        this.mParamsBean = paramsBean;
        sortAreaList();
        mOnGetTokenListener = listener;
        if (mParamsBean.getBrowseType() == 2 && (mParamsBean.getData() == null || mParamsBean.getData().size() == 0)) {
            setErrorData("请输入签名坐标信息");
            return;
        }
        judgeUserType();
        showProgressDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("contract_id", mParamsBean.getContractId());
        getUserToken(params, "getPdfId");
    }

    private void judgeUserType() {
        // Requires a user id of at least two characters: for example 0012 starts with 00 and gives
        // personageType, while 1012 gives enterpriseType.
        if (mParamsBean.getUserId().substring(0, 2).equals("00")) {
            mUserType = "personageType";
        } else {
            mUserType = "enterpriseType";
        }
    }

    /**
     * 先获取token，再获取Sign
     */
    public void getUserToken(final Map<String, Object> params, final String type) {
        // Public so callers can run the same token-then-sign sequence with their own params and
        // type; the token is stored first because the sign request and later headers read mToken.
        mOnGetTokenListener.onGetToken(null, new OnGetTokenCallBack() {
            @Override
            public void onSetToken(String token) {
                mToken = token;
                getUserSign(params, type);
            }
        });
    }

    /**
     * 获取Sign后按type继续获取pdfId、下载pdf，或回调给外部
     */
    private void getUserSign(final Map<String, Object> params, final String type) {
        mOnGetTokenListener.onGetSign(params, mToken, new com.garmetix.dzpdf.fitz.inteface.OnGetSignCallBack() {
            @Override
            public void onSetSign(String sign) {
                mSign = sign;
                // type must be non-null. getPdfId and downLoadPdf continue the internal chain,
                // while any other type returns sign, token and type to the caller's
                // OnGetSignCallBack.
                if (type.equals("getPdfId")) {
                    getPdfId();
                } else if (type.equals("downLoadPdf")) {
                    downLoadPdf();
                } else {
                    if (mGetSignCallBack != null) {
                        mGetSignCallBack.onGetSign(mSign, mToken, type);
                    }
                }
            }
        });
    }

    private void getPdfId() {
        // Runs the request on a new thread rather than on the caller's thread.
        new Thread() {
            @Override
            public void run() {
                super.run();
                Map<String, String> httpHead = new HashMap<>();
                httpHead.put("Authentication", mToken);
                httpHead.put("sign", mSign);
                httpHead.put("Content-Type", "application/json");
                Map<String, Object> params = new HashMap<>();
                params.put("contract_id", mParamsBean.getContractId());
                mHttpUrlTool.requestPost(ConfigUrl.QUERY_CONTRACT_ID, httpHead, params, new OnHttpConnectionListener() {
                    @Override
                    public void onHttpConnectionSuccess(String message) {
                        Log.i(TAG, " getPDFID onHttpConnectionSuccess" + message);
                        try {
                            JSONObject jsonObject = new JSONObject(message);
                            // A result_code of 0 means the contract was found. Its data.file_id is
                            // kept in mContractFileId, and a new token-and-sign round with fileId
                            // leads to downLoadPdf; any other code sends the raw response to the
                            // error listener.
                            if (jsonObject.optString("result_code").equals("0")) {
                                String mData = jsonObject.getJSONObject("data").optString("file_id");
                                mContractFileId = mData;
                                Map<String, Object> params = new HashMap<>();
                                params.put("fileId", mContractFileId);
                                getUserToken(params, "downLoadPdf");
                            } else {
                                setErrorData(message);
                                closeProgress();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Malformed JSON or a missing data object reports a fixed message, and
                            // setErrorData also closes the progress dialog.
                            setErrorData("解析获取pdfId接口，失败");
                        }
                    }

                    @Override
                    public void onHttpConnectionError(String message) {
                        Log.i(TAG, " getPDFID onHttpConnectionError" + message);
                        setErrorData(message);
                    }
                });
            }
        }.start();
    }

    /**
     * SDK程序_错误数据通知
     *
     * @param message
     */
    public void setErrorData(String message) {
        // Closes the progress dialog before notifying, so any error ends the loading state even
        // when no listener is registered.
        dismissProgressDialog();
        if (mErrorListener != null) {
            mErrorListener.OnHttpError(message);
        }
    }

    /**
     * SDK程序成功数据返回
     *
     * @param message
     */
    public void setSuccessData(String message) {
        if (mHttpSuccessListener != null) {
            mHttpSuccessListener.onHttpSuccess(message);
        }
    }

    private void downLoadPdf() {
        // The folder defaults to contract under the external cache directory and, once set, is
        // reused for later downloads.
        if (TextUtils.isEmpty(mPdfPath)) {
            mPdfPath = mContext.getExternalCacheDir().getPath() + "/contract/";
        }
        // The file id and token go into the query string, and the file is saved as the file id
        // plus .pdf; for example, id 42 becomes 42.pdf in mPdfPath.
        final String url = ConfigUrl.QUERY_PDF_ID + mContractFileId + "&access_token=" + mToken;
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    mHttpUrlTool.downLoadFromUrl(url, mContractFileId + ".pdf", mPdfPath, new OnHttpConnectionListener() {
                        @Override
                        public void onHttpConnectionSuccess(String message) {
                            Log.i(TAG, message);
                            // 返回格式："状态码,文件路径或错误信息"
                            String data[] = message.split(",");
                            // For a message 0,/cache/contract/42.pdf, data[0] is 0 and data[1]
                            // becomes filePath; any other status passes data[1] to the error
                            // listener as the message.
                            if (data[0].equals("0")) {
                                closeProgress();
                                filePath = data[1];
                                goToShow();
                            } else {
                                setErrorData(data[1]);
                                closeProgress();
                            }
                        }

                        @Override
                        public void onHttpConnectionError(String message) {
                            closeProgress();
                            setErrorData(message);
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                    closeProgress();
                    // An IOException from the download is reported with its message;
                    // String.valueOf turns a null message into the text null.
                    setErrorData(String.valueOf(e.getMessage()));
                }
            }
        }.start();
    }

    private void closeProgress() {
        dismissProgressDialog();
    }

    /**
     * Returns the sign from the latest token-and-sign round, or null before the first one
     * completes.
     */
    public String getSign() {
        return mSign;
    }

    /**
     * Copies the downloaded path and the computed user type into the bean before it is handed to
     * the viewer activity.
     */
    private void goToShow() {
        closeProgress();
        mParamsBean.setPdfPath(filePath);
        mParamsBean.setUserType(mUserType);
        judgeBrowseView(mParamsBean);

    }

    /**
     * Browse type 0 opens ShowPdfActivity, 1 opens PreviewPdfActivity and 2 opens
     * AreaSignPdfActivity, each receiving the bean under needBundleData; any other value opens
     * nothing. The activity is started from the context given to initSDKUtils.
     */
    private void judgeBrowseView(ParamsBean paramsBean) {
        if (mParamsBean.getBrowseType() == 0) {
            Intent intent = new Intent(mContext, ShowPdfActivity.class);
            intent.putExtra("needBundleData", paramsBean);
            mContext.startActivity(intent);
        } else if (mParamsBean.getBrowseType() == 1) {
            Intent intent = new Intent(mContext, PreviewPdfActivity.class);
            intent.putExtra("needBundleData", paramsBean);
            mContext.startActivity(intent);
        } else if (mParamsBean.getBrowseType() == 2) {
            Intent intent = new Intent(mContext, AreaSignPdfActivity.class);
            intent.putExtra("needBundleData", paramsBean);
            mContext.startActivity(intent);
        }
    }

    /**
     * Sorts the area list in place, so its elements must be Comparable and their compareTo sets
     * the order; a null list is left as it is.
     */
    private void sortAreaList() {
        if (mParamsBean.getData() == null) {
            return;
        }
        ArrayList areaInfos = mParamsBean.getData();
        Collections.sort(areaInfos);
        mParamsBean.setData(areaInfos);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case REQUEST_EXTERNAL_STORAGE:
                // Returns at the first permission still not granted, and falls through to break
                // when all are granted; nothing further happens in either case.
                for (int i = 0; i < permissions.length; i++) {
                    if (ActivityCompat.checkSelfPermission(mContext, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                }
                break;
            default:
        }
    }

    /**
     * 获取到签名后的回调
     */
    public interface OnGetSignCallBack {
        /**
         * 返回获取到的签名、token及请求类型
         *
         * @param sign 签名
         * @param token token
         * @param type 请求类型（getPdfId、downLoadPdf之外的类型）
         */
        void onGetSign(String sign, String token, String type);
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

    @Override
    public void onTextClick(String state) {
        // Only the add choice requests permissions. It casts mContext to Activity, so that path
        // needs initSDKUtils to have received an Activity; any other choice just closes the
        // dialog.
        if (state.equals("add")) {
            mPermissionDialog.dismiss();
            ActivityCompat.requestPermissions((Activity) mContext, PERMISSIONS_STORAGE,
                    REQUEST_EXTERNAL_STORAGE);
        } else {
            mPermissionDialog.dismiss();
        }
    }
    /**
     * Uses the shared ProgressDialog instance, so the dismiss in setErrorData or goToShow closes
     * the one opened by setPDFListener.
     */
    public void showProgressDialog() {
        ProgressDialog.getInstance().show(mContext);
    }

    public void dismissProgressDialog() {
        ProgressDialog.getInstance().dismiss();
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

    /**
     * 拓展函数：是否开启拒绝按钮
     *
     * @param isShow
     */
    public void setHideRefuse(boolean isShow) {
        // The value is stored unchanged, and getRefuseSign returns it.
        this.mIsShowRefuseSign = isShow;
    }

    public boolean getRefuseSign() {
        return this.mIsShowRefuseSign;
    }

    /**
     * 拓展函数：签名界面文字显示
     *
     * @param signTitle
     */
    public void setSignTitle(String signTitle) {
        this.signTitle = signTitle;
    }

    public String getSignTitle() {
        return this.signTitle;
    }
}
