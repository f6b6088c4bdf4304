/*
 * Requests a tabbed detail page from the "actionUri" extra and shows each tab as a TabFragment in
 * a ViewPager under a TabLayout. onCreate resets the static shared state (the filter map, the
 * widget map and a fresh InputActivity). getData then posts the shared URL parameters plus the
 * optional "postMap" extra. On success, show parses the titles, tab contents and navigation,
 * builds the title bar and bottom bar, and then installs the pager adapter. The adapter passes
 * each tab's list and the navigation to its fragment as arguments. onDestroy nulls the static
 * views, the video state, the navigation helper and the widget map.
 */
package com.dalmevio.chowglorious.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dalmevio.chowglorious.R;
import com.dalmevio.chowglorious.api.URLParams;
import com.dalmevio.chowglorious.broadcastReceiver.MapObject;
import com.dalmevio.chowglorious.controlview.SupperVideoView;
import com.dalmevio.chowglorious.entity.ActionEntity;
import com.dalmevio.chowglorious.entity.DetailDataEntity;
import com.dalmevio.chowglorious.entity.NavigationEntity;
import com.dalmevio.chowglorious.module.Global;
import com.dalmevio.chowglorious.util.ActionUtil;
import com.dalmevio.chowglorious.util.CodeException;
import com.dalmevio.chowglorious.util.InitNavigation;
import com.dalmevio.chowglorious.util.IsNullOrEmpty;
import com.dalmevio.chowglorious.util.JsonPaser;
import com.dalmevio.chowglorious.util.NetTool;
import com.dalmevio.chowglorious.view.BottombarView;
import com.dalmevio.chowglorious.view.DetailView;
import com.example.eallnetwork.framework.NetworkFactory;
import com.example.eallnetwork.workUtils.OkhttpFactory;
import com.example.eallnetwork.framework.FailCallback;
import com.example.eallnetwork.framework.SuccessfulCallback;
import com.google.android.material.tabs.TabLayout;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The tabbed detail page: the response's "data" is a list of tabs ({"title", "detail"}), each
 * drawn by a TabFragment with DetailView, under one title bar and over one bottom bar. The
 * fragments read the page's shared parts from the static fields, so those are set before the
 * pager is filled.
 */
public class TabDetailActivity extends BaseActivity {

    /**
     * Filter values by widget id, raw-typed; onCreate replaces it with a fresh map each time, and
     * it is handed to the navigation and back actions.
     */
    public static Map map;
    public static RelativeLayout rlTopcontainer;
    public static LinearLayout llBottombar, llToolbar;
    public static View rlTabdetail;
    public static InitNavigation initNavigation;
    /**
     * Widget views by id for picker results; it is null after onDestroy, which onActivityResult
     * checks.
     */
    public static Map<String, MapObject> mMapView;
    public static InputActivity inputActivity;
    /**
     * This class only ever clears it; when it is non-null, onPause pauses it and a back press
     * reads the watched time from it.
     */
    public static SupperVideoView supperVideoView;
    public static ActionEntity actionVideo;

