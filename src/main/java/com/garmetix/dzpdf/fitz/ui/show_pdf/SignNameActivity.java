/*
 * Lets the user draw a signature, saves it as a local PNG, uploads it and registers it as a seal,
 * then finishes with the resulting SealInfo as the activity result. Two drawing views share one
 * canvas slot: the pen-size buttons show one and hide the other, and getDrawPicture captures
 * whichever is visible into bitDraw. The pipeline is chained through callbacks: savePictureToLocal
 * fills signPictureBean and params, then asks BaseInitPdfSDKUtil for a token with action
 * "uploadSign". The callback registered in getUserData routes that action to uploadSignSeal, which
 * builds mSealMap and requests a token with action "addSignSeal", which in turn routes to addSeal.
 * Each step reads fields written by the previous one, so the order cannot change.
 */
package com.garmetix.dzpdf.fitz.ui.show_pdf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.calvalix.pdfdesign.board.DrawPenView;
import com.calvalix.pdfdesign.board.FreeDrawView;
import com.calvalix.pdfdesign.board.PathDrawnListener;
import com.calvalix.pdfdesign.other.ImageUtility;
import com.calvalix.pdfdesign.other.SignPictureBean;
import com.garmetix.dzpdf.R;
import com.garmetix.dzpdf.fitz.base.BaseActivity;
import com.garmetix.dzpdf.fitz.bean.ParamsBean;
import com.garmetix.dzpdf.fitz.bean.SealInfo;
import com.garmetix.dzpdf.fitz.bean.UploadSealSuccessBean;
import com.garmetix.dzpdf.fitz.net.ConfigUrl;
import com.garmetix.dzpdf.fitz.net.primitive_http.HttpUrlTool;
import com.garmetix.dzpdf.fitz.net.primitive_http.OnHttpConnectionListener;
import com.garmetix.dzpdf.fitz.net.primitive_http.UpLoadFile;
import com.garmetix.dzpdf.fitz.ui.dialog.SaveSignDialog;
import com.garmetix.dzpdf.fitz.utils.BaseInitPdfSDKUtil;
import com.garmetix.dzpdf.fitz.utils.BitmapUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles button clicks itself through onClick; the listeners are attached in setViewListener.
 */
