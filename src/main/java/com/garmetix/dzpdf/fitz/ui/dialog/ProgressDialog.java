/*
 * Keeps at most one LoadDialog in use through a lazily created singleton. show builds and shows a
 * new dialog only when none is held or the held one is hidden. dismiss hides it and drops the
 * reference, so the next show starts fresh.
 */
package com.garmetix.dzpdf.fitz.ui.dialog;

import android.content.Context;

/**
 * * 单例模式加载进度框
 * *
 */
public class ProgressDialog {
    /**
     * volatile, together with the double check in getInstance, means only the first caller creates
     * the instance and later callers skip the lock.
     */
    private static volatile ProgressDialog instance;

    private LoadDialog loadingDialog;
    private LoadDialog mLoadDialog;
    private LoadDialog mProgressLoadDialog;
    private ProgressDialog() {
    }
    public static ProgressDialog getInstance() {
        if (instance == null) {  //第一次判空
            synchronized (ProgressDialog.class) {  //解决线程同步问题
                if (instance == null) {  //第二次判空
                    instance = new ProgressDialog();
                }
            }
        }
        return instance;
    }
    public void show(Context context) {
//    	加判空
        if (mLoadDialog == null) {
            mLoadDialog = new LoadDialog(context);
            mLoadDialog.showLoad();
        } else if (!mLoadDialog.isShowing()) {
            mLoadDialog = new LoadDialog(context);
            mLoadDialog.showLoad();
        }
    }

    public void dismiss() {
//    	加判空
        if (mLoadDialog != null) {
            mLoadDialog.dismissLoad();
            mLoadDialog = null;
        }
    }

}