    private LinearLayout llBack;
    private TextView tvTitle, tvRight, tvLine;
    private ImageView ivRight;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private String actionUri;
    private HashMap<String, String> mapPost;
    private NavigationEntity navigationEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_tabdetail);
        initSharePrefrence();
        rlTopcontainer = findViewById(R.id.rl_topcontainer);
        llBottombar = findViewById(R.id.ll_bottombar);
        llToolbar = findViewById(R.id.ll_toolbar);
        rlTabdetail = findViewById(R.id.rl_tabdetail);
        llBack = findViewById(R.id.ll_back);
        tvTitle = findViewById(R.id.tv_title);
        tvRight = findViewById(R.id.tv_right);
        tvLine = findViewById(R.id.tv_line);
        ivRight = findViewById(R.id.iv_right);
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.vp_tabdetail);
        tvRight.setVisibility(View.GONE);
        ivRight.setVisibility(View.GONE);
        llBack.setOnClickListener(v -> finish());
        actionUri = getIntent().getStringExtra("actionUri");
        mapPost = (HashMap<String, String>) getIntent().getSerializableExtra("postMap");
        // The shared state is recreated before the request, so this page starts with no filters or
        // widget views.
        map = new HashMap();
        mMapView = new HashMap<>();
        inputActivity = new InputActivity();
        getData();
    }

    private void getData() {
        DetailView.clearMapView();
        dialog.show();
        NetworkFactory factory = OkhttpFactory.getInstance();
        SuccessfulCallback success = new SuccessfulCallback() {
            @Override
            public void success(String result) {
                dialog.dismiss();
                if (result == null) return;
                // show runs only when DealCode accepts the reply, but checkVersion sees every
                // non-null reply.
                if (CodeException.DealCode(TabDetailActivity.this, result)) {
                    runOnUiThread(() -> show(result));
                }
                checkVersion(result);
            }

            @Override
            public void success(InputStream result, long contentLength) {
            }
        };
        FailCallback fail = s -> {
            dialog.dismiss();
            NetTool.showExceptionDialog(TabDetailActivity.this, s);
        };
        HashMap<String, String> params = URLParams.getURLParams(this);
        // postMap entries override shared parameters of the same name.
        if (mapPost != null) params.putAll(mapPost);
        factory.start(NetworkFactory.POST, actionUri, params, success, fail);
    }

    private void show(String result) {
        final List<String> titles = new ArrayList<>();
        final List<List<DetailDataEntity>> tabs = new ArrayList<>();
        try {
            JSONObject json = new JSONObject(result);
            // A non-zero code leaves the page empty: no title bar, bottom bar or pager is set up.
            if (json.optInt("code") != 0) return;
            JSONArray data = json.optJSONArray("data");
            // Each element of "data" becomes one tab: its "title" is the tab label and its
            // "detail" array is the page content, kept at the same index.
            for (int i = 0; data != null && i < data.length(); i++) {
                titles.add(data.getJSONObject(i).optString("title"));
                tabs.add(JsonPaser.paseTabViewContent(this, data.getJSONObject(i).optJSONArray("detail")));
            }
            // The field is read with optString, so a missing field reaches the parser as an empty
            // string.
            navigationEntity = JsonPaser.parseNavigation(this, json.optString("Navigation"));
        } catch (JSONException e) {
            // Any malformed tab stops the whole page before the bars or the pager are touched.
            NetTool.showExceptionDialog(this, e.getMessage());
            return;
        }
        initNavigation = new InitNavigation(this, llBack, tvTitle, tvRight, ivRight, navigationEntity, map, rlTopcontainer, tvLine);
        initNavigation.setMulDetail(true);
        initNavigation.initTitleBar();
        llBottombar.removeAllViews();
        // The bottom bar is parsed from the whole reply; an absent or empty one hides the bar.
        List<com.dalmevio.chowglorious.entity.BottomBarEntity> bottomBar = JsonPaser.parseBottomBar(this, result);
        if (bottomBar != null && !bottomBar.isEmpty()) {
            llBottombar.setVisibility(View.VISIBLE);
            llBottombar.addView(new BottombarView(this, bottomBar).initBottomView());
        } else {
            llBottombar.setVisibility(View.GONE);
        }
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page reaches the resumed
        // state; the titles and tab lists are captured by the adapter.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                TabFragment fragment = new TabFragment();
                Bundle bundle = new Bundle();
                // Each page receives only its own list plus the shared navigation.
                bundle.putSerializable("data", (Serializable) tabs.get(position));
                bundle.putSerializable("navigation", navigationEntity);
                fragment.setArguments(bundle);
                return fragment;
            }

            @Override
            public int getCount() {
                return tabs.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        });
        tabLayout.setupWithViewPager(viewPager);
        // The strip shows only with two or more tabs: e.g. three entries in "data" give three
        // visible tabs, while a single entry hides the strip.
        tabLayout.setVisibility(tabs.size() > 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * 底部弹出popwindow
     */
    public void showBottomPopView() {
        // Uses whatever Global.popEntity holds at call time, passing the bottom bar as the view.
        updatePopwindow(llBottombar, Global.popEntity);
    }

    public void uploadAvatar() {
        // Likewise reads Global.actionEntity at call time.
        UploadCropAvatar(llBottombar, Global.actionEntity);
    }

    public Map<String, String> getAllUrlMap() {
        // Both getters delegate to the InputActivity created in onCreate.
        return inputActivity.getAllUrlMap();
    }

    public Map<String, File[]> getAllFileMap() {
        return inputActivity.getAllFileMap();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (supperVideoView != null) supperVideoView.onPause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // As on the detail page: back runs the navigation's back action when there is one, and the
        // watched time is reported through the video action before leaving.
        if (keyCode == KeyEvent.KEYCODE_BACK && navigationEntity != null) {
            // A limited back returns before super.onKeyDown, so the default back handling is not
            // started from here.
            if (navigationEntity.isLimit_back()) return false;
            if (navigationEntity.getBack_action() != null) {
                new ActionUtil(this, navigationEntity.getBack_action(), llBack, null, map, null).ActionClick();
                return false;
            }
            // This is reached only when there is no back action; the watched time is reported, and
            // the normal back then continues through super.
            if (actionVideo != null && supperVideoView != null) {
                Map<String, Object> param = new HashMap<>();
                param.put("end", (supperVideoView.getCurrntTime() / 1000) + "");
                new ActionUtil(this, actionVideo, null, param, map, null).ActionClick();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Static fields outlive the activity, so the views and the video are nulled to stop later
        // code from reaching a finished page.
        supperVideoView = null;
        actionVideo = null;
        rlTopcontainer = null;
        llBottombar = null;
        llToolbar = null;
        rlTabdetail = null;
        initNavigation = null;
        mMapView = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // mMapView is null once onDestroy has run.
        if (data == null || mMapView == null) return;
        // Picker results carry the widget id: the widget shows the value (else name, else
        // placeholder) and the json is what is submitted.
        String id = data.getStringExtra("id");
        if (IsNullOrEmpty.isEmpty(id) || !(mMapView.get(id) instanceof TextView)) return;
        TextView view = (TextView) mMapView.get(id);
        String value = data.getStringExtra("value"), name = data.getStringExtra("name");
        if (!IsNullOrEmpty.isEmpty(value)) {
            view.setText(value);
            view.setTextColor(getResources().getColor(R.color.main_color));
        } else if (!IsNullOrEmpty.isEmpty(name)) {
            view.setText(name);
            view.setTextColor(getResources().getColor(R.color.font_text));
        } else {
            view.setText(data.getStringExtra("placeHolder"));
            view.setTextColor(getResources().getColor(R.color.font_text2));
        }
        // The json is stored even when nothing was chosen, and the title bar is given the updated
        // filters.
        map.put(id, data.getStringExtra("json"));
        initNavigation.updateMap(map);
    }
}
