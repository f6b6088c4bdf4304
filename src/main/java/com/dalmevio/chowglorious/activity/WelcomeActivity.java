/*
 * Runs the launch screen, which fetches the server base address and then routes the user onward.
 * onCreate asks for permissions, and the permission callback starts the logo fade and getBaseUri.
 * getBaseUri either saves a fixed test address or posts app and device details to the base URL,
 * and saveBaseUri stores the answer and picks a login path from the session cached in the "token"
 * preferences. Every path reaches onLoginSuccess, onLoginFail or the presenter's developer login.
 * onLoginSuccess checks for an app update, copies actionEntity into Global.upActionEntity, and
 * then opens either the first-launch intro or the main tabs.
 */
package com.dalmevio.chowglorious.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dorrovo.base.util.LogUtils;
import com.dorrovo.base.util.OkHttp3Callback;
import com.dorrovo.base.util.OkHttp3Utils;
import com.dalmevio.chow.config.ProjectConfig;
import com.dalmevio.chowglorious.R;
import com.dalmevio.chowglorious.api.UrlManager;
import com.dalmevio.chowglorious.bean.AppUpdateBean;
import com.dalmevio.chowglorious.entity.ActionEntity;
import com.dalmevio.chowglorious.entity.UserEntity;
import com.dalmevio.chowglorious.im.EallEMHelper;
import com.dalmevio.chowglorious.logo.presenter.PojoLoginPresenter;
import com.dalmevio.chowglorious.logo.ui.ILoginView;
import com.dalmevio.chowglorious.module.Global;
import com.dalmevio.chowglorious.thirdpush.ThirdPushTokenMgr;
import com.dalmevio.chowglorious.util.CodeException;
import com.dalmevio.chowglorious.util.Constants;
import com.dalmevio.chowglorious.util.DepartmentUserUtil;
import com.dalmevio.chowglorious.util.IsNullOrEmpty;
import com.dalmevio.chowglorious.util.JsonPaser;
import com.dalmevio.chowglorious.util.JsonUtils;
import com.dalmevio.chowglorious.util.SHA;
import com.example.eallnetwork.framework.FailCallback;
import com.example.eallnetwork.framework.NetworkFactory;
import com.example.eallnetwork.framework.SuccessfulCallback;
import com.example.eallnetwork.workUtils.OkhttpFactory;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.tencent.qcloud.tim.uikit.TIMUtils;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 欢迎界面
 */

public class WelcomeActivity extends BaseActivity implements ILoginView {
    @InjectView(R.id.iv_ealllogo)
    ImageView ivEalllogo;
    @InjectView(R.id.tv_retry)
    TextView tvRetry;

    PojoLoginPresenter mPresenter;

    ActionEntity actionEntity = null;
    private UrlManager urlManager;
    private Handler handler;
    private String mVersion = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window feature must be requested before super.onCreate and setContentView install
        // the content, or the request is rejected.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        // This runs after setContentView, so the ids bound here already exist in the inflated
        // layout.
        ButterKnife.inject(this);
        mPresenter = new PojoLoginPresenter(this);
        urlManager = new UrlManager(this);
        // The retry label simply reruns the whole base-address request, which hides the label
        // again once a response arrives.
        tvRetry.setOnClickListener(view -> getBaseUri());

        onRequestPermission(true, permissions -> {
            // Location starts only when the list passed to the callback is empty, but the logo
            // fade and the address request run in both cases.
            if (permissions.isEmpty()) {
                startLocation();
            }
            loginAnimation();
            getBaseUri();
        }, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CHANGE_WIFI_STATE,
                Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.CHANGE_NETWORK_STATE, Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.CALL_PHONE,Manifest.permission.RECORD_AUDIO);

