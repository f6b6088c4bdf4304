/*
 * Second step of the real-name flow, which collects a name and ID-card number and passes them to
 * RealNameServeThreeActivity as a new RealNameParamsBean under "realNameParams". initView looks up
 * the views, then getIntentDat applies the optional FaceParamsBean from "faceNeedMessage" to
 * decide what is prefilled and what stays editable. Listeners and the theme colors from
 * BaseInitFaceDiscernSDKUtil are attached last.
 */
package com.garmetix.dzpdf.fitz.ui.face_recognition;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garmetix.dzpdf.R;
import com.garmetix.dzpdf.fitz.base.BaseActivity;
import com.garmetix.dzpdf.fitz.bean.FaceParamsBean;
import com.garmetix.dzpdf.fitz.bean.RealNameParamsBean;
import com.garmetix.dzpdf.fitz.utils.BaseInitFaceDiscernSDKUtil;

/**
 * 实名认证2
 *
 */
public class RealNameServeTwoActivity extends BaseActivity implements View.OnClickListener {
    private final static String TAG = "RealNameServeActivity";

    private Context mContext;

    TextView mBack;
    TextView mTitle;
    TextView mNextStep;
    LinearLayout mTopBar;

    EditText mEdIDNum;
    EditText mEdName;

    /**
     * Optional prefill data; null means both fields start empty and editable.
     */
    FaceParamsBean mParamsBean;

    @Override
    protected void initData() {
        hideStatusBar(BaseInitFaceDiscernSDKUtil.getInstance().getStatusColor());
        setContentView(R.layout.activity_real_name_serve_two);
        mContext = this;
        initView();
    }

    @Override
    protected void initController() {
    }

    private void initView() {
        mBack = findViewById(R.id.back);
        mTitle = findViewById(R.id.title);
        mNextStep = findViewById(R.id.next_step);
        mTopBar = findViewById(R.id.topBar);
        mEdIDNum = findViewById(R.id.ed_IDNum);
        mEdName = findViewById(R.id.edName);
        // Must run after the EditText lookups above, because it sets their text and enabled state.
        getIntentDat();
        initViewListener();
        setViewColor();
    }

    private void getIntentDat() {
        mParamsBean = (FaceParamsBean) getIntent().getSerializableExtra("faceNeedMessage");
        if (mParamsBean == null) {
            mEdIDNum.setEnabled(true);
            mEdName.setEnabled(true);
        } else if (mParamsBean.isEditable()) {
            mEdIDNum.setEnabled(true);
            mEdName.setEnabled(true);
            if (!TextUtils.isEmpty(mParamsBean.getName())) {
                mEdName.setText(mParamsBean.getName());
            }
            if (!TextUtils.isEmpty(mParamsBean.getCardNum())) {
                mEdIDNum.setText(mParamsBean.getCardNum());
            }
        } else {
            // In locked mode, each field with a value is filled and disabled, and each empty one
            // stays editable. For example, name "A" with an empty card number locks the name and
            // leaves the card field open.
            if (TextUtils.isEmpty(mParamsBean.getCardNum())) {
                mEdIDNum.setEnabled(true);
            } else {
                mEdIDNum.setText(mParamsBean.getCardNum());
                mEdIDNum.setEnabled(false);
            }
            if (TextUtils.isEmpty(mParamsBean.getName())) {
                mEdName.setEnabled(true);
            } else {
                mEdName.setText(mParamsBean.getName());
                mEdName.setEnabled(false);
            }
        }
    }

    private void setViewColor() {
        int textColor = BaseInitFaceDiscernSDKUtil.getInstance().getTextColor();
        mTitle.setTextColor(textColor);
        mBack.setTextColor(textColor);
        mTopBar.setBackgroundColor(BaseInitFaceDiscernSDKUtil.getInstance().getStatusColor());
    }

    private void initViewListener() {
        mBack.setOnClickListener(this);
        mNextStep.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The two checks are independent, but a view matches at most one id.
        if (v.getId() == R.id.back) {
            finish();
        }

        if (v.getId() == R.id.next_step) {
            nextStep();
        }
    }

    /**
     * Only emptiness is checked, name first, so just one toast appears per press. A value of only
     * spaces passes, because TextUtils.isEmpty tests only for null or zero length.
     */
    private void nextStep() {
        String userName = mEdName.getText().toString();
        if (TextUtils.isEmpty(userName)) {
            Toast.makeText(mContext, "请输入姓名", Toast.LENGTH_LONG).show();
            return;
        }
        String idNum = mEdIDNum.getText().toString();
        if (TextUtils.isEmpty(idNum)) {
            Toast.makeText(mContext, "请输入身份证号", Toast.LENGTH_LONG).show();
            return;
        }

        // A fresh bean carries only the typed name and card number; nothing else from mParamsBean
        // is forwarded.
        RealNameParamsBean mParmsBean = new RealNameParamsBean();
        mParmsBean.setUserName(userName);
        mParmsBean.setUserCardNum(idNum);

        // This screen is not finished, so returning from step three comes back here with the typed
        // values intact.
        Intent intent = new Intent(mContext, RealNameServeThreeActivity.class);
        intent.putExtra("realNameParams", mParmsBean);
        startActivity(intent);
    }
}
