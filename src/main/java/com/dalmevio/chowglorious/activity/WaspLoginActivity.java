/*
 * Runs the phone-number login screen. The user loads an image captcha, requests an SMS code with
 * the phone number and captcha, then submits phone, captcha and SMS code to the login endpoint.
 * onCreate wires the views and click handlers after initView has created urlManager and the resend
 * countdown, and getImageCode passes its decoded bitmap to the main thread through handler. On a
 * successful reply, Login stores the returned token and chat settings in the "token" preferences.
 * It then signs in to one chat SDK, TIMManager when both app key and user signature are present
 * and EMClient through initIM otherwise, broadcasts refresh intents and runs any returned action.
 */
package com.dalmevio.chowglorious.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalmevio.chowglorious.R;
import com.dalmevio.chowglorious.api.URLParams;
import com.dalmevio.chowglorious.api.UrlManager;
import com.dalmevio.chowglorious.entity.ActionEntity;
import com.dalmevio.chowglorious.entity.WaspLoginActionEntity;
import com.dalmevio.chowglorious.entity.WaspLoginResultEntity;
import com.dalmevio.chowglorious.im.EallEMHelper;
import com.dalmevio.chowglorious.module.Global;
import com.dalmevio.chowglorious.util.ActionUtil;
import com.dalmevio.chowglorious.util.CodeException;
import com.dalmevio.chowglorious.util.Constants;
import com.dalmevio.chowglorious.util.DepartmentUserUtil;
import com.dalmevio.chowglorious.util.IsNullOrEmpty;
import com.dalmevio.chowglorious.util.JsonPaser;
import com.dalmevio.chowglorious.util.NetTool;
import com.dalmevio.chowglorious.util.PhoneFormatCheckUtils;
import com.dalmevio.chowglorious.util.SHA;
import com.example.eallnetwork.framework.FailCallback;
import com.example.eallnetwork.framework.NetworkFactory;
import com.example.eallnetwork.framework.SuccessfulCallback;
import com.example.eallnetwork.workUtils.OkhttpFactory;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMManager;
import com.tencent.qcloud.tim.uikit.TIMUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录
 */
public class WaspLoginActivity extends BaseActivity {

    private String TAG = "WaspLoginActivity";
    @InjectView(R.id.ll_back)
    LinearLayout llBack;

