/*
 * Wraps the contract-signing PDF SDK. The constructor configures the object returned by
 * BaseInitPdfSDKUtil.getInstance() with a context, colours and a base URL. loadPdfArea then
 * registers listeners and hands the SDK a ParamsBean holding the user, the contract and the
 * signing areas. When the SDK needs credentials it calls onGetToken and onGetSign, which fetch a
 * token and a signature from the app's server off the calling thread and return them through the
 * SDK's callback objects. A successful SDK request is passed on to the caller's
 * ISignSuccessListener.
 */
package com.dalmevio.chowglorious.fragment.helper;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.dorrovo.base.util.OkHttp3Callback;
import com.dorrovo.base.util.OkHttp3Utils;
import com.dalmevio.chowglorious.R;
import com.dalmevio.chowglorious.api.UrlManager;
import com.dalmevio.chowglorious.bean.SignBean;
import com.dalmevio.chowglorious.util.ToastUtils;
import com.google.gson.Gson;
import com.garmetix.dzpdf.fitz.bean.AreaInfo;
import com.garmetix.dzpdf.fitz.bean.ParamsBean;
import com.garmetix.dzpdf.fitz.inteface.OnGetSignCallBack;
import com.garmetix.dzpdf.fitz.inteface.OnGetTokenCallBack;
import com.garmetix.dzpdf.fitz.inteface.OnGetTokenListener;
import com.garmetix.dzpdf.fitz.inteface.OnHttpErrorListener;
import com.garmetix.dzpdf.fitz.inteface.OnHttpSuccessListener;
import com.garmetix.dzpdf.fitz.net.primitive_http.HttpUrlTool;
import com.garmetix.dzpdf.fitz.utils.BaseInitPdfSDKUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 合同签署sdk
 */
public class ContractSdkAreaHelp {



    /**
     * Sent as the company_id query parameter on both the token request and the sign request.
     */
    private String companyId;

    public ContractSdkAreaHelp(Context context,String id){

        this.companyId=id;

        // Settings go to the object returned by getInstance(), not to this helper; the colours are
        // read from app resources once, at construction.
        BaseInitPdfSDKUtil.getInstance().initSDKUtils(context);
        BaseInitPdfSDKUtil.getInstance().setStatusBarColor(context.getResources().getColor(R.color.blue));
        BaseInitPdfSDKUtil.getInstance().setTextColor(context.getResources().getColor(R.color.white));
        BaseInitPdfSDKUtil.getInstance().setBaseUrl(UrlManager.DZQZ_BASEURL);
        mHttpUrlTool=new HttpUrlTool(context);

    }

