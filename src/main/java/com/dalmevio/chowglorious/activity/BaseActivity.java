/*
 * Shared base for the app's screens, built on EMBaseActivity. onCreate loads the token and version
 * preferences, locks portrait, keeps the screen on, sets up the global ImageLoader and builds a
 * bottom popup, the loading dialog and a main-thread Handler. Subclasses then use the helpers:
 * title bar, location, logout, popup refresh, QR-code resolution, avatar upload and permission
 * requests. checkVersion compares server version codes with the "version" preferences and
 * refetches community, department or config data only when a code changed; each success writes the
 * new code back. The avatar flow runs UploadCropAvatar, then the camera or album, an optional crop
 * in onActivityResult, then uploadAvatarFile.
 */
package com.dalmevio.chowglorious.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.dorrovo.base.util.PermissionUtil;
import com.dalmevio.chowglorious.EallApplication;
import com.dalmevio.chowglorious.R;
import com.dalmevio.chowglorious.api.URLParams;
import com.dalmevio.chowglorious.api.UrlManager;
import com.dalmevio.chowglorious.entity.ActionEntity;
import com.dalmevio.chowglorious.entity.BaseConfigEntity;
import com.dalmevio.chowglorious.entity.BaseConfigListEntity;
import com.dalmevio.chowglorious.entity.DepartmentUserEntity;
import com.dalmevio.chowglorious.entity.DistrictEntity;
import com.dalmevio.chowglorious.entity.PopEntity;
import com.dalmevio.chowglorious.exception.DalmevioNetworkDisableException;
import com.dalmevio.chowglorious.im.EallEMHelper;
import com.dalmevio.chowglorious.im.ui.EMBaseActivity;
import com.dalmevio.chowglorious.im.ui.ImageGridActivity;
import com.dalmevio.chowglorious.module.Global;
import com.dalmevio.chowglorious.ui.dialog.LoadingDialog;
import com.dalmevio.chowglorious.update.UpdateManager;
import com.dalmevio.chowglorious.util.ActionUtil;
import com.dalmevio.chowglorious.util.AuthImageDownloader;
import com.dalmevio.chowglorious.util.CameraUtil;
import com.dalmevio.chowglorious.util.CodeException;
import com.dalmevio.chowglorious.util.DialogUtils;
import com.dalmevio.chowglorious.util.DisplayUtil;
import com.dalmevio.chowglorious.util.ImageUtils;
import com.dalmevio.chowglorious.util.IsNullOrEmpty;
import com.dalmevio.chowglorious.util.JsonPaser;
import com.dalmevio.chowglorious.util.LocationManager;
import com.dalmevio.chowglorious.util.NetTool;
import com.dalmevio.chowglorious.util.NetWorkUtil;
import com.dalmevio.chowglorious.util.StorageUtils;
import com.dalmevio.chowglorious.view.DetailView;
import com.dalmevio.chowglorious.view.TakePhotoPopWin;
import com.example.eallnetwork.framework.FailCallback;
import com.example.eallnetwork.framework.NetworkFactory;
import com.example.eallnetwork.framework.SuccessfulCallback;
import com.example.eallnetwork.workUtils.OkhttpFactory;
import com.hyphenate.EMCallBack;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.tencent.imsdk.TIMManager;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Declared abstract, so it is only ever used through subclasses, and every subclass inherits the
 * lifecycle handling below (the Back_Index/Back_Top check in onResume in particular).
 */
public abstract class BaseActivity extends EMBaseActivity {
    private String TAG = "BaseActivity";
    private int currentTabIndex;
    /**
     * Single bottom sheet built once in initPopWindow and reused; updatePopwindow only swaps the
     * contents of its three sections.
     */
    public PopupWindow popupWindow;
    public ImageView image_delete;
    /**
     * Sections of the popup layout: top, data and bottom hold content built by DetailView;
     * layout_pop is the visible panel, and touches above its top edge close the popup.
     */
    public LinearLayout layout_pop_top, layout_pop_data, layout_pop_bottom, layout_pop, layout_pop_container;
    /**
     * 屏幕的宽度
     */
    public int screenWidth;
    /**
     * Loading dialog shared by all network helpers; each request path is expected to dismiss it in
     * both its success and failure callbacks.
     */
    LoadingDialog dialog;
    public UrlManager urlManager;
    /**
     * Handle on the "token" preferences file; initSharePrefrence and clearToken both reassign it.
     */
    SharedPreferences sharedPreferences;
    /**
     * Editor for the "version" preferences, which record the last version code fetched for
     * community, department and config; the fetch callbacks and the Handler write through it.
     */
    SharedPreferences.Editor edits;
    /**
     * Server base address read from preferences in onCreate; UploadCropAvatar prefixes it to the
     * action's URI, so an empty stored value leaves only the relative URI.
     */
    String baseUri;
    String token;
    String contract_token;
    List<BaseConfigEntity> entity_base;
    BaseConfigListEntity listEntity;
    DistrictEntity entity_community;
    /**
     * Filled by getDepartment's success callback from the response's "data" field; it stays null
     * until that request finishes.
     */
    DepartmentUserEntity entity_department;
    private NetWorkUtil netWorkUtil;

