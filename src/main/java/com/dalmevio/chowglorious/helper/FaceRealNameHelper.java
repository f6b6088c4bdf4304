/*
 * Drives the face-recognition SDK for real-name checks. The constructor configures the object from
 * BaseInitFaceDiscernSDKUtil.getInstance(). startFaceDistinguish registers success and error
 * listeners, then starts recognition for the given id with token and sign providers. Tokens come
 * from the company-scoped GET that ContractSdkAreaHelp also uses, run through HttpUtil on a new
 * thread. Signatures are posted through HttpUrlTool inside an AsyncTask. A successful SDK request
 * goes to whatever IFaceSuccessListener is set when it fires.
 */
package com.dalmevio.chowglorious.helper;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.dorrovo.base.util.OkHttp3Utils;
import com.dalmevio.chowglorious.R;
import com.dalmevio.chowglorious.api.UrlManager;
import com.dalmevio.chowglorious.fragment.helper.HttpUtil;
import com.dalmevio.chowglorious.util.ToastUtils;
import com.garmetix.dzpdf.fitz.inteface.OnGetSignCallBack;
import com.garmetix.dzpdf.fitz.inteface.OnGetTokenCallBack;
import com.garmetix.dzpdf.fitz.inteface.OnGetTokenListener;
import com.garmetix.dzpdf.fitz.inteface.OnHttpErrorListener;
import com.garmetix.dzpdf.fitz.inteface.OnHttpSuccessListener;
import com.garmetix.dzpdf.fitz.net.primitive_http.HttpUrlTool;
import com.garmetix.dzpdf.fitz.net.primitive_http.OnHttpConnectionListener;
import com.garmetix.dzpdf.fitz.utils.BaseInitFaceDiscernSDKUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Drives the face-recognition SDK singleton. Token and sign are fetched from the same endpoints
 * ContractSdkAreaHelp uses.
 */
public class FaceRealNameHelper {


    /**
     * Used for the toasts raised in the listeners. The error listener casts it to Activity, so it
     * must be an Activity for that cast to succeed.
     */
    private final Context context;
    private String companyId;
    /**
     * Built once in the constructor and used only by onGetSign to post the sign request.
     */
    HttpUrlTool mHttpUrlTool;
    public FaceRealNameHelper(Context context, String companyId){
        this.context=context;
        this.companyId=companyId;
        mHttpUrlTool =new HttpUrlTool(context);
        BaseInitFaceDiscernSDKUtil.getInstance().initSDKUtils(context);
        BaseInitFaceDiscernSDKUtil.getInstance().setStatusBarColor(context.getResources().getColor(R.color.blue));
        BaseInitFaceDiscernSDKUtil.getInstance().setTextColor(context.getResources().getColor(R.color.white));
        BaseInitFaceDiscernSDKUtil.getInstance().setBaseUrl(UrlManager.DZQZ_BASEURL);
    }
    /**
     * The success listener reads the field when it fires, so the listener can be set or changed
     * before or after startFaceDistinguish.
     */
    public IFaceSuccessListener getFaceSuccessListener() {
        return faceSuccessListener;
    }

    public void setFaceSuccessListener(IFaceSuccessListener faceSuccessListener) {
        this.faceSuccessListener = faceSuccessListener;
    }

    private IFaceSuccessListener faceSuccessListener;

    public interface IFaceSuccessListener{
        void onSuccess(String result);
    }


