/*
 * Bottom-anchored, full-width dialog that lists seals for the user to choose and, for personal
 * users only, offers an entry to add a signature seal. onCreate sizes the window, finds the views,
 * fills the cache path, wires the list and the button, and sets that entry's visibility. Callers
 * then pass the seals through setSealData and receive the choice through OnSelectSealListener.
 * Either action reports to the listener, when one is set, and then closes the dialog.
 */
package com.garmetix.dzpdf.fitz.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.garmetix.dzpdf.R;
import com.garmetix.dzpdf.fitz.bean.ParamsBean;
import com.garmetix.dzpdf.fitz.bean.SealInfo;
import com.garmetix.dzpdf.fitz.ui.adapter.SignSealAdapter;

import java.util.ArrayList;
import java.util.List;

public class MySignDialog extends Dialog {
    private Context mContext;
    private String mSign,mToken;
    private int mSealIndex=0;
    /**
     * Replaced by setSealData. Item clicks index into this list, so it must be the same list the
     * adapter shows.
     */
    private List<SealInfo> mSealList;
    /**
     * Starts empty, so initController always fills it with the sealImage folder under the app's
     * external cache directory.
     */
    private String mSealImagePath="";
    private  ParamsBean mParamsBean;
    SignSealAdapter mSealAdapter;
    ListView mSealListView;
    TextView mSignName,mTitle;
    private OnSelectSealListener mListener;

    public void setOnSelectSealListener(OnSelectSealListener listener) {
        this.mListener = listener;
    }

    public MySignDialog(Context context, ParamsBean paramsBean) {
        super(context, R.style.dialog);
        this.mParamsBean = paramsBean;
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_my_sign);
        //去除边框
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);

        mSealListView = findViewById(R.id.sealListView);
        mSignName = findViewById(R.id.signContract);
        mTitle = findViewById(R.id.title);
        initController();
        initAdapter();
        setUserTyp();
    }

    private void initController() {
        if (TextUtils.isEmpty(mSealImagePath))
            mSealImagePath = mContext.getExternalCacheDir().getPath() + "/sealImage/";
    }


    private void initAdapter() {
        mSealList = new ArrayList<>();
        mSealAdapter = new SignSealAdapter(mContext);
        mSealListView.setAdapter(mSealAdapter);

        mSealListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mListener != null){
                    // position is the tapped row, read from the list last handed to the adapter.
                    mListener.onSelectSeal(mSealList.get(position));
                }
                dismiss();
            }
        });

        mSignName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null){
                    mListener.onAddSignSeal();
                }

                dismiss();
            }
        });
    }


    /**
     * Must be called after onCreate, because the adapter is created there. The given list is kept
     * by reference and shown as is.
     */
    public void setSealData(List<SealInfo> list){
        mSealList = list;
        mSealAdapter.setData(mSealList);
    }

    public void setUserTyp() {
        // Only the exact value "personageType" shows the add-signature entry. Any other user type
        // hides it without keeping its space.
        if (mParamsBean.getUserType().equals("personageType")) {
            mSignName.setVisibility(View.VISIBLE);
        } else {
            mSignName.setVisibility(View.GONE);
        }
    }

    /**
     * Delegates to the shared singleton loading dialog; dismissProgressDialog closes that same
     * instance.
     */
    public void showProgressDialog() {
        ProgressDialog.getInstance().show(mContext);
    }


    public void dismissProgressDialog() {
        ProgressDialog.getInstance().dismiss();
    }


    /**
     * onSelectSeal receives the tapped seal and onAddSignSeal the tap on the add entry. Both are
     * called just before the dialog closes.
     */
    public interface OnSelectSealListener{
        void onSelectSeal(SealInfo sealInfo);
        void onAddSignSeal();
    }

}
