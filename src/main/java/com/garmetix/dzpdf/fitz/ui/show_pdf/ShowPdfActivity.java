/*
 * Shows a PDF, lets the user place seal images on its pages, and sends their positions to a
 * signing endpoint. Each network step first asks BaseInitPdfSDKUtil for a token under a type
 * string. The registered callback passes that token to judgeType, which runs querySeal,
 * downLoadSeal or signSeal. At start the seal list is queried, and traverseSeal and downLoadSeal
 * then download each active seal image one at a time, sharing mSealIndex. Seals picked in
 * MySignDialog or drawn in SignNameActivity go to addSeal. Its tag-view listener keeps
 * mSignSealParams matched to the placed tags, and the sign button sends those entries as the
 * fields of mSealMap.
 */
package com.garmetix.dzpdf.fitz.ui.show_pdf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvalix.pdfview.PdfShowView;
import com.calvalix.pdfview.PdfTagView;
import com.garmetix.dzpdf.R;
import com.garmetix.dzpdf.fitz.base.BaseActivity;
import com.garmetix.dzpdf.fitz.bean.AddTagViewBean;
import com.garmetix.dzpdf.fitz.bean.ParamsBean;
import com.garmetix.dzpdf.fitz.bean.SealInfo;
import com.garmetix.dzpdf.fitz.bean.SignSealInfo;
import com.garmetix.dzpdf.fitz.net.ConfigUrl;
import com.garmetix.dzpdf.fitz.net.primitive_http.HttpUrlTool;
import com.garmetix.dzpdf.fitz.net.primitive_http.OnHttpConnectionListener;
import com.garmetix.dzpdf.fitz.ui.dialog.MySignDialog;
import com.garmetix.dzpdf.fitz.utils.BaseInitPdfSDKUtil;
import com.garmetix.dzpdf.fitz.utils.BitmapUtils;
import com.garmetix.dzpdf.fitz.utils.DataUtils;
import com.garmetix.dzpdf.fitz.utils.PageSizeUtils;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for its four buttons and as the seal-selection listener of
 * MySignDialog.
 */
public class ShowPdfActivity extends BaseActivity implements View.OnClickListener, MySignDialog.OnSelectSealListener {

    private HttpUrlTool mHttpUrlTool;
    private PdfShowView mPdfShowView;
    private TextView mSignContract;
    private TextView mClose;
    private TextView mRefuseSign;
    private TextView mySign;
    /**
     * Static reference to the running instance, assigned in initData.
     */
    public static ShowPdfActivity mShowPDFActivity;
    private static final String TAG = "ShowPdfActivity";
    RelativeLayout mStatusBar;
    TextView mTitle;

    private MySignDialog mMySignDialog;
    ParamsBean mParamsBean;
    /**
     * Seals from the last query whose status is 1, in server order; the download chain walks this
     * list by mSealIndex.
     */
    private List<SealInfo> mSealList;
    /**
     * Seals that have a local image file: each downloaded entry of mSealList plus seals returned
     * from SignNameActivity. This is the list handed to MySignDialog.
     */
    private List<SealInfo> mSealListNew;
    /**
     * Index into mSealList of the seal now being downloaded; each new query resets it to 0.
     */
    private int mSealIndex = 0;
    /**
     * Directory under the external cache where seal images are saved as fileId.png.
     */
    private String mSealImagePath = "";
    /**
     * Token from the latest onGetSign callback, sent with mUserSign as the Authentication and sign
     * headers of every request.
     */
    private String mToken;
    /**
     * Becomes true once the seal list is fully downloaded, is empty, or a seal download fails.
     */
    private boolean mIsClick;
    private String mUserSign;
    private SealInfo mSeanInfo;
    /**
     * Set when the user taps my_sign, so the seal dialog opens by itself once the last download
     * finishes.
     */
    private boolean mIsShowSignDialog;
    /**
     * Seal placements keyed by the tag of their PdfTagView, one entry per placed tag; its values
     * become the fields of the sign request.
     */
    private Map<Long, SignSealInfo.SealMessage> mSignSealParams;
    /**
     * Body of the sign request. onClick builds it before asking for the sealSign token, and
     * signSeal reads it when that token arrives.
     */
    Map<String, Object> mSealMap;

