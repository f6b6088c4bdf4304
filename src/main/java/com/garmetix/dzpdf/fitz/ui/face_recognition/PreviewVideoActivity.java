/*
 * Plays back a recorded verification video and, once the user accepts it, runs an identity check
 * in three network steps. Tapping the accept image fetches a token and uploads the video with the
 * session id from the intent parameters. It then parses the returned picture list and picks the
 * picture with the highest liveness score. Finally it fetches a fresh token and a sign and posts
 * that picture with the card number and name. Every outcome is reported to the
 * BaseInitFaceDiscernSDKUtil singleton and ends in closeActivity. mToken, mSign and mUploadBean
 * carry state between these asynchronous steps.
 */
package com.garmetix.dzpdf.fitz.ui.face_recognition;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;

import com.garmetix.dzpdf.R;
import com.garmetix.dzpdf.fitz.base.BaseActivity;
import com.garmetix.dzpdf.fitz.bean.RealNameParamsBean;
import com.garmetix.dzpdf.fitz.bean.ThresholdsInfo;
import com.garmetix.dzpdf.fitz.bean.UploadVideoSuccessBean;
import com.garmetix.dzpdf.fitz.bean.VideoCodeInfo;
import com.garmetix.dzpdf.fitz.bean.VideoPicInfo;
import com.garmetix.dzpdf.fitz.inteface.OnGetTokenCallBack;
import com.garmetix.dzpdf.fitz.net.ConfigUrl;
import com.garmetix.dzpdf.fitz.net.primitive_http.HttpUrlTool;
import com.garmetix.dzpdf.fitz.net.primitive_http.OnHttpConnectionListener;
import com.garmetix.dzpdf.fitz.net.primitive_http.UpLoadVideoFile;
import com.garmetix.dzpdf.fitz.utils.ActivityUtility;
import com.garmetix.dzpdf.fitz.utils.BaseInitFaceDiscernSDKUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PreviewVideoActivity extends BaseActivity {
    private CustomerVideoView mVideoView;
    private ImageView mUseVideo,mClose;
    private static final String TAG = "PreviewVideoActivity";
    /**
     * Read from the "realNameParams" intent extra. It supplies the video path, session id, card
     * number and name.
     */
    private RealNameParamsBean mParamsBean;
    private Context mContext;
    private HttpUrlTool mHttpUrlTool;
    /**
     * mToken is overwritten by each token fetch, so the upload and the card check each use the
     * token fetched just before them. mSign holds the sign for the card check only.
     */
    private String  mToken,mSign;
    /**
     * Created empty in getIntentData and filled only when the upload reply reports result code
     * "0".
     */
    private UploadVideoSuccessBean mUploadBean;
    /**
     * The picture chosen by compareLivenessScore and sent to the card check.
     */
    private VideoPicInfo mVideoPicInfo;
    @Override
    protected void initData() {
        setContentView(R.layout.activity_preview_video);
        // Set before initView, because getIntentData passes it to the HTTP tool.
        mContext = this;
        initView();

    }

    @Override
    protected void initController() {

    }

    private void initView() {
        mUseVideo = findViewById(R.id.useVideo);
        mClose = findViewById(R.id.close);
        mVideoView = findViewById(R.id.videoView);
        setViewListener();
        // Must run before setVideo, since the video path comes from the parameters it reads.
        getIntentData();
        setVideo();
    }


    private void setViewListener() {
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mUseVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loading dialog stays up across all three steps and is closed only by
                // closeActivity.
                showProgressDialog();
                BaseInitFaceDiscernSDKUtil.getInstance().getUserToken(new OnGetTokenCallBack() {
                    @Override
                    public void onSetToken(String token) {
                        mToken = token;
                        uploadVideo();
                    }
                });
            }
        });
    }

    private void uploadVideo() {
        // Starts the upload from a new thread rather than from the click handler on the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<>();
                params.put("session_id", mParamsBean.getCodeId());
                File file = new File(mParamsBean.getVideoPath());
                Map<String, File> files  = new HashMap<>();
                // The video is sent as a file part keyed by its own file name, alongside the
                // session_id text field.
                files.put(file.getName(), file);

                try {
                    UpLoadVideoFile.post(ConfigUrl.UPLOAD_VIDEO, mToken, params, files, new OnHttpConnectionListener() {
                        @Override
                        public void onHttpConnectionSuccess(String data) {
                            Log.i(TAG,data);
                            try {
                                JSONObject jsonObject = new JSONObject(data);
                                String result_code = jsonObject.optString("result_code");
                                //0 --成功
                                if (result_code.equals("0")){
                                    mUploadBean.setResult_code(result_code);
                                    mUploadBean.setResult_message(jsonObject.optString("result_code"));
                                    mUploadBean.setReturn_code(jsonObject.optString("return_message"));
                                    // getJSONObject and getJSONArray throw when data, thresholds,
                                    // code or pic_list is absent, which lands in the JSONException
                                    // branch. The optString and optInt calls instead fall back to
                                    // an empty string or 0, and optDouble to NaN.
                                    JSONObject dataObject = jsonObject.getJSONObject("data");
                                    UploadVideoSuccessBean.DataBean dataBean = new UploadVideoSuccessBean.DataBean();
                                    dataBean.setScore(dataObject.optDouble("score"));
                                    JSONObject thresholdsObject = dataObject.getJSONObject("thresholds");
                                    ThresholdsInfo thresholdsInfo = new ThresholdsInfo();
                                    thresholdsInfo.setFrr_1e3(thresholdsObject.optDouble("frr_1e-3"));
                                    thresholdsInfo.setFrr_1e2(thresholdsObject.optDouble("frr_1e-2"));
                                    thresholdsInfo.setFrr_1e4(thresholdsObject.optDouble("frr_1e-4"));
                                    dataBean.setThresholds(thresholdsInfo);
                                    VideoCodeInfo codeInfo = new VideoCodeInfo();
                                    JSONObject codeObject = dataObject.getJSONObject("code");
                                    codeInfo.setIdentify(codeObject.optString("identify"));
                                    codeInfo.setCreate(codeObject.optString("create"));
                                    codeInfo.setSimilarity(codeObject.optInt("similarity"));
                                    dataBean.setCode(codeInfo);
                                    List<VideoPicInfo> pic_list = new ArrayList<>();
                                    VideoPicInfo picInfo;
                                    JSONArray picListArray = dataObject.getJSONArray("pic_list");
                                    for (int i = 0; i<picListArray.length();i++){
                                        picInfo = new VideoPicInfo();
                                        JSONObject object = picListArray.getJSONObject(i);
                                        picInfo.setFace_id(object.optString("face_id"));
                                        picInfo.setFace_token(object.optString("face_token"));
                                        picInfo.setPic(object.optString("pic"));
                                        picInfo.setLiveness_score(object.optInt("liveness_score"));
                                        pic_list.add(picInfo);
                                    }

                                    dataBean.setPic_list(pic_list);
                                    // The bean must be complete before compareLivenessScore runs,
                                    // because that method reads the picture list from it.
                                    mUploadBean.setData(dataBean);
                                    //上传成功  根据活体分数选取图片，上传身份校验
                                    compareLivenessScore();

                                }else {//显示上传失败
                                    BaseInitFaceDiscernSDKUtil.getInstance().setErrorData(data);
                                    closeActivity();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                closeActivity();
                                BaseInitFaceDiscernSDKUtil.getInstance().setErrorData("解析失败");
                            }
                        }

                        @Override
                        public void onHttpConnectionError(String errorMsg) {
                            Log.i(TAG,errorMsg);
                            // A connection failure reports a fixed message instead of the error
                            // text.
                            BaseInitFaceDiscernSDKUtil.getInstance().setErrorData("上传视频失败,网络连接异常");
                            closeActivity();
                        }
                    });
                } catch (Exception e) {
                    // A failure thrown by post itself reports an error and closes the flow.
                    BaseInitFaceDiscernSDKUtil.getInstance().setErrorData("上传视频失败");
                    closeActivity();
                    e.printStackTrace();
                }
            }
        }).start();
    }


    /**
     * An empty pic_list reports an error and closes the activity.
     */
    private void compareLivenessScore() {
        if (mUploadBean.getData().getPic_list().size()==0) {
            BaseInitFaceDiscernSDKUtil.getInstance().setErrorData("未获取到视频图片");
            closeActivity();
            return;
        }
        List<VideoPicInfo> list = mUploadBean.getData().getPic_list();
        // Starts from the first picture, and the strict comparison keeps the earliest of equal
        // scores. While the running maximum is 0, the choice moves to the current picture, and a
        // score of 1 ends the scan. For example, scores 0, 0, 0 select the third picture, and 0,
        // 1, 0 select the second and stop at i = 1.
        double max = list.get(0).getLiveness_score();
        mVideoPicInfo = list.get(0);
        for (int i = 0; i < mUploadBean.getData().getPic_list().size() ;i++){
            //与第一个活体分数比较，取分数更高的一项
            if (max<mUploadBean.getData().getPic_list().get(i).getLiveness_score()){
                max = mUploadBean.getData().getPic_list().get(i).getLiveness_score();
                mVideoPicInfo = mUploadBean.getData().getPic_list().get(i);
            }
            if (max==0.0){
                mVideoPicInfo = mUploadBean.getData().getPic_list().get(i);
            }
            Log.e(TAG, "compareLivenessScore   "+max );
            if (max == 1){
                break;
            }

        }
        // A new token is fetched for the card check instead of reusing the upload token.
        BaseInitFaceDiscernSDKUtil.getInstance().getUserToken(new OnGetTokenCallBack() {
            @Override
            public void onSetToken(String token) {
                mToken = token;
                Map<String,Object> params = new HashMap<>();
                params.put("image",mVideoPicInfo.getPic());
                params.put("id_card_number",mParamsBean.getUserCardNum());
                params.put("name",mParamsBean.getUserName());
                // Requests a sign tagged "checkoutUserCardNum". The callback set next ignores
                // signs of any other type, so only this tag triggers the card check with the
                // params built here.
                BaseInitFaceDiscernSDKUtil.getInstance().getUserSign(params,"checkoutUserCardNum");
                BaseInitFaceDiscernSDKUtil.getInstance().setOnGetSignCallBack(new BaseInitFaceDiscernSDKUtil.OnGetSignCallBack() {
                    @Override
                    public void onGetSign(String sign,String type) {
                        mSign = sign;
                        if (type.equals("checkoutUserCardNum"))
                            uploadCheckoutUserName(params);

                    }
                });
            }
        });

    }

    /**
     * Sends the chosen picture, card number and name as a JSON POST, with the token in the
     * Authentication header and the sign in the sign header. The raw reply goes to setOnSuccess
     * and an error message to setErrorData, and both paths close the flow.
     */
    private void uploadCheckoutUserName(Map<String, Object> params) {

        Map<String, String> header = new HashMap<String, String>();
        header.put("Authentication", mToken);
        header.put("Content-Type", "application/json");
        header.put("sign",mSign);
        mHttpUrlTool.requestPost(ConfigUrl.IDENTITY_CARD_VERIFY, header, params, new OnHttpConnectionListener() {
            @Override
            public void onHttpConnectionSuccess(String data) {
                Log.i(TAG, data);
                BaseInitFaceDiscernSDKUtil.getInstance().setOnSuccess(data);
                closeActivity();
            }

            @Override
            public void onHttpConnectionError(String errorMsg) {
                BaseInitFaceDiscernSDKUtil.getInstance().setErrorData(errorMsg);
                closeActivity();
            }
        });
    }


    /**
     * Dismisses the shared loading dialog and finishes the recording and real-name screens as well
     * as this one, so the whole flow closes together.
     */
    private void closeActivity() {
        dismissProgressDialog();
        ActivityUtility.getInstance().finishActivity(RecordVideoActivityNew.class);
        ActivityUtility.getInstance().finishActivity(RealNameServeTwoActivity.class);
        ActivityUtility.getInstance().finishActivity(RealNameServeThreeActivity.class);
        finish();
    }

    private void getIntentData() {
        mParamsBean = (RealNameParamsBean) getIntent().getSerializableExtra("realNameParams");
        mUploadBean = new UploadVideoSuccessBean();
        mHttpUrlTool=new HttpUrlTool(mContext);

        setVideo();
    }

    private void setVideo() {
        // Attaches playback controls and starts playing the recorded file at once.
        mVideoView.setVideoPath(mParamsBean.getVideoPath());
        MediaController mediaController = new MediaController(this);
        mVideoView.setMediaController(mediaController);
        mVideoView.requestFocus();
        mVideoView.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses playback when the screen leaves the foreground. onDestroy later stops playback
        // and calls suspend to release the player.
        mVideoView.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mVideoView.stopPlayback();
        mVideoView.suspend();
    }
}
