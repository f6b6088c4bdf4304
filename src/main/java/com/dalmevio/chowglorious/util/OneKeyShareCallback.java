/*
 * Receives ShareSDK share results for one activity and shows a toast for success, error or cancel.
 * On success, if the share action carries a follow-up action, it is run through ActionUtil on the
 * main thread.
 */
package com.dalmevio.chowglorious.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.dalmevio.chowglorious.entity.ActionEntity;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

/**
 * 分享结果: 成功后执行分享动作里带的后续action
 */
public class OneKeyShareCallback implements PlatformActionListener {

    private final Activity activity;
    private final ActionEntity actionEntity;
    /**
     * The follow-up is posted to the main looper, so ActionClick runs on the UI thread whichever
     * thread delivers onComplete.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public OneKeyShareCallback(Activity activity, ActionEntity actionEntity) {
        this.activity = activity;
        this.actionEntity = actionEntity;
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
        // ToastUtils posts to the main thread itself, so no handler is needed here.
        ToastUtils.showToast(activity, "分享成功");
        if (actionEntity != null && actionEntity.getAction() != null) {
            handler.post(() -> new ActionUtil(activity, actionEntity.getAction()).ActionClick());
        }
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        ToastUtils.showToast(activity, "分享失败");
    }

    @Override
    public void onCancel(Platform platform, int action) {
        ToastUtils.showToast(activity, "取消分享");
    }
}
