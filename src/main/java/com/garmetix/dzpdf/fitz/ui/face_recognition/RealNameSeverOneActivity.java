/*
 * First step of the real-name flow: an agreement row toggles the start button between an enabled
 * red look and a disabled gray look. The start button opens RealNameServeTwoActivity. Top-bar and
 * title colors come from BaseInitFaceDiscernSDKUtil.
 */
package com.garmetix.dzpdf.fitz.ui.face_recognition;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garmetix.dzpdf.R;
import com.garmetix.dzpdf.fitz.base.BaseActivity;
import com.garmetix.dzpdf.fitz.utils.BaseInitFaceDiscernSDKUtil;

public class RealNameSeverOneActivity extends BaseActivity implements View.OnClickListener {
    private final static String TAG = "RealNameSeverOneActivity";

    private Context mContext;

    TextView mBack;
    TextView mTitle;
    TextView mProtocol;
    TextView mStarAttestation;
    ImageView mAgreementSelect;
    LinearLayout mAgreement;

    LinearLayout mTopBar;

    /**
     * True means the next tap on the agreement row switches to the checked state. The button's
     * state before the first tap comes from the layout, not from code.
     */
    private boolean mIsAgree = true;

    @Override
    protected void initData() {
        hideStatusBar(BaseInitFaceDiscernSDKUtil.getInstance().getStatusColor());
        setContentView(R.layout.activity_real_name_serve_one);
        initView();
    }

    @Override
    protected void initController() {
    }

    private void initView() {
        mBack = findViewById(R.id.back);
        mTitle = findViewById(R.id.title);
        mProtocol = findViewById(R.id.protocol);
        mStarAttestation = findViewById(R.id.starAttestation);
        mAgreementSelect = findViewById(R.id.agreement_select);
        mAgreement = findViewById(R.id.agreement);
        mTopBar = findViewById(R.id.topBar);
        initViewListener();
        setViewColor();
    }

    private void setViewColor() {
        int textColor = BaseInitFaceDiscernSDKUtil.getInstance().getTextColor();
        mTitle.setTextColor(textColor);
        mBack.setTextColor(textColor);
        mTopBar.setBackgroundColor(BaseInitFaceDiscernSDKUtil.getInstance().getStatusColor());
    }

    private void initViewListener() {
        mBack.setOnClickListener(this);
        mProtocol.setOnClickListener(this);
        mStarAttestation.setOnClickListener(this);
        mAgreement.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only back, starAttestation and agreement are acted on; a click on mProtocol matches none
        // of the checks.
        Intent intent;
        if (v.getId() == R.id.back) {
            finish();
        }

        if (v.getId() == R.id.starAttestation) {
            // No extras are sent, so step two receives a null FaceParamsBean and shows both fields
            // empty and editable.
            intent = new Intent(this, RealNameServeTwoActivity.class);
            startActivity(intent);
        }

        if (v.getId() == R.id.agreement) {
            judgeAgree();
        }

    }

    private void judgeAgree() {
        // Trace: the first tap shows select, turns the button red, enables it and sets the flag to
        // false. The second tap shows normal, turns it gray, disables it and sets the flag back to
        // true.
        if (mIsAgree) {
            mAgreementSelect.setImageResource(R.mipmap.select);
            mStarAttestation.setBackgroundResource(R.color.colorPanRed);
            mStarAttestation.setEnabled(true);
            mIsAgree = false;
        } else {
            mAgreementSelect.setImageResource(R.mipmap.normal);
            mStarAttestation.setBackgroundResource(R.color.btn_bg_gray);
            mIsAgree = true;
            mStarAttestation.setEnabled(false);
        }
    }
}