public class SignNameActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "SignNameActivity";
    ImageView ivBackFront;
    Button btConfirmBit;
    TextView tvSignView;
    FreeDrawView fdvSignView;
    ImageView ivColorBlack;
    DrawPenView dpvSignView;
    ImageView ivColorRed;
    ImageView ivColorYellow;
    ImageView ivSmallPan;
    ImageView ivBigPan;
    ImageView ivClearPaint;
    RelativeLayout mStatusBar;
    TextView mTitle;
    /**
     * Last captured signature bitmap; its width and height later produce the seal "size" string.
     */
    private Bitmap bitDraw;
    /**
     * Filled by savePictureToLocal and read by uploadSignSeal for the file path and name, so the
     * upload must come after the save callback.
     */
    private SignPictureBean signPictureBean;
    private ParamsBean mParamsBean;
    HttpUrlTool mHttpUrlTool;
    /**
     * Token and sign are stored from onGetSign just before the upload or add step that sends them.
     */
    private String mToken;
    private String mSign;
    /**
     * Result object built up across the whole pipeline: file path, file id, name, size and finally
     * seal id.
     */
    SealInfo mSealInfo;
    /**
     * Request body for the add-seal call, rebuilt after each successful upload.
     */
    Map<String, Object> mSealMap;
    /**
     * Upload parameters; uploadSignSeal reads only file_type and user_id back from it.
     */
    Map<String, Object> params;
    private SaveSignDialog saveSignDialog;

    /**
     * Message 19 returns the current SealInfo to ShowPdfActivity, and message 20 runs the same
     * seal-map construction as a successful upload, taking the UploadSealSuccessBean from msg.obj.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == 19) {
                Intent backIntent = new Intent(SignNameActivity.this, ShowPdfActivity.class);
                // Seal type "99" is the value used for signature seals everywhere in this class.
                mSealInfo.setSeal_type("99");
                backIntent.putExtra("sealSuccess", mSealInfo);
                // The seal is handed back with RESULT_CANCELED; the caller reads the "sealSuccess"
                // extra from it.
                setResult(RESULT_CANCELED, backIntent);
                finish();
            }
            if(msg.what == 20){
                UploadSealSuccessBean sealSuccessBean = (UploadSealSuccessBean) msg.obj;
                mSealMap = new HashMap<>();
                mSealMap.put("user_id", mParamsBean.getUserId());
                mSealMap.put("seal_name", sealSuccessBean.getData().getFile_name());
                mSealMap.put("seal_type", "99");
                mSealMap.put("file_id", sealSuccessBean.getData().getFile_id());
                mSealInfo.setFile_id(sealSuccessBean.getData().getFile_id());
                mSealInfo.setStatus(1);
                mSealInfo.setSeal_name(sealSuccessBean.getData().getFile_name());
                int width = bitDraw.getWidth();
                int height = bitDraw.getHeight();
                int iw = 0;
                int ih = 0;
                // Scales the size to a width of at most 50 with integer division: width 600 and
                // height 300 give ih 12 and size "50*25". Width 40 and height 30 give "40*30".
                if(width > 50){
                    iw = 50;
                    ih = width / 50;
                }else{
                    iw = width;
                    ih = 1;
                }
                String size = iw + "*" + height/ih;
                mSealMap.put("size", size);
                mSealInfo.setSize(size);
                BaseInitPdfSDKUtil.getInstance().getUserToken(mSealMap, "addSignSeal");
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The status bar colour and the layout are set before the early-exit check, so they are
        // applied even when the activity is about to finish.
        hideStatusBar(BaseInitPdfSDKUtil.getInstance().getStatusColor());
        setContentView(R.layout.activity_sign_name);
        // A relaunch that only brought an existing instance to the front closes this new one.
        // super.onCreate is still called first because Android requires it before returning.
        if((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0){
            super.onCreate(savedInstanceState);
            finish();
            return;
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        initView();
        setCanQuick(false);
    }

    @Override
    protected void initController() {
        // In both drawing views, the hint text tvSignView is hidden as soon as drawing starts.
        fdvSignView.setOnPathDrawnListener(new PathDrawnListener() {
            @Override
            public void onNewPathDrawn() {
            }

            @Override
            public void onPathStart() {
                tvSignView.setVisibility(View.GONE);
            }
        });

        dpvSignView.setOnPaintState(new DrawPenView.OnPaintBack() {
            @Override
            public void onPaint() {
                tvSignView.setVisibility(View.GONE);
            }

            @Override
            public void onReset() {
                tvSignView.setVisibility(View.VISIBLE);
            }
        });
    }


    /**
     * Binds views, applies the SDK text and status colours, attaches click listeners, then reads
     * the intent and registers the token callback.
     */
    private void initView() {
        ivBackFront = findViewById(R.id.ivBackFront);
        btConfirmBit = findViewById(R.id.btConfirmBit);
        tvSignView = findViewById(R.id.tvSignView);
        fdvSignView = findViewById(R.id.fdvSignView);
        ivColorBlack = findViewById(R.id.ivColorBlack);
        dpvSignView = findViewById(R.id.dpvSignView);
        ivColorRed = findViewById(R.id.ivColorRed);
        ivColorYellow = findViewById(R.id.ivColorYellow);
        ivSmallPan = findViewById(R.id.ivSmallPan);
        ivBigPan = findViewById(R.id.ivBigPan);
        ivClearPaint = findViewById(R.id.ivClearPaint);
        mStatusBar = findViewById(R.id.statusBar);
        mTitle = findViewById(R.id.title);
        mTitle.setTextColor(BaseInitPdfSDKUtil.getInstance().getTextColor());
        btConfirmBit.setTextColor(BaseInitPdfSDKUtil.getInstance().getTextColor());
        mStatusBar.setBackgroundColor(BaseInitPdfSDKUtil.getInstance().getStatusColor());
        setViewListener();
        getIntentData();
    }

    /**
     * The dialog is created once and reused. An empty name shows a long toast and keeps the dialog
     * flow open without saving.
     */
    private void showSaveDialog(){
        if(null == saveSignDialog){
            saveSignDialog = new SaveSignDialog(this, new SaveSignDialog.SaveOrNot() {
                @Override
                public void save(String picName) {
                    if (TextUtils.isEmpty(picName)) {
                        Toast.makeText(SignNameActivity.this, "请输入保存名称", Toast.LENGTH_LONG).show();
                        return;
                    }
                    getDrawPicture(picName);
                }
            });
        }
        saveSignDialog.show();
    }

    private void setViewListener() {
        btConfirmBit.setOnClickListener(this);
        ivColorBlack.setOnClickListener(this);
        ivColorRed.setOnClickListener(this);
        ivColorYellow.setOnClickListener(this);
        ivSmallPan.setOnClickListener(this);
        ivBigPan.setOnClickListener(this);
        ivClearPaint.setOnClickListener(this);
        ivBackFront.setOnClickListener(this);
    }

    /**
     * mParamsBean comes from the "needBundleData" extra and provides the user id for both network
     * requests. A fresh SealInfo is created here for every launch.
     */
    private void getIntentData() {
        mHttpUrlTool = new HttpUrlTool(this);
        mParamsBean = (ParamsBean) getIntent().getSerializableExtra("needBundleData");
        mSealInfo = new SealInfo();
        getUserData();
    }

    /**
     * 清除颜色按钮的选中效果
     */
    private void clearAllButtonCheck() {
        // Resource 0 removes the background, which is how the selected-colour highlight is cleared
        // before it is drawn on the newly chosen button.
        ivColorBlack.setBackgroundResource(0);
        ivColorRed.setBackgroundResource(0);
        ivColorYellow.setBackgroundResource(0);
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.btConfirmBit) {
            showSaveDialog();
        } else if (viewId == R.id.ivColorBlack) {
            clearAllButtonCheck();
            // The colour is set on both views so it carries over when the user switches pen size.
            fdvSignView.setPaintColor(ContextCompat.getColor(SignNameActivity.this, R.color.colorPanBlack));
            dpvSignView.setPaintColor(ContextCompat.getColor(SignNameActivity.this, R.color.colorPanBlack));
            ivColorBlack.setBackgroundResource(R.drawable.imageview_sign_name_back);
        } else if (viewId == R.id.ivColorRed) {
            clearAllButtonCheck();
            fdvSignView.setPaintColor(ContextCompat.getColor(SignNameActivity.this, R.color.colorPanRed));
            dpvSignView.setPaintColor(ContextCompat.getColor(SignNameActivity.this, R.color.colorPanRed));
            ivColorRed.setBackgroundResource(R.drawable.imageview_sign_name_back);
        } else if (viewId == R.id.ivColorYellow) {
            clearAllButtonCheck();
            fdvSignView.setPaintColor(ContextCompat.getColor(SignNameActivity.this, R.color.colorPanYellow));
            dpvSignView.setPaintColor(ContextCompat.getColor(SignNameActivity.this, R.color.colorPanYellow));
            ivColorYellow.setBackgroundResource(R.drawable.imageview_sign_name_back);
        } else if (viewId == R.id.ivSmallPan) {
            // The small pen shows fdvSignView and the big pen shows dpvSignView. Visibility alone
            // decides which one getDrawPicture captures.
            fdvSignView.setVisibility(View.VISIBLE);
            dpvSignView.setVisibility(View.GONE);
            ivSmallPan.setImageResource(R.mipmap.icon_small_pan_check);
            ivBigPan.setImageResource(R.mipmap.icon_big_pan_uncheck);
        } else if (viewId == R.id.ivClearPaint) {
            // Both views are cleared, not just the visible one, so switching pens after a clear
            // shows no old strokes.
            fdvSignView.undoAll();
            dpvSignView.reset();
            tvSignView.setVisibility(View.VISIBLE);
        } else if (viewId == R.id.ivBigPan) {
            fdvSignView.setVisibility(View.GONE);
            dpvSignView.setVisibility(View.VISIBLE);
            ivSmallPan.setImageResource(R.mipmap.icon_small_pan_uncheck);
            ivBigPan.setImageResource(R.mipmap.icon_big_pan_check);
        } else if (viewId == R.id.ivBackFront) {
            // Leaves without calling setResult, so the caller receives no SealInfo.
            finish();
        }
    }

    private void getDrawPicture(String picName) {
        // The progress dialog stays up across the whole chain and is dismissed only on an error or
        // when the activity is destroyed.
        showProgressDialog();
        // A timestamp in milliseconds is the fallback name. From the save dialog the name is never
        // empty, because save() returns early.
        final String pictureName = TextUtils.isEmpty(picName) ? String.valueOf(System.currentTimeMillis()) : picName;
        if (fdvSignView.getVisibility() == View.VISIBLE) {
            // fdvSignView produces its bitmap asynchronously through a listener, while dpvSignView
            // returns one directly. Both paths store it in bitDraw before saving.
            fdvSignView.getDrawScreenshot(new FreeDrawView.DrawCreatorListener() {
                @Override
                public void onDrawCreated(Bitmap draw) {
                    bitDraw = draw;
                    savePictureToLocal(pictureName, bitDraw);
                }
                @Override
                public void onDrawCreationError() {
                    dismissProgressDialog();
                    // On a capture failure the error goes to the SDK error handler and the chain
                    // stops there.
                    BaseInitPdfSDKUtil.getInstance().setErrorData("保存签名失败");
                }
            });
        } else {
            bitDraw = dpvSignView.getBitmap();
            savePictureToLocal(pictureName, bitDraw);
        }
    }

    /**
     * 保存图片到本地
     */
    void savePictureToLocal(final String pictureName, Bitmap bitmap) {
        // Once the save completes, result holds the saved file's path. It is stored both in
        // signPictureBean and in mSealInfo.
        ImageUtility.saveBitmapToLocal(bitmap, pictureName, this, true, new ImageUtility.ImageCallBack() {
            @Override
            public void onTaskResult(Object result) {
                signPictureBean = new SignPictureBean();
                // SimpleDateFormat.format accepts the Long millis as a Number, producing a date
                // such as 2024/01/31 style text.
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
                signPictureBean.setPictureTime(dateFormat.format(System.currentTimeMillis()));
                signPictureBean.setPicturePath(String.valueOf(result));
                signPictureBean.setPictureName(pictureName);
                mSealInfo.setFilePath(String.valueOf(result));
                params = new HashMap<>();
                // The extension ".png" is appended here and again in uploadSignSeal, so the
                // uploaded name is always the user's name plus ".png".
                params.put("file_name", pictureName+".png");    //文件名
                params.put("file_type", "impression");      //文件类型
                params.put("file", BitmapUtils.openImage(String.valueOf(result)));      //要上传的文件
                params.put("user_id", mParamsBean.getUserId());     // 用户id

                // This does not upload anything directly. The token callback registered in
                // getUserData receives the action "uploadSign" and then calls uploadSignSeal.
                BaseInitPdfSDKUtil.getInstance().getUserToken(params, "uploadSign");
            }
        });
    }

    private void getUserData(){
        // Registers one callback that dispatches on the action string. Any other action only
        // updates mToken and mSign.
        BaseInitPdfSDKUtil.getInstance().setOnGetSignCallBack(new BaseInitPdfSDKUtil.OnGetSignCallBack() {
            @Override
            public void onGetSign(String sign, String token, String action) {
                mToken = token;
                mSign = sign;
                // Calling equals on action throws if the SDK passes a null action.
                if(action.equals("uploadSign")){
                    uploadSignSeal();
                }else if(action.equals("addSignSeal")){
                    addSeal();
                }
            }
        });
    }

    /**
     * 上传签章
     */
    private void uploadSignSeal() {
        //上传文件
        new Thread(new Runnable() {
            @Override
            public void run() {
                //提交参数
                Map<String,String> mapParams = new HashMap<>();
                mapParams.put("file_name", signPictureBean.getPictureName() + ".png");
                mapParams.put("file_type", (String) params.get("file_type"));
                mapParams.put("user_id", (String) params.get("user_id"));
                //要上传的文件
                File file = new File(signPictureBean.getPicturePath());
                Map<String ,File> mapFile = new HashMap<>();
                mapFile.put(signPictureBean.getPictureName() + ".png",file);
                try {
                    UpLoadFile.post(ConfigUrl.UPLOAD_SIGN_SEAL, mToken, mapParams, mapFile, new OnHttpConnectionListener() {
                        @Override
                        public void onHttpConnectionSuccess(String result) {
                            Log.i(TAG, result);
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                String code = jsonObject.optString("result_code");
                                // Only a result_code of exactly "0" counts as success. optString
                                // returns an empty string when the key is missing, so a response
                                // without a code falls into the error branch.
                                if(code.equals("0")){
                                    UploadSealSuccessBean sealSuccessBean = new UploadSealSuccessBean();
                                    UploadSealSuccessBean.DataBean dataBean = new UploadSealSuccessBean.DataBean();
                                    // getJSONObject throws when "data" is absent, which lands in
                                    // the JSONException handler below.
                                    JSONObject object = jsonObject.getJSONObject("data");
                                    dataBean.setFile_id(object.optString("file_id"));
                                    dataBean.setFile_name(object.optString("file_name"));
                                    dataBean.setFile_type(object.optString("file_type"));
                                    sealSuccessBean.setData(dataBean);
                                    mSealMap = new HashMap<>();
                                    mSealMap.put("user_id", mParamsBean.getUserId());
                                    mSealMap.put("seal_name", sealSuccessBean.getData().getFile_name());
                                    mSealMap.put("seal_type", "99");
                                    mSealMap.put("file_id", sealSuccessBean.getData().getFile_id());
                                    mSealInfo.setFile_id(sealSuccessBean.getData().getFile_id());
                                    mSealInfo.setStatus(1);
                                    mSealInfo.setSeal_name(sealSuccessBean.getData().getFile_name());
                                    // Same size rule as the handler: width 100 and height 80 give
                                    // ih 2 and size "50*40". Width 0 gives ih 1 and "0*80".
                                    int width = bitDraw.getWidth();
                                    int height = bitDraw.getHeight();
                                    int iw = 0;
                                    int ih = 0;
                                    if(width > 50){
                                        iw = 50;
                                        ih = width / 50;
                                    }else{
                                        iw = width;
                                        ih = 1;
                                    }
                                    String size = iw + "*" + height/ih;
                                    mSealMap.put("size", size);
                                    mSealInfo.setSize(size);
                                    // Moves to the second request. The callback sees "addSignSeal"
                                    // and calls addSeal, which sends mSealMap.
                                    BaseInitPdfSDKUtil.getInstance().getUserToken(mSealMap, "addSignSeal");
                                }else{
                                    dismissProgressDialog();
                                    BaseInitPdfSDKUtil.getInstance().setErrorData(result);
                                }
                            }catch (JSONException e) {
                                e.printStackTrace();
                                dismissProgressDialog();
                                BaseInitPdfSDKUtil.getInstance().setErrorData("上传印章失败");
                            }
                        }

                        @Override
                        public void onHttpConnectionError(String errorMsg) {
                            Log.i(TAG, errorMsg);
                            BaseInitPdfSDKUtil.getInstance().setErrorData("上传印章失败");
                            dismissProgressDialog();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    dismissProgressDialog();
                    BaseInitPdfSDKUtil.getInstance().setErrorData("上传印章失败");
                }
            }
        }).start();
    }

    /**
     * Posts mSealMap as JSON on an AsyncTask background thread, using the token and sign stored by
     * the latest onGetSign. The execute argument is not read.
     */
    private void addSeal(){
        new AsyncTask(){
            @Override
            protected Object doInBackground(Object[] objects) {
                Map<String,String> headerMap = new HashMap<>();
                // The token goes in an "Authentication" header, not "Authorization".
                headerMap.put("Authentication", mToken);   //登录token
                headerMap.put("sign", mSign);      //用户签名
                headerMap.put("Content-Type", "application/json");     //内容类型

                mHttpUrlTool.requestPost(ConfigUrl.ADD_SEAL, headerMap, mSealMap, new OnHttpConnectionListener() {
                    @Override
                    public void onHttpConnectionSuccess(String result) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            String code = jsonObject.optString("result_code");
                            // On success the returned seal_id completes mSealInfo, which is sent
                            // back through "sealSuccess" before the activity finishes.
                            if(code.equals("0")){
                                JSONObject jsonData = jsonObject.getJSONObject("data");
                                String sealId = jsonData.optString("seal_id");
                                mSealInfo.setSeal_id(sealId);
                                Intent backIntent = new Intent();
                                mSealInfo.setSeal_type("99");
                                backIntent.putExtra("sealSuccess", mSealInfo);
                                setResult(RESULT_CANCELED, backIntent);
                                finish();
                            }else {
                                dismissProgressDialog();
                                // Failures keep the activity open with the progress dialog
                                // dismissed, so the user can try saving again.
                                BaseInitPdfSDKUtil.getInstance().setErrorData("添加印章失败");
                            }
                        }catch (JSONException e){
                            e.printStackTrace();
                            dismissProgressDialog();
                            BaseInitPdfSDKUtil.getInstance().setErrorData("添加印章解析失败");
                        }
                    }

                    @Override
                    public void onHttpConnectionError(String errorMsg) {
                        Log.i(TAG, errorMsg);
                        BaseInitPdfSDKUtil.getInstance().setErrorData(errorMsg);
                        dismissProgressDialog();
                    }
                });
                // The result is delivered only through the listener, so doInBackground has nothing
                // to return.
                return null;
            }
        }.execute("");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending handler messages are removed so a queued 19 or 20 cannot run against a destroyed
        // activity.
        dismissProgressDialog();
        mHandler.removeCallbacksAndMessages(null);
    }
}