        //区分不同启动方式应用的代码
        Intent intent = getIntent();
        // This block only logs the launch action and data URI when one is present, and routing
        // does not depend on it.
        if (intent != null) {
            String action = intent.getAction();
            String dataString = intent.getDataString();
            if (!TextUtils.isEmpty(dataString)) {
                LogUtils.d(action + "：" + dataString);
            }
        }
    }

    private void loginAnimation() {
        // The fade starts at 0.1 rather than 0, so the logo is faintly visible from the first
        // frame and reaches full opacity after 3000 ms.
        AlphaAnimation aa = new AlphaAnimation(0.1f, 1.0f);//初始化Alpha动画
        aa.setDuration(3000);//设置动画持续时间
        // Fill-after keeps the logo at its final opacity once the animation ends.
        aa.setFillAfter(true);
        ivEalllogo.setAnimation(aa);//启动动画
        ivEalllogo.setVisibility(View.VISIBLE);//使控件可见
    }

    private String getVersion() {
        PackageManager manager = this.getPackageManager();
        PackageInfo info = null;
        try {
            // When the package lookup throws, info stays null, and getVersion returns null instead
            // of a version name.
            info = manager.getPackageInfo(this.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        if (info != null) {
            return info.versionName;
        } else {
            return null;
        }
    }

    @SuppressLint("NewApi")
    private void getBaseUri() {
        // The version is cached in mVersion because onLoginSuccess sends it again as the
        // update-check "code" parameter.
        mVersion = getVersion();
        // In the test configuration the network step is skipped and the fixed address goes
        // straight to saveBaseUri, so actionEntity is never filled on this path.
        if (ProjectConfig.isTest) {//测试环境
            saveBaseUri(ProjectConfig.url("http://test-server.example:8991"));
        } else {
            NetworkFactory instance = OkhttpFactory.getInstance();
            SuccessfulCallback successfulCallback = new SuccessfulCallback() {
                @Override
                public void success(String data) {
                    dialog.dismiss();
                    tvRetry.setVisibility(View.GONE);
                    // The retry label is hidden before the data is checked, so a null body or a
                    // false DealCode result ends here with no retry label shown.
                    if (data == null) return;
                    if (!CodeException.DealCode(WelcomeActivity.this, data)) return;
                    try {
                        JSONObject json = new JSONObject(data);
                        // optInt returns 0 when "code" is missing or not a number, so such a
                        // response takes the success branch.
                        if (json.optInt("code") == 0) {
                            String baseUri = json.optJSONObject("data").optString("uri");
                            // An empty uri saves nothing and starts no navigation.
                            if (!IsNullOrEmpty.isEmpty(baseUri)) {
                                JSONObject actionJson = json.optJSONObject("data").optJSONObject("action");
                                // The action is parsed only when "action" is a non-empty object.
                                // Otherwise actionEntity keeps its earlier value, which is null
                                // unless an earlier attempt set it.
                                if(null != actionJson && actionJson.length()>0){
                                    actionEntity = JsonPaser.parseAction(actionJson);
                                }

                                saveBaseUri(baseUri);
                            }
                        } else {
                            Toast.makeText(WelcomeActivity.this, json.optString("desc"), Toast.LENGTH_SHORT).show();
                            tvRetry.setVisibility(View.VISIBLE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        tvRetry.setVisibility(View.VISIBLE);
                    }

                }

                @Override
                public void success(InputStream inputStream, long totalPrecent) {
                    dialog.dismiss();
                }
            };

            // A failed request dismisses the dialog and shows the retry label, so the user can
            // call getBaseUri again.
            FailCallback failCallback = data -> {
                dialog.dismiss();
                tvRetry.setVisibility(View.VISIBLE);
            };
            Map<String, String> params = new HashMap<>();
            params.put("b_v", mVersion);
            params.put("b_p", "android");
            // The company code is turned into a string by concatenating it with an empty string,
            // because the params map holds only strings.
            params.put("server_code", Global.COMPANY_CODE + "");
            params.put("b_w", UrlManager.getScreenWidth(WelcomeActivity.this) + "");
            urlManager = new UrlManager(WelcomeActivity.this);
            instance.start(0x1002, urlManager.getBaseUrl(), params, successfulCallback, failCallback);
        }

    }

    @SuppressLint("NewApi")
    private void saveBaseUri(String baseUri) {
        // The base address is applied first, and the cached session values that decide the login
        // path are read from this same "token" file.
        SharedPreferences sp = getSharedPreferences("token", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("baseuri", baseUri);
        editor.apply();
        sp = getSharedPreferences("token", Context.MODE_PRIVATE);
        String micToken = sp.getString("token", "");
        String realName = sp.getString("userName", "");
        String im_user = sp.getString("imUser", "");
        String imKey = sp.getString("imKey", "");
        // Global.TEL is filled on every path, whether or not a session is cached.
        Global.TEL = sp.getString("tel", "");
        String userSig = sp.getString("userSig", "");
        String faceUrl = sp.getString("FaceUrl", "");
        String meizu = sp.getString("meizu", "");
        String vivo = sp.getString("vivo", "");
        String oppo = sp.getString("oppo", "");
        String xiaomi = sp.getString("xiaomi", "");
        String huawi = sp.getString("huawi", "");

        // With no cached token the token entry is rewritten as empty, and the user goes on as a
        // guest through the update check.
        if (IsNullOrEmpty.isEmpty(micToken)) {
            editor.putString("token", "");
            editor.apply();
            onLoginSuccess(actionEntity);
        } else {
            // A token without userSig uses the other chat client. Its login runs asynchronously,
            // so onLoginSuccess starts navigation without waiting for it to finish.
            if (TextUtils.isEmpty(userSig)) {
                if (!IsNullOrEmpty.isEmpty(im_user)) {
                    loginIM(im_user);
                }
                onLoginSuccess(actionEntity);
            } else {
                // The push ids are passed in the order meizu, xiaomi, huawi, oppo, vivo, which is
                // not the order in which they were read.
                Constants.initBUZID(meizu, xiaomi, huawi, oppo, vivo);
                TIMUtils.USERNAME = realName;
                // Setting ISIM to false makes onLoginSuccess register the push token with the TIM
                // service. The other branches leave ISIM at whatever value it already holds.
                Global.ISIM = false;
                Constants.SDKAPPID = Integer.parseInt(imKey);
                Constants.initTIM();
                // The developer login is handed to the presenter, which was built with this
                // activity as its ILoginView. The other chat client's session is then logged out,
                // and department data is set up for TIM.
                mPresenter.imLoginForDev(im_user, userSig);
                loginoutIm();
                DepartmentUserUtil.initTIM(this);
            }
        }
    }

    private void loginIM(String im_user) {
        // The password is derived from the user id, so it needs no stored secret per user. It is
        // the SHA digest of im_user concatenated with UrlManager.key.
        EMClient.getInstance().login(im_user, getImPassword(im_user), new EMCallBack() {//回调
            @Override
            public void onSuccess() {
                // Groups and conversations are loaded into memory as soon as the login succeeds,
                // before the cached profile is applied.
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
                Log.d("main", "登录聊天服务器成功！"+im_user);
                getImUserInfo();
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, String message) {
                Log.d("main", "登录聊天服务器失败！");
            }
        });
    }

    private String getImPassword(String im_user) {
        UrlManager urlManager = new UrlManager(this);
        return SHA.encryptToSHA(im_user + UrlManager.key);
    }

    private void getImUserInfo() {
        SharedPreferences sp = getSharedPreferences(
                "userinfo", Context.MODE_PRIVATE);
        String departmentuser = sp.getString("departmentuser", null);
        if (!IsNullOrEmpty.isEmpty(departmentuser)) {
            // The department list is read from the cached JSON in the "userinfo" preferences. Each
            // entry whose im_user matches the current chat user rewrites the nickname, avatar and
            // user name, and since the loop never breaks, the last match wins.
            List<UserEntity> datas = JsonUtils.getDepartmentUserEntity(departmentuser).getUser();
            String currentUsername = EallEMHelper.getInstance().getUserProfileManager().getCurrentUserInfo().getUsername();
            for (int i = 0; i < datas.size(); i++) {
                if (datas.get(i).getIm_user().equals(currentUsername)) {
                    EallEMHelper.getInstance().getUserProfileManager().updateCurrentUserNickName(datas.get(i).getUsername());
                    EallEMHelper.getInstance().getUserProfileManager().setCurrentUserAvatar(datas.get(i).getAvatar());
                    EallEMHelper.getInstance().setCurrentUserName(datas.get(i).getIm_user());
                }
            }
        }
    }

    @Override
    public void onLoginSuccess(Object result) {
        // The push token is registered with TIM only when ISIM is false, as the userSig branch of
        // saveBaseUri sets it.
        if (!Global.ISIM) {
            ThirdPushTokenMgr.getInstance().setIsLogin(true);
            ThirdPushTokenMgr.getInstance().setPushTokenToTIM();
        }

        //版本更新
        Map<String, String> params = new HashMap<>();
        // Passing "0" as mobile_device and the cached version as code asks the server whether this
        // build needs an update.
        params.put("code", mVersion);
        params.put("mobile_device", "0");
        OkHttp3Utils.INSTANCE.httpPost(urlManager.getAppUpdateUrl(), params, new OkHttp3Callback<AppUpdateBean>() {
            @Override
            public void onSuccess(AppUpdateBean baseBean) {
                // Global.upActionEntity and actionEntity are the same object, so the update fields
                // below also change the activity's actionEntity. They are copied only when both
                // the response data and the action exist.
                Global.upActionEntity = actionEntity;
                if (baseBean.getData() != null && Global.upActionEntity != null) {
                    Global.upActionEntity.setUri(baseBean.getData().getUri());
                    Global.upActionEntity.setMsg(baseBean.getData().getContent());
                    Global.upActionEntity.setIsMust(baseBean.getData().getIsMust());
                }

                // checkFirstLauncher has already opened the intro and finished this activity when
                // it returns true, so the main tabs open only on later launches.
                if (!checkFirstLauncher()) {
                    Intent intent = new Intent(WelcomeActivity.this, MainTabActivity.class);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onFailure(String string) {
                super.onFailure(string);
                // A failed update check still publishes the server action and continues with the
                // same first-launch routing.
                Global.upActionEntity = actionEntity;
                if (!checkFirstLauncher()) {
                    Intent intent = new Intent(WelcomeActivity.this, MainTabActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        });
    }

    @Override
    public void onLoginFail(String due, int code, String detail) {
        // This path skips both the update check and the first-launch check, and passes the action
        // to the main tabs as the "update" extra.
        Intent intent = new Intent(this, MainTabActivity.class);
        intent.putExtra("update", actionEntity);
        startActivity(intent);
        finish();
    }

    /**
     * 登出IM
     */
    public void loginoutIm() {
        // Errors from the logout are reported on the UI thread through runOnUiThread, which lets
        // the toast be shown whichever thread the callback uses.
        EallEMHelper.getInstance().logout(false, new EMCallBack() {

            @Override
            public void onSuccess() {
            }

            @Override
            public void onProgress(int progress, String status) {
            }

            @Override
            public void onError(int code, String message) {
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        Toast.makeText(WelcomeActivity.this, "unbind devicetokens failed", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    /**
     * 检测是否第一次启动
     */
    private boolean checkFirstLauncher() {
        // When "is_first" has never been stored it defaults to true, so a fresh install goes to
        // the intro. Nothing in this method writes the flag.
        SharedPreferences sp = getSharedPreferences("first_launcher", Context.MODE_PRIVATE);
        boolean isFirstLauncher = sp.getBoolean("is_first", true);
        if (isFirstLauncher) {
            Intent it = new Intent(WelcomeActivity.this, InterestingStep1Activity.class);
            startActivity(it);
            finish();
        }
        return isFirstLauncher;
    }

}
