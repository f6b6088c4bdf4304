/*
 * Shows alert and bottom-sheet dialogs on the activity that EallApplication currently returns, so
 * callers need no Context. Every showDialog overload forwards to the four-argument version. That
 * version builds a light-themed AlertDialog that cannot be cancelled, with a 确定 button and an
 * optional 取消 button, and runs DialogListener.positive after 确定. showBrokerCallDialog shows a
 * phone number at the bottom of the screen and calls the listener when the number or its row is
 * tapped. permissionsTip builds on showDialog to send the user to this app's system settings page.
 */
package com.dalmevio.chowglorious.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.dalmevio.chowglorious.EallApplication;
import com.dalmevio.chowglorious.R;

public class DialogUtils {

    /**
     * 弹出一个提示框
     */
    public static void showDialog(String msg) {
        showDialog(null, msg, false, null);
    }

    /**
     * 弹出一个提示框
     *
     * @param title 标题
     */
    public static void showDialog(String title, String msg) {
        showDialog(title, msg, false, null);
    }

    /**
     * 弹出一个提示框
     *
     * @param needClose true时显示取消按钮
     */
    public static void showDialog(String msg, boolean needClose,
                                  DialogListener listener) {
        showDialog(null, msg, needClose, listener);
    }

    /**
     * 弹出一个提示框
     *
     * @param title 标题
     * @param needClose true时显示取消按钮
     */
    public static void showDialog(String title, String msg, boolean needClose,
                                  DialogListener listener) {
        // The dialog is attached to whatever activity the application holds at this moment; like
        // any dialog it has to be shown on the main thread while that activity is alive.
        Activity context = EallApplication.getInstance().getActivity();

        AlertDialog.Builder builder = new AlertDialog.Builder(context, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);

        if(!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }

        builder.setMessage(msg);
        // With cancelable off, the back key and outside touches do nothing, so the user has to
        // press one of the buttons.
        builder.setCancelable(false);
        if(needClose) {
            // A null listener makes cancel simply close the dialog without calling back.
            builder.setNegativeButton("取消", null);
        }
        builder.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog is dismissed before the listener runs, and a null listener
                        // just closes it.
                        dialog.dismiss();
                        if(listener != null) {
                            listener.positive();
                        }
                    }
                });
        builder.show();
    }

    /**
     * 经纪人联系方式弹出
     */
    public static void showBrokerCallDialog(String phone,
                                            DialogListener listener) {
        Activity context = EallApplication.getInstance().getActivity();
        Dialog dialog = new Dialog(context);

        // A fresh LayoutParams replaces all window attributes; the result is a full-width window
        // sized to its content and pinned to the bottom.
        if(dialog.getWindow() != null) {
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            // 中间
            params.x = 0;
            // 底部
            params.gravity = Gravity.BOTTOM;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes(params);
        }

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.include_room_phone_menu, null,
                false);
        TextView tv_phone = (TextView) view.findViewById(R.id.tv_phone);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        View lv_phone = view.findViewById(R.id.llt_phone);

        tv_phone.setText(phone);

        tv_cancel.setOnClickListener(v -> dialog.dismiss());
        // Tapping the number text and tapping its surrounding row lead to the same
        // dismiss-then-callback action.
        tv_phone.setOnClickListener(v -> {
            dialog.dismiss();
            if(listener != null) {
                listener.positive();
            }
        });
        lv_phone.setOnClickListener(v -> {
            dialog.dismiss();
            if(listener != null) {
                listener.positive();
            }
        });

        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * 权限提示，确定后跳转到应用详情设置页
     */
    public static void permissionsTip(String msg, final Context context) {
        DialogUtils.showDialog(msg, true, new DialogListener() {
            @Override
            public void positive() {
                Intent intent = new Intent();
                // NEW_TASK lets the settings page start even when context is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // API 9 and later open the standard app details screen for this package; the
                // branch for 8 and below targets the settings app's own activity and passes the
                // package name as an extra.
                if(Build.VERSION.SDK_INT >= 9) {
                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.setData(Uri.fromParts("package", context.getPackageName(), null));
                } else if(Build.VERSION.SDK_INT <= 8) {
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setClassName("com.android.settings", "com.android.setting.InstalledAppDetails");
                    intent.putExtra("com.android.settings.ApplicationPkgName", context.getPackageName());
                }
                context.startActivity(intent);
            }
        });

    }

    /**
     * Callback for the confirming action of these dialogs; cancel never reaches it.
     */
    public interface DialogListener {
        void positive();
    }

}
