/*
 * Third step of the real-name flow, which gets a code for the user to read aloud and then opens
 * video recording. Pressing next step shows a progress dialog and asks the
 * BaseInitFaceDiscernSDKUtil singleton for a user token, then for a sign. Only after the sign for
 * "headDiscernCode" arrives does it post a code request on a background thread. A successful reply
 * fills mCode and mCodeId and shows ShowCodeDialog on the UI thread, while failed or unparsable
 * replies are passed to setErrorData. When the dialog reports completion, RecordVideoActivityNew
 * opens with the received RealNameParamsBean, either at once or after every listed permission is
 * granted.
 */
package com.garmetix.dzpdf.fitz.ui.face_recognition;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.garmetix.dzpdf.R;
import com.garmetix.dzpdf.fitz.base.BaseActivity;
import com.garmetix.dzpdf.fitz.bean.RealNameParamsBean;
import com.garmetix.dzpdf.fitz.inteface.OnGetTokenCallBack;
import com.garmetix.dzpdf.fitz.net.ConfigUrl;
import com.garmetix.dzpdf.fitz.net.primitive_http.HttpUrlTool;
import com.garmetix.dzpdf.fitz.net.primitive_http.OnHttpConnectionListener;
import com.garmetix.dzpdf.fitz.ui.dialog.PermissionDialog;
import com.garmetix.dzpdf.fitz.ui.dialog.ShowCodeDialog;
import com.garmetix.dzpdf.fitz.utils.BaseInitFaceDiscernSDKUtil;
import com.garmetix.dzpdf.fitz.utils.PermissionUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实名认证3
 *
 */
public class RealNameServeThreeActivity extends BaseActivity implements View.OnClickListener, ShowCodeDialog.OnStarTranscribeListener, PermissionDialog.OnTextClickListener {
    private final static String TAG = "RealNameServeThreeActivity";

    /**
     * Underlined label found in initView; it has no click listener here.
     */
    private TextView mCodeText;
    private TextView mNextStep;

    private Context mContext;
    private HttpUrlTool mHttpUrlTool;
    /**
     * Sign for the code request, written by the onGetSign callback and read by the worker thread
     * in getCode.
     */
    private String mSign;
    /**
     * Token from the token callback, sent by getCode as the "Authentication" header.
     */
    private String mToken;
    /**
     * First holds the server's code, then the value that ShowCodeDialog hands back in
     * onStarTranscribe; that last value is what gets forwarded.
     */
    private String mCode;
    /**
     * The session_id from the code reply, forwarded as the bean's code id.
     */
    private String mCodeId;

    private ShowCodeDialog mShowCodeDialog;

    /**
     * Request code sent with requestPermissions and matched in onRequestPermissionsResult.
     */
    private final int REQUEST_EXTERNAL_STORAGE = 1000;
    /**
     * All four permissions are checked together by PermissionUtils and requested together in one
     * system prompt.
     */
    private String[] PERMISSIONS_STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
    PermissionUtils mPermissionUtils;
    PermissionDialog mPermissionDialog;

    /**
     * Comes from the "realNameParams" extra and must be present, because getToRecordView calls its
     * setters before forwarding it.
     */
    RealNameParamsBean mParamsBean;
    TextView mBack;
    TextView mTitle;
    RelativeLayout mTopBar;

    @Override
    protected void initData() {
        hideStatusBar(BaseInitFaceDiscernSDKUtil.getInstance().getStatusColor());
        setContentView(R.layout.activity_real_name_serve_three);
        mContext = this;
        // initView comes first because it creates mShowCodeDialog, which the code-request callback
        // later shows.
        initView();
        getIntentData();
    }

    @Override
    protected void initController() {
        // getCode uses mHttpUrlTool, so it must exist before the next-step button is pressed.
        mHttpUrlTool = new HttpUrlTool(mContext);
    }

    private void getIntentData() {
        mParamsBean = (RealNameParamsBean) getIntent().getSerializableExtra("realNameParams");
        mPermissionUtils = new PermissionUtils(mContext, PERMISSIONS_STORAGE);
        onCreateDialog();
    }

    private void onCreateDialog() {
        mPermissionDialog = new PermissionDialog(mContext);
        mPermissionDialog.setOnTextClickListener(this);
    }

