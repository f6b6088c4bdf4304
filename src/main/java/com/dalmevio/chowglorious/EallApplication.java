/*
 * Application subclass that, on start, publishes itself through static fields, tracks the latest
 * created or resumed activity, and initialises analytics, HTTP, map and preference helpers.
 * initTIM sets up the IM kit, adds an event listener and registers the push channel that matches
 * the device brand. The listener turns each incoming batch into a local broadcast and a system
 * notification. On forced logout it passes a {"code":-999} JSON to CodeException together with the
 * tracked activity. The listener shares broadcastManager, pushNum and mCurrentActivity with the
 * rest of the class.
 */
package com.dalmevio.chowglorious;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dorrovo.amap.AmapUtils;
import com.dorrovo.base.preferences.JsonPreference;
import com.dorrovo.base.preferences.UserPreference;
import com.dorrovo.base.util.OkHttp3Utils;
import com.dorrovo.base.util.OkHttp3UtilsForArea;
import com.dalmevio.chow.config.ProjectConfig;
import com.dalmevio.chowglorious.activity.SuccessCertificationActivity;
import com.dalmevio.chowglorious.bean.AutoReply;
import com.dalmevio.chowglorious.chat.TIMChatActivity;
import com.dalmevio.chowglorious.chat.TIMChatFragment;
import com.dalmevio.chowglorious.im.EallEMHelper;
import com.dalmevio.chowglorious.util.CodeException;
import com.dalmevio.chowglorious.util.Constants;
import com.dalmevio.chowglorious.util.Density;
import com.huawei.android.hms.agent.HMSAgent;
import com.meizu.cloud.pushsdk.PushManager;
import com.meizu.cloud.pushsdk.util.MzSystemUtils;
import com.mob.MobApplication;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.utils.IMFunc;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IMEventListener;
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.vivo.push.PushClient;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import okhttp3.OkHttpClient;

import org.json.JSONException;
import org.json.JSONObject;

public class EallApplication extends MobApplication {


    private static final String CLIENTVERSION = "dalmevio test 0.1";

    private Timer mTimer;
    /**
     * Set in onCreate; getInstance returns null before that.
     */
    private static EallApplication instance;

    private TimerTask mTimerTask;
    // 当前用户nickname
    public static String currentUserNick = "";

    /**
     * Assigned at the top of onCreate so that every later init step in that method can use it.
     */
    public static Context applicationContext;


    public static EallApplication getInstance() {
        return instance;
    }

    /**
     * Held weakly so tracking an activity does not keep it alive. It is replaced on each create or
     * resume, so it points to whichever activity most recently did either.
     */
    private WeakReference<Activity> mCurrentActivity;

    /**
     * Throws NullPointerException if called before any activity has been created, because the
     * field starts null. It returns null once the referenced activity has been garbage-collected.
     */
    public Activity getActivity() {
        return mCurrentActivity.get();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        applicationContext = this;

        // Overrides the true default in ProjectConfig for the rest of the process.
        ProjectConfig.isTest=false;
        instance = this;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        }

        //初始化环信SDK
        EallEMHelper.getInstance().init(applicationContext);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityResumed(Activity activity) {
                    // Updating on resume as well as on create keeps getActivity pointing at the
                    // foreground activity after navigating back.
                    mCurrentActivity = new WeakReference<>(activity);
                }

                @Override
                public void onActivityStopped(Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity,
                                                        Bundle outState) {
                }

                @Override
                public void onActivityStarted(Activity activity) {
                }

