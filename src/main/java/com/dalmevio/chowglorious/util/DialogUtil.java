/*
 * Builds two custom confirmation dialogs in the CustomDialog style: a plain one, and one whose
 * confirm button passes the current text of its tv_tip field to an IListenerOk. Each method
 * inflates its layout, sets the title and tip text only when they are non-empty, and hides the
 * confirm button when no listener is given. Cancel dismisses the dialog, and the shown dialog is
 * returned. Confirm never dismisses by itself, so callers close the dialog through the returned
 * reference.
 */
package com.dalmevio.chowglorious.util;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dalmevio.chowglorious.R;

/**
 * 窗体工具类
 *
 */
public class DialogUtil {

    /**
     * Synchronized on the class, so two threads cannot build dialogs through this class at the
     * same moment; the caller's listener is attached as is and gets no automatic dismiss.
     */
    public static synchronized Dialog showNewCommonConfirm(Context context,
                                                           String alertmessage, String tipmessage, View.OnClickListener ok,
                                                           String confirmStr, String cancelStr) {
        final Dialog mDialog = new Dialog(context, R.style.CustomDialog);
        mDialog.setContentView(R.layout.dialog_view_confirm_new_confirm);
        TextView tvSure = (TextView) mDialog.findViewById(R.id.tv_confirm);
        TextView tvCancel = (TextView) mDialog.findViewById(R.id.tv_cancel);
        tvCancel.setText(cancelStr);
        // A null listener removes the confirm button entirely, leaving only cancel.
        if(ok != null) {
            tvSure.setOnClickListener(ok);
            tvSure.setVisibility(View.VISIBLE);
            tvSure.setText(confirmStr);
        } else {
            tvSure.setVisibility(View.GONE);
        }
        // Null or empty messages leave whatever text the layout defines.
        if(!TextUtils.isEmpty(alertmessage)) {
            ((TextView) mDialog.findViewById(R.id.dialog_tip))
                    .setText(alertmessage);
        }
        if(!TextUtils.isEmpty(tipmessage)) {
            ((TextView) mDialog.findViewById(R.id.tv_tip)).setText(tipmessage);
        }
        tvCancel.setOnClickListener(v -> mDialog.dismiss());

        // Lets the back key close the dialog as well as the cancel button.
        mDialog.setCancelable(true);
        mDialog.show();
        return mDialog;
    }
    public static synchronized Dialog showNewEditCommonConfirm(Context context,
                                                               String alertmessage, String tipmessage, String hint, final IListenerOk ok,
                                                               String confirmStr, String cancelStr) {
        final Dialog mDialog = new Dialog(context, R.style.CustomDialog);
        mDialog.setContentView(R.layout.dialog_view_confirm_new_edit_confirm);
        TextView tvSure = (TextView) mDialog.findViewById(R.id.tv_confirm);
        TextView tvCancel = (TextView) mDialog.findViewById(R.id.tv_cancel);
        tvCancel.setText(cancelStr);
        if(ok != null) {
            tvSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The field is read at click time, so the listener gets what is typed then,
                    // which is the prefilled tipmessage if the user changed nothing.
                    TextView textView=(TextView)mDialog.findViewById(R.id.tv_tip);
                    ok.onListenerOk(textView.getText().toString());

                }
            });
            tvSure.setVisibility(View.VISIBLE);
            tvSure.setText(confirmStr);
        } else {
            tvSure.setVisibility(View.GONE);
        }
        if(!TextUtils.isEmpty(alertmessage)) {
            ((TextView) mDialog.findViewById(R.id.dialog_tip))
                    .setText(alertmessage);
        }
        if(!TextUtils.isEmpty(tipmessage)) {
            ((TextView) mDialog.findViewById(R.id.tv_tip)).setText(tipmessage);
        }
        // The hint only shows while tv_tip has no text, so it is hidden whenever tipmessage was
        // filled in.
        if(!TextUtils.isEmpty(hint)) {
            ((TextView) mDialog.findViewById(R.id.tv_tip)).setHint(hint);
        }
        tvCancel.setOnClickListener(v -> mDialog.dismiss());

        mDialog.setCancelable(true);
        mDialog.show();
        return mDialog;
    }

    /**
     * Receives the text of the tv_tip field when confirm is tapped; dismissing the dialog is up to
     * the implementer.
     */
    public interface IListenerOk{
        public void onListenerOk(String editText);
    }
}