    @Override
    protected void initController() {

    }

    @Override
    protected void initData() {
        // The content view must be set before initView, because findViewById returns null for
        // views of a layout that is not yet inflated.
        hideStatusBar(BaseInitPdfSDKUtil.getInstance().getStatusColor());
        //设置ContentView
        setContentView(R.layout.activity_show_pdf);

        mShowPDFActivity = this;

        mSealList = new ArrayList<>();
        mSealListNew = new ArrayList<>();
        mSeanInfo = new SealInfo();

        initView();

        setViewListener();

        mHttpUrlTool = new HttpUrlTool(this);

    }

    /**
     * Finds the views, applies the configured colors, resets the placement map and the loading
     * flag, then reads the intent. getIntentData comes last because it starts the seal query,
     * which relies on that state.
     */
    private void initView() {
        mPdfShowView = (PdfShowView) findViewById(R.id.pdfShowView);
        mSignContract = (TextView) findViewById(R.id.signContract);
        mClose = (TextView) findViewById(R.id.closeSign);
        mRefuseSign = (TextView) findViewById(R.id.refuse_sign);
        mySign = (TextView) findViewById(R.id.my_sign);
        mStatusBar = (RelativeLayout) findViewById(R.id.statusBar);
        mTitle = (TextView) findViewById(R.id.title);

        setViewColor();

        mSignSealParams = new HashMap<>();
        mIsClick = false;
        getIntentData();
    }

    private void setViewListener() {
        mClose.setOnClickListener(this);
        mySign.setOnClickListener(this);
        mRefuseSign.setOnClickListener(this);
        mSignContract.setOnClickListener(this);
    }