                @Override
                public void onActivityPaused(Activity activity) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                }

                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    mCurrentActivity = new WeakReference<>(activity);

                    System.out.println("--->" + activity.getClass().getSimpleName());
                    // Only this activity gets the Density adjustment; every other activity keeps
                    // the system density.
                    if (activity instanceof SuccessCertificationActivity) {
                        Density.setDensity(EallApplication.this, activity);
                    }

                }
            });
        }

        //统计分析
        initUmeng();
        // The configurer leaves the builder untouched, so each client is built with the helper's
        // own defaults; returning null satisfies the Unit return type from Java.
        OkHttp3Utils.INSTANCE.init(this, new Function1<OkHttpClient.Builder, Unit>() {
            @Override
            public Unit invoke(OkHttpClient.Builder builder) {
                return null;
            }
        });
        OkHttp3UtilsForArea.INSTANCE.init(this, new Function1<OkHttpClient.Builder, Unit>() {
            @Override
            public Unit invoke(OkHttpClient.Builder builder) {
                return null;
            }
        });
        AmapUtils.INSTANCE.init(this);

        JsonPreference.INSTANCE.init(this);
        UserPreference.INSTANCE.init(this);

    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }



    /**
     * 初始化TIMSDK
     */
    public void initTIM() {
        // The kit is initialised first, then the event listener is added, then the vendor push
        // registrations run.
        TUIKit.init(this, Constants.SDKAPPID, TUIKitConfigs.getConfigs());
        customConfig();
        // These brand checks are independent ifs, so a separate vendor push channel is registered
        // for each one that matches.
        if (IMFunc.isBrandXiaoMi()) {
            // 小米离线推送通道申请的appId和appKey
            MiPushClient.registerPush(this, ProjectConfig.XIAOMI_APPID, ProjectConfig.XIAOMI_APPIKEY);
        }
        if (IMFunc.isBrandHuawei()) {
            HMSAgent.init(this);
        }
        if (MzSystemUtils.isBrandMeizu(this)) {
            // 魅族离线推送通道申请的appId和appKey
            PushManager.register(this, "YOUR_MEIZU_APPID", "YOUR_MEIZU_APPKEY");
        }
        if (IMFunc.isBrandVivo()) {
            PushClient.getInstance(getApplicationContext()).initialize();
        }

    }

    private void customConfig() {
        TUIKit.addIMEventListener(new IMEventListener() {
            @Override
            public void onForceOffline() {
                // After the toast, the handling is delegated to CodeException with code -999 and
                // the activity getActivity returns.
                ToastUtil.toastLongMessage("您的帐号已在其它终端登录");
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("code", -999);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                CodeException.DealCode(EallApplication.this.getActivity(), jsonObject.toString());
            }

            @Override
            public void onNewMessages(List<TIMMessage> msgs) {
                super.onNewMessages(msgs);

                // Only the first message of the batch is examined, so an empty list would throw
                // IndexOutOfBoundsException here.
                TIMMessage message = msgs.get(0);
                Log.e("测试", "收到推送消息" + message.toString());

                if (message.getConversation().getType() == TIMConversationType.System)
                    return;

                String sendUserId = message.getSender();

                HashMap<String, AutoReply> msgHash = TIMChatFragment.msgHash;

                // msgHash is a static map owned by TIMChatFragment, keyed by sender id. If the
                // sender's entry was stored less than 3 whole minutes ago, integer division
                // decides. For example, 179,999 ms gives 2, so the entry is removed unless this
                // message is one of the two welcome texts. 180,000 ms gives 3 and keeps it.
                AutoReply msgBean = msgHash.get(sendUserId);//拿到之前存的对象
                if (msgBean != null){
                    long currTime = msgBean.getCurrTime();
                    long min = (System.currentTimeMillis()-currTime)/(1000*60);//得到上一条消息和当前时间相差的分钟
                    if (min < 3L ){//3分钟之内如果不是自动欢迎回复就干掉
                        String content = message.toString();
                        if (!content.contains(getResources().getString(R.string.tim_chat_welcome_hint))
                                && !content.contains("小区专属管家，很高兴为您服务~")){
                            msgHash.remove(sendUserId);
                        }
                    }
                }

                // Ends up holding the description of the last custom element in the message, or
                // stays empty if there is none.
                String customData = "";

                for (int i = 0; i < message.getElementCount(); ++i) {
                    TIMElem elem = message.getElement(i);
                    if (elem.getType() == TIMElemType.Custom) {
                        TIMCustomElem customElem = (TIMCustomElem) elem;
                        customData = customElem.getDesc();
                        Log.e("测试", "收到的内容data====" + customElem.getData().toString());
                        Log.e("测试", "收到的内容====" + customElem.getExt());
                    }
                }

                // Messages sent by the logged-in user stop here, after the auto-reply bookkeeping
                // but before any broadcast or notification.
                if (TextUtils.equals(TIMManager.getInstance().getLoginUser(), sendUserId)) {
                    return;
                }

                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                // 适配 Android 8 的消息渠道，防止收不到消息
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // Runs for every message. Creating a channel with an id that already exists
                    // does not add a second channel.
                    NotificationChannel notificationChannel = new NotificationChannel("144212", "144212", NotificationManager.IMPORTANCE_HIGH);
                    notificationManager.createNotificationChannel(notificationChannel);
                }

                // The broadcast manager is created lazily on the first notifying message and
                // reused afterwards.
                if (broadcastManager == null) {
                    broadcastManager = LocalBroadcastManager.getInstance(EallApplication.getInstance());
                }
                // Listeners get a contact-changed broadcast for every non-system message from
                // another user, whatever its content.
                broadcastManager.sendBroadcast(new Intent("action_contact_changed"));
                NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(instance);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    notificationBuilder.setChannelId("144212");
                }
                Notification notification;

                // Messages from "admin" show the custom element's description as the text; all
                // other senders get a fixed generic text. Both open TIMChatActivity on a C2C chat
                // with the sender.
                if ("admin".equals(sendUserId)) {
                    Intent intent = new Intent(instance, TIMChatActivity.class);
                    ChatInfo chatInfo = new ChatInfo();
                    chatInfo.setType(TIMConversationType.C2C);
                    chatInfo.setId(message.getSender());
                    chatInfo.setChatName("");
                    intent.putExtra("chatInfo", chatInfo);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // All notifications share request code 0 with FLAG_UPDATE_CURRENT, so one
                    // PendingIntent is reused and its chatInfo extra is overwritten by the latest
                    // sender.
                    PendingIntent pendingIntent = PendingIntent.getActivity(instance, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    notification = notificationBuilder.setContentTitle("辉煌优家")
                            .setContentText(customData)
                            .setContentIntent(pendingIntent)
                            .setNumber(++pushNum)
                            .setWhen(System.currentTimeMillis())
                            .setDefaults(Notification.DEFAULT_ALL)
                            .setSmallIcon(R.drawable.icon_logo).build();
                }else {
                    Intent intent = new Intent(instance, TIMChatActivity.class);
                    ChatInfo chatInfo = new ChatInfo();
                    chatInfo.setType(TIMConversationType.C2C);
                    chatInfo.setId(message.getSender());
                    chatInfo.setChatName("");
                    intent.putExtra("chatInfo", chatInfo);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    PendingIntent pendingIntent = PendingIntent.getActivity(instance, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    notification = notificationBuilder.setContentTitle("消息通知")
                            .setContentText("用户发来一条消息")
                            .setContentIntent(pendingIntent)
                            .setNumber(++pushNum)
                            .setWhen(System.currentTimeMillis())
                            .setDefaults(Notification.DEFAULT_ALL)
                            .setSmallIcon(R.drawable.icon_logo).build();
                }
                // Auto-cancel removes the notification when the user taps it.
                notification.flags |= Notification.FLAG_AUTO_CANCEL;
                // A fixed notification id means each new message replaces the previous
                // notification instead of stacking.
                notificationManager.notify(1211223, notification);

            }

            @Override
            public void onDisconnected(int code, String error) {

            }
        });
    }

    LocalBroadcastManager broadcastManager;
    /**
     * Badge count shown via setNumber; it is incremented once per notification and only grows in
     * this class.
     */
    int pushNum = 0;

    /**
     * Initialises analytics with a null push secret, switches page tracking to manual legacy mode
     * and turns the SDK's logging off.
     */
    private void initUmeng() {
        //统计分析
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, null);

        // 选用LEGACY_MANUAL场景
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_MANUAL);

        UMConfigure.setLogEnabled(false);
    }
}
