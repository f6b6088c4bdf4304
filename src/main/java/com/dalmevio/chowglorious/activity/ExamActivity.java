/*
 * Runs a timed online exam. onCreate reads actionUri and postMap from the intent, and getExamData
 * POSTs them together with common URL parameters. On an accepted response it parses the exam and
 * the navigation data, sets up the title bar and main colour, starts a minute and second
 * countdown, and draws the first question into llContainer through an ExamView. A Timer thread
 * posts a message every second to timeHandler, which decrements the shared minute and second
 * fields on the main thread and submits the exam through examView when both reach zero. onDestroy
 * calls stopTimer, and the back key follows flags from the navigation data.
 */
package com.dalmevio.chowglorious.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalmevio.chowglorious.R;
import com.dalmevio.chowglorious.api.URLParams;
import com.dalmevio.chowglorious.entity.ExamEntity;
import com.dalmevio.chowglorious.entity.NavigationEntity;
import com.dalmevio.chowglorious.util.ActionUtil;
import com.dalmevio.chowglorious.util.CodeException;
import com.dalmevio.chowglorious.util.DrawableUtil;
import com.dalmevio.chowglorious.util.InitNavigation;
import com.dalmevio.chowglorious.util.IsNullOrEmpty;
import com.dalmevio.chowglorious.util.JsonPaser;
import com.dalmevio.chowglorious.util.NetTool;
import com.dalmevio.chowglorious.view.ExamView;
import com.example.eallnetwork.framework.FailCallback;
import com.example.eallnetwork.framework.NetworkFactory;
import com.example.eallnetwork.framework.SuccessfulCallback;
import com.example.eallnetwork.workUtils.OkhttpFactory;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述：（在线答题）
 */
public class ExamActivity extends BaseActivity {
    private String TAG = "ExamActivity";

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
    @InjectView(R.id.tv_time)
    TextView timeView;
    @InjectView(R.id.iv_alert)
    ImageView ivAlert;
    @InjectView(R.id.tv_number)
    TextView tvNumber;
    @InjectView(R.id.ll_container)
    LinearLayout llContainer;
    @InjectView(R.id.tv_line)
    TextView tvLine;
    @InjectView(R.id.ll_allcontainer)
    LinearLayout llAllcontainer;
    @InjectView(R.id.ll_main)
    LinearLayout llMain;
    String actionUri;
    Map<String, String> postMap;
    /**
     * Mutable map handed to InitNavigation, ExamView and ActionUtil alike; it starts empty in
     * init.
     */
    private Map mMap;
    private NavigationEntity navigationEntity;
    private ExamEntity entity;
    //设置定时器
    static Timer timer;
    /**
     * Static, so every ExamActivity instance shares one timer slot and stopTimer acts on whatever
     * was stored last.
     */
    static TimerTask timerTask;
    /**
     * Both at -1 means no countdown has started yet; startDownTime loads the exam time only in
     * that state, otherwise it continues from the current values.
     */
    private int minute = -1;
    private int second = -1;
    private ExamView examView;
    private Handler handler;

