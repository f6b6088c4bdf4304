/*
 * Settings screen that fetches its menu rows from the server, builds them as views, and offers a
 * logout button to a signed-in user. getMeData posts the request while a loading dialog shows. A
 * response accepted by CodeException.DealCode is parsed into the entity list, and a message to
 * handler rebuilds ll_list from it. Confirming logout sends a server logout request, clears the
 * local token, broadcasts LOGINOUT_REFRESHME and closes the screen.
 */
package com.dalmevio.chowglorious.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.dalmevio.chowglorious.R;
import com.dalmevio.chowglorious.api.URLParams;
import com.dalmevio.chowglorious.entity.BaseEntity;
import com.dalmevio.chowglorious.entity.SettingEntity;
import com.dalmevio.chowglorious.util.ActionUtil;
import com.dalmevio.chowglorious.util.CodeException;
import com.dalmevio.chowglorious.util.DialogUtils;
import com.dalmevio.chowglorious.util.DisplayUtil;
import com.example.eallnetwork.framework.FailCallback;
import com.example.eallnetwork.framework.NetworkFactory;
import com.example.eallnetwork.framework.SuccessfulCallback;
import com.example.eallnetwork.workUtils.OkhttpFactory;

import java.io.InputStream;
import java.util.ArrayList;

public class SettingActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Rows from the last accepted response; written in the network callback and read by handler.
     */
    ArrayList<SettingEntity> entity;
    private LinearLayout ll_list;

    /**
     * Action string of the broadcast sent after logout; receivers must register for this same
     * string.
     */
    public static String LOGINOUT_REFRESHME = "refreshMe";
    private Button exit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ll_list = (LinearLayout) findViewById(R.id.ll_list);
        exit = (Button) findViewById(R.id.exit);
        initSharePrefrence();
        initTitleBar("设置");
        // Exit is offered only when token is non-empty; this is the only place the activity
        // registers itself as a click listener, so onClick handles only the exit button.
        if (!TextUtils.isEmpty(token)) {
            exit.setVisibility(View.VISIBLE);
            exit.setBackground(getResources().getDrawable(R.drawable.gradual_color_ash));
            exit.setOnClickListener(this);
        } else {
            exit.setVisibility(View.GONE);
        }
        getMeData();
    }

    @Override
    public void onClick(View view) {
        // The logout steps run only after the user confirms. The request parameters are built
        // inside loginOut before clearToken runs, and the server's reply is ignored on both
        // success and failure.
        DialogUtils.showDialog("确定退出账号吗?", true, () -> {
            loginOut();
            clearToken();
            Intent intent = new Intent();
            intent.setAction(LOGINOUT_REFRESHME);
            sendBroadcast(intent);
            SettingActivity.this.finish();
        });
    }

    private void loginOut() {
        NetworkFactory networkFactory = OkhttpFactory.getInstance();
        networkFactory.start(NetworkFactory.POST, urlManager.loginOut(), URLParams.getURLParams(SettingActivity.this), new SuccessfulCallback() {
            @Override
            public void success(String data) {

            }

            @Override
            public void success(InputStream is, long contentLength) {

            }
        }, new FailCallback() {
            @Override
            public void fail(String msg) {
            }
        });
    }

    /**
     * Created on the activity's thread, so the row views are built there whatever thread the
     * network callback used. removeAllViews runs first, so each message replaces the rows instead
     * of adding to them; a null entity leaves the list empty.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ll_list.removeAllViews();
            if (entity != null) {
                for (SettingEntity settingEntity : entity) {
                    LinearLayout linearLayout = new LinearLayout(SettingActivity.this);
                    linearLayout.setOrientation(LinearLayout.VERTICAL);
                    // Each row's text is 50 dp high, converted to pixels by DisplayUtil, and is
                    // followed by a 1 dp divider line.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(SettingActivity.this, 50));
                    TextView textView = new TextView(SettingActivity.this);
                    textView.setText(settingEntity.getTitle());
                    layoutParams.gravity = Gravity.CENTER_VERTICAL;
                    textView.setLayoutParams(layoutParams);
                    textView.setGravity(Gravity.CENTER_VERTICAL);
                    textView.setTextColor(Color.parseColor("#666666"));
                    // Rows without an action get no click listener.
                    if (settingEntity.getAction() != null) {
                        linearLayout.setOnClickListener((view) -> {
                            ActionUtil actionUtil = new ActionUtil(SettingActivity.this, settingEntity.getAction());
                            actionUtil.ActionClick();
                        });
                    }
                    View line = new View(SettingActivity.this);
                    line.setBackgroundColor(Color.parseColor("#E7E7E7"));
                    LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(SettingActivity.this, 1));
                    line.setLayoutParams(param);
                    linearLayout.addView(textView);
                    linearLayout.addView(line);
                    ll_list.addView(linearLayout);
                }
            }
        }
    };

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, SettingActivity.class);
        context.startActivity(intent);
    }

    private void getMeData() {
        dialog.show();
        NetworkFactory networkFactory = OkhttpFactory.getInstance();
        networkFactory.start(NetworkFactory.POST, urlManager.getSetup(),
                URLParams.getURLParams(SettingActivity.this), new SuccessfulCallback() {
                    @Override
                    public void success(String data) {
                        // A null body returns before the dialog is dismissed; a body rejected by
                        // DealCode dismisses the dialog but leaves entity and the list untouched.
                        if (data == null) return;
                        dialog.dismiss();
                        if (CodeException.DealCode(SettingActivity.this, data)) {
                            BaseEntity<ArrayList<SettingEntity>> baseEntity = JSON.parseObject(data,
                                    new TypeReference<BaseEntity<ArrayList<SettingEntity>>>() {
                                    });
                            entity = baseEntity.getData();
                            // Only the message's arrival matters to handler; its number is never
                            // read.
                            handler.sendEmptyMessage(1);
                        }
                    }

                    @Override
                    public void success(InputStream is, long contentLength) {
                    }
                }, new FailCallback() {
                    @Override
                    public void fail(String msg) {
                        // Dismissed only if it is still showing.
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                });

    }
}
