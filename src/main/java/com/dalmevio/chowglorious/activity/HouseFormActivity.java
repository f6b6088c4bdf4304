/*
 * Shows house layouts grouped under tabs, fetched by POST from an endpoint path and JSON
 * parameters passed in through the intent. onCreate binds views, starts the request, and then
 * installs an empty list and the listeners. On success the response is parsed into entity and a
 * message is posted to the handler, which adds one tab per group and shows the first group's
 * houses. Tab selection and the call and chat buttons all read that same entity.
 */
package com.dalmevio.chowglorious.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.dalmevio.chowglorious.R;
import com.dalmevio.chowglorious.adapter.HouseAdapter;
import com.dalmevio.chowglorious.api.URLParams;
import com.dalmevio.chowglorious.entity.BaseEntity;
import com.dalmevio.chowglorious.entity.HouseListEntity;
import com.dalmevio.chowglorious.util.ActionUtil;
import com.dalmevio.chowglorious.util.CodeException;
import com.dalmevio.chowglorious.util.ToastUtils;
import com.example.eallnetwork.framework.FailCallback;
import com.example.eallnetwork.framework.NetworkFactory;
import com.example.eallnetwork.framework.SuccessfulCallback;
import com.example.eallnetwork.workUtils.OkhttpFactory;
import com.google.android.material.tabs.TabLayout;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class HouseFormActivity extends BaseActivity implements View.OnClickListener, TabLayout.OnTabSelectedListener {
    @InjectView(R.id.layout_back)
    LinearLayout back;
    @InjectView(R.id.title)
    TextView title;
    @InjectView(R.id.tab_layout)
    TabLayout tab_layout;
    @InjectView(R.id.list_house)
    RecyclerView listHouse;
    @InjectView(R.id.tel)
    Button tel;
    @InjectView(R.id.im)
    Button im;

    HouseAdapter adapter;
    HouseListEntity entity;
    /**
     * Created during activity construction on the main thread, so handleMessage runs there and may
     * touch views. The message's what value is ignored, and entity must already be assigned when a
     * message arrives.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A null or empty group list hides the tab strip and shows a toast instead of a list.
            if (entity.getHouse() != null && !entity.getHouse().isEmpty()) {
                HouseListEntity.HouseData houseData = entity.getHouse().get(0);
                // The first group's houses are shown by default, replacing the empty adapter from
                // initView.
                adapter = new HouseAdapter(HouseFormActivity.this, houseData.getHouses());
                listHouse.setAdapter(adapter);
                // Tabs are added in list order, so a tab's position is the index into
                // entity.getHouse() that onTabSelected relies on.
                for (HouseListEntity.HouseData data : entity.getHouse()) {
                    TabLayout.Tab tab = tab_layout.newTab();
                    tab.setText(data.getTitle());
                    tab_layout.addTab(tab);
                }
            } else {
                tab_layout.setVisibility(View.GONE);
                ToastUtils.showToast("没有更多户型");
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_form);
        ButterKnife.inject(this);
        title.setText("户型列表");
        Intent intent = getIntent();
        String uri = intent.getStringExtra("uri");
        String uri_param = intent.getStringExtra("uri_param");
        // The response is delivered through the main-thread handler, so it cannot be handled
        // before onCreate returns; initView's empty adapter is therefore always replaced by the
        // handler, never the other way round.
        getHousrData(uri, uri_param);
        initView();
        initListener();
    }

    private void initView() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        listHouse.setLayoutManager(manager);
        manager.setOrientation(RecyclerView.VERTICAL);
        // Placeholder adapter with a null list, used until data arrives.
        adapter = new HouseAdapter(this, null);
        listHouse.setAdapter(adapter);
        listHouse.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        // Unselected tabs are grey and the selected tab is white.
        tab_layout.setTabTextColors(Color.parseColor("#B2B2B2"), Color.parseColor("#FFFFFF"));
    }

    private void initListener() {
        back.setOnClickListener(this);
        tel.setOnClickListener(this);
        im.setOnClickListener(this);
        tab_layout.addOnTabSelectedListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_back:
                finish();
                break;
            case R.id.tel:
                // Before data loads, or when the response has no call action, a toast is shown
                // instead.
                if (entity != null && entity.getTelAction() != null) {
                    new ActionUtil(HouseFormActivity.this, entity.getTelAction()).ActionClick();
                } else {
                    Toast.makeText(HouseFormActivity.this, "经纪人没有留下电话", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.im:
                if (entity != null && entity.getImAction() != null) {
                    new ActionUtil(HouseFormActivity.this, entity.getImAction()).ActionClick();
                } else {
                    Toast.makeText(HouseFormActivity.this, "经纪人没有留下联系方式", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * 获取户型数据
     */
    private void getHousrData(final String uri, String uri_param) {
        // dialog is the loading dialog inherited from BaseActivity; the callbacks and the
        // empty-uri branch dismiss it.
        dialog.show();
        NetworkFactory http = OkhttpFactory.getInstance();


        SuccessfulCallback mcallback = new SuccessfulCallback() {
            @Override
            public void success(String responseInfo) {
                if (responseInfo == null) {
                    return;
                }
                dialog.dismiss();
                // The body is parsed only when CodeException.DealCode returns true.
                if (CodeException.DealCode(HouseFormActivity.this, responseInfo)) {
                    // The anonymous TypeReference keeps the generic argument, so data is parsed as
                    // a HouseListEntity and not as a plain map.
                    BaseEntity<HouseListEntity> baseEntity = JSON.parseObject(responseInfo, new TypeReference<BaseEntity<HouseListEntity>>() {
                    });
                    entity = baseEntity.getData();
                    // Hands the UI update to the handler.
                    handler.sendEmptyMessage(1);
                }
            }

            @Override
            public void success(InputStream stream, long len) {

            }
        };
        FailCallback fcallback = new FailCallback() {
            @Override
            public void fail(String msg) {
                if (dialog.isShowing()) dialog.dismiss();
            }
        };
        // Starts from the common parameters and then adds every key of the uri_param JSON object,
        // replacing any common key of the same name. For example, {"id":7} adds id="7", because
        // getString turns the number into a string.
        HashMap<String, String> param = URLParams.getURLParams(this);

        try {
            JSONObject jsonObject = new JSONObject(uri_param);
            Iterator<String> it = jsonObject.keys();
            while (it.hasNext()) {
                String key = it.next();
                String value = jsonObject.getString(key);
                param.put(key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // uri is a path appended to baseUri from BaseActivity. A null or empty path sends nothing
        // and only closes the dialog.
        if (!TextUtils.isEmpty(uri)) {
            http.start(NetworkFactory.POST, baseUri + uri, param, mcallback, fcallback);
        } else {
            dialog.dismiss();
        }

    }

    /**
     * Opens this screen. Both strings travel as extras under the keys that onCreate reads.
     */
    public static void startActivity(Context context, String uri, String uri_param) {
        Intent intent = new Intent(context, HouseFormActivity.class);
        intent.putExtra("uri", uri);
        intent.putExtra("uri_param", uri_param);
        context.startActivity(intent);
    }


    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    /**
     * Builds a new adapter for the selected group instead of updating the current one. The tab
     * position indexes entity.getHouse() directly.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        int position = tab.getPosition();
        HouseListEntity.HouseData houseData = entity.getHouse().get(position);

        ArrayList data = houseData.getHouses();
        adapter = new HouseAdapter(this, data);
        listHouse.setAdapter(adapter);

    }
}