    private TextView tv_title;

    private ImageView ivRight;

    private TextView tv_right;

    private LinearLayout ll_back;

    /**
     * Created in onCreate on the UI thread, so the toast and preference writes it performs run
     * there even when a message is sent from a network callback.
     */
    private Handler handler;

    /**
     * Shared singleton; start, stop and the coordinate getters below only delegate to it.
     */
    private LocationManager locationManager = LocationManager.getInstance();

    /**
     * Subclasses set this to true to survive the Global.Back_Top sweep in onResume.
     */
    public boolean isTop = false;

    private TakePhotoPopWin takePhotoPopWin;

    /**
     * 选择图片结果码
     */
    private final int SELECT_IMAGE_RESULT_CODE = 200;


    /**
     * Sent to AlbumsActivity as the "album" extra and also expected back as the resultCode, which
     * is how onActivityResult tells an album pick from a plain RESULT_OK.
     */
    private final int ALBUM = 302;
    /**
     * Request code for CropImageActivity; a crop result is accepted only when it comes back with
     * CROPRESULT.
     */
    private final int CROPIMAGE = 220;
    private final int CROPRESULT = 221;

    private Map map;
    /**
     * Refreshed from CameraUtil on every onActivityResult and used as the fallback image path when
     * the result Intent carries no URI.
     */
    private String mImagePath;
    /**
     * Full upload address set by UploadCropAvatar; uploads in onActivityResult are skipped while
     * it is empty.
     */
    private String uploadAvatarUrl;

    /**
     * Callback of the latest onRequestPermission call; a new call replaces it, and the
     * request-code 10000 branch of onRequestPermissionsResult uses it.
     */
    private OnRequestPermissionCallback callback;


