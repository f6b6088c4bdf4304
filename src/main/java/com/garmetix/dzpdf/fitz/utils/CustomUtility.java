/*
 * Holds one helper that closes the soft keyboard for an activity.
 */
package com.garmetix.dzpdf.fitz.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 通用工具类
 */

public class CustomUtility {

    /**
     * 隐藏软键盘
     */
    public static void hideKeyBoard(Activity activity) {
        if (activity == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        if (view == null) {
            // When nothing is focused, the decor view's window token is used, so the keyboard
            // still closes. If the input method service is missing, the call does nothing.
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