    public void startFaceDistinguish(String discernId) {
        // Re-registered on every call, together with the error listener, before recognition is
        // started below.
        BaseInitFaceDiscernSDKUtil.getInstance().setOnHttpSuccessListener(new OnHttpSuccessListener() {
            @Override
            public void onHttpSuccess(String result) {

                if(faceSuccessListener!=null){
                    faceSuccessListener.onSuccess(result);
                }
                Log.e("zjt", "=签署成功==>"+result);

            }
        });
        BaseInitFaceDiscernSDKUtil.getInstance().setOnHttpErrorListener(new OnHttpErrorListener() {
            @Override
            public void OnHttpError(String error) {
                Log.i("TAG", "错误信息："+error);
                // Throws ClassCastException unless the context given to the constructor is an
                // Activity.
                ToastUtils.showToast((Activity) context, "errorerrorerrorerrorerrorerrorerrorerrorerrorerrorerror " + error);

            }
        });


        // Hands the id and the two providers to the SDK, which calls onGetToken and onGetSign when
        // it needs credentials.
        BaseInitFaceDiscernSDKUtil.getInstance().setFaceDiscernListener(discernId, new OnGetTokenListener() {
            @Override
            public void onGetToken(Map<String, String> headerMap, final OnGetTokenCallBack onGetTokenCallBack) {

                // A new thread is needed because HttpUtil.requestGet blocks on network I/O and
                // calls back on the thread it runs on.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        String token;
                        if(OkHttp3Utils.INSTANCE.isNB()) {
                            token = OkHttp3Utils.INSTANCE.getNbToken();
                        }else {
                            token = OkHttp3Utils.INSTANCE.getToken();
                        }
                        Map<String, Object> header = new HashMap<>();
                        header.put("Authorization", "Bearer "+token);
                        // onResult runs only for an HTTP 200. On any other status or a network
                        // error the SDK gets no token and no toast appears.
                        new HttpUtil().requestGet(UrlManager.calvalixToken()+"?company_id="+ companyId,header, new HashMap<String, String>(), new HttpUtil.IResultCallback() {
                            @Override
                            public void onResult(String result) {
                                Log.i("TAG", "token response received");

                                try {
                                    JSONObject jsonObject=new JSONObject(result);
                                    // onSetToken is called only when code reads as "0". Otherwise, or
                                    // on unparsable JSON, the SDK gets no token and a toast says so.
                                    if(jsonObject.getString("code").equals("0")){
                                        // Expects {"code":"0","data":{"token":"..."}}; missing
                                        // fields throw JSONException and end in the catch below.
                                        String access_token=jsonObject.getJSONObject("data").getString("token");
                                        onGetTokenCallBack.onSetToken(access_token);
                                        System.out.println("++++++++++++token received");
                                    } else {
                                        ToastUtils.showToast(context, "获取token失败");
                                    }
                                    
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    ToastUtils.showToast(context, "获取token失败");
                                }
                            }
                        });
                    }
                }).start();
            }


            @Override
            public void onGetSign(final Map<String, Object> requestDataMap, String url, final OnGetSignCallBack onGetSignCallBack) {
                // Values are Strings because HttpUrlTool.requestPost takes a Map<String, String>
                // header.
                Map<String, String> header = new HashMap<String, String>();
                header.put("Content-Type", "application/json");
                // doInBackground runs the token lookup and the sign request on a worker thread.
                new AsyncTask() {

                    @Override
                    protected Object doInBackground(Object[] params) {
                        String token;
                        if(OkHttp3Utils.INSTANCE.isNB()) {
                            token = OkHttp3Utils.INSTANCE.getNbToken();
                        }else {
                            token = OkHttp3Utils.INSTANCE.getToken();
                        }
                        // The token and company id go in the query string. The SDK's
                        // requestDataMap is passed as the request data, with the JSON content-type
                        // header.
                        mHttpUrlTool.requestPost(UrlManager.calvalixSign()+"?token="+token+"&company_id="+companyId,
                                header, requestDataMap, new OnHttpConnectionListener() {

                                    // Connection errors are shown as a toast; onSetSign is not
                                    // called in that case.
                                    @Override
                                    public void onHttpConnectionError(String error) {
                                        ToastUtils.showToast(context, "签名请求失败：" + error);
                                    }

                                    @Override
                                    public void onHttpConnectionSuccess(String response) {

                                        try {
                                            JSONObject  jsonObject = new JSONObject(response);
                                            // Reads data as a string and parses it again, which
                                            // accepts both a nested object, since getString
                                            // returns its JSON text, and a string that holds JSON.
                                            // For example, {"data":{"sign":"s1"}} and
                                            // {"data":"{\"sign\":\"s1\"}"} both yield "s1".
                                            String data = jsonObject.getString("data");
                                            JSONObject  dataObject = new JSONObject(data);

                                            String sign = dataObject.getString("sign");
                                            onGetSignCallBack.onSetSign(sign);

                                        }catch (JSONException e){
                                            e.printStackTrace();
                                            ToastUtils.showToast(context, "签名请求失败");
                                        }

                                    }

                                });
                        return null;
                    }

                }.execute("");
            }

        });
    }

}
