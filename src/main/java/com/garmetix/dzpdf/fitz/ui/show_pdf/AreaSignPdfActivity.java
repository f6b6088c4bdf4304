/*
 * Shows a PDF with predefined signing areas, lets the user place a seal image in each area, and
 * submits the placements to sign the contract. Each server step first asks BaseInitPdfSDKUtil for
 * a token, passing a type string. The callback stores the token and sign, and judgeType uses the
 * type to pick the next step: list the seals, download the current seal image, or post the
 * signature. Seals are downloaded one at a time, with mSealIndex advancing and a new token request
 * for each file, and mIsClick keeps the seal dialog closed until that chain ends. Each placement
 * the view reports becomes a SealMessage keyed by area, and the sign button is enabled only when
 * every area has one.
 */
package com.garmetix.dzpdf.fitz.ui.show_pdf;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvalix.pdfview.AreaPdfShowView;
import com.garmetix.dzpdf.R;
import com.garmetix.dzpdf.fitz.base.BaseActivity;
import com.garmetix.dzpdf.fitz.bean.AddTagViewBean;
import com.garmetix.dzpdf.fitz.bean.AreaInfo;
import com.garmetix.dzpdf.fitz.bean.ParamsBean;
import com.garmetix.dzpdf.fitz.bean.SealInfo;
import com.garmetix.dzpdf.fitz.bean.SignSealInfo;
import com.garmetix.dzpdf.fitz.net.ConfigUrl;
import com.garmetix.dzpdf.fitz.net.primitive_http.HttpUrlTool;
import com.garmetix.dzpdf.fitz.net.primitive_http.OnHttpConnectionListener;
import com.garmetix.dzpdf.fitz.ui.dialog.MySignDialog;
import com.garmetix.dzpdf.fitz.utils.BaseInitPdfSDKUtil;
import com.garmetix.dzpdf.fitz.utils.DataUtils;
import com.garmetix.dzpdf.fitz.utils.SerializableMap;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles its own buttons, seal choices from MySignDialog, and rect clicks, seal changes and area
 * errors from AreaPdfShowView.
 */
