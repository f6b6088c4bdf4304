/*
 * Opens a PDF browse-and-sign flow through a PDF SDK singleton when a button is tapped. `onCreate`
 * configures the SDK's colours, base URL and an `HttpUrlTool`. The click handler builds a
 * `ParamsBean` with browse mode, user id and contract id, and registers success and error loggers.
 * It then registers a listener that the SDK calls back for a token and for sign data. The token is
 * fetched on a new thread with a Bearer header from `OkHttp3Utils`, and the sign data is posted
 * from an `AsyncTask` using `mHttpUrlTool`. Each result reaches the SDK only through its callback
 * object.
 */
package com.dalmevio.chowglorious.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.dorrovo.base.util.OkHttp3Utils;
import com.dalmevio.chowglorious.R;
import com.dalmevio.chowglorious.api.UrlManager;
import com.dalmevio.chowglorious.fragment.helper.HttpUtil;
import com.garmetix.dzpdf.fitz.bean.ParamsBean;
import com.garmetix.dzpdf.fitz.inteface.OnGetSignCallBack;
import com.garmetix.dzpdf.fitz.inteface.OnGetTokenCallBack;
import com.garmetix.dzpdf.fitz.inteface.OnGetTokenListener;
import com.garmetix.dzpdf.fitz.inteface.OnHttpErrorListener;
import com.garmetix.dzpdf.fitz.inteface.OnHttpSuccessListener;
import com.garmetix.dzpdf.fitz.net.primitive_http.HttpUrlTool;
import com.garmetix.dzpdf.fitz.net.primitive_http.OnHttpConnectionListener;
import com.garmetix.dzpdf.fitz.utils.BaseInitPdfSDKUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TestActivity extends AppCompatActivity {

    /**
     * Created in onCreate and used later from the AsyncTask's background thread in onGetSign.
     */
    HttpUrlTool mHttpUrlTool;
    private static String TAG = "PreviewPdfActivity";
    EditText mUserID;
    EditText mContractId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actvity_test);
        // The singleton is initialised with this activity before its colours and base URL are set.
        BaseInitPdfSDKUtil.getInstance().initSDKUtils(TestActivity.this);
        BaseInitPdfSDKUtil.getInstance().setStatusBarColor(getResources().getColor(R.color.blue));
        BaseInitPdfSDKUtil.getInstance().setTextColor(getResources().getColor(R.color.white));
        mHttpUrlTool = new HttpUrlTool(this);
        BaseInitPdfSDKUtil.getInstance().setBaseUrl(UrlManager.DZQZ_BASEURL);
        findViewById(R.id.buttonT).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new bean is built on every click, so each tap sends fresh parameters to
                // setPDFListener.
                ParamsBean mParamsBean = new ParamsBean();
                //设置pdf浏览模式
                mParamsBean.setBrowseType(1);

                BaseInitPdfSDKUtil.getInstance().setOnHttpSuccessListener(new OnHttpSuccessListener() {
                    @Override
                    public void onHttpSuccess(String data) {
                        Log.i("zjt", "=签署成功==>" + data);
                    }
                });
                String mUserID = "YOUR_USER_ID";
                String mContractId = "YOUR_CONTRACT_ID";
                // If either id is empty, the click ends here before any listener or parameter
                // reaches the SDK.
                if(TextUtils.isEmpty(mUserID)){
                    return;
                }
                if(TextUtils.isEmpty(mContractId)){
                    return;
                }

                mParamsBean.setUserId(mUserID);
                mParamsBean.setContractId(mContractId);

                //设置http请求错误监听（可选）
                BaseInitPdfSDKUtil.getInstance().setOnHttpErrorListener(new OnHttpErrorListener() {
                    @Override
                    public void OnHttpError(String error) {
                        Log.i(TAG, error);
                    }
                });

                // The SDK gets both the parameters and the callback pair. onGetSign receives a
                // token argument, and each method must answer through the callback object it is
                // given.
                BaseInitPdfSDKUtil.getInstance().setPDFListener(mParamsBean, new OnGetTokenListener() {

                    @Override
                    public void onGetToken(Map<String, String> headerParams, final OnGetTokenCallBack callBack) {

                        // The token lookup and the GET run on a separate thread, not on the UI
                        // thread that delivers this callback.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                String cookies = null;
                                // Picks which stored token becomes the Bearer credential,
                                // depending on OkHttp3Utils.isNB().
                                if (OkHttp3Utils.INSTANCE.isNB()) {
                                    cookies = OkHttp3Utils.INSTANCE.getNbToken();
                                } else {
                                    cookies = OkHttp3Utils.INSTANCE.getToken();
                                }

                                Map<String, String> headers = new HashMap<>();
                                headers.put("Authorization", "Bearer "+cookies);

                                HttpUtil httpUtil = new HttpUtil();
                                Map<String, String> queriesMap = new HashMap<>();
                                httpUtil.requestGet(UrlManager.calvalixToken(), headers, queriesMap, new HttpUtil.IResultCallback() {

                                    @Override
                                    public void onResult(String response) {
                                        Log.i(TAG, response);
                                        try {
                                            JSONObject jsonObject = new JSONObject(response);
                                            // Only code "0" passes a token to the SDK. org.json
                                            // turns a numeric 0 into "0", so
                                            // {"code":0,"data":{"token":"t"}} calls
                                            // onSetToken("t"). Any other code never invokes the
                                            // callback.
                                            if (jsonObject.getString("code").equals("0")) {
                                                JSONObject dataJson = jsonObject.getJSONObject("data");
                                                String token = dataJson.getString("token");
                                                callBack.onSetToken(token);
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }

                                    }
                                });
                            }
                        }).start();
                    }

                    @Override
                    public void onGetSign(
                            Map<String, Object> bodyParams, String
                                    token, final OnGetSignCallBack callBack) {

                        // This map and bodyParams are captured by the anonymous task below, so
                        // they must stay effectively final.
                        Map<String, String> headers = new HashMap<>();
                        headers.put("Content-Type", "application/json");
                        //请求获取签注信息
                        new AsyncTask() {
                            @Override
                            protected Object doInBackground(Object[] params) {


                                mHttpUrlTool.requestPost(UrlManager.calvalixSign(), headers, bodyParams, new OnHttpConnectionListener() {
                                    @Override
                                    public void onHttpConnectionSuccess(String response) {
                                        Log.i(TAG, response.toString());
                                        String data = null;
                                        try {
                                            JSONObject object = new JSONObject(response);
                                            // The "data" value is handed to the SDK as it stands;
                                            // a missing key throws JSONException and the callback
                                            // is skipped.
                                            data = object.getString("data");
                                            //信息授权后提交到sdk

                                            callBack.onSetSign(data);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    // On a connection error nothing is logged and onSetSign is not
                                    // called.
                                    @Override
                                    public void onHttpConnectionError(String error) {
                                    }
                                });

                                return null;
                            }
                        }.execute("");
                    }
                });

                //设置成功信息监听
                BaseInitPdfSDKUtil.getInstance().setOnHttpSuccessListener(new OnHttpSuccessListener() {
                    @Override
                    public void onHttpSuccess(String data) {
                        Log.i("zjt", "=签署成功==>" + data);
                    }
                });
            }
        });


    }



}