    /**
     * Order matters: preferences are read before anything that uses baseUri or Global.TEL, and the
     * popup, URL manager, dialog, network util and Handler are created before any subclass helper
     * can run.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager wm = this.getWindowManager();
        // Refills Global.TEL from preferences only when it is null or empty, so a value set
        // elsewhere is kept.
        restPhone();
        initSharePrefrence();
        screenWidth = wm.getDefaultDisplay().getWidth();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Runs on every activity creation and initialises the process-wide ImageLoader singleton
        // with this configuration.
        initImageLoader(BaseActivity.this);
        SharedPreferences preferences = getSharedPreferences("version", Context.MODE_PRIVATE);
        edits = preferences.edit();
        // Clears the shared popup and action entities at the start of each new screen; the crop
        // decision in onActivityResult reads Global.actionEntity, so it must be set again after
        // this point.
        Global.popEntity = null;
        Global.actionEntity = null;
        initPopWindow();
        urlManager = new UrlManager(BaseActivity.this);
        dialog = new LoadingDialog(BaseActivity.this);
        netWorkUtil = new NetWorkUtil(BaseActivity.this);
        // What 0 does: a network-error toast. What 302, 312 and 322 do: blank the stored
        // community, department or config version, so the next checkVersion treats that code as
        // changed and fetches again.
        handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0:
                        Toast.makeText(BaseActivity.this, "网络连接异常", Toast.LENGTH_SHORT).show();
                        break;
                    // Sent by getCommunity when the response has an empty "data" field.
                    case 302:
                        edits.putString("community", "");
                        edits.commit();
                        break;
                    // Sent by getDepartment when "data" does not parse to a DepartmentUserEntity.
                    case 312:
                        edits.putString("department", "");
                        edits.commit();
                        break;
                    case 322:
                        edits.putString("config", "");
                        edits.commit();
                        break;
                    default:
                        break;
                }

            }
        };
    }

    /**
     * 初始化pop
     */
    private void initPopWindow() {
        // Inflated without a parent and sized MATCH_PARENT both ways, so the popup covers the
        // screen and the visible panel sits inside it.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_pop, null);
        popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layout_pop_container = (LinearLayout) view.findViewById(R.id.ll_pop_container);
        layout_pop_top = (LinearLayout) view.findViewById(R.id.ll_pop_top);
        layout_pop_data = (LinearLayout) view.findViewById(R.id.ll_pop_data);
        layout_pop_bottom = (LinearLayout) view.findViewById(R.id.ll_pop_bottom);
        layout_pop = (LinearLayout) view.findViewById(R.id.ll_pop);
        image_delete = (ImageView) view.findViewById(R.id.iv_pop_delete);
        image_delete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());// 响应返回键必须的语句。
        popupWindow.setTouchable(true);
        popupWindow.setAnimationStyle(R.style.take_photo_anim);
        popupWindow.setOutsideTouchable(true);
        // Handles taps on the transparent area: the panel's top edge (getTop, relative to the
        // content view) is compared with the touch y on release. With the panel's top at 600 px, a
        // release at y=400 dismisses the popup and one at y=700 does not.
        popupWindow.getContentView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int height = layout_pop.getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        popupWindow.dismiss();
                    }
                }
                // Returns true for every event, so the content view consumes all its touches,
                // including those inside the panel that did not dismiss.
                return true;
            }
        });
    }

    /**
     * 刷新pop
     */
    public void updatePopwindow(View oldView, PopEntity popEntity) {
        // Rebuilds the popup from popEntity, which must be non-null; nothing happens if
        // initPopWindow has not run.
        if (popupWindow != null) {
            int height = popEntity.getHeight();
            // A positive height, in dp, is converted to pixels and fixes the panel's height; zero
            // or less keeps the current layout params.
            if (height > 0) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                params.height = DisplayUtil.dip2px(BaseActivity.this, height);
                layout_pop.setLayoutParams(params);
            }
            // One map is passed to all three DetailView instances, so the top, data and bottom
            // sections share it.
            HashMap map = new HashMap<>();
            // Both branches clear and rebuild the three sections the same way; the only difference
            // is that a hidden popup is first shown at the bottom of oldView's window.
            if (popupWindow.isShowing()) {
                layout_pop_top.removeAllViews();
                layout_pop_data.removeAllViews();
                layout_pop_bottom.removeAllViews();
                if (popEntity.getTopDetail() != null) {
                    DetailView detailView = new DetailView(BaseActivity.this, popEntity.getTopDetail(), screenWidth, map);
                    detailView.initDetailView(layout_pop_top);
                }
                if (popEntity.getData() != null) {
                    DetailView detailView = new DetailView(BaseActivity.this, popEntity.getData(), screenWidth, map);
                    detailView.initDetailView(layout_pop_data);
                }
                if (popEntity.getBottomDetail() != null) {
                    DetailView detailView = new DetailView(BaseActivity.this, popEntity.getBottomDetail(), screenWidth, map);
                    detailView.initDetailView(layout_pop_bottom);
                }
            } else {
                // Shown before the sections are filled, so the new views are added to a window
                // that is already visible.
                popupWindow.showAtLocation(oldView, Gravity.BOTTOM, 0, 0);
                layout_pop_top.removeAllViews();
                layout_pop_data.removeAllViews();
                layout_pop_bottom.removeAllViews();
                if (popEntity.getTopDetail() != null) {
                    DetailView detailView = new DetailView(BaseActivity.this, popEntity.getTopDetail(), screenWidth, map);
                    detailView.initDetailView(layout_pop_top);
                }
                if (popEntity.getData() != null) {
                    DetailView detailView = new DetailView(BaseActivity.this, popEntity.getData(), screenWidth, map);
                    detailView.initDetailView(layout_pop_data);
                }
                if (popEntity.getBottomDetail() != null) {
                    DetailView detailView = new DetailView(BaseActivity.this, popEntity.getBottomDetail(), screenWidth, map);
                    detailView.initDetailView(layout_pop_bottom);
                }
            }
        }
    }

    /**
     * 获取存放token的sharepreferences
     */
    public void initSharePrefrence() {
        // Copies the base URI and both tokens into fields once; later preference changes are not
        // seen until this runs again.
        sharedPreferences = this.getSharedPreferences("token", Context.MODE_PRIVATE);
        baseUri = sharedPreferences.getString("baseuri", "");
        token = sharedPreferences.getString("token", "");
        contract_token = sharedPreferences.getString("contract_token", "");
    }

    /**
     * 清除token
     */
    public void clearToken() {
        // Blanks token, imKey and imUser in storage only; the in-memory token field keeps its old
        // value.
        sharedPreferences = this.getSharedPreferences("token", 0);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("token", "");
        editor.putString("imKey", "");
        editor.putString("imUser", "");
        editor.commit();
    }

    /**
     * 初始化手机号码
     */
    private void restPhone() {
        // A non-empty Global.TEL is left as it is; otherwise the stored "tel" is used, or "" when
        // none is saved.
        if (Global.TEL == null || "".equals(Global.TEL)) {
            SharedPreferences preferences = this.getSharedPreferences("token", Context.MODE_PRIVATE);
            Global.TEL = preferences.getString("tel", "");
        }
    }

    /**
     * 退出系统
     */
    public void QuitApp() {
        // Logs out of whichever IM service Global.ISIM selects, then clears stored credentials,
        // stops location and opens the login screen, in that order.
        if (Global.ISIM) {
            loginoutMeIm();
        } else {
            TIMManager.getInstance().logout(null);
        }
        this.clearToken();
        this.stopLocation();
        startActivity(new Intent(BaseActivity.this, WaspLoginActivity.class));
    }

    /**
     * 退出环信
     */
    public void loginoutMeIm() {
        // Passes true as the first argument; the callback ignores success, progress and error
        // alike, so logout runs without waiting and without telling the caller how it ended.
        EallEMHelper.getInstance().logout(true, new EMCallBack() {

            @Override
            public void onSuccess() {
            }

            @Override
            public void onProgress(int progress, String status) {
            }

            @Override
            public void onError(int code, String message) {
            }
        });
    }

    /**
     * set title
     *
     * @param title
     */
    public void initTitleBar(String title) {
        // Needs the shared title-bar views in the current content view, so call it after
        // setContentView; a layout lacking these IDs fails on the first setVisibility. The
        // right-hand text and icon always start hidden.
        ll_back = (LinearLayout) findViewById(R.id.all_title_ll_left);
        tv_title = (TextView) findViewById(R.id.all_title_tv);
        tv_right = (TextView) findViewById(R.id.all_title_tv_right);
        ivRight = (ImageView) findViewById(R.id.all_title_iv_right);
        tv_right.setVisibility(View.GONE);
        ivRight.setVisibility(View.GONE);
        tv_title.setText(title);
        // set action
        ll_back.setOnClickListener(v -> finish());
    }

    public void startLocation() {
        // All four location methods forward to the shared LocationManager; coordinates come back
        // as strings from it.
        locationManager.startLocation();
    }

    public void stopLocation() {
        locationManager.stopLocation();
    }

    public String getLatitude() {
        return locationManager.getLatitude();
    }

    public String getLongitude() {
        return locationManager.getLongitude();
    }

    public void checkNetWork() throws DalmevioNetworkDisableException {
        // When offline: queues the error toast on the Handler, closes the loading dialog if open,
        // and throws, so callers must catch DalmevioNetworkDisableException before starting a
        // request.
        if (!netWorkUtil.isNetConnected()) {
            handler.sendEmptyMessage(0);
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            throw new DalmevioNetworkDisableException();
        }
    }

    /**
     * Implements a back-navigation sweep through the statics in Global. With Back_Top set, every
     * resumed screen whose isTop is false finishes itself.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (Global.Back_Top && !isTop) {
            finish();
        } else {
            // Otherwise each resume decrements the shared counter and finishes while it stays
            // positive. Starting from 3: the first screen resumed drops it to 2 and closes, the
            // next to 1 and closes, the third to 0 and stays, so N closes N-1 screens.
            Global.Back_Index--;
            if (Global.Back_Index > 0) {
                finish();
            }
        }
        // Analytics session tracking, paired with onPause below.
        MobclickAgent.onResume(BaseActivity.this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(BaseActivity.this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * get Community
     *
     * @return
     */
    public DistrictEntity getBaseCommunity() {
        return entity_community;
    }

    /**
     * get Department
     *
     * @return
     */
    public DepartmentUserEntity getBaseDepartment() {
        return entity_department;
    }

    /**
     * get Config
     *
     * @return
     */
    public BaseConfigListEntity getBaseConfig() {
        return listEntity;
    }

    /**
     * check version
     */
    public void checkVersion(String result) {
        // Expects a JSON object with a "version" object carrying community, config and department
        // codes; a missing or empty "version" does nothing.
        try {
            String c = null, departmen = null, conf = null;
            JSONObject object = new JSONObject(result);
            JSONObject obj = object.optJSONObject("version");
            if (obj != null && obj.length() > 0) {
                c = obj.optString("community");
                conf = obj.optString("config");
                departmen = obj.optString("department");
                SharedPreferences preferences = getSharedPreferences("version", Context.MODE_PRIVATE);
                String C = preferences.getString("community", null);
                String Config = preferences.getString("config", null);
                String D = preferences.getString("department", null);
                // Each code is refetched when IsNullOrEmpty reports the stored copy empty or it
                // differs from the server's. With "community" stored as "4" and the server sending
                // "5", getCommunity("5") runs, and on success "5" is saved, so the next check
                // skips it.
                if (IsNullOrEmpty.isEmpty(C) || !C.equals(c)) {
                    getCommunity(c);
                }
                if (IsNullOrEmpty.isEmpty(Config) || !Config.equals(conf)) {
                    getConfigData(conf);
                }
                if (IsNullOrEmpty.isEmpty(D) || !D.equals(departmen)) {
                    getDepartment(departmen);
                }
            }
        } catch (JSONException e) {
            // A body that is not valid JSON closes the loading dialog and shows the raw result in
            // the exception dialog.
            dialog.dismiss();
            NetTool.showExceptionDialog(BaseActivity.this, result);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Posts the standard URL params to the area endpoint; the version code is not sent and is only
     * recorded on success.
     */
    protected void getCommunity(String code) {
        NetworkFactory factory = OkhttpFactory.getInstance();
        SuccessfulCallback back = new SuccessfulCallback() {
            @Override
            public void success(String result) {
                dialog.dismiss();
                // A null body closes the dialog and leaves the stored data and version unchanged,
                // so the next checkVersion asks again.
                if (result == null) return;
                try {
                    JSONObject jobj = new JSONObject(result);
                    String data = jobj.optString("data");
                    // Non-empty data is saved raw under "district", then the version code is
                    // recorded; the data is written first so the code is never recorded without
                    // it.
                    if (!TextUtils.isEmpty(data)) {

                        SharedPreferences.Editor editor = getSharedPreferences("district", Activity.MODE_PRIVATE).edit();
                        editor.putString("district", data);
                        editor.apply();

                        edits.putString("community", code);
                        edits.apply();

                    } else {
                        // Empty data blanks the stored community version, so the next checkVersion
                        // fetches again.
                        handler.sendEmptyMessage(302);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void success(InputStream result, long total) {
                dialog.dismiss();
            }
        };
        // Network failures close the dialog and show the message; the stored version stays, so a
        // later check retries.
        FailCallback failCallback = msg -> {
            dialog.dismiss();
            NetTool.showExceptionDialog(BaseActivity.this, msg);
        };
        factory.start(NetworkFactory.POST, urlManager.getArea(), URLParams.getURLParams(BaseActivity.this), back, failCallback);
        Log.i(TAG, urlManager.getArea());
    }

    /**
     * Same flow as getCommunity, but the data must parse into a DepartmentUserEntity, which is
     * also kept in entity_department for getBaseDepartment.
     */
    private void getDepartment(String code) {
        NetworkFactory factory = OkhttpFactory.getInstance();
        SuccessfulCallback back = new SuccessfulCallback() {
            @Override
            public void success(String result) {
                dialog.dismiss();
                if (result == null) {
                    return;
                }
                try {
                    JSONObject jobj = new JSONObject(result);
                    String data = jobj.optString("data");
                    // A JSON parse error in fastjson is not a JSONException, so the catch below
                    // does not cover it.
                    entity_department = JSON.parseObject(data, DepartmentUserEntity.class);
                    if (entity_department != null) {
                        SharedPreferences.Editor editor = getSharedPreferences("userinfo",
                                Activity.MODE_PRIVATE).edit();
                        editor.putString("departmentuser", data);
                        editor.apply();

                        edits.putString("department", code);
                        edits.apply();
                    } else {
                        // A null parse result blanks the stored department version so that it is
                        // fetched again.
                        handler.sendEmptyMessage(312);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void success(InputStream result, long total) {
                dialog.dismiss();
            }
        };
        FailCallback failCallback = msg -> {
            dialog.dismiss();
            NetTool.showExceptionDialog(BaseActivity.this, msg);
        };
        factory.start(NetworkFactory.POST, urlManager.getDarment(), URLParams.getURLParams(BaseActivity.this), back, failCallback);
        Log.i(TAG, urlManager.getDarment());
    }

    /**
     * Unlike the other two fetches, this saves the whole response body, not its "data" field, and
     * records the version for any non-null body.
     */
    private void getConfigData(String code) {
        NetworkFactory factory = OkhttpFactory.getInstance();

        SuccessfulCallback back = new SuccessfulCallback() {
            @Override
            public void success(String result) {
                dialog.dismiss();
                if (result == null) {
                    return;
                }
                SharedPreferences.Editor editor = getSharedPreferences("baseconfig", Activity.MODE_PRIVATE).edit();
                editor.putString("baseconfig", result);
                editor.apply();

                edits.putString("config", code);
                edits.apply();
            }

            @Override
            public void success(InputStream result, long total) {
                dialog.dismiss();
            }
        };
        FailCallback failCallback = msg -> {
            dialog.dismiss();
            NetTool.showExceptionDialog(BaseActivity.this, msg);
        };
        factory.start(NetworkFactory.POST, urlManager.getBaseConfig(), URLParams.getURLParams(BaseActivity.this), back, failCallback);
        Log.i(TAG, urlManager.getBaseConfig());
    }

    /**
     * 初始化ImageLoader
     */
    public void initImageLoader(Context context) {
        // Default display options: one-second fade-in, no memory cache, disk cache on, and RGB_565
        // bitmaps, which use two bytes per pixel instead of four.
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .displayer(new FadeInBitmapDisplayer(1000))
                .cacheInMemory(false)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheOnDisc(true).build();
        // Two loader threads, LIFO so the newest requests load first, an unlimited disk cache
        // named by MD5 of the URL, and downloads through AuthImageDownloader.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).defaultDisplayImageOptions(defaultOptions)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(new WeakMemoryCache())
                .memoryCacheSize(1 * 1024 * 1024).memoryCacheSizePercentage(13)
                .memoryCacheExtraOptions(480, 800)
                .threadPoolSize(2)
                .discCache(new UnlimitedDiscCache(StorageUtils.getOwnCacheDirectory(context, "Dalmevio/JingJiRen")))
                .imageDownloader(new AuthImageDownloader(BaseActivity.this))
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO).build();
        ImageLoader.getInstance().init(config);
    }

    /**
     * 处理二维码点击事件
     *
     * @param url
     */
    public void QrCode(String url, String code) {
        // Posts the scanned code plus Global's longitude and latitude to url; the loading dialog
        // stays up until a callback arrives.
        dialog.show();
        NetworkFactory factory = OkhttpFactory.getInstance();
        SuccessfulCallback back = new SuccessfulCallback() {
            @Override
            public void success(String result) {
                dialog.dismiss();
                if (result == null) return;
                // Only runs when CodeException.DealCode accepts the response; the JSON "code" must
                // then be 0 and data.action non-empty before the action is executed.
                if (CodeException.DealCode(BaseActivity.this, result)) {
                    try {
                        JSONObject object = new JSONObject(result);
                        // This local shadows the code parameter; from here on, "code" means the
                        // server's status code.
                        int code = object.optInt("code");
                        if (code == 0) {
                            JSONObject object_data = object.optJSONObject("data");
                            if (object_data != null && object_data.length() > 0) {
                                JSONObject object_action = object_data.optJSONObject("action");
                                if (object_action != null && object_action.length() > 0) {
                                    ActionEntity actionEntity = JsonPaser.parseAction(object_action);
                                    ActionUtil action = new ActionUtil(BaseActivity.this, actionEntity, null, null, null,
                                            null);
                                    action.ActionClick();
                                }
                            }
                        }
                    } catch (JSONException e) {
                        NetTool.showExceptionDialog(BaseActivity.this, result);
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void success(InputStream result, long total) {

            }
        };
        // A failure only closes the dialog; no message is shown, unlike the other requests.
        FailCallback failCallback = new FailCallback() {
            @Override
            public void fail(String msg) {
                dialog.dismiss();
            }
        };
        HashMap<String, String> params = URLParams.getURLParams(BaseActivity.this);
        params.put("code", code);
        params.put("longitude", Global.Longitude);
        params.put("latitude", Global.Latitude);
        factory.start(NetworkFactory.POST, url, params, back, failCallback);
    }

    /**
     * 上传头像
     */
    public void UploadCropAvatar(View parent, ActionEntity entity) {

        // Does nothing for a null entity. Otherwise it builds the upload address and opens the
        // camera or album chooser, passing the entity's forbid_album flag to it.
        if (entity != null) {
            uploadAvatarUrl = baseUri + entity.getUri();
            // Each button starts its flow, then dismisses the chooser; any other view ID is
            // ignored.
            takePhotoPopWin = new TakePhotoPopWin(BaseActivity.this, v -> {
                switch (v.getId()) {

                    case R.id.btn_take_photo:
                        takeAvatarPhoto();
                        takePhotoPopWin.dismiss();
                        break;

                    case R.id.btn_pick_photo:
                        pickAvatarPhoto();
                        takePhotoPopWin.dismiss();
                        break;

                }

            }, entity.isForbid_album());
            takePhotoPopWin.showAtLocation(parent, Gravity.CENTER, 0, 0);
            // Dims the activity window to 0.9 alpha while the chooser is shown; the dismiss
            // listener restores 1.0 however the chooser closes.
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.alpha = 0.9f;
            getWindow().setAttributes(lp);
            takePhotoPopWin.setOnDismissListener(() -> {
                WindowManager.LayoutParams lp1 = getWindow().getAttributes();
                lp1.alpha = 1f;
                getWindow().setAttributes(lp1);
            });

        }
    }

    /**
     * 拍照获取头像
     */
    public void takeAvatarPhoto() {
        // The captured file's path is read back through CameraUtil.getImagePath in
        // onActivityResult.
        CameraUtil.takePhoto(BaseActivity.this);
    }

    /**
     * 相册获取头像
     */
    private void pickAvatarPhoto() {
        // Asks for a single image ("num" 1); the result arrives in onActivityResult under
        // SELECT_IMAGE_RESULT_CODE.
        Intent intent = new Intent(BaseActivity.this, AlbumsActivity.class);
        intent.putExtra("num", "1");
        intent.putExtra("album", ALBUM);
        startActivityForResult(intent, SELECT_IMAGE_RESULT_CODE);
    }

    /**
     * Dispatches on request code: 1 retries the camera, SELECT_IMAGE_RESULT_CODE opens the image
     * grid, 1010 reruns the pending phone action, 10000 finishes onRequestPermission's request.
     * Any other code is ignored apart from super.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Only the first result is checked here, so when several permissions were asked, the
            // rest do not affect the outcome.
            case 1:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {   //已添加权限
                    CameraUtil.takePhoto(BaseActivity.this);
                } else {
                    DialogUtils.permissionsTip("必须同时拥有拍照和存储权限才能正常使用该功能!", this);
                }
                break;
            case SELECT_IMAGE_RESULT_CODE:
                // Every result must be granted here. An empty result array counts as not granted.
                boolean hasPermissions = grantResults.length > 0;
                for (int result : grantResults) {
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        hasPermissions = false;
                    }
                }
                if (hasPermissions) {
                    Intent intent = new Intent(BaseActivity.this, ImageGridActivity.class);
                    startActivityForResult(intent, 11);
                } else {
                    DialogUtils.permissionsTip("必须同时拥有拍照和存储权限才能正常使用该功能!", this);
                }
                break;
            // Reruns Global.actionEntity once the call permission is granted, so that entity must
            // still be set when the result arrives.
            case 1010: //拨打电话权限
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {   //已添加权限
                    new ActionUtil(this, Global.actionEntity).ActionClick();
                } else {
                    DialogUtils.permissionsTip("必须拥有电话权限才能正常使用该功能!", this);
                }
                break;
            // For each denied permission whose rationale should not be shown, the denial is
            // recorded through PermissionUtil. Every permission not granted goes into the list
            // given to the callback; an empty result array gives an empty list.
            case 10000:
                List<String> denyPermissions = new ArrayList<>();
                if (grantResults.length > 0) {
                    for (int i = 0; i < grantResults.length; i++) {
                        if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                                PermissionUtil.saveDeniedPermission(this, permissions[i], true);
                            }
                        }
                        if (grantResults[i] != PackageManager.PERMISSION_GRANTED)
                            denyPermissions.add(permissions[i]);
                    }
                }
                // Without a stored callback the result is dropped.
                if (callback != null) {
                    callback.onCallBack(denyPermissions);
                }
                break;
        }
    }

    /**
     * 上传头像文件
     *
     * @param url
     * @param file
     */
    private void uploadAvatarFile(String url, File file) {
        // Sends the file as multipart field "image_file" with the standard URL params; the dialog
        // is closed only if still showing, as it may already have been dismissed.
        dialog.show();
        HashMap<String, String> params = URLParams.getURLParams(BaseActivity.this);
        OkhttpFactory.getInstance().post_file(BaseActivity.this, url, params, file, new SuccessfulCallback() {
            @Override
            public void success(String result) {
                if (dialog.isShowing())
                    dialog.dismiss();
                // Empty bodies are ignored; otherwise DealCode must accept the response and "code"
                // must be 0 before data is read.
                if (IsNullOrEmpty.isEmpty(result)) return;
                Log.i("返回值：-------------", result);
                if (CodeException.DealCode(BaseActivity.this, result)) {
                    try {
                        JSONObject object = new JSONObject(result);
                        if (object.optInt("code") == 0) {
                            String obj = object.optString("data");
                            if (!IsNullOrEmpty.isEmpty(obj)) {
                                // Empty data, or data given as "[]" or "{}", ends the flow
                                // silently; otherwise the optional "desc" is toasted and
                                // data.action is parsed and run.
                                if (!obj.equals("[]") && !obj.equals("{}")) {
                                    JSONObject ob = object.optJSONObject("data");
                                    String desc = ob.optString("desc");
                                    if (!IsNullOrEmpty.isEmpty(desc))
                                        Toast.makeText(BaseActivity.this, desc, Toast.LENGTH_SHORT).show();
                                    ActionEntity entity = new ActionEntity();
                                    JSONObject action = object.optJSONObject("data").optJSONObject("action");
                                    ActionUtil actionUtil;
                                    entity = JsonPaser.parseAction(action);
                                    actionUtil = new ActionUtil(BaseActivity.this, entity, null, null, null, null);
                                    actionUtil.ActionClick();
                                }
                            }
                        }
                    } catch (JSONException e) {
                        NetTool.showExceptionDialog(BaseActivity.this, result);
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void success(InputStream result, long total) {
                if (dialog.isShowing())
                    dialog.dismiss();
            }
        }, new FailCallback() {
            @Override
            public void fail(String msg) {
                if (dialog.isShowing())
                    dialog.dismiss();
                NetTool.showExceptionDialog(BaseActivity.this, msg);

            }
        }, "image_file");
    }

    /**
     * Handles results from the album, camera, crop, installer and QR scanner. mImagePath is
     * refreshed first for every request code, since the RESULT_OK branch falls back to it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mImagePath = CameraUtil.getImagePath();

        // The path comes from the result's URI when there is one, and otherwise from the camera's
        // last file.
        if (requestCode == SELECT_IMAGE_RESULT_CODE && resultCode == RESULT_OK) {
            //选择照片后返回数据的操作
            String imagepath = mImagePath;
            if (data != null && data.getData() != null) {
                imagepath = ImageUtils.getFilePathByFileUri(BaseActivity.this, data.getData());
            }

            // A crop runs only when Global.actionEntity is set and does not ask to skip it;
            // otherwise the image is uploaded as is, and only if the file exists and an upload
            // address was set.
            if (Global.actionEntity != null && !Global.actionEntity.isNo_cut()) {
                if (!IsNullOrEmpty.isEmpty(imagepath)) {
                    Intent intent = new Intent(BaseActivity.this, CropImageActivity.class);
                    intent.putExtra("imagepath", imagepath);
                    startActivityForResult(intent, CROPIMAGE);
                }

            } else {
                //上传头像
                if (!IsNullOrEmpty.isEmpty(imagepath)) {
                    File file = new File(imagepath);
                    if (!file.exists()) {
                        return;
                    }
                    if (!IsNullOrEmpty.isEmpty(uploadAvatarUrl)) {
                        uploadAvatarFile(uploadAvatarUrl, file);
                    }
                }
            }

        } else if (requestCode == UpdateManager.REQUEST_INSTALL_PERMISSION) {
            // Triggered on return from the install-permission screen whatever the resultCode.
            UpdateManager.installApk();
        }
        // Remaining cases need result data; with a null Intent they are skipped.
        if (data != null) {
            // The album answers with resultCode ALBUM and a "selectedimages" list, and only the
            // first entry is used; the crop-or-upload choice is the same as in the RESULT_OK
            // branch.
            if (requestCode == SELECT_IMAGE_RESULT_CODE && resultCode == ALBUM) {//选择照片后返回数据的操作
                List<String> lists = data.getStringArrayListExtra("selectedimages");
                if (lists != null && lists.size() > 0) {
                    String imagepath = lists.get(0);
                    if (!IsNullOrEmpty.isEmpty(imagepath)) {
                        if (Global.actionEntity != null && !Global.actionEntity.isNo_cut()) {
                            Intent intent = new Intent(BaseActivity.this, CropImageActivity.class);
                            intent.putExtra("imagepath", imagepath);
                            startActivityForResult(intent, CROPIMAGE);
                        } else {
                            //上传头像
                            if (!IsNullOrEmpty.isEmpty(imagepath)) {
                                File file = new File(imagepath);
                                if (!file.exists()) {
                                    return;
                                }
                                if (!IsNullOrEmpty.isEmpty(uploadAvatarUrl)) {
                                    uploadAvatarFile(uploadAvatarUrl, file);
                                }
                            }
                        }
                    }
                }
            } else if (requestCode == CROPIMAGE && resultCode == CROPRESULT) {
                // The cropped file path comes back as "croppath" and is uploaded only if the file
                // exists and an upload address was set.
                String croppath = data.getStringExtra("croppath");
                if (!IsNullOrEmpty.isEmpty(croppath)) {
                    File file = new File(croppath);
                    if (!file.exists()) {
                        return;
                    }
                    if (!IsNullOrEmpty.isEmpty(uploadAvatarUrl)) {
                        uploadAvatarFile(uploadAvatarUrl, file);
                    }
                }
            } else if (requestCode == Global.QRCODE && resultCode == Global.QRCODE_RESULT) {
                // A scan result is resolved through QrCode against the server's QR endpoint; an
                // empty result only shows a toast.
                String result = data.getStringExtra("qrcode_result");
                if (!IsNullOrEmpty.isEmpty(result)) {
                    QrCode(urlManager.Qrcode(), result);
                } else {
                    Toast.makeText(BaseActivity.this, "没有扫描出结果", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }


    /**
     * Stores the callback, then reports the missing permissions. Below API 23 it reports an empty
     * list at once, and with no current activity it returns without calling back.
     */
    public void onRequestPermission(boolean isRequest, OnRequestPermissionCallback callback, String... requestPermissions) {
        this.callback = callback;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (this.callback != null) {
                this.callback.onCallBack(Collections.<String>emptyList());
            }
            return;
        }
        // Checks and requests through the activity EallApplication reports, so the 10000 result is
        // delivered to that activity's onRequestPermissionsResult and its stored callback.
        Activity activity = EallApplication.getInstance().getActivity();
        if (activity == null) return;
        // Collects only permissions not yet granted. Asking for CAMERA and storage with CAMERA
        // already granted leaves only the storage permission.
        List<String> lackPermissions = new ArrayList<>();
        for (String permission : requestPermissions) {
            int permissionStatus = ContextCompat.checkSelfPermission(activity, permission);
            if (permissionStatus != PackageManager.PERMISSION_GRANTED) {
                lackPermissions.add(permission);
            }
        }
        // With isRequest false, nothing is asked: the caller just gets the missing list, for
        // example to check state before prompting.
        if (!isRequest) {
            if (this.callback != null) {
                this.callback.onCallBack(lackPermissions);
            }
            return;
        }
        // When nothing is missing, the callback gets the empty list at once; otherwise the system
        // dialog asks only for the missing ones under request code 10000.
        if (lackPermissions.isEmpty()) {
            if (this.callback != null)
                this.callback.onCallBack(lackPermissions);
        } else {
            String[] permissions = new String[lackPermissions.size()];
            ActivityCompat.requestPermissions(activity, lackPermissions.toArray(permissions), 10000);
        }
    }

    /**
     * Receives the permissions still not granted; an empty list means everything asked for is
     * available.
     */
    public interface OnRequestPermissionCallback {
        void onCallBack(List<String> deniedPermissions);
    }


}