    /**
     * 加载合同
     * @param userId 用户id
     * @param contractId 合同id
     * @param list 签署位置信息列表
     * @param  listener 回调
     */
    public void loadPdfArea(String userId, String contractId, List<AreaInfo> list,ISignSuccessListener listener){
        // Stored in a field because the success listener below reads it only when it fires, so a
        // later call to loadPdfArea replaces the listener that gets notified.
        this.mISignSuccessListener=listener;
        ParamsBean paramsBean = new ParamsBean();
        paramsBean.setBrowseType(2);

        // This listener is registered before the argument checks, so it is replaced even when the
        // method returns early for an empty userId or contractId.
        BaseInitPdfSDKUtil.getInstance().setOnHttpSuccessListener(new OnHttpSuccessListener() {
            @Override
            public void onHttpSuccess(String s) {

                Log.i("zjt", "=签署成功==>"+s);
                if (mISignSuccessListener!=null){
                    mISignSuccessListener.onSignSuccess(s);
                }

            }
        });


        // An empty or null userId or contractId returns before the error listener and the PDF
        // listener are set, so the SDK never receives this ParamsBean.
        if(TextUtils.isEmpty(userId)){ // userId 不可为空
            return;
        }

        if(TextUtils.isEmpty(contractId)){ // contractId 不可为空
            return;
        }

        paramsBean.setUserId(userId); // 用户Id 传入
        paramsBean.setContractId(contractId); // 合同Id 传入
        // The cast requires the caller's list to be an ArrayList at runtime; any other List
        // implementation throws ClassCastException here.
        paramsBean.setData((ArrayList<AreaInfo>) list); // 签署区域信息 传入

        BaseInitPdfSDKUtil.getInstance().setOnHttpErrorListener(new OnHttpErrorListener() {
            @Override
            public void OnHttpError(String s) {
                Log.i("",s);
            }
        }); // http连接失败回调

        // Passes the parameters together with the token and sign providers; the SDK decides when
        // each of the two methods below runs.
        BaseInitPdfSDKUtil.getInstance().setPDFListener(paramsBean, new OnGetTokenListener() {

                    @Override
                    public void onGetToken(Map<String, String> headerMap, final OnGetTokenCallBack onGetTokenCallBack) {

                        // HttpUtil.requestGet does blocking network I/O and calls back on the same
                        // thread, so the whole exchange runs on a new thread.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                String token;
                                // isNB chooses which of the two stored login tokens authorises the
                                // request; onGetSign makes the same choice.
                                if(OkHttp3Utils.INSTANCE.isNB()) {
                                    token = OkHttp3Utils.INSTANCE.getNbToken();
                                }else {
                                    token = OkHttp3Utils.INSTANCE.getToken();
                                }
                                Map<String, Object> header = new HashMap<>();
                                header.put("Authorization", "Bearer "+token);
                                // onResult runs on this background thread and only for an HTTP
                                // 200. On any other status or a network error no callback runs,
                                // the SDK gets no token and no toast appears.
                                new HttpUtil().requestGet(UrlManager.calvalixToken()+"?company_id="+companyId,header, new HashMap<String, String>(), new HttpUtil.IResultCallback() {
                                    @Override
                                    public void onResult(String result) {
                                        Log.i("TAG", "token response received");

                                        try {
                                            JSONObject jsonObject=new JSONObject(result);
                                            // onSetToken fires only when code reads as "0" (a
                                            // numeric 0 also reads as "0"). Any other code or
                                            // malformed JSON leaves the SDK without a token and
                                            // shows a toast.
                                            if(jsonObject.getString("code").equals("0")){
                                                // Expects a body such as
                                                // {"code":"0","data":{"token":"..."}}; a missing
                                                // data object or token field throws JSONException
                                                // and ends in the catch below.
                                                String access_token=jsonObject.getJSONObject("data".trim()).getString("token".trim());
                                                onGetTokenCallBack.onSetToken(access_token);

                                            } else {
                                                ToastUtils.showToast("获取token失败");
                                            }

                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            ToastUtils.showToast("获取token失败");
                                        }
                                    }
                                });
                            }
                        }).start();





                    }

                    @Override
                    public void onGetSign(Map<String, Object> requestDataMap, String url, final OnGetSignCallBack onGetSignCallBack) {
                        Map<String, String> header = new HashMap<String, String>();
                        header.put("Content-Type", "application/json");
                        // doInBackground runs on a worker thread, so the token lookup and the POST
                        // call start away from the thread the SDK called from.
                        new AsyncTask() {

                            @Override
                            protected Object doInBackground(Object[] params) {
                                String token;
                                if(OkHttp3Utils.INSTANCE.isNB()) {
                                    token = OkHttp3Utils.INSTANCE.getNbToken();
                                }else {
                                    token = OkHttp3Utils.INSTANCE.getToken();
                                }
                                // The SDK's request map is serialised with Gson and sent unchanged
                                // as the POST body.
                                String json = new Gson().toJson(requestDataMap);
                                OkHttp3Utils.INSTANCE.httpPost(UrlManager.calvalixSign()+"?token="+token+"&company_id="+companyId,
                                        json ,
                                        new OkHttp3Callback<SignBean>() {
                                            @Override
                                            public void onSuccess(SignBean signBean) {
                                                // onSetSign receives data.sign from the parsed
                                                // SignBean. On failure only a toast shows and the
                                                // SDK gets no sign.
                                                onGetSignCallBack.onSetSign(signBean.getData().getSign());

                                            }

                                            @Override
                                            public void onFailure(String error) {
                                                ToastUtils.showToast(error);
                                            }


                                        });
                                return null;
                            }

                        }.execute("");


                    }
                });

    }

    private final HttpUrlTool mHttpUrlTool;

    /**
     * Implemented by callers of loadPdfArea; it receives the string that the SDK passes to its
     * success listener.
     */
    public interface ISignSuccessListener{
        void onSignSuccess(String sign);
    }

    private ISignSuccessListener mISignSuccessListener;

}
