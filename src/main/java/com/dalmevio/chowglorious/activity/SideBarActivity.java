/*
 * Shows a city picker. It posts to a caller-supplied URI, turns the JSON reply into a grouped list
 * with a letter index bar, and then posts the tapped city back to the server. onCreate binds the
 * views, then initView reads the actionUri and postMap extras before initEvents and getData run.
 * getData's success callback passes the raw response to the handler, which parses it into
 * hmSortEntity, fills the adapter and sets the index labels. A tap calls setCity, which sends the
 * caller's parameters plus the city; on an accepted reply it stores the city in Global.City and
 * finishes.
 */
package com.dalmevio.chowglorious.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.dalmevio.chowglorious.R;
import com.dalmevio.chowglorious.adapter.SortAdapter;
import com.dalmevio.chowglorious.api.URLParams;
import com.dalmevio.chowglorious.api.UrlManager;
import com.dalmevio.chowglorious.entity.HMSortEntity;
import com.dalmevio.chowglorious.entity.HMSortModel;
import com.dalmevio.chowglorious.entity.SortData;
import com.dalmevio.chowglorious.entity.SortEntity;
import com.dalmevio.chowglorious.module.Global;
import com.dalmevio.chowglorious.util.CodeException;
import com.dalmevio.chowglorious.util.NetTool;
import com.dalmevio.chowglorious.view.SideBar;
import com.example.eallnetwork.framework.FailCallback;
import com.example.eallnetwork.framework.NetworkFactory;
import com.example.eallnetwork.framework.SuccessfulCallback;
import com.example.eallnetwork.workUtils.OkhttpFactory;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SideBarActivity extends BaseActivity {
    @InjectView(R.id.iv_right)
    ImageView ivRight;
    @InjectView(R.id.ll_right)
    LinearLayout llRight;
    @InjectView(R.id.tv_line)
    TextView tvLine;
    @InjectView(R.id.ll_back)
    LinearLayout llBack;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.tv_right)
    TextView tvRight;
    @InjectView(R.id.rl_topcontainer)
    RelativeLayout rlTopcontainer;
    private ListView sortListView;
    private SideBar sideBar;
    private SortAdapter adapter;
    /**
     * Address for the initial city-list request, read from the intent; getData posts to it as
     * given.
     */
    String actionUri;
    SortEntity entity;
    /**
     * Flattened rows in display order, built by the handler. The item click indexes this list by
     * ListView position, which works because setAdapter is given the same list.
     */
    HMSortEntity hmSortEntity;
    /**
     * Caller parameters from the postMap extra. When it is null, both requests send only the
     * system parameters, and setCity adds the city on top.
     */
    Map<String, String> mapPost;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_side_bar);
        ButterKnife.inject(this);
        initView();

    }

    private void initView() {
        tvTitle.setText("请选择城市");
        actionUri = getIntent().getStringExtra("actionUri");
        mapPost = (Map<String, String>) getIntent().getSerializableExtra("postMap");
        sideBar = findViewById(R.id.sidrbar);
        sortListView = findViewById(R.id.lv_contact);
        // initEvents only registers listeners; the adapter they use is created later, when the
        // handler receives the reply.
        initEvents();
        getData();
        llBack.setOnClickListener(v -> {
            finish();
        });
    }

    /**
     * 为ListView填充数据
     */
    private void setAdapter(ArrayList<HMSortModel> list) {
        adapter = new SortAdapter(this, list);
        sortListView.setAdapter(adapter);
    }

    private void initEvents() {
        sideBar.setOnTouchingLetterChangedListener(s -> {
            // Each index entry is matched to a section by its first character only. A result of -1
            // leaves the list where it is.
            int position = adapter.getPositionForSection(s.charAt(0));
            // 定位到该分组的第一项
            if (position != -1) {
                sortListView.setSelection(position);
            }
        });

        // 点击提交所选城市
        sortListView.setOnItemClickListener((parent, view, position, id) -> setCity(hmSortEntity.getSourceDateList().get(position).getTitle()));
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.obj holds the raw response string sent by getData's success callback.
            String obj = (String) msg.obj;
            entity = JSON.parseObject(obj, SortEntity.class);

            hmSortEntity = new HMSortEntity();
            ArrayList<HMSortModel> listModel = new ArrayList<>();
            // letterList becomes the side bar index. The current-city label always comes first,
            // even when the reply has no current city.
            List<String> letterList = new ArrayList<>();
            letterList.add("当前城市");
            // Rows are built in this order: the optional current city, then each key's cities in
            // reply order, then one not-open entry. For example, current city X and citys
            // [{A,[a1,a2]}] give rows X, a1, a2 and the index [current-city label, A].
            if (entity.getData().getCurrentCity() != null) {
                HMSortModel sortModel = new HMSortModel();
                sortModel.setSortLetters("当前城市");
                sortModel.setTitle(entity.getData().getCurrentCity());
                listModel.add(sortModel);
                hmSortEntity.setSourceDateList(listModel);
            }

            for (SortData.City city : entity.getData().getCitys()) {
                // Each key is added to the index even when its city list is null, so a key can
                // appear with no rows.
                letterList.add(city.getKey());
                List<String> cityStrings = city.getValue();
                if (cityStrings != null) {
                    for (String str : cityStrings) {
                        HMSortModel sortModel = new HMSortModel();
                        sortModel.setSortLetters(city.getKey());
                        sortModel.setTitle(str);
                        listModel.add(sortModel);
                        hmSortEntity.setSourceDateList(listModel);
                    }
                }
            }

            // The not-open value is one string, shown as a single row under its own label, and is
            // added only when it is non-empty.
            if (!TextUtils.isEmpty(entity.getData().getNot_open())) {
                letterList.add("未开通城市");
                String not_open = entity.getData().getNot_open();
                HMSortModel sortModel = new HMSortModel();
                sortModel.setSortLetters("未开通城市");
                sortModel.setTitle(not_open);
                listModel.add(sortModel);
                hmSortEntity.setSourceDateList(listModel);
            }

            setAdapter(hmSortEntity.getSourceDateList());
            sideBar.setIndexText((ArrayList<String>) letterList);
        }
    };

    private void getData() {
        // The dialog is dismissed in both callbacks. On a null response nothing else happens and
        // the list stays empty.
        dialog.show();
        NetworkFactory factory = OkhttpFactory.getInstance();
        SuccessfulCallback successCallback = new SuccessfulCallback() {
            @Override
            public void success(String response) {
                dialog.dismiss();
                if (response == null)
                    return;
                // The response goes through the handler so that parsing and view updates run on
                // the thread that created the activity.
                Message msg = new Message();
                msg.obj = response;
                handler.sendMessage(msg);
            }

            @Override
            public void success(InputStream inputStream, long totalByte) {

            }
        };
        FailCallback failCallback = error -> {
            dialog.dismiss();
            NetTool.showExceptionDialog(this, error);
        };
        // Caller parameters are copied first and the system URI parameters are added after them
        // with putAll, so on a key clash the system value wins.
        HashMap<String, String> params = new HashMap<>();
        if (mapPost != null) {
            for (String mapKey : mapPost.keySet()) {
                params.put(mapKey, mapPost.get(mapKey));
            }
        }

        params.putAll(URLParams.getURLParams(this));// 添加系统级别的URI参数

        factory.start(NetworkFactory.POST,
                actionUri, params, successCallback, failCallback);
    }

    private void setCity(final String city) {
        dialog.show();
        NetworkFactory factory = OkhttpFactory.getInstance();
        SuccessfulCallback successCallback = new SuccessfulCallback() {
            @Override
            public void success(String response) {
                dialog.dismiss();
                if (response == null)
                    return;
                // checkVersion runs on every non-null reply, before DealCode decides whether the
                // city change was accepted.
                checkVersion(response);
                boolean ret = CodeException.DealCode(SideBarActivity.this, response);
                if (ret) {
                    // Global.City changes and the activity closes only when DealCode returns true;
                    // otherwise the picker stays open.
                    Global.City = city;
                    finish();
                }
            }

            @Override
            public void success(InputStream inputStream, long totalByte) {
                dialog.dismiss();
            }
        };
        FailCallback failCallback = error -> {
            dialog.dismiss();
            NetTool.showExceptionDialog(this, error);
        };
        HashMap<String, String> params = new HashMap<>();
        if (mapPost != null) {
            for (String mapKey : mapPost.keySet()) {
                params.put(mapKey, mapPost.get(mapKey));
            }
        }
        params.putAll(URLParams.getURLParams(this));// 添加系统级别的URI参数
        // An empty city is left out. A non-empty city is put last, so it overrides any city key
        // from the caller or system parameters.
        if (!TextUtils.isEmpty(city))
            params.put("city", city);
        UrlManager urlManager = new UrlManager(this);
        // Unlike getData, this request goes to the address from UrlManager.setCitys, not to
        // actionUri.
        factory.start(NetworkFactory.POST,
                urlManager.setCitys(), params, successCallback, failCallback);
    }
}