public class AreaSignPdfActivity extends BaseActivity implements View.OnClickListener,
        MySignDialog.OnSelectSealListener, AreaPdfShowView.OnRectClickListener,
        AreaPdfShowView.OnChangeListener, AreaPdfShowView.OnAddAreaErrorListener {

    private static final String TAG = "ShowPdfActivity";
    private AreaPdfShowView mPdfShowView;

    private HttpUrlTool mHttpUrlTool;
    //签署合同，关闭签署，拒绝签署，个人印章
    private TextView mSignContract, mClose, mRefuseSign, mySign;
    TextView mTitle;
    /**
     * Area location mapped to the seal placement that is sent as "fields" when signing; its size
     * is compared with the area count to enable the sign button.
     */
    private Map<Long, SignSealInfo.SealMessage> mSignSealParams;
    /**
     * Request body built when the sign button is clicked and read later by signSeal, once the
     * "sealSign" token callback arrives.
     */
    Map<String, Object> mSealMap;
    private String mUserSign, mToken;
    ParamsBean mParamsBean;
    private MySignDialog mMySignDialog;
    private  List<AreaInfo> mAreaList;
    /**
     * Seals returned by the query whose status is 1, in server order; mSealIndex walks this list
     * during download.
     */
    private List<SealInfo> mSealList;
    /**
     * Seals whose image has been downloaded, with a local file path, plus seals created through
     * SignNameActivity; this is what the dialog and the all-areas screen show.
     */
    private List<SealInfo> mSealListNew;

    private SealInfo mSeanInfo;
    private int mSealIndex = 0;
    /**
     * Becomes true once the download chain has finished or there was nothing to download; until
     * then, clicks only show a progress dialog.
     */
    private boolean mIsClick;
    private boolean mIsShowSignDialog;
    private String mSealImagePath = "";
    /**
     * Area that the next added seal belongs to, set by rect clicks, seal changes and the all-areas
     * result.
     */
    private int mAreaIndex = 0;
    /**
     * Area index mapped to the seal chosen for it, so the shared bitmap listener can find the seal
     * for whichever area it reports.
     */
    private Map<Integer, SealInfo> mAreaSealMap = new HashMap<>();
    /**
     * Size string that the last clicked area reported; onSelectSeal copies it onto the chosen seal
     * when it is not empty.
     */
    private String mSignSize = "";
    /**
     * Static reference to the live instance; onDestroy clears it only if it still points to that
     * instance.
     */
    public static AreaSignPdfActivity mShowPDFActivity;
    RelativeLayout mStatusBar;

    @Override
    protected void initController() {

    }

    @Override
    protected void initData() {
        // The layout must be set before initView looks up views by id.
        hideStatusBar(BaseInitPdfSDKUtil.getInstance().getStatusColor());
        setContentView(R.layout.activity_area_sign_pdf);
        mShowPDFActivity = AreaSignPdfActivity.this;
        mSealList = new ArrayList<>();
        mSealListNew = new ArrayList<>();
        mSeanInfo = new SealInfo();
        initView();
        setViewListener();
        mPdfShowView.setOnRectClickListener(this);
        mPdfShowView.setOnChangeListener(this);
        mPdfShowView.setOnAddAreaErrorListener(this);
        mHttpUrlTool = new HttpUrlTool(this);
    }

    /**
     * getIntentData runs last because it starts the token request and the document load, which
     * rely on the views and mSignSealParams set up above.
     */
    private void initView() {
        mPdfShowView = (AreaPdfShowView) findViewById(R.id.pdfShowView);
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
     * Reads the ParamsBean passed under "needBundleData", starts the seal query and loads the
     * document on a background thread.
     */
    private void getIntentData() {
        mIsShowSignDialog = false;
        Intent intent = getIntent();
        mParamsBean = (ParamsBean) intent.getSerializableExtra("needBundleData");
        mAreaList = new ArrayList<>();
        // Area locations reported by the view are 1-based positions in this list, since addSeal
        // subtracts one before indexing.
        mAreaList = mParamsBean.getData();
        // Downloaded seal images are saved under a "sealImage" folder in the external cache
        // directory.
        mSealImagePath = getExternalCacheDir().getPath() + "/sealImage/";
        getUserData();
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    // Waits 200 ms before handing areas and the PDF path to the view. If the
                    // thread is interrupted, the document is not loaded and the stack trace is
                    // printed.
                    sleep(200);
                    mPdfShowView.setSignArea(mParamsBean.getData());
                    mPdfShowView.setDocumentSource(mParamsBean.getPdfPath());
                    mPdfShowView.showAllPage();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
        }.start();
    }

    /**
     * Asks for a token tagged "querySealList"; the registered callback stores the token and sign,
     * then judgeType starts querySeal.
     */
    private void getUserData() {
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", mParamsBean.getUserId());
        BaseInitPdfSDKUtil.getInstance().getUserToken(params, "querySealList");
        BaseInitPdfSDKUtil.getInstance().setOnGetSignCallBack(new BaseInitPdfSDKUtil.OnGetSignCallBack() {
            @Override
            public void onGetSign(String userSign, String token, String type) {
                mUserSign = userSign;
                mToken = token;
                judgeType(type);
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // This callback updates mUserSign and mToken with the values it receives.
        BaseInitPdfSDKUtil.getInstance().setOnGetSignCallBack(new BaseInitPdfSDKUtil.OnGetSignCallBack() {
            @Override
            public void onGetSign(String userSign, String token, String type) {
                mUserSign = userSign;
                mToken = token;
                judgeType(type);
            }
        });
    }

    /**
     * Each type is checked on its own and an unknown type does nothing. Every server call in this
     * class is reached only through this dispatch, after a fresh token.
     */
    private void judgeType(String resultType) {
        if (resultType.equals("querySealList")) {
            querySeal();
        }
        if (resultType.equals("downSeal")) {
            downLoadSeal();
        }
        //使用定位签署印章
        if (resultType.equals("sealSign")) {
            signSeal();
        }
    }

    /**
     * 查询用户的印章
     */
    private void querySeal() {
        new Thread() {
            @Override
            public void run() {
                // The token and sign stored by the last callback are sent as the Authentication
                // and sign headers.
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json");
                headers.put("Authentication", mToken);
                headers.put("sign", mUserSign);

                Map<String, Object> params = new HashMap<>();
                params.put("user_id", mParamsBean.getUserId());
                mHttpUrlTool.requestPost(ConfigUrl.QUERY_SEAL_LIST, headers, params, new OnHttpConnectionListener() {
                    @Override
                    public void onHttpConnectionSuccess(String result) {
                        Log.i("querySeal  onSuccess", result);
                        // Both lists and the index are reset on each successful reply, so a
                        // repeated query, for example from the my_sign button, does not duplicate
                        // seals.
                        if (mSealList != null) {
                            mSealList.clear();
                            mSealListNew.clear();
                            mSealIndex = 0;
                        }
                        try {
                            JSONObject object = new JSONObject(result);
                            // Only a result_code of "0" is parsed; any other reply, or JSON that
                            // fails to parse, is passed to setErrorData and leaves mIsClick
                            // unchanged.
                            if (object.getString("result_code").equals("0")) {
                                JSONArray array = object.getJSONArray("data");
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject jsonObject = (JSONObject) array.get(i);
                                    SealInfo sealInfo = new SealInfo();
                                    sealInfo.setSeal_type(jsonObject.getString("seal_type"));
                                    sealInfo.setSeal_id(jsonObject.getString("seal_id"));
                                    sealInfo.setSize(jsonObject.getString("size"));
                                    sealInfo.setFile_id(jsonObject.getString("file_id"));
                                    sealInfo.setSeal_name((jsonObject.getString("seal_name")));
                                    sealInfo.setStatus(jsonObject.getInt("status"));
                                    // Seals whose status is anything other than 1 are dropped here
                                    // and never downloaded.
                                    if (sealInfo.getStatus() == 1) {
                                        mSealList.add(sealInfo);
                                    }
                                }
                                traverseSeal();
                            } else {
                                BaseInitPdfSDKUtil.getInstance().setErrorData(result);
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
     * Starts the download of the seal at mSealIndex by requesting a token tagged "downSeal" with
     * that seal's file id. With no seals, the chain ends at once and the dialog becomes available.
     */
    private void traverseSeal() {
        if (mSealList.size() > 0) {
            Map<String, Object> params = new HashMap<>();
            params.put("fileId", mSealList.get(mSealIndex).getFile_id());
            BaseInitPdfSDKUtil.getInstance().getUserToken(params, "downSeal");        //通过sign回调更改token
        } else {
            mIsClick = true;
        }
    }

    /**
     * 下载印章
     */
    private void downLoadSeal() {
        // The file id and the fresh token are added to the URL as query values; the image is saved
        // as "<file_id>.png".
        String url = ConfigUrl.QUERY_PDF_ID + mSealList.get(mSealIndex).getFile_id() + "&access_token=" + mToken;
        try {
            mHttpUrlTool.downLoadFromUrl(url, mSealList.get(mSealIndex).getFile_id() + ".png", mSealImagePath, new OnHttpConnectionListener() {
                @Override
                public void onHttpConnectionSuccess(String result) {
                    Log.i(TAG, "=onSuccess=>" + result);
                    // The reply is read as "code,path": code "0" means the second part is the
                    // saved file path, and any other code passes the second part to setErrorData,
                    // which stops the chain.
                    String[] refuseStr = result.split(",");
                    if (refuseStr[0].equals("0")) {
                        SealInfo mSealInfo = mSealList.get(mSealIndex);
                        if (mSealInfo.getStatus() == 1) {
                            // Only seals with a stored file path are added to mSealListNew, so the
                            // dialog lists only images that are on disk.
                            mSealInfo.setFilePath(refuseStr[1]);
                            mSealListNew.add(mSealInfo);
                        }
                        // mIsClick becomes true once the last listed seal has downloaded (or a
                        // download cannot start), and that flag is what lets the seal dialog open.
                        if (mSealList.size() - 1 == mSealIndex) {
                            mIsClick = true;
                            dismissProgressDialog();
                        } else {
                            // mSealIndex is incremented before traverseSeal builds the fileId
                            // for the token request. downLoadSeal reads mSealIndex again when
                            // the "downSeal" callback arrives.
                            mSealIndex++;
                            traverseSeal();
                        }
                    } else {
                        BaseInitPdfSDKUtil.getInstance().setErrorData(refuseStr[1]);

                    }

                }

                @Override
                public void onHttpConnectionError(String error) {
                    Log.i(TAG, "=onHttpConnectionError=>" + error);
                    BaseInitPdfSDKUtil.getInstance().setErrorData(error);
                }
            });
        } catch (IOException e) {
            // A download that cannot start ends the chain early, so seals already downloaded can
            // still be chosen.
            e.printStackTrace();
            mIsClick = true;
            dismissProgressDialog();
        }
    }

    /**
     * The dialog is built once and reused. Its seal data is set again after each show, so seals
     * added later through SignNameActivity appear.
     */
    private void showSignDialog() {
        if (mMySignDialog == null) {
            mMySignDialog = new MySignDialog(activity, mParamsBean);
            mMySignDialog.setOnSelectSealListener(this);
        }
        mMySignDialog.show();
        mMySignDialog.setSealData(mSealListNew);

    }

    /**
     * The all-areas screen returns its choices under request code 19, which onActivityResult
     * places area by area.
     */
    private void goToAllAreaView() {
        Intent intent = new Intent(activity, AllSignAreaActivity.class);
        intent.putExtra("allSignList", (Serializable) mSealListNew);
        intent.putExtra("pdfTotalPageNum", "" + mPdfShowView.getPdfTotal());
        intent.putExtra("needBundleData", mParamsBean);
        startActivityForResult(intent, 19);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.closeSign) {
            finish();
        }
        if (v.getId() == R.id.my_sign) {
            // Before downloads finish, this click only shows progress when seals exist. After they
            // finish, an empty download list with listed seals starts the query again; otherwise
            // the all-areas screen opens.
            mIsShowSignDialog = true;
            if (!mIsClick) {
                if (mSealList.size() > 0) {
                    showProgressDialog();
                }
            } else {
                if (mSealListNew.size() == 0 && mSealList.size() > 0) {
                    showProgressDialog();
                    Map<String, Object> params = new HashMap<>();
                    params.put("user_id", mParamsBean.getUserId());
                    BaseInitPdfSDKUtil.getInstance().getUserToken(params, "querySealList");
                } else {
                    goToAllAreaView();
                }
            }

        }
        if (v.getId() == R.id.refuse_sign) {
            finish();
        }
        if (v.getId() == R.id.signContract) {
            // The body is built now, but it is posted only when the "sealSign" token callback
            // reaches signSeal.
            showProgressDialog();
            mSealMap = new HashMap<>();
            mSealMap.put("contract_id", mParamsBean.getContractId());
            mSealMap.put("user_id", mParamsBean.getUserId());
            mSealMap.put("fields", getSignSealInfoList());
            Log.i(TAG, mSealMap.toString());
            BaseInitPdfSDKUtil.getInstance().getUserToken(mSealMap, "sealSign");
        }
    }

    /**
     * 点击确认签署印章
     *
     * @param seanInfo
     */
    @Override
    public void onSelectSeal(SealInfo seanInfo) {
        // The size of the clicked area takes priority over the seal's own size. For example, if an
        // area reports "40*30", that size is used for the width and height below.
        if (!TextUtils.isEmpty(mSignSize)) {
            seanInfo.setSize(mSignSize);
        }
        // Seals placed through this path always carry type "10", so addSeal takes the size-string
        // branch for them rather than the "99" branch.
        seanInfo.setSeal_type("10");
        countBitmapSize(seanInfo);
    }

    /**
     * The new seal comes back under request code 0x1234 and is placed in the current area.
     */
    @Override
    public void onAddSignSeal() {
        Intent intent = new Intent(this, SignNameActivity.class);
        intent.putExtra("needBundleData", mParamsBean);
        startActivityForResult(intent, 0x1234);
    }

    /**
     * Delegates straight to addSeal.
     */
    private void countBitmapSize(SealInfo sealInfo) {
        addSeal(sealInfo);
    }

    /**
     * One entry per placed area, in HashMap iteration order rather than area order.
     */
    private ArrayList<SignSealInfo.SealMessage> getSignSealInfoList() {
        ArrayList<SignSealInfo.SealMessage> signSealList = new ArrayList<>();
        Set<Long> keySet = mSignSealParams.keySet();
        for (Long areaKey : keySet) {
            signSealList.add(mSignSealParams.get(areaKey));
        }
        return signSealList;
    }

    /**
     * The headers are built on the calling thread from the token just received, and the body is
     * the mSealMap from the last sign click.
     */
    private void signSeal() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("Authentication", mToken);
        headers.put("sign", mUserSign);
        Log.i(TAG, "signSeal   " + mSealMap.toString());
        new Thread() {
            @Override
            public void run() {
                super.run();
                mHttpUrlTool.requestPost(ConfigUrl.USE_LOCATION_SIGN_SEAL, headers, mSealMap, new OnHttpConnectionListener() {
                    @Override
                    public void onHttpConnectionSuccess(String result) {
                        Log.i(TAG, " onSuccess " + result);
                        // On success, the progress dialog is closed, the raw reply is passed to
                        // the SDK's success listener if one is set, and the screen finishes.
                        dismissProgressDialog();
                        if (BaseInitPdfSDKUtil.getInstance().mHttpSuccessListener != null) {
                            BaseInitPdfSDKUtil.getInstance().mHttpSuccessListener.onHttpSuccess(result);

                        }
                        AreaSignPdfActivity.this.finish();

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
     * The SDK text color applies to the title and three buttons, not the sign button, whose look
     * addSeal controls.
     */
    private void setViewColor() {
        int textColor = BaseInitPdfSDKUtil.getInstance().getTextColor();
        mTitle.setTextColor(textColor);
        mClose.setTextColor(textColor);
        mRefuseSign.setTextColor(textColor);
        mySign.setTextColor(textColor);
        mStatusBar.setBackgroundColor(BaseInitPdfSDKUtil.getInstance().getStatusColor());
        // When getRefuseSign returns true, the refuse button is hidden.
        if (BaseInitPdfSDKUtil.getInstance().getRefuseSign()) {
            mRefuseSign.setVisibility(View.GONE);
        } else {
            mRefuseSign.setVisibility(View.VISIBLE);

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissProgressDialog();
        if (mShowPDFActivity == this) {
            mShowPDFActivity = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results delivered with RESULT_CANCELED are handled; any other result code returns
        // here.
        if (resultCode != RESULT_CANCELED) {
            return;
        }
        if (requestCode == 0x1234) {
            if (data == null) {
                return;
            }
            SealInfo cgSealInfo = (SealInfo) data.getSerializableExtra("sealSuccess");
            // A seal created on the signing screen is added to the downloaded list so the dialog
            // offers it next time, then placed in the current area.
            mSealListNew.add(cgSealInfo);
            addSeal(cgSealInfo);
        }
        if (requestCode == 19) {
            if (data == null) {
                return;
            }
            SerializableMap serializableMap = (SerializableMap) data.getSerializableExtra("selectSignList");
            // Keys are area indexes. mAreaIndex is set before each addSeal, so each seal lands in
            // its own area, and the field keeps the last key iterated.
            Map<Integer, SealInfo> signMap = serializableMap.getMap();
            Set<Integer> keySet = signMap.keySet();
            for (Integer key : keySet) {
                mAreaIndex = key;
                addSeal(signMap.get(key));
            }

        }

    }

    private void addSeal(SealInfo cgSealInfo) {
        // The seal is kept under its area, and the listener reads the seal of the area each
        // callback reports, as one listener serves every placed seal.
        mAreaSealMap.put(mAreaIndex, cgSealInfo);
        mPdfShowView.addTagLocationView(cgSealInfo, mAreaIndex);
        mPdfShowView.setOnAddBitmapListener(new AreaPdfShowView.OnAddBitmapListener() {
            @Override
            public void onAddBitmap(AddTagViewBean addBitmapBean) {
                // One listener serves all placements; a removal drops that area's entry, clears
                // its sign path and turns the sign button gray.
                if (addBitmapBean.isRemove()) {
                    // Long.valueOf matches the Long keys used by put below; an Integer key would
                    // never equal them and nothing would be removed.
                    mSignSealParams.remove(Long.valueOf(addBitmapBean.getAreaLocation()));
                    AreaInfo areaInfo = mAreaList.get(addBitmapBean.getAreaLocation() - 1);
                    areaInfo.setSignPath("");
                    mAreaList.set(addBitmapBean.getAreaLocation() - 1, areaInfo);

                    if (mSignSealParams.size() < mParamsBean.getData().size()) {
                        mSignContract.setClickable(false);
                        mSignContract.setBackgroundResource(R.drawable.bg_btn_gray);
                    }

                } else {
                    SealInfo sealInfo = mAreaSealMap.get(addBitmapBean.getAreaLocation());
                    // The size must contain a '*' with the width before it and the height after it.
                    String[] strArray = sealInfo.getSize().split("\\*");
                    SignSealInfo.SealMessage sealMessage = new SignSealInfo.SealMessage();
                    // For seal type "99", the width and height measured by the view are used.
                    // Otherwise, the "width*height" size string is scaled by 720/254: a size of
                    // "40*30" gives width 40*720/254 ≈ 113.39 and height 30*720/254 ≈ 85.04, each
                    // kept to two places by retainTwoNum.
                    if (addBitmapBean.getSealTye().equals("99")) {
                        sealMessage.setHeight(DataUtils.retainTwoNum(addBitmapBean.getSealH()));
                        sealMessage.setWidth(DataUtils.retainTwoNum(addBitmapBean.getSealW()));
                    } else {
                        sealMessage.setHeight(DataUtils.retainTwoNum((Double.parseDouble(strArray[1]) * 720 / 254)));
                        sealMessage.setWidth(DataUtils.retainTwoNum((Double.parseDouble(strArray[0]) * 720 / 254)));
                    }
                    sealMessage.setPage_number(addBitmapBean.getPageIndex());
                    sealMessage.setSeal_id(sealInfo.getSeal_id());
                    sealMessage.setHorizontal(DataUtils.retainTwoNum(addBitmapBean.getStartPositionX()));
                    sealMessage.setVertical(DataUtils.retainTwoNum(addBitmapBean.getStartPositionY()));
                    // The entry for an area is replaced when that area gets a new seal, so the
                    // count below stays one per area.
                    mSignSealParams.put((long) addBitmapBean.getAreaLocation(), sealMessage);
                    // The button is enabled only when the number of placed areas equals the number
                    // of areas in ParamsBean. For example, two of three areas keeps it gray.
                    if (mSignSealParams.size() == mParamsBean.getData().size()) {
                        mSignContract.setClickable(true);
                        mSignContract.setBackgroundResource(R.drawable.bg_btn_red);
                    } else {
                        mSignContract.setClickable(false);
                        mSignContract.setBackgroundResource(R.drawable.bg_btn_gray);
                    }
                    // Stores the seal's image path on the matching AreaInfo, found at location
                    // minus one.
                    AreaInfo areaInfo = mAreaList.get(addBitmapBean.getAreaLocation() - 1);
                    areaInfo.setSignPath(sealInfo.getFilePath());

                    mAreaList.set(addBitmapBean.getAreaLocation() - 1, areaInfo);
                }

            }
        });
    }

    /**
     * The area index and its size are saved for onSelectSeal. Before downloads end, only progress
     * is shown, and only while seals are listed and none are downloaded yet.
     */
    @Override
    public void OnRectClick(int rectIndex, String signSize) {
        mAreaIndex = rectIndex;
        mSignSize = signSize;
        mIsShowSignDialog = false;
        if (!mIsClick) {
            if (mSealList.size() > 0 && mSealListNew.size() == 0) {
                showProgressDialog();
            }
        } else {
            showSignDialog();
        }
    }

    /**
     * Opens the dialog for an area that already has a seal, with no check on whether downloads
     * have finished.
     */
    @Override
    public void onChangeSign(int rectIndex) {
        mAreaIndex = rectIndex;
        showSignDialog();
    }

    /**
     * The area list's text is appended to the message before it is passed to setErrorData.
     */
    @Override
    public void onAddAreaError(String msg, List<AreaInfo> areaInfoList) {
        BaseInitPdfSDKUtil.getInstance().setErrorData(msg + " AreaList:" + areaInfoList.toString());
    }
}