    @InjectView(R.id.iv_right)
    ImageView ivRight;
    @InjectView(R.id.tv_right)
    TextView tvRight;
    @InjectView(R.id.ll_right)
    LinearLayout llRight;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.rl_topcontainer)
    RelativeLayout rlTopcontainer;
    @InjectView(R.id.ll_logo)
    LinearLayout llLogo;
    @InjectView(R.id.et_phone)
    EditText etPhone;
    @InjectView(R.id.et_image_code)
    EditText etImageCode;
    @InjectView(R.id.image_code)
    ImageView imageCode;
    @InjectView(R.id.et_code)
    EditText etCode;
    @InjectView(R.id.bt_sendcode)
    Button btSendcode;
    @InjectView(R.id.login_btn_commit)
    Button loginBtnCommit;
    /**
     * Created in initView and read by every request method, so it must exist before getImageCode
     * is first called in onCreate.
     */
    UrlManager urlManager;
    @InjectView(R.id.tv_app_version)
    TextView tvAppVersion;
    /**
     * 倒计时
     */
    private CountDownTimer timer;
    /**
     * Holds the last parsed login reply; it is replaced on each successful login and read only
     * inside Login's success callback.
     */
    private WaspLoginResultEntity entity;
    /**
     * getImageCode posts decoded captcha bitmaps here with what set to 0, so the ImageView is
     * updated on the thread that created this handler.
     */
    private Handler handler;

    @InjectView(R.id.agreement)
    TextView agreement;
    @InjectView(R.id.privacy)
    TextView privacy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window features requested after
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_wasplogin);
        // Runs after setContentView so every @InjectView id can be found in the inflated layout.
        ButterKnife.inject(this);
        initTitleBar(getString(R.string.login));
        initSharePrefrence();
        // initView creates urlManager, which getImageCode needs on the next line.
        initView();
        getImageCode();
        // Handler() binds to the looper of the creating thread, which is the main thread inside
        // onCreate, so handleMessage may touch views.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0:
                        Bitmap btp = (Bitmap) msg.obj;
                        // decodeStream yields null for data it cannot decode; in that case the
                        // captcha already shown stays in place.
                        if (btp != null) {
                            imageCode.setImageBitmap(btp);
                        }
                        break;
                }
            }
        };

        // The checks run in order: phone present, phone format valid, captcha present, SMS code
        // present. The first failure shows its toast and no request is sent. For example, a valid
        // phone with both the captcha and SMS fields empty shows only imagecodeempty.
        loginBtnCommit.setOnClickListener(v -> {
            String phone = etPhone.getText().toString();
            String code = etImageCode.getText().toString();
            String verifyCode = etCode.getText().toString();
            if (!IsNullOrEmpty.isEmpty(phone)) {
                if (PhoneFormatCheckUtils.isPhoneLegal(phone)) {
                    if (!IsNullOrEmpty.isEmpty(code)) {
                        if (!IsNullOrEmpty.isEmpty(verifyCode)) {
                            Login(phone, code, verifyCode);
                        } else {
                            Toast.makeText(WaspLoginActivity.this, getString(R.string.codeempty), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(WaspLoginActivity.this, getString(R.string.imagecodeempty), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(WaspLoginActivity.this, getString(R.string.phoneerror), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(WaspLoginActivity.this, getString(R.string.phoneempty), Toast.LENGTH_SHORT).show();
            }
        });
        // Tapping the captcha downloads a fresh one, which replaces the shown bitmap when it
        // arrives.
        imageCode.setOnClickListener(view -> {
            getImageCode();
        });
        // Opens the user agreement (titled 用户协议) in WapActivity; the address is passed through
        // ProjectConfig.url before it becomes the uri extra.
        agreement.setOnClickListener(v -> {
            Intent intent = new Intent(WaspLoginActivity.this, WapActivity.class);
            intent.putExtra("title", "用户协议");
            intent.putExtra("uri", com.dalmevio.chow.config.ProjectConfig.url("http://cdn.company.example/xieyi/xieyi.html"));
            startActivity(intent);
        });
        // Opens the privacy policy (titled 隐私政策) in WapActivity, passing the address through
        // ProjectConfig.url in the same way.
        privacy.setOnClickListener(v -> {
            Intent intent = new Intent(WaspLoginActivity.this, WapActivity.class);
            intent.putExtra("title", "隐私政策");
            intent.putExtra("uri", com.dalmevio.chow.config.ProjectConfig.url("http://web.company.example/index/respect"));
            startActivity(intent);
        });
        // Uses the same checks as the login button, minus the SMS code, because the captcha is
        // what the SMS request sends along with the phone number.
        btSendcode.setOnClickListener(v -> {
            String phone = etPhone.getText().toString();
            String imagecode = etImageCode.getText().toString();
            if (!IsNullOrEmpty.isEmpty(phone)) {
                if (PhoneFormatCheckUtils.isPhoneLegal(phone)) {
                    if (!IsNullOrEmpty.isEmpty(imagecode)) {
                        getVerifyCode(phone, imagecode);
                    } else {
                        Toast.makeText(WaspLoginActivity.this, getString(R.string.imagecodeempty), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(WaspLoginActivity.this, getString(R.string.phoneerror), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(WaspLoginActivity.this, getString(R.string.phoneempty), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Sets up request URLs, starts location, shows the version label and builds the 60-second
     * resend countdown. The timer is not started here; only getVerifyCode starts it, after the
     * server accepts a send.
     */
    private void initView() {
        urlManager = new UrlManager(WaspLoginActivity.this);

        startLocation();


        PackageManager pm = getPackageManager();
        PackageInfo info = null;
        // If the package lookup fails, info stays null and the version label keeps its layout
        // text.
        try {
            info = pm.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
        }

        if (info != null) {
            // String.format inserts versionName into the app_version pattern, and the result is
            // appended to the app name.
            tvAppVersion.setText(getString(R.string.app_name) + String.format(getString(R.string.app_version), info.versionName));
        }


        // The countdown runs sixty seconds with one tick per second. Each tick shows the remaining
        // whole seconds, so 45300 ms left displays 45300 / 1000 = 45 by integer division.
        timer = new CountDownTimer(60000, 1000) {
            public void onTick(long millisUntilFinished) {
                btSendcode.setText(getString(R.string.retry_verify_code) + "(" + millisUntilFinished / 1000 + ")");
                // Setting this on every tick keeps the button unclickable for the whole countdown.
                btSendcode.setClickable(false);

            }

            // Re-enables the button and restores its original label once the countdown ends.
            public void onFinish() {

                btSendcode.setClickable(true);
                btSendcode.setText(getString(R.string.get_verify_code));
            }

        };
    }

    /**
     * 客户账号统一登录
     *
     * @param phone 客户登录时候的 手机号码
     */

    private void Login(String phone, String code, String verifyCode) {
        // The progress dialog stays up until a branch below dismisses it; the error lambda
        // dismisses it on network failure.
        dialog.show();

        NetworkFactory instance = OkhttpFactory.getInstance();
        // Starts from the common URLParams map and adds tel, code (the captcha) and sms; put
        // replaces any common key with the same name.
        HashMap<String, String> params = URLParams.getURLParams(WaspLoginActivity.this);
        params.put("tel", phone);
        params.put("code", code);
        params.put("sms", verifyCode);
        // The map is POSTed to urlManager.getLogin(). Only the String overload of success does
        // anything; the stream overload is empty.
        instance.start(NetworkFactory.POST, urlManager.getLogin(), params, new SuccessfulCallback() {
            @Override
            public void success(String response) throws JSONException {
                // A null body returns at once and skips everything below, including checkVersion.
                if (response == null) {
                    return;
                }
                // CodeException.DealCode decides whether the reply is handled; when it returns
                // false, the outer else only dismisses the dialog.
                if (CodeException.DealCode(WaspLoginActivity.this, response)) {
                    if (!IsNullOrEmpty.isEmpty(response)) {

                        dialog.dismiss();

                        try {

                            if (CodeException.DealCode(WaspLoginActivity.this, response)) {
                                JSONObject jsonObject = new JSONObject(response);
                                // Only a reply whose JSON code reads 0 goes on to parsing. Any
                                // other code ends handling here, with the dialog already dismissed
                                // above.
                                if (jsonObject.optInt("code") == 0) {
                                    // A null parse result skips storage, broadcasts and the
                                    // action.
                                    entity = JsonPaser.parseLoginResult(WaspLoginActivity.this, response);
                                    if (entity != null) {
                                        WaspLoginActionEntity loginAction = entity.getLoginAction();
                                        ActionEntity action = entity.getAction();
                                        if (loginAction != null) {

                                            // All login values go into the private "token"
                                            // preferences file. commit writes synchronously, so
                                            // they are stored before the broadcasts below are
                                            // sent.
                                            SharedPreferences.Editor editor = getSharedPreferences("token", MODE_PRIVATE).edit();
                                            editor.putString("token", loginAction.getToken());
                                            editor.putString("imKey", loginAction.getIm_app_key());
                                            editor.putString("imUser", loginAction.getIm_user());
                                            editor.putString("tel", loginAction.getTel());
                                            editor.putString("userSig", loginAction.getIm_userSig());
                                            editor.putString("FaceUrl", loginAction.getIm_avatar());
                                            editor.putString("userName", loginAction.getIm_username());
                                            editor.putString("meizu", loginAction.getMeizu());
                                            editor.putString("vivo", loginAction.getVivo());
                                            editor.putString("oppo", loginAction.getOppo());
                                            editor.putString("xiaomi", loginAction.getXiaomi());
                                            editor.putString("huawi", loginAction.getHuawi());
                                            editor.putString("contract_token", loginAction.getContract_token());
                                            editor.commit();

                                            Global.TEL = loginAction.getTel();
                                            // A TIM login needs both the app key and the user
                                            // signature. If either is empty, the EMClient branch
                                            // in the else is taken instead.
                                            if (!IsNullOrEmpty.isEmpty(loginAction.getIm_app_key()) && !IsNullOrEmpty.isEmpty(loginAction.getIm_userSig())) {
                                                // USER_AVATAR and USER_NAME are set here because the
                                                // TIM login callback reads them for the profile
                                                // update.
                                                Constants.USER_AVATAR = loginAction.getIm_avatar();
                                                Constants.USER_NAME = loginAction.getIm_username();
                                                // parseInt requires the app key to be a decimal
                                                // integer string, since it becomes the numeric SDK
                                                // app id.
                                                Constants.SDKAPPID = Integer.parseInt(loginAction.getIm_app_key());
                                                Constants.initBUZID(loginAction.getMeizu(), loginAction.getXiaomi(), loginAction.getHuawi(), loginAction.getOppo(), loginAction.getVivo());
                                                Constants.initTIM();
                                                TIMUtils.USERNAME = Constants.USER_NAME;
                                                Global.ISIM = false;
                                                // Starts logging out of the EallEMHelper session;
                                                // the TIM login below begins without waiting for
                                                // that logout's callback.
                                                loginoutIm();
                                            // Signs in with the IM user id and user signature from
                                            // the reply; its result arrives only through the
                                            // callback.
                                            TIMManager.getInstance().login(
                                                    loginAction.getIm_user(),
                                                    loginAction.getIm_userSig(),
                                                    new TIMCallBack() {
                                                        @Override
                                                        public void onError(int code, String desc) {
                                                            Log.e(TAG, "TIM login onError " + code + " " + desc);
                                                            // The toast goes through runOnUiThread so it is
                                                            // shown on the main thread, whatever thread the
                                                            // callback uses.
                                                            runOnUiThread(() -> Toast.makeText(WaspLoginActivity.this, "im login failed: " + desc, Toast.LENGTH_SHORT).show());
                                                        }

                                                        @Override
                                                        public void onSuccess() {
                                                            // On success, the profile keys Tag_Profile_IM_Nick
                                                            // and Tag_Profile_IM_Image are set from Constants,
                                                            // and that update's outcome is only logged.
                                                            HashMap<String, Object> myInfoMap = new HashMap<String, Object>();
                                                            myInfoMap.put("Tag_Profile_IM_Nick", Constants.USER_NAME);
                                                            myInfoMap.put("Tag_Profile_IM_Image", Constants.USER_AVATAR);
                                                            TIMUtils.USERNAME = Constants.USER_NAME;
                                                            TIMFriendshipManager.getInstance().modifySelfProfile(myInfoMap, new TIMCallBack() {
                                                                @Override
                                                                public void onError(int code, String desc) {

                                                                    Log.e("TIMFriendshipManager", "onError");
                                                                }

                                                                @Override
                                                                public void onSuccess() {

                                                                    Log.e("TIMFriendshipManager", "onSuccess");
                                                                }
                                                            });
                                                        }

                                                    }
                                            );
                                            // Runs right after the login call returns, not inside
                                            // its callback.
                                            DepartmentUserUtil.initTIM(WaspLoginActivity.this);
                                        } else {
                                            // On the EMClient path the helper is initialized with
                                            // the application before initIM signs in. Global.ISIM
                                            // records which SDK is in use: true here, false on the
                                            // TIM path.
                                            EallEMHelper.getInstance().init(getApplication());
                                            Global.ISIM = true;
                                            initIM(loginAction.getIm_user(), loginAction.getIm_username(), loginAction.getIm_avatar());
                                        }
                                        }
                                        // Both broadcasts go out whenever a login entity was
                                        // parsed, even when it had no loginAction.
                                        Intent intent = new Intent();// 发广播更新Setting界面
                                        intent.setAction(SettingActivity.LOGINOUT_REFRESHME);
                                        sendBroadcast(intent);

                                        Intent imintent = new Intent();// 发广播更新聊天界面
                                        imintent.setAction("refreshIM");
                                        sendBroadcast(imintent);


                                        // A server-supplied action, if present, runs through
                                        // ActionUtil after the broadcasts.
                                        if (action != null) {
                                            new ActionUtil(WaspLoginActivity.this, action, null, null, null, null).ActionClick();
                                        }
                                    }
                                }
                            } else {
                                dialog.dismiss();
                            }

                        } catch (JSONException e) {
                            // A JSON parse failure dismisses the dialog and shows the exception
                            // message through NetTool.
                            dialog.dismiss();
                            e.printStackTrace();
                            NetTool.showExceptionDialog(WaspLoginActivity.this, e.getMessage());
                        }
                    } else {
                        dialog.dismiss();
                        Toast.makeText(WaspLoginActivity.this, getString(R.string.no_data), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    dialog.dismiss();
                }
                // checkVersion receives every non-null reply, after all other handling, whether or
                // not the login succeeded.
                checkVersion(response);

            }

            @Override
            public void success(InputStream stream, long length) {
            }
        }, error ->

                dialog.dismiss()
        );
        // Logs the URL with tel and code appended as a query string for reading only; the request
        // itself is a POST with the map above.
        Log.i(TAG, urlManager.getLogin() + "&tel=" + phone + "&code=" + code);

    }

    /**
     * Signs in to EMClient with the user id and a password derived by getImPassword. If an earlier
     * session exists, it is logged out first with logout(true), and the login runs only from that
     * logout's onSuccess. A failed logout is only logged, and no login follows.
     */
    private void initIM(final String im_user, final String im_nickname, final String im_avatar) {
        boolean loggedInBefore = EMClient.getInstance().isLoggedInBefore();
        Log.i("是否登录过", "-------" + loggedInBefore);
        if (loggedInBefore) {
            EallEMHelper.getInstance().logout(true, new EMCallBack() {

                @Override
                public void onSuccess() {
                    Log.d(TAG, "退出IM成功");
                    Log.e("测试", "im_user" + im_user);
                    EMClient.getInstance().login(im_user, getImPassword(im_user), new EMCallBack() {//回调
                        @Override
                        public void onSuccess() {
                            // After login, groups and conversations are loaded, and the helper
                            // profile gets the nickname, avatar and user name from the login
                            // reply.
                            EMClient.getInstance().groupManager().loadAllGroups();
                            EMClient.getInstance().chatManager().loadAllConversations();
                            Log.d("main", "登录聊天服务器成功！" + im_user);
                            EallEMHelper.getInstance().getUserProfileManager().updateCurrentUserNickName(im_nickname);
                            EallEMHelper.getInstance().getUserProfileManager().setCurrentUserAvatar(im_avatar);

                            EallEMHelper.getInstance().setCurrentUserName(im_user);
                        }

                        @Override
                        public void onProgress(int progress, String status) {

                        }

                        @Override
                        public void onError(int code, String message) {
                            Log.d("main", "登录聊天服务器失败！");
                            Log.d("code", "" + code);
                            Log.d("message", message);
                        }
                    });

                }

                @Override
                public void onProgress(int progress, String status) {

                }

                @Override
                public void onError(int code, String message) {
                    Log.d(TAG, "退出IM失败");
                    Log.d("code", "" + code);
                    Log.d("message", "" + message);
                }
            });
        } else {
            // With no earlier session, it logs in directly, following the same steps as the branch
            // above.
            EMClient.getInstance().login(im_user, getImPassword(im_user), new EMCallBack() {//回调
                @Override
                public void onSuccess() {
                    EMClient.getInstance().groupManager().loadAllGroups();
                    EMClient.getInstance().chatManager().loadAllConversations();
                    Log.d("main", "登录聊天服务器成功！");
                    EallEMHelper.getInstance().getUserProfileManager().updateCurrentUserNickName(im_nickname);
                    EallEMHelper.getInstance().getUserProfileManager().setCurrentUserAvatar(im_avatar);

                    EallEMHelper.getInstance().setCurrentUserName(im_user);
                }

                @Override
                public void onProgress(int progress, String status) {

                }

                @Override
                public void onError(int code, String message) {
                    Log.d("main", "登录聊天服务器失败！");
                    Log.d("code", "" + code);
                    Log.d("message", message);
                }
            });
        }


    }

    /**
     * IM 密码：用户名加密钥的 SHA 摘要
     */
    private String getImPassword(String imusername) {
        // The password is UrlManager.key appended to the user name, then hashed by
        // SHA.encryptToSHA. The same user name gives the same result on every call, so both login
        // paths in initIM compute it independently.
        String password = imusername + UrlManager.key;
        String pwhash = null;
        pwhash = SHA.encryptToSHA(password);
        return pwhash;
    }

    /**
     * 获取图片
     */
    private void getImageCode() {
        // This local is used only for logging; the download below calls
        // urlManager.getImageVerify() again.
        String url = urlManager.getImageVerify();

        Log.i(TAG, url);
        OkhttpFactory instance = OkhttpFactory.getInstance();

        // Downloads with the common URLParams map; only the stream overload of success does
        // anything.
        instance.downloadFile(urlManager.getImageVerify(), URLParams.getURLParams(WaspLoginActivity.this), new SuccessfulCallback() {
            @Override
            public void success(String response) throws JSONException {

            }

            @Override
            public void success(InputStream stream, long length) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // inSampleSize 2 decodes at half width and half height, a quarter of the pixels,
                // so a 200x80 captcha becomes 100x40.
                options.inSampleSize = 2;
                Bitmap bitmap = BitmapFactory.decodeStream(stream, null,
                        options);

                // The bitmap, even a null one, is handed to handler rather than set here, so the
                // ImageView is touched only on handler's thread.
                Message msg = new Message();
                msg.what = 0;
                msg.obj = bitmap;
                handler.sendMessage(msg);

                try {
                    // The stream is closed only after decoding has consumed it; a close failure is
                    // only printed.
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }, error -> {
            // A failed download shows no_data on the main thread and leaves the current captcha
            // shown.
            Log.e(TAG, "image code download failed");
            runOnUiThread(() -> Toast.makeText(WaspLoginActivity.this, getString(R.string.no_data), Toast.LENGTH_SHORT).show());
        });

    }

    /**
     * 获取验证码
     */

    private void getVerifyCode(String phone, String code) {
        dialog.show();

        NetworkFactory instance = OkhttpFactory.getInstance();
        HashMap<String, String> params = new HashMap<>();
        params.put("tel", phone);
        params.put("code", code);
        // putAll runs last, so a same-named key in URLParams would replace tel or code. This is
        // the reverse of Login, where tel, code and sms are put after the common map.
        params.putAll(URLParams.getURLParams(WaspLoginActivity.this));

        instance.start(NetworkFactory.POST, urlManager.getVerifyCode(), params, new SuccessfulCallback() {
            @Override
            public void success(InputStream stream, long length) {

            }

            @Override
            public void success(String response) throws JSONException {
                if (response == null) {
                    return;
                }
                // Unlike Login, checkVersion runs before the reply code is examined.
                checkVersion(response);
                if (CodeException.DealCode(WaspLoginActivity.this, response)) {
                    if (!IsNullOrEmpty.isEmpty(response)) {

                        dialog.dismiss();

                        try {

                            if (CodeException.DealCode(WaspLoginActivity.this, response)) {
                                JSONObject jsonObject = new JSONObject(response);
                                if (jsonObject.optInt("code") == 0) {

                                    // The countdown starts only after a code 0 reply, so the send
                                    // button stays usable when sending failed.
                                    timer.start();
                                    Toast.makeText(WaspLoginActivity.this, getString(R.string.new_login_send_very_code_success), Toast.LENGTH_SHORT).show();


                                } else {
                                    dialog.dismiss();
                                }
                            } else {
                                dialog.dismiss();
                            }

                        } catch (JSONException e) {
                            dialog.dismiss();
                            e.printStackTrace();
                            NetTool.showExceptionDialog(WaspLoginActivity.this, e.getMessage());
                        }
                    } else {
                        dialog.dismiss();
                        Toast.makeText(WaspLoginActivity.this, getString(R.string.no_data), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    dialog.dismiss();
                }
            }
        }, error ->

                dialog.dismiss()
        );
        // Logs the target URL with tel and code appended for reading only; the request is a POST.
        Log.i(TAG, urlManager.getVerifyCode() + "&tel=" + phone + "&code=" + code);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancelling stops onTick from updating the button after the activity is destroyed; timer
        // is null only if initView never ran.
        if (timer != null) {
            timer.cancel();
        }
    }


    //----------------------环信退出--------------------
    public void loginoutIm() {
        // Logs out the EallEMHelper session with false as the first argument. Success is silent,
        // and only failure shows a toast, posted through runOnUiThread.
        EallEMHelper.getInstance().logout(false, new EMCallBack() {

            @Override
            public void onSuccess() {

            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, String message) {
                runOnUiThread(() -> {
                    Toast.makeText(WaspLoginActivity.this, "unbind devicetokens failed", Toast.LENGTH_SHORT).show();
                });

            }
        });
    }

}