    /**
     * Reads the ParamsBean sent under needBundleData, which supplies the user, contract and PDF
     * path to every later step. It then starts the seal query and loads the document.
     */
    private void getIntentData() {
        //获取传递过来的数据
        mIsShowSignDialog = false;
        mParamsBean = (ParamsBean) getIntent().getSerializableExtra("needBundleData");
        mSealImagePath = getExternalCacheDir().getPath() + "/sealImage/";
        getUserData();

        // Loads the PDF on a background thread after a 200 ms sleep rather than on the UI thread.
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    sleep(200);

                    mPdfShowView.setDocumentSource(mParamsBean.getPdfPath());
                    mPdfShowView.showAllPage();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Registers the token callback before asking for the querySealList token, so the reply finds
     * this activity's handler in place.
     */
    private void getUserData() {

        BaseInitPdfSDKUtil.getInstance().setOnGetSignCallBack(new BaseInitPdfSDKUtil.OnGetSignCallBack() {
            @Override
            public void onGetSign(String sign, String token, String type) {
                mToken = token;
                mUserSign = sign;
                judgeType(type);
            }
        });

        /**
         * 请求用户印章列表
         */
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", mParamsBean.getUserId());
        BaseInitPdfSDKUtil.getInstance().getUserToken(map, "querySealList");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Registers the same callback again when the activity comes back to the foreground, for
        // example after SignNameActivity. This lets judgeType receive later token replies.
        BaseInitPdfSDKUtil.getInstance().setOnGetSignCallBack(new BaseInitPdfSDKUtil.OnGetSignCallBack() {
            @Override
            public void onGetSign(String sign, String token, String type) {
                mToken = token;
                mUserSign = sign;
                judgeType(type);
            }
        });
    }

    /**
     * Dispatches on the type string given to getUserToken; a type matching none of the three does
     * nothing.
     */
    private void judgeType(String type) {
        if (type.equals("querySealList")) {
            querySeal();
        }
        if (type.equals("downSeal")) {
            downLoadSeal();
        }
        if (type.equals("sealSign")) {
            signSeal();
        }
    }

    /**
     * Posts user_id with the token headers on a new thread, then rebuilds mSealList from the reply
     * and starts the download chain.
     */
    private void querySeal() {
        new Thread() {
            @Override
            public void run() {
                Map<String, String> header = new HashMap<>();
                header.put("Content-Type", "application/json");
                header.put("Authentication", mToken);
                header.put("sign", mUserSign);
                Map<String, Object> parameters = new HashMap<>();
                parameters.put("user_id", mParamsBean.getUserId());
                mHttpUrlTool.requestPost(ConfigUrl.QUERY_SEAL_LIST, header, parameters, new OnHttpConnectionListener() {
                    @Override
                    public void onHttpConnectionSuccess(String response) {
                        Log.i("querySeal  onSuccess", response);
                        // Clears both lists and the index before parsing, so a repeated query
                        // replaces the earlier results instead of appending to them.
                        if (mSealList != null) {
                            mSealList.clear();
                            mSealListNew.clear();
                            mSealIndex = 0;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String result_code = jsonObject.getString("result_code");
                            // Only result_code "0" leads to parsing; any other value sends the raw
                            // response to setErrorData and leaves the lists empty.
                            if (result_code.equals("0")) {
                                JSONArray array = jsonObject.getJSONArray("data");
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject object = (JSONObject) array.get(i);
                                    SealInfo sealInfo = new SealInfo();
                                    // getString and getInt throw JSONException on a missing field.
                                    // That stops the loop before traverseSeal and reports the
                                    // parse error below, while seals parsed earlier stay in
                                    // mSealList.
                                    sealInfo.setSeal_type(object.getString("seal_type"));
                                    sealInfo.setSeal_id(object.getString("seal_id"));
                                    sealInfo.setSize(object.getString("size"));
                                    sealInfo.setFile_id(object.getString("file_id"));
                                    sealInfo.setSeal_name(object.getString("seal_name"));
                                    sealInfo.setStatus(object.getInt("status"));
                                    // Only seals with status 1 are kept; the others are parsed and
                                    // then dropped.
                                    if (sealInfo.getStatus() == 1) {
                                        mSealList.add(sealInfo);
                                    }
                                }
                                // With no kept seals, traverseSeal only marks loading as finished.
                                traverseSeal();
                            } else {
                                //请求失败
                                BaseInitPdfSDKUtil.getInstance().setErrorData(response);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            BaseInitPdfSDKUtil.getInstance().setErrorData("查询用户印章解析失败");
                        }
                    }

                    @Override
                    public void onHttpConnectionError(String error) {
                        BaseInitPdfSDKUtil.getInstance().setErrorData(error);
                    }
                });
                super.run();
            }
        }.start();
    }


    /**
     * Requests a downSeal token for the seal at mSealIndex; the download itself starts in
     * downLoadSeal when that token reaches judgeType. On an empty list it sets mIsClick instead,
     * so my_sign no longer waits.
     */
    private void traverseSeal() {
        if (mSealList.size() > 0) {
            Map<String, Object> parameters = new HashMap<>();
            parameters.put("fileId", mSealList.get(mSealIndex).getFile_id());
            BaseInitPdfSDKUtil.getInstance().getUserToken(parameters, "downSeal");
        } else {
            mIsClick = true;
        }
    }

    /**
     * Downloads the current seal image, then either ends the chain or moves to the next seal. Each
     * step waits for a fresh token, so seals load strictly one after another.
     */
    private void downLoadSeal() {
        new Thread() {
            @Override
            public void run() {
                super.run();

                // Builds the download URL from the seal's file id, with the token appended as the
                // access_token query parameter.
                String urlDown = ConfigUrl.QUERY_PDF_ID + mSealList.get(mSealIndex).getFile_id() + "&access_token=" + mToken;
                try {
                    mHttpUrlTool.downLoadFromUrl(urlDown,
                            mSealList.get(mSealIndex).getFile_id() + ".png",
                            mSealImagePath,
                            new OnHttpConnectionListener() {
                                @Override
                                public void onHttpConnectionSuccess(String response) {
                                    Log.i(TAG, "=onSuccess=>" + response);
                                    // The reply is split on commas: a first field of "0" means
                                    // success, with the saved file path second. For example,
                                    // "0,/cache/sealImage/abc.png" yields that path. Any other
                                    // first field passes the second field to setErrorData and
                                    // stops the chain.
                                    String[] sealInfo = response.split(",");
                                    if (sealInfo[0].equals("0")) {
                                        SealInfo currentSeal = mSealList.get(mSealIndex);
                                        if (currentSeal.getStatus() == 1) {
                                            currentSeal.setFilePath(sealInfo[1]);
                                            mSealListNew.add(currentSeal);
                                        }

                                        // The last index is reached at size minus one, for example
                                        // index 2 with 3 seals. Progress is then hidden, loading
                                        // is marked done, and the dialog opens on the UI thread if
                                        // my_sign was tapped meanwhile. The return ends the chain.
                                        if (mSealList.size() - 1 == mSealIndex) {
                                            dismissProgressDialog();
                                            mIsClick = true;
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (mIsShowSignDialog) {
                                                        showSealDialog();
                                                    }
                                                }
                                            });

                                            return;
                                        }
                                        // mSealIndex moves to the next seal before traverseSeal
                                        // reads it for the fileId, so downLoadSeal reads the same
                                        // index when that token comes back.
                                        mSealIndex += 1;
                                        traverseSeal();
                                    } else {
                                        BaseInitPdfSDKUtil.getInstance().setErrorData(sealInfo[1]);
                                    }
                                }

                                @Override
                                public void onHttpConnectionError(String error) {
                                    Log.i(TAG, "=onHttpConnectionError=>" + error);
                                    BaseInitPdfSDKUtil.getInstance().setErrorData(error);
                                }
                            });
                } catch (IOException e) {
                    e.printStackTrace();
                    // mSealIndex stays at the seal that failed. A later my_sign tap with nothing
                    // downloaded queries the list again from the start.
                    mIsClick = true;
                    BaseInitPdfSDKUtil.getInstance().setErrorData(e.toString());
                }

            }
        }.start();

    }

    /**
     * Created as an activity field, so messages are handled on the UI thread. Code 17 records a
     * downloaded seal and moves on, 18 reports success and closes, 20 loads the document and
     * restarts the seal query, 21 places a seal, and 22 opens the seal dialog.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 17) {
                // msg.obj carries the downloaded file path for the seal at mSealIndex.
                SealInfo sealInfo = mSealList.get(mSealIndex);
                if (sealInfo.getStatus() == 1) {
                    sealInfo.setFilePath((String) msg.obj);
                    mSealListNew.add(sealInfo);
                }
                Log.i(TAG, "=handleMessage=>" + (String) msg.obj);
                // At the last seal my_sign becomes clickable. If the dialog was requested, message
                // 22 is queued so the dialog opens after this message is handled.
                if (mSealList.size() - 1 == mSealIndex) {
                    mySign.setClickable(true);
                    if (mIsShowSignDialog) {
                        Message message = new Message();
                        message.what = 22;
                        mHandler.sendMessage(message);
                    }
                    return;
                }
                traverseSeal();
                mSealIndex += 1;
            }
            if (msg.what == 18) {
                // Passes msg.obj as text to the success listener when one is set, then closes the
                // activity.
                if (BaseInitPdfSDKUtil.getInstance().mHttpSuccessListener != null) {
                    BaseInitPdfSDKUtil.getInstance().mHttpSuccessListener.onHttpSuccess(String.valueOf(msg.obj));
                }
                finish();
            }
            //添加PDF编辑控件
            if (msg.what == 20) {
                //PDF编辑控件
                mPdfShowView.setDocumentSource(mParamsBean.getPdfPath());
                mPdfShowView.showAllPage();

                // Requests the seal list again once the document source is set.
                getUserData();
            }
            if (msg.what == 21) {
                //取到印章信息,添加印章
                final SealInfo sealInfo = (SealInfo) msg.obj;

                try {
                    // Builds a tag view the same way addSeal does: decode the image, scale it by
                    // the seal size and the view scale, and add it to the page view.
                    final PdfTagView pdfTagView = new PdfTagView(activity);
                    pdfTagView.setButtonSize(50);

                    Bitmap bitmapGw = BitmapFactory.decodeStream(new FileInputStream(sealInfo.getFilePath()));
                    pdfTagView.setImage(bitmapGw, sealInfo.getSeal_type());

                    String size = sealInfo.getSize();
                    // size is written as width*height. The asterisk is escaped because split takes
                    // a regex, so "40*30" gives ["40", "30"].
                    final String[] temp = size.split("\\*");
                    bitmapGw = BitmapUtils.getNewBitmap(bitmapGw,
                            (int) PageSizeUtils.getSwitchSize(Float.parseFloat(temp[0]) * mPdfShowView.getScale()),
                            (int) PageSizeUtils.getSwitchSize(Float.parseFloat(temp[1]) * mPdfShowView.getScale()));

                    pdfTagView.setViewSize(bitmapGw.getWidth(), bitmapGw.getHeight());

                    mPdfShowView.addTagView(pdfTagView);

                    mPdfShowView.setOnAddBitmapListener(new PdfShowView.OnAddBitmapListener() {
                        @Override
                        public void onAddBitmap(AddTagViewBean addTagViewBean) {
                            // A removal event drops that tag's entry; once none remain, the sign
                            // button is disabled and turned gray.
                            if (addTagViewBean.isRemove()) {
                                mSignSealParams.remove(addTagViewBean.getTag());
                                if (mSignSealParams.size() == 0) {
                                    mSignContract.setClickable(false);
                                    mSignContract.setBackgroundResource(R.drawable.bg_btn_gray);
                                }
                            } else {
                                SignSealInfo.SealMessage sealMessage = new SignSealInfo.SealMessage();
                                // For seal type "99" the size comes from the tag view itself.
                                // Other types convert the size string, e.g. width 40 gives
                                // 40*720/254 ≈ 113.39 before DataUtils.retainTwoNum.
                                if (addTagViewBean.getSealTye().equals("99")) {
                                    sealMessage.setHeight(addTagViewBean.getSealH());
                                    sealMessage.setWidth(addTagViewBean.getSealW());
                                } else {
                                    sealMessage.setHeight(DataUtils.retainTwoNum(Double.parseDouble(temp[1]) * 720 / 254));
                                    sealMessage.setWidth(DataUtils.retainTwoNum(Double.parseDouble(temp[0]) * 720 / 254));
                                }
                                sealMessage.setPage_number(addTagViewBean.getPageIndex());
                                sealMessage.setSeal_id(sealInfo.getSeal_id());
                                sealMessage.setHorizontal(DataUtils.retainTwoNum(addTagViewBean.getStartPositionX()));
                                sealMessage.setVertical(DataUtils.retainTwoNum(addTagViewBean.getStartPositionY()));

                                // A repeat event for the same tag overwrites its entry, so a moved
                                // seal is sent once with its latest position. The sign button is
                                // then enabled.
                                mSignSealParams.put((Long) addTagViewBean.getTag(), sealMessage);
                                mSignContract.setClickable(true);
                                mSignContract.setBackgroundResource(R.drawable.bg_btn_red);
                            }
                        }
                    });
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
            if (msg.what == 22) {
                showSealDialog();
            }
        }
    };

    /**
     * Creates the dialog once and reuses it. The seal data is set on every call, after show, so
     * the dialog reflects mSealListNew as it is now, including drawn seals.
     */
    private void showSealDialog() {
        if (mMySignDialog == null) {
            mMySignDialog = new MySignDialog(activity, mParamsBean);
            mMySignDialog.setOnSelectSealListener(this);
        }
        mMySignDialog.show();
        mMySignDialog.setSealData(mSealListNew);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.closeSign) {
            finish();
        }
        if (v.getId() == R.id.my_sign) {
            // Set first, so a download still running opens the dialog itself when it ends.
            mIsShowSignDialog = true;
            // While loading, only a progress dialog appears, and only when there are seals to wait
            // for.
            if (!mIsClick) {
                if (mSealList.size() > 0) {
                    showProgressDialog();
                }
            } else {
                // Loading ended but nothing was downloaded: query the list again, which restarts
                // the whole download chain. Otherwise the dialog shows whatever is available,
                // which may be an empty list.
                if (mSealListNew.size() == 0 && mSealList.size() > 0) {
                    //请求个人的印章 并下载
                    showProgressDialog();
                    Map<String, Object> map = new HashMap<>();
                    map.put("user_id", mParamsBean.getUserId());
                    BaseInitPdfSDKUtil.getInstance().getUserToken(map, "querySealList");
                } else {
                    showSealDialog();
                }
            }
        }
        if (v.getId() == R.id.refuse_sign) {
            finish();
        }
        if (v.getId() == R.id.signContract) {
            // Builds the sign request from the contract id, the user id and every current
            // placement, then asks for a sealSign token. signSeal sends mSealMap when that token
            // arrives.
            showProgressDialog();
            mSealMap = new HashMap<>();
            mSealMap.put("contract_id", mParamsBean.getContractId());
            mSealMap.put("user_id", mParamsBean.getUserId());
            mSealMap.put("fields", getSignSealInfoList());
            BaseInitPdfSDKUtil.getInstance().getUserToken(mSealMap, "sealSign");
        }
    }

    @Override
    public void onSelectSeal(SealInfo sealInfo) {
        countBitmapSize(sealInfo);
    }

    @Override
    public void onAddSignSeal() {
        // Opens SignNameActivity with the same ParamsBean; onActivityResult matches the request
        // code 4660.
        Intent intent = new Intent(this, SignNameActivity.class);
        //传递对象
        intent.putExtra("needBundleData", mParamsBean);
        startActivityForResult(intent, 4660);
    }

    private void countBitmapSize(SealInfo sealInfo) {
        addSeal(sealInfo);
    }

    /**
     * Copies the placement map's values into a list. HashMap keeps no fixed order, so the fields
     * may come out in any order, and an empty map gives an empty list.
     */
    private ArrayList<SignSealInfo.SealMessage> getSignSealInfoList() {
        ArrayList<SignSealInfo.SealMessage> sealInfo = new ArrayList<>();
        Set<Long> keys = mSignSealParams.keySet();
        for (Long key : keys) {
            sealInfo.add(mSignSealParams.get(key));
        }
        return sealInfo;
    }

    /**
     * Posts mSealMap with the token headers on a new thread. On success it hides the progress,
     * passes the raw response to the success listener if one is set, and closes the activity; an
     * error goes to setErrorData.
     */
    private void signSeal() {
        final Map<String, String> header = new HashMap<>();
        header.put("Content-Type", "application/json");
        header.put("Authentication", mToken);
        header.put("sign", mUserSign);
        JSONObject jsonObject = new JSONObject(mSealMap);
        Log.i(TAG, String.valueOf(jsonObject));
        new Thread() {
            @Override
            public void run() {
                super.run();
                mHttpUrlTool.requestPost(ConfigUrl.USE_LOCATION_SIGN_SEAL, header, mSealMap, new OnHttpConnectionListener() {
                    @Override
                    public void onHttpConnectionSuccess(String response) {
                        Log.i(TAG, " onSuccess " + response);
                        dismissProgressDialog();
                        if (BaseInitPdfSDKUtil.getInstance().mHttpSuccessListener != null) {
                            BaseInitPdfSDKUtil.getInstance().mHttpSuccessListener.onHttpSuccess(response);
                        }
                        finish();
                    }

                    @Override
                    public void onHttpConnectionError(String error) {
                        BaseInitPdfSDKUtil.getInstance().setErrorData(error);
                    }
                });
            }
        }.start();
    }


    /**
     * Applies the configured text and status colors; the refuse button is hidden when
     * getRefuseSign returns true and shown otherwise.
     */
    private void setViewColor() {
        int textColor = BaseInitPdfSDKUtil.getInstance().getTextColor();
        mTitle.setTextColor(textColor);
        mClose.setTextColor(textColor);
        mRefuseSign.setTextColor(textColor);
        mySign.setTextColor(textColor);
        mStatusBar.setBackgroundColor(BaseInitPdfSDKUtil.getInstance().getStatusColor());

        boolean refuseSign = BaseInitPdfSDKUtil.getInstance().getRefuseSign();
        if (refuseSign) {
            mRefuseSign.setVisibility(View.GONE);
        } else {
            mRefuseSign.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissProgressDialog();
        // Clears the static reference only if it still points at this instance, so a newer
        // instance's reference is not wiped.
        if (mShowPDFActivity == this) {
            mShowPDFActivity = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode != RESULT_CANCELED) return;

        // Handles the result from SignNameActivity. The seal from the sealSuccess extra joins
        // mSealListNew, so the dialog lists it later, and is placed on the page at once.
        if (requestCode == 4660) {
            if (data == null) {
                return;
            }
            SealInfo sealInfo = (SealInfo) data.getSerializableExtra("sealSuccess");
            mSealListNew.add(sealInfo);
            addSeal(sealInfo);
        }
    }

    /**
     * Places a seal on the PDF as a tag view and keeps its placement in mSignSealParams through
     * the view's add and remove events. A missing image file raises FileNotFoundException, which
     * is caught, so nothing is added.
     */
    private void addSeal(SealInfo sealInfo) {
        try {
            final PdfTagView pdfTagView = new PdfTagView(activity);
            pdfTagView.setButtonSize(50);

            FileInputStream sealStream = new FileInputStream(sealInfo.getFilePath());
            Bitmap bitmapGw;
            // The stream is closed in finally even if decoding throws; a failure to close is only
            // logged.
            try {
                bitmapGw = BitmapFactory.decodeStream(sealStream);
            } finally {
                try {
                    sealStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            pdfTagView.setImage(bitmapGw, sealInfo.getSeal_type());

            String size = sealInfo.getSize();
            final String[] temp = size.split("\\*");
            // The target size is the seal size times the view scale, passed through getSwitchSize
            // and cast to int; e.g. "40*30" at scale 1.5 passes 60 and 45. The tag view then takes
            // its size from the scaled bitmap.
            bitmapGw = BitmapUtils.getNewBitmap(bitmapGw,
                    (int) PageSizeUtils.getSwitchSize(Float.parseFloat(temp[0]) * mPdfShowView.getScale()),
                    (int) PageSizeUtils.getSwitchSize(Float.parseFloat(temp[1]) * mPdfShowView.getScale()));
            pdfTagView.setViewSize(bitmapGw.getWidth(), bitmapGw.getHeight());

            mPdfShowView.addTagView(pdfTagView);
            // A final copy is needed because the anonymous listener captures it; each listener
            // keeps the seal id and size of the seal added with it.
            final SealInfo finalSealInfo = sealInfo;
            mPdfShowView.setOnAddBitmapListener(new PdfShowView.OnAddBitmapListener() {
                @Override
                public void onAddBitmap(AddTagViewBean addTagViewBean) {
                    if (addTagViewBean.isRemove()) {
                        mSignSealParams.remove(addTagViewBean.getTag());
                        if (mSignSealParams.size() == 0) {
                            mSignContract.setClickable(false);
                            mSignContract.setBackgroundResource(R.drawable.bg_btn_gray);
                        }
                    } else {
                        SignSealInfo.SealMessage sealMessage = new SignSealInfo.SealMessage();
                        // Same rules as the message-21 branch: type "99" uses the tag view's own
                        // size, while other types convert the width*height string.
                        if (addTagViewBean.getSealTye().equals("99")) {
                            sealMessage.setHeight(addTagViewBean.getSealH());
                            sealMessage.setWidth(addTagViewBean.getSealW());
                        } else {
                            sealMessage.setHeight(DataUtils.retainTwoNum(Double.parseDouble(temp[1]) * 720 / 254));
                            sealMessage.setWidth(DataUtils.retainTwoNum(Double.parseDouble(temp[0]) * 720 / 254));
                        }
                        sealMessage.setPage_number(addTagViewBean.getPageIndex());
                        sealMessage.setSeal_id(finalSealInfo.getSeal_id());
                        sealMessage.setHorizontal(DataUtils.retainTwoNum(addTagViewBean.getStartPositionX()));
                        sealMessage.setVertical(DataUtils.retainTwoNum(addTagViewBean.getStartPositionY()));

                        mSignSealParams.put((Long) addTagViewBean.getTag(), sealMessage);
                        mSignContract.setClickable(true);
                        mSignContract.setBackgroundResource(R.drawable.bg_btn_red);
                    }
                }
            });
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }
}
