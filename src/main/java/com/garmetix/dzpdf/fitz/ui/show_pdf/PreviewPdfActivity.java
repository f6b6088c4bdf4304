/*
 * Shows a PDF whose path comes from the launching intent, loading it on a background thread after
 * a short delay, and offers close, refuse, sign-contract and add-seal actions. The static field
 * points to the live instance, and onDestroy clears it only while it still points there. The sign
 * action gathers the values of mSignSealParams into a map with contract_id, user_id and fields.
 * Adding a seal starts SignNameActivity with the same ParamsBean under request code 0x1234, and
 * onActivityResult appends the returned SealInfo to mSealListNew.
 */
package com.garmetix.dzpdf.fitz.ui.show_pdf;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvalix.pdfview.PdfShowView;
import com.garmetix.dzpdf.R;
import com.garmetix.dzpdf.fitz.base.BaseActivity;
import com.garmetix.dzpdf.fitz.bean.ParamsBean;
import com.garmetix.dzpdf.fitz.bean.SealInfo;
import com.garmetix.dzpdf.fitz.bean.SignSealInfo;
import com.garmetix.dzpdf.fitz.ui.dialog.MySignDialog;
import com.garmetix.dzpdf.fitz.utils.BaseInitPdfSDKUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 查看PDF Activity
 */

public class PreviewPdfActivity extends BaseActivity implements View.OnClickListener, MySignDialog.OnSelectSealListener {
    /**
     * Set in initData to the latest instance; cleared in onDestroy only if it still refers to that
     * instance, so destroying an older one leaves a newer reference intact.
     */
    public static PreviewPdfActivity mShowPDFActivity;
    private PdfShowView mPdfShowView;
    private TextView mSignContract, mClose, mRefuseSign, mySign;
    /**
     * Its values, in HashMap iteration order rather than insertion order, become the fields list
     * built by getSignSealInfoList.
     */
    private Map<Long, SignSealInfo.SealMessage> mSignSealParams;
    private static final String TAG = "ShowPdfActivity";
    RelativeLayout mStatusBar;
    TextView mTitle;

    ParamsBean mParamsBean;
    Map<String , Object> mSealMap;
    private List<SealInfo> mSealListNew = new ArrayList<>();

    @Override
    protected void initData() {
        hideStatusBar(BaseInitPdfSDKUtil.getInstance().getStatusColor());
        setContentView(R.layout.activity_preview_pdf);
        this.mShowPDFActivity = this;
        // initView must run before setViewListener, because the listeners are attached to views
        // that initView looks up.
        initView();
        setViewListener();
    }

    private void initView() {

        this.mPdfShowView = (PdfShowView) findViewById(R.id.pdfShowView);
        this.mSignContract = (TextView) findViewById(R.id.signContract);
        this.mClose = (TextView) findViewById(R.id.closeSign);
        this.mRefuseSign = (TextView) findViewById(R.id.refuse_sign);
        this.mySign = (TextView) findViewById(R.id.my_sign);
        mStatusBar = findViewById(R.id.statusBar);
        mTitle = findViewById(R.id.title);

        // Needs mTitle, mClose, mRefuseSign, mySign and mStatusBar found above, or setViewColor
        // dereferences null.
        setViewColor();

        this.mSignSealParams = new HashMap();
        this.mySign.setClickable(false);
        // Called last, so mPdfShowView is already found when the loader thread uses it.
        getIntentData();
    }

    private void setViewListener() {
        mClose.setOnClickListener(this);
        mySign.setOnClickListener(this);
        mRefuseSign.setOnClickListener(this);
        mSignContract.setOnClickListener(this);
    }

    private void getIntentData() {
        // The launching intent must carry this extra, since the loader thread, the sign action and
        // onAddSignSeal all dereference the bean.
        mParamsBean = (ParamsBean) getIntent().getSerializableExtra("needBundleData");
        // 延迟后在子线程中加载PDF文档
        Thread thread = new Thread() {
            public void run() {
                super.run();
                try {
                    // Waits 200 ms before loading; an interrupt during the sleep skips loading
                    // entirely and only prints the trace.
                    sleep(200);
                    mPdfShowView.setDocumentSource(mParamsBean.getPdfPath());
                    mPdfShowView.showAllPage();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        thread.start();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    public void onClick(View view) {
        // Close and refuse both just finish the activity; the checks are separate ifs, not an else
        // chain.
        if (view.getId() == R.id.closeSign) {
            finish();
        }
        if (view.getId() == R.id.refuse_sign) {
            finish();
        }
        if (view.getId() == R.id.signContract) {
          // A new map on each tap replaces any map built earlier.
          mSealMap = new HashMap<>();
          mSealMap.put("contract_id", mParamsBean.getContractId());
          mSealMap.put("user_id", mParamsBean.getUserId());
          mSealMap.put("fields", getSignSealInfoList());
        }
    }

    @Override
    public void onSelectSeal(SealInfo sealInfo) {

    }

    @Override
    public void onAddSignSeal() {
        // Forwards the same bean under the same key; the result returns through onActivityResult
        // with request code 0x1234.
        Intent intent = new Intent(PreviewPdfActivity.this, SignNameActivity.class);
        intent.putExtra("needBundleData", mParamsBean);
        startActivityForResult(intent, 0x1234);
    }

    /**
     * 获取签名盖章信息
     */
    private ArrayList<SignSealInfo.SealMessage> getSignSealInfoList() {
        ArrayList<SignSealInfo.SealMessage> sealMessages = new ArrayList<>();
        Iterator<Long> it = mSignSealParams.keySet().iterator();
        while (it.hasNext()) {
            sealMessages.add(mSignSealParams.get(it.next()));
        }
        return sealMessages;
    }

    /**
     * 设置界面颜色
     */
    private void setViewColor() {
        int textColor = BaseInitPdfSDKUtil.getInstance().getTextColor();
        mTitle.setTextColor(textColor);
        mClose.setTextColor(textColor);
        mRefuseSign.setTextColor(textColor);
        mySign.setTextColor(textColor);
        mStatusBar.setBackgroundColor(BaseInitPdfSDKUtil.getInstance().getStatusColor());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissProgressDialog();
        if (mShowPDFActivity == this) {
            mShowPDFActivity = null;
        }
    }

    /**
     * 接收签名盖章Activity回调结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result whose code equals RESULT_CANCELED, for request 0x1234 and with non-null
        // data, goes on to read the seal.
        if (resultCode != RESULT_CANCELED) {
            return;
        }
        if (requestCode != 0x1234) {
            return;
        }
        if (data == null) {
            return;
        }
        // If the extra is absent, the cast yields null and null is appended to the list.
        SealInfo sealInfo = (SealInfo) data.getSerializableExtra("sealSuccess");
        mSealListNew.add(sealInfo);

        // Builds a message with what 21 carrying the returned seal as obj.
        Message message = new Message();
        message.what = 21;
        message.obj = sealInfo;
    }
    @Override
    protected void initController() {
    }
}
