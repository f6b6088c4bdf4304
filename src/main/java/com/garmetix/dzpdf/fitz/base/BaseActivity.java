/*
 * Abstract base for the app's activities. onCreate registers the activity with ActivityUtility,
 * stores itself as context and activity, turns on the double-tap guard, clears the window
 * backgrounds, and then calls initData before initController. dispatchTouchEvent uses
 * isDoubleClick to drop press events that come too soon after the previous accepted one. finish
 * hides the keyboard and then notifies an optional listener. Progress dialogs go through one
 * shared ProgressDialog instance.
 */
package com.garmetix.dzpdf.fitz.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.garmetix.dzpdf.fitz.ui.dialog.ProgressDialog;
import com.garmetix.dzpdf.fitz.utils.ActivityUtility;
import com.garmetix.dzpdf.fitz.utils.CustomUtility;

public abstract class BaseActivity extends Activity {
    public static final String TARGET_FRAGMENT_NAME = "target_fragment_name";
    protected BaseActivity activity;
    protected Context context;
    private ActivityFinishListener activityFinishListener;

    private boolean canQuick;
    private long mLastClickTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtility.getInstance().add(this);
        context = this;
        activity = this;
        canQuick = true;
        // A ColorDrawable with color 0 has zero alpha, so the window background is fully
        // transparent.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().getDecorView().setBackgroundDrawable(null);
        // Subclasses fill their data before initController runs, so controller setup can rely on
        // it.
        initData();
        initController();
    }

    public void setActivityFinishListener(ActivityFinishListener activityFinishListener) {
        this.activityFinishListener = activityFinishListener;
    }

    public interface ActivityFinishListener {
        public void onFinish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.gc();
    }

    @Override
    public void finish() {
        super.finish();
        // The keyboard is hidden after super.finish, and then any listener set with
        // setActivityFinishListener is called.
        CustomUtility.hideKeyBoard(activity);
        if (activityFinishListener != null) {
            activityFinishListener.onFinish();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is tested. Consuming it by returning true keeps the press from reaching
        // any view, but later events in the same gesture are still dispatched.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (isDoubleClick()) {
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Worked trace: with the last accepted press at 1000 ms, a press at 1200 has a gap of 200,
     * which is within 350, so it returns true and the timestamp stays at 1000. A press at 1400 has
     * a gap of 400, so it is accepted and the timestamp becomes 1400. A negative gap from a clock
     * moved backwards also counts as accepted. When canQuick is false, it returns false and
     * records nothing.
     */
    public boolean isDoubleClick() {
        if (canQuick) {
            long t = System.currentTimeMillis();
            long INTERVAL = 350;
            long gap = t - mLastClickTime;
            if (gap < 0 || gap > INTERVAL) {
                mLastClickTime = t;
            } else {
                return true;
            }
        }
        return false;
    }

    public void setCanQuick(boolean canQuick) {
        this.canQuick = canQuick;
    }

    public void showProgressDialog() {
        ProgressDialog.getInstance().show(this);
    }

    public void dismissProgressDialog() {
        ProgressDialog.getInstance().dismiss();
    }

    protected abstract void initData();

    /**
     * Default no-op hook for app events, and subclasses override it to react.
     */
    protected void onEventChange(EventSendMessage message) {

    }

    protected abstract void initController();

    /**
     * 隐藏状态栏，只对Activity有用
     * @param color 状态栏颜色
     */
    public void hideStatusBar(int color) {
        // On Lollipop and later, the translucent flags are cleared, dark status-bar icons are
        // requested, and the color is applied. On KitKat, only a translucent status bar is set and
        // color is ignored. Older versions are left unchanged.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            //清除透明状态栏和透明导航栏
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            //设置浅色状态栏
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            // 添加Flag把状态栏设为可绘制模式
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // 设置状态栏颜色
            window.setStatusBarColor(color);
        }else if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT){
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
}
