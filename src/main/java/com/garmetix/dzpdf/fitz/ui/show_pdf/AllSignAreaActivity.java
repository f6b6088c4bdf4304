/*
 * Lets the user attach a seal image to each signature area of a PDF and sends back which seal goes
 * with which area. initData sets the layout, initView finds the views and reads the intent, and
 * getIntentData builds the area list adapter. The adapter's add-sign callback records the chosen
 * area and opens a seal dialog. A chosen seal is stored in mSealMap and drawn into the area by
 * addSignSeal; in batch mode it goes to every area. A seal newly drawn in SignNameActivity also
 * arrives through onActivityResult.
 */
package com.garmetix.dzpdf.fitz.ui.show_pdf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garmetix.dzpdf.R;
import com.garmetix.dzpdf.fitz.base.BaseActivity;
import com.garmetix.dzpdf.fitz.bean.AreaInfo;
import com.garmetix.dzpdf.fitz.bean.ParamsBean;
import com.garmetix.dzpdf.fitz.bean.SealInfo;
import com.garmetix.dzpdf.fitz.ui.adapter.AreaSignAdapter;
import com.garmetix.dzpdf.fitz.ui.dialog.MySignDialog;
import com.garmetix.dzpdf.fitz.utils.BaseInitPdfSDKUtil;
import com.garmetix.dzpdf.fitz.utils.SerializableMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AllSignAreaActivity extends com.garmetix.dzpdf.fitz.base.BaseActivity implements View.OnClickListener, AreaSignAdapter.OnAddSignListener, MySignDialog.OnSelectSealListener {
    private static final String TAG = "AllSignAreaActivity";
    private TextView mBack;
    private TextView mAccomplish;
    private TextView mTitle;
    private RecyclerView mAreaRecyclerView;
    List<AreaInfo> mAreaList;
    AreaSignAdapter mAreaAdapter;
    private ParamsBean mParamsBean;
    private ArrayList<SealInfo> mSelectSealList;
    private List<SealInfo> mSealList;
    private String mPageTotalNum;
    private MySignDialog mMySignDialog;
    /**
     * Zero-based index of the area being signed. onAddSign and the batch loop set it; addSignSeal
     * and onActivityResult read it, so it must be a valid index into mAreaList before either runs.
     */
    private int mAreaLocation=0;
    /**
     * Flipped by judgeBatch. When true, one seal choice is applied to every area instead of only
     * the tapped one.
     */
    private boolean mIsBatch;
    private ImageView mBatchImg;
    private RelativeLayout mBatchSign;
    /**
     * Maps area number (index plus one) to its chosen seal. Picking again for an area replaces the
     * earlier entry, and the whole map is returned when the user finishes.
     */
    private Map<Integer, SealInfo> mSealMap;
    RelativeLayout mStatusBar;

    @Override
    protected void initController() {

    }

    @Override
    protected void initData() {

        hideStatusBar(BaseInitPdfSDKUtil.getInstance().getStatusColor());
        // The layout must be set before initView, because findViewById returns views only from the
        // content view.
        setContentView(R.layout.activity_all_sign_area);
        mAreaList=new ArrayList<>();
        // Both lists are replaced in getIntentData by the lists read from the intent.
        mSealList=new ArrayList<>();
        initView();
    }

    private void initView() {
        mBack = (TextView) findViewById(R.id.back);
        mTitle = (TextView) findViewById(R.id.title);
        mAccomplish = (TextView) findViewById(R.id.accomplish);
        mAreaRecyclerView = (RecyclerView) findViewById(R.id.areaRecyclerView);
        mBatchSign = (RelativeLayout) findViewById(R.id.batch_sign);
        mBatchImg = (ImageView) findViewById(R.id.batch_img);
        mStatusBar=(RelativeLayout) findViewById(R.id.statusBar);
        setViewColor();
        setViewListener();
        // Runs last because it builds the adapter, which needs mAreaRecyclerView to be found
        // already.
        getIntentData();
    }

    private void setViewColor(){
        int textColor = BaseInitPdfSDKUtil.getInstance().getTextColor();
        mTitle.setTextColor(textColor);
        mBack.setTextColor(textColor);
        mAccomplish.setTextColor(textColor);
        mStatusBar.setBackgroundColor(BaseInitPdfSDKUtil.getInstance().getStatusColor());
    }

    private void setViewListener(){
        mBack.setOnClickListener(this);
        mAccomplish.setOnClickListener(this);
        mBatchSign.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.back) {
            finish();
        } else if (view.getId() == R.id.accomplish) {
            Intent intent = new Intent(this, AreaSignPdfActivity.class);
            SerializableMap serializableMap = new SerializableMap();
            serializableMap.setMap(mSealMap);
            intent.putExtra("selectSignList", serializableMap);
            // The map goes back under "selectSignList" with RESULT_CANCELED as the result code, so
            // the caller has to accept that code.
            setResult(RESULT_CANCELED, intent);
            finish();
        } else if (view.getId() == R.id.batch_sign) {
            judgeBatch();
        }
    }

    private void getIntentData() {
        mSelectSealList = new ArrayList<>();
        mSealMap=new HashMap<>();
        // Unchecked cast of the intent extra. The dialog shows this list, and seals returned from
        // SignNameActivity are appended to it.
        mSealList = (List<SealInfo>) getIntent().getSerializableExtra("allSignList");
        mPageTotalNum = getIntent().getStringExtra("pdfTotalPageNum");
        mParamsBean = (ParamsBean) getIntent().getSerializableExtra("needBundleData");
        mAreaList = mParamsBean.getData();
        initAreaAdapter();
    }

    private void judgeBatch(){
        if (mIsBatch){
            mBatchImg.setImageResource(R.mipmap.normal);
            mIsBatch=false;
        }else {
            mBatchImg.setImageResource(R.mipmap.select);
            mIsBatch=true;
        }
    }

    private void initAreaAdapter() {
        mAreaAdapter = new AreaSignAdapter(this, mPageTotalNum);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mAreaRecyclerView.setLayoutManager(manager);
        mAreaRecyclerView.setAdapter(mAreaAdapter);
        mAreaAdapter.setOnAddSignListener(this);
        mAreaAdapter.setAreaData(mAreaList);
    }

    @Override
    public void onAddSign(int mLocation, AreaInfo areaInfo) {
        mAreaLocation=mLocation;
        showAllSignDialog();
    }

    private void showAllSignDialog() {
        // The dialog and its listener are created once and then reused for every later area.
        if (mMySignDialog==null){
            mMySignDialog = new MySignDialog(activity,mParamsBean);
            mMySignDialog.setOnSelectSealListener(this);
        }
        mMySignDialog.show();
        // Called on every show, so seals added since the last time also appear in the dialog.
        mMySignDialog.setSealData(mSealList);
    }

    @Override
    public void onSelectSeal(SealInfo info) {
        // Seal map keys are 1-based area numbers
        if (mIsBatch){
            // Example: with three areas, keys 1, 2 and 3 all get info, each area is redrawn, and
            // mAreaLocation is left at 2.
            for (int i=0;i<mAreaList.size();i++){
                mAreaLocation=i;
                mSealMap.put(i+1,info);
                addSignSeal(info);
            }
        }else {
            mSealMap.put(mAreaLocation+1,info);
            addSignSeal(info);
        }
    }

    private void addSignSeal(SealInfo info){
        // Setting the sign path changes the same AreaInfo object held in mAreaList, and
        // setAreaInfo then passes it to the adapter at the same position.
        AreaInfo areaInfo = mAreaList.get(mAreaLocation);
        areaInfo.setSignPath(info.getFilePath());
        mAreaAdapter.setAreaInfo(areaInfo,mAreaLocation);
    }

    @Override
    public void onAddSignSeal() {
        Intent intent = new Intent(this, SignNameActivity.class);
        intent.putExtra("needBundleData", mParamsBean);
        // 4661 is the request code that onActivityResult checks for.
        startActivityForResult(intent, 4661);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_CANCELED) {
            // A null intent brings no seal, so nothing changes. A returned seal is given only to
            // the area in mAreaLocation, even in batch mode.
            if (requestCode == 4661 && data != null) {
                SealInfo seal = (SealInfo) data.getSerializableExtra("sealSuccess");
                mSealList.add(seal);
                mSealMap.put(mAreaLocation+1,seal);
                addSignSeal(seal);
            }
        }
    }
}