    private void initView() {
        mCodeText = findViewById(R.id.code);
        mCodeText.setText(Html.fromHtml("<u>验证码</u>"));
        mNextStep = findViewById(R.id.next_step);

        setViewListener();

        // Guard that keeps one dialog instance with this activity registered as its listener.
        if (mShowCodeDialog == null) {
            mShowCodeDialog = new ShowCodeDialog(mContext);
            mShowCodeDialog.setOnStarTranscribeListener(this);
        }
        mTopBar = findViewById(R.id.topBar);
        mTitle = findViewById(R.id.title);
        mBack = findViewById(R.id.back);
        setViewColor();

        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void setViewColor() {
        int textColor = BaseInitFaceDiscernSDKUtil.getInstance().getTextColor();
        mTitle.setTextColor(textColor);
        mBack.setTextColor(textColor);
        mTopBar.setBackgroundColor(BaseInitFaceDiscernSDKUtil.getInstance().getStatusColor());
    }

    private void setViewListener() {
        mNextStep.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only next_step is routed here. The progress dialog stays up until a callback in getCode
        // dismisses it.
        switch (v.getId()) {
            case R.id.next_step:
                showProgressDialog();
                getUserToken();
                break;
            default:
                break;
        }
    }

    /**
     * 获取token
     */
    private void getUserToken() {
        // Chain step one: the callback stores the token, then requests a sign for an empty
        // parameter map under the key "headDiscernCode".
        BaseInitFaceDiscernSDKUtil.getInstance().getUserToken(new OnGetTokenCallBack() {
            @Override
            public void onSetToken(String result) {
                mToken = result;
                Map<String, Object> mMap = new HashMap<>();
                getUserSign(mMap, "headDiscernCode");
            }
        });
    }

    private void getUserSign(Map<String, Object> map, String url) {
        BaseInitFaceDiscernSDKUtil.getInstance().getUserSign(map, url);
        // The url echoed back in onGetSign tells which request the sign belongs to. Only
        // "headDiscernCode" continues to getCode; any other key just overwrites mSign.
        BaseInitFaceDiscernSDKUtil.getInstance().setOnGetSignCallBack(new BaseInitFaceDiscernSDKUtil.OnGetSignCallBack() {
            @Override
            public void onGetSign(String sign, String url) {
                mSign = sign;
                if (url.equals("headDiscernCode")) {
                    getCode();
                }
            }
        });
    }

    /**
     * 获取转述验证码
     */
    private void getCode() {
        // The request runs off the UI thread, which is why showCodeDialog switches back with
        // runOnUiThread before touching the dialog.
        Thread mThread = new Thread() {
            public void run() {
                super.run();
                Map<String, String> mHeadMap = new HashMap<>();
                // The token and sign travel as headers, and the body is an empty map.
                mHeadMap.put("Authentication", mToken);
                mHeadMap.put("Content-Type", "application/json");
                mHeadMap.put("sign", mSign);

                Map<String, Object> mMap = new HashMap<>();

                mHttpUrlTool.requestPost(ConfigUrl.FACE_DISCERN_CODE, mHeadMap, mMap, new OnHttpConnectionListener() {
                    @Override
                    public void onHttpConnectionSuccess(String filePath) {
                        Log.i(TAG, filePath);
                        dismissProgressDialog();
                        try {
                            JSONObject mObject = new JSONObject(filePath);
                            // "0" means success. optString returns an empty string when
                            // result_code is absent, so a reply without it takes the error branch.
                            String resultCode = mObject.optString("result_code");
                            if (resultCode.equals("0")) {
                                // getJSONObject throws when "data" is missing or not an object;
                                // the catch below then reports the raw reply like any failure.
                                JSONObject mData = mObject.getJSONObject("data");
                                // optString yields an empty string for a missing code or
                                // session_id, so either may be forwarded empty.
                                String code = mData.optString("code");
                                String sessionId = mData.optString("session_id");

                                mCode = code;
                                mCodeId = sessionId;

                                //获取验证码成功后展示转述验证码
                                showCodeDialog();
                            } else {
                                //返回失败信息
                                BaseInitFaceDiscernSDKUtil.getInstance().setErrorData(filePath);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();

                            //解析出错
                            BaseInitFaceDiscernSDKUtil.getInstance().setErrorData(filePath);
                        }
                    }

                    @Override
                    public void onHttpConnectionError(String error) {
                        Log.i(TAG, error);
                        // The progress dialog is dismissed on both the success and error paths, so
                        // the button can be pressed again.
                        dismissProgressDialog();

                        BaseInitFaceDiscernSDKUtil.getInstance().setErrorData(error);
                    }
                });

            }
        };
        mThread.start();
    }

    /**
     * 展示验证码Dialog
     */
    private void showCodeDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mShowCodeDialog.show();
                mShowCodeDialog.setCode(mCode);
            }
        });
    }

    /**
     * 验证码展示完成之后调用，开始录制
     */
    @Override
    public void onStarTranscribe(String code) {
        // If PermissionUtils finds every permission granted, recording opens immediately;
        // otherwise the PermissionDialog explains the request first.
        mShowCodeDialog.dismiss();
        mCode = code;
        if (mPermissionUtils.examinePermission()) {
            getToRecordView();
        } else {
            mPermissionDialog.show();
        }
    }

    private void getToRecordView() {
        Intent intent = new Intent(mContext, RecordVideoActivityNew.class);
        // Mutates the bean received from step two, so a repeated pass overwrites the code and id
        // before the same object is sent again.
        mParamsBean.setCode(mCode);
        mParamsBean.setCodeId(mCodeId);
        intent.putExtra("realNameParams", mParamsBean);
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Ignores grantResults and re-checks each permission. For example, camera granted but
        // audio denied leaves isSu false and the user stays here with no message.
        if (requestCode == REQUEST_EXTERNAL_STORAGE) {
            boolean isSu = true;
            // If Android passes empty arrays for an interrupted request, the loop never runs, isSu
            // stays true and recording opens.
            for (int i = 0; i < permissions.length; i++) {
                boolean isGranted = (ActivityCompat.checkSelfPermission(this, permissions[i]) == PackageManager.PERMISSION_GRANTED);
                if (isGranted == false) {
                    isSu = false;
                }
            }
            if (isSu) {
                getToRecordView();
            }
        }
    }

    @Override
    public void onTextClick(String text) {
        // "add" hands off to the system prompt with REQUEST_EXTERNAL_STORAGE; any other text only
        // closes the dialog.
        if (text.equals("add")) {
            mPermissionDialog.dismiss();
            ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
        } else {
            mPermissionDialog.dismiss();
        }
    }
}