    /**
     * Each message is one tick. The Handler is created with the activity, so the TextView is
     * changed on the UI thread rather than on the Timer thread. The red colour check runs before
     * the decrement: at 3:00 the tick shows 02:59 in the old colour, and the next tick turns it
     * red.
     */
    Handler timeHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (minute < 3) {
                timeView.setTextColor(getResources().getColor(R.color.red));
            }
            // Last minute: from 00:01 a tick shows 00:00, and only the following tick shows the
            // time-up text, submits and cancels the timer.
            if (minute == 0) {
                if (second == 0) {
                    timeView.setText("时间到 !");
                    // examView stays null when the response code was not 0, so no submit happens
                    // then.
                    if (examView != null) {
                        examView.submitExam();
                    }
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }
                    if (timerTask != null) {
                        timerTask = null;
                    }
                } else {
                    second--;
                    if (second >= 10) {
                        timeView.setText("0" + minute + ":" + second);
                    } else {
                        timeView.setText("0" + minute + ":0" + second);
                    }
                }

            } else {
                // Minute rollover: 10:00 becomes 09:59. Seconds are always 59 here, so only the
                // minute needs padding.
                if (second == 0) {
                    second = 59;
                    minute--;
                    if (minute >= 10) {
                        timeView.setText(minute + ":" + second);
                    } else {
                        timeView.setText("0" + minute + ":" + second);
                    }
                } else {
                    second--;
                    // Pads each part to two digits, e.g. minute 5 and second 7 give "05:07",
                    // minute 12 and second 7 give "12:07".
                    if (second >= 10) {
                        if (minute >= 10) {
                            timeView.setText(minute + ":" + second);
                        } else {

                            timeView.setText("0" + minute + ":" + second);
                        }
                    } else {
                        if (minute >= 10) {
                            timeView.setText(minute + ":0" + second);
                        } else {

                            timeView.setText("0" + minute + ":0" + second);
                        }
                    }
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam);
        ButterKnife.inject(this);
        DrawableUtil.tintDrawable(ivAlert);
        initSharePrefrence();
        initTitleBar(getString(R.string.exam));
        init();
    }

    private void init() {
        actionUri = getIntent().getStringExtra("actionUri");
        postMap = (HashMap) getIntent().getSerializableExtra("postMap");
        mMap = new HashMap();
        getExamData();
    }

    /**
     * The first tick runs with zero delay, so a 30-minute exam shows the unpadded "30:0" only
     * briefly before the tick turns it into "29:59". With min 0, the first tick submits at once.
     */
    private void startDownTime(int min) {
        if (minute == -1 && second == -1) {
            minute = min;
            second = 0;
        }
        timeView.setText(minute + ":" + second);
        timerTask = new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 0;
                timeHandler.sendMessage(message);
            }
        };

        timer = new Timer();
        if (timer != null) {
            if (timerTask != null) timer.schedule(timerTask, 0, 1000);
        }
    }

    /**
     * Cancels both the task and the timer; it does nothing when neither is set, so repeated calls
     * are harmless.
     */
    public static void stopTimer() {//停止定时器
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * The loading dialog shown here is dismissed on every path: both success variants and the
     * failure callback.
     */
    private void getExamData() {
        dialog.show();
        NetworkFactory networkFactory = OkhttpFactory.getInstance();
        SuccessfulCallback successfulCallback = new SuccessfulCallback() {
            @Override
            public void success(String data) throws JSONException {
                dialog.dismiss();
                // An empty body ends the request silently once the dialog is gone.
                if (IsNullOrEmpty.isEmpty(data)) {
                    return;
                }
                checkVersion(data);
                // Parsing and screen setup happen only when DealCode returns true.
                if (CodeException.DealCode(ExamActivity.this, data)) {
                    entity = JsonPaser.parseExam(ExamActivity.this, data);
                    JSONObject jo = new JSONObject(data);
                    String navigationInfo = jo.optString("Navigation");
                    if (!IsNullOrEmpty.isEmpty(navigationInfo)) {
                        navigationEntity = JsonPaser.parseNavigation(ExamActivity.this,
                                navigationInfo);
                    } else {
                        navigationEntity = null;
                    }

                    InitNavigation initNavigation = new InitNavigation(ExamActivity.this, llBack, tvTitle,
                            tvRight, ivRight, navigationEntity, mMap, rlTopcontainer, tvLine);
                    initNavigation.initTitleBar();
                    if (navigationEntity != null) {
                        String color = navigationEntity.getMain_color();
                        if (!IsNullOrEmpty.isEmpty(color)) {
                            // A colour is used only if it starts with '#' and is longer than six
                            // characters: "#DE2921" passes and "#FFF" is skipped. Color.parseColor
                            // still throws on a longer string that is not a valid colour.
                            if (color.startsWith("#") && color.length() > 6) {
                                llMain.setBackgroundColor(Color.parseColor(color));
                            }
                        }
                    }

                    // The countdown starts whatever the response code is; questions are drawn only
                    // when the code is 0.
                    startDownTime(entity.getTime());

                    int code = jo.optInt("code");
                    if (code == 0) {
                        examView = new ExamView(ExamActivity.this, entity, mMap, tvNumber, llContainer);
                        llContainer.removeAllViews();
                        if (entity.getData() != null && entity.getData().size() > 0) {
                            // Only the question at index 0 is drawn here, and only if the list is
                            // non-empty; ExamView receives tvNumber and llContainer for what
                            // follows.
                            llContainer.addView(examView.drawView(entity.getData().get(0), 0));
                        }
                    }
                }
            }

            @Override
            public void success(InputStream data, long total) {
                dialog.dismiss();
            }
        };

        FailCallback failCallback = (error) -> {
            dialog.dismiss();
            NetTool.showExceptionDialog(ExamActivity.this, error);
        };

        initSharePrefrence();
        // postMap is merged after the common parameters, so its entries replace any common entry
        // with the same key.
        HashMap<String, String> params = URLParams.getURLParams(this);
        if (postMap != null)
            params.putAll(postMap);
        networkFactory.start(NetworkFactory.POST, actionUri, params, successfulCallback, failCallback);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the static timer, which would otherwise keep ticking after this activity is gone.
        stopTimer();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false without calling super keeps the default back handling from running. This
        // happens when limit_back is set, or after the configured back action has run instead.
        // Before the exam loads, or without navigation data, back falls through to the default.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (entity != null) {
                    if (navigationEntity != null) {
                        if (navigationEntity.isLimit_back()) {
                            return false;
                        } else {
                            if (navigationEntity.getBack_action() != null) {
                                ActionUtil actionUtil = new ActionUtil(
                                        this, navigationEntity.getBack_action(), llBack,
                                        null, mMap, null);
                                actionUtil.ActionClick();
                                return false;
                            }
                        }
                    }
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
}
