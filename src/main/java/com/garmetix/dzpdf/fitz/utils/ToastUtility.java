/*
 * Shows long toasts from any thread by posting the text to a static Handler, which builds and
 * shows the Toast on the looper of the thread that first loaded this class. One shared Toast
 * reference lets each new request, or cancelToast, dismiss the previous toast.
 */
package com.garmetix.dzpdf.fitz.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * Toast 统一管理类
 */

public class ToastUtility {
    private static Context mContext;
    private static Toast mToast;

    /**
     * Must run before the first message is handled, because showText builds every toast from this
     * Context.
     */
    public static void setToast(Context mContext) {
        ToastUtility.mContext = mContext;
    }

    //通过Handler把Toast投递到其创建线程上显示
    public static Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // String.valueOf turns a null message into the text "null" instead of failing.
            showText(String.valueOf(msg.obj));
        }
    };

    /**
     * 灵活封装
     */
    public static void showToast(String message){
        if(mToast != null){
            // Dismisses the toast still on screen; mToast is replaced only later, when the handler
            // runs showText.
            mToast.cancel();
        }

        Message msg = new Message();
        msg.obj = message;
        handler.sendMessage(msg);
    }

    //设置显示内容并设置显示值
    private static void showText(String message){
        mToast = Toast.makeText(mContext,message,Toast.LENGTH_LONG);
        mToast.setText(message);
        mToast.setDuration(Toast.LENGTH_LONG);
        mToast.show();
    }

    private static void showText(int message){
        mToast = Toast.makeText(mContext,mContext.getString(message),Toast.LENGTH_LONG);
        mToast.setText(mContext.getString(message));
        mToast.setDuration(Toast.LENGTH_LONG);
        mToast.show();
    }

    public static void cancelToast(){

        if(mToast != null){
            mToast.cancel();
        }

    }

}
