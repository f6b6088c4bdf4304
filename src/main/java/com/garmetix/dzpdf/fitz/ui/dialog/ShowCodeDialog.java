/*
 * Shows a verification code with reading instructions and a start-recording button. The owner
 * supplies the code with setCode and gets it back through OnStarTranscribeListener when the button
 * is tapped.
 */
package com.garmetix.dzpdf.fitz.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.garmetix.dzpdf.R;
import com.garmetix.dzpdf.fitz.utils.Utils;

public class ShowCodeDialog extends Dialog {
    private Context mContext;
    private TextView mCodeText, mReadTime, mCodeNum, mStarTranscribe;
    private static final String TAG = "ShowCodeDialog";
    OnStarTranscribeListener mListener;
    /**
     * Null until setCode runs; a tap before that passes null to the listener.
     */
    private String mCode;    //验证码

    /**
     * 设置开始录制监听
     */
    public void setOnStarTranscribeListener(OnStarTranscribeListener listener) {
        this.mListener = listener;
    }

    public ShowCodeDialog(Context context) {
        super(context, R.style.dialog);
        this.mContext=context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_code_show);

        initView();
    }

    private void initView() {
        mCodeText = findViewById(R.id.codeText);
        mReadTime = findViewById(R.id.readTime);

        // Each string returned by Utils.disposeTextOrange is parsed with Html.fromHtml, so any
        // markup in it is rendered rather than shown as text.
        mCodeText.setText(Html.fromHtml(Utils.disposeTextOrange("此验证码将于","30","秒后失效")));
        mReadTime.setText(Html.fromHtml(Utils.disposeTextOrange("用普通话朗读数字，视频时长","3-8","秒最佳")));

        mCodeNum = findViewById(R.id.codeNum);
        mStarTranscribe = findViewById(R.id.starTranscribe);

        setViewListener();
    }

    private void setViewListener() {
        mStarTranscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored when no listener is set, and the dialog stays open either way.
                if (mListener != null){
                    mListener.onStarTranscribe(mCode);
                }
            }
        });
    }

    /**
     * Must be called after onCreate has found mCodeNum. It both stores the code for the click
     * handler and displays it.
     */
    public void setCode(String code){
        mCode = code;
        mCodeNum.setText(code);
    }

    public interface OnStarTranscribeListener{
        void onStarTranscribe(String code);
    }
}
