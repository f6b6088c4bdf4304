/*
 * Drives the home screen. It asks for permissions, gets a location fix, checks the city against a
 * server city list, then loads the home feed. That feed fills the banner, the shortcut images and
 * a house list that switches between sale, new-house and rent data. Network callbacks post their
 * JSON strings to the handler as message 200 (home data) or 100 (city list), and the views are
 * changed there. Global holds the shared city, coordinates and a pending action, and currentCity
 * is the local copy compared with it on resume. The text row and the sticky TabLayout mirror each
 * other through changTextViewStatus and the isTabSelecte flag set on scroll.
 */
package com.dalmevio.chowglorious.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bumptech.glide.Glide;
import com.dalmevio.chowglorious.R;
import com.dalmevio.chowglorious.adapter.HomeAdapter;
import com.dalmevio.chowglorious.api.URLParams;
import com.dalmevio.chowglorious.api.UrlManager;
import com.dalmevio.chowglorious.entity.ActionEntity;
import com.dalmevio.chowglorious.entity.HomeDataEntity;
import com.dalmevio.chowglorious.entity.HomeEntity;
import com.dalmevio.chowglorious.entity.SortData;
import com.dalmevio.chowglorious.entity.SortEntity;
import com.dalmevio.chowglorious.module.Global;
import com.dalmevio.chowglorious.util.ActionUtil;
import com.dalmevio.chowglorious.util.CodeException;
import com.dalmevio.chowglorious.util.DisplayUtil;
import com.dalmevio.chowglorious.util.IsNullOrEmpty;
import com.dalmevio.chowglorious.util.JsonPaser;
import com.dalmevio.chowglorious.util.MobClickEventUtil;
import com.dalmevio.chowglorious.util.NetTool;
import com.dalmevio.chowglorious.view.CustomCardView;
import com.dalmevio.chowglorious.view.CustomImageText;
import com.dalmevio.chowglorious.view.FlyBanner;
import com.dalmevio.chowglorious.view.NormalHeaderView;
import com.example.eallnetwork.framework.FailCallback;
import com.example.eallnetwork.framework.NetworkFactory;
import com.example.eallnetwork.framework.SuccessfulCallback;
import com.example.eallnetwork.workUtils.OkhttpFactory;
import com.google.android.material.tabs.TabLayout;
import com.tencent.qcloud.tim.uikit.TIMUtils;
import com.ybao.pullrefreshview.layout.BaseHeaderView;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A single instance is the listener for scroll, clicks, tab changes, pull-to-refresh and banner
 * item clicks. These are all wired in initListener and initView.
 */
public class HomeActivity extends BaseActivity implements NestedScrollView.OnScrollChangeListener, View.OnClickListener, TabLayout.OnTabSelectedListener, BaseHeaderView.OnRefreshListener, FlyBanner.OnItemClickListener {

    String TAG = "HomeActivity";
    /**
     * onScrollChange shows this card once crad has scrolled up to the top of the scroll view, and
     * hides it again when crad comes back into view.
     */
    @InjectView(R.id.top_card)
    CustomCardView top_card;//滑动下去的标题
    @InjectView(R.id.crad)
    CustomCardView crad;//悬浮的位置就是下面的（二手房下面的）

    @InjectView(R.id.hoem_recyclerview)
    RecyclerView hoem_recyclerview;
    @InjectView(R.id.home_top_viewpager_linear)
    LinearLayout linear;//指示的圆点

    @InjectView(R.id.second_room)
    CustomImageText second_room;//二手房
    @InjectView(R.id.home_room)
    CustomImageText home_room;//新房
    @InjectView(R.id.find_map)
    CustomImageText find_map;//找房地图
    @InjectView(R.id.entrust)
    CustomImageText ll_entrust;//我要卖房
    @InjectView(R.id.calculator)
    CustomImageText calculator;//房贷计算器
    @InjectView(R.id.helpme)
    CustomImageText helpme;//助我
    @InjectView(R.id.life)
    CustomImageText life;//生活缴费
    @InjectView(R.id.agent)
    CustomImageText agent;//经纪人管理
    @InjectView(R.id.self_rent)
    CustomImageText selfRent;//自由租房
    @InjectView(R.id.rent_room)
    LinearLayout rent_room;
    @InjectView(R.id.home_tab)
    TabLayout tabLayout;
    @InjectView(R.id.item_top_scroll)
    NestedScrollView item_top_scroll;

    @InjectView(R.id.home_top_viewpager)
    FlyBanner viewPager;
    @InjectView(R.id.tv_second)
    TextView tv_second;//二手房
    @InjectView(R.id.xinfang)
    TextView xinfang;//新房
    @InjectView(R.id.zufang)
    TextView zufang;//租房
    @InjectView(R.id.zizu)
    TextView zizu;//优家自租
    @InjectView(R.id.rl_text)
    RelativeLayout rl;
    @InjectView(R.id.big_image)
    ImageView big_image;
    @InjectView(R.id.image)
    ImageView image;
    @InjectView(R.id.image2)
    ImageView image2;

    @InjectView(R.id.btn_more)
    Button more;//二手房更多
    @InjectView(R.id.btn_more_new)
    Button more_new;//新房更多
    @InjectView(R.id.btn_more_rent)
    Button more_rent;//租房更多

    //刷新
    @InjectView(R.id.header)
    NormalHeaderView headerView;

    /**
     * Both fields are filled only from home data in the handler. calculator and agent get their
     * click listeners at that same point, so they do nothing until the server sends these actions.
     */
    ActionEntity actionAgent;
    ActionEntity actionCalculator;

    HomeAdapter adapter;
    /**
     * Stays null until the first message 200. The text-row cases in onClick skip their work while
     * it is null.
     */
    HomeEntity homeEntity;

    /**
     * The order is tv_second, xinfang, zufang and then zizu (zizu only when isBrandHuawei() is
     * false). A view's index equals the tab position, which changTextViewStatus uses to pick the
     * highlighted view.
     */
    ArrayList<TextView> views = new ArrayList<>();
    /**
     * Time of the last back press that showed the exit toast; 0 until the first press.
     */
    long exitTime;

    /**
     * Tab labels built in onCreate, three or four entries. initView creates one tab for each
     * entry, so this must be set before initView runs.
     */
    String[] strs = null;
    private ArrayList<View> mDots;


    /**
     * Starts empty, so the first home response supplies the city. setDefaultCity and onResume
     * overwrite it.
     */
    private String currentCity = "";//当前城市
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    /**
     * Null until message 100 arrives. checkCurrentCity uses null as its cue to fetch the city
     * list.
     */
    private SortEntity sortEntity;

    public HomeActivity() {

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Must follow setContentView; injecting earlier finds no views and fails.
        ButterKnife.inject(this);
        views.add(tv_second);
        views.add(xinfang);
        views.add(zufang);
        // When isBrandHuawei() is true, three entries are hidden and zizu is left out of views, so
        // there are three tabs and indices 0 to 2. Otherwise there are four. The listeners for
        // those hidden views are removed after initListener.
        if (isBrandHuawei()) {
            strs = new String[]{"二手房", "新房", "租房"};
            life.setVisibility(View.INVISIBLE);
            selfRent.setVisibility(View.INVISIBLE);
            zizu.setVisibility(View.INVISIBLE);
        } else {
            views.add(zizu);
            strs = new String[]{"二手房", "新房", "租房", "优家自租"};
        }

        // initView creates the tabs first, because changTextViewStatus(0) calls getTabAt(0) and
        // would get null without them.
        initView();
        changTextViewStatus(0);

        mLocationClient = new AMapLocationClient(getApplicationContext());
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.setLocationListener(mLocationListener);

        // timeMillis is only written here in the shown code.
        timeMillis = System.currentTimeMillis();
        initListener();
        // initListener attaches this activity to every item, so this second branch strips the
        // listeners from the hidden items again.
        if (isBrandHuawei()) {
            zizu.setOnClickListener(null);
            life.setOnClickListener(null);
            selfRent.setOnClickListener(null);
        }
        // currentCity is still empty at this point, so the card starts with no city until data
        // arrives.
        crad.setCity(currentCity);
        // If every listed permission is granted, a location fix is requested, and its listener
        // later calls checkCurrentCity. If any is denied, the city check runs at once with
        // whatever Global.City holds. An empty or null value there leads to setDefaultCity.
        onRequestPermission(false, noGirantedList -> {
            if (noGirantedList.isEmpty()) {
                mLocationClient.startLocation();
            } else {
                checkCurrentCity();
            }
        }, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE
                , Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION
                , Manifest.permission.CHANGE_WIFI_STATE, Manifest.permission.ACCESS_WIFI_STATE
                , Manifest.permission.CHANGE_NETWORK_STATE, Manifest.permission.ACCESS_NETWORK_STATE
                , Manifest.permission.CALL_PHONE, Manifest.permission.RECORD_AUDIO
        );
    }

    @Override
    protected void onDestroy() {
        // The listener may already have stopped and destroyed this client after its first result;
        // this also covers a screen closed before any fix arrives.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Drops a pending message 0 so nothing queued from onStart fires while stopped.
        // handleMessage only acts on 200 and 100.
        if (handler != null) handler.removeMessages(0);

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Queues message 0 for 3000 ms later; onStop and getData both remove it.
        if (handler != null) handler.sendEmptyMessageDelayed(0, 3000);
    }

    private void initListener() {
        // calculator and agent are left out here; the handler gives them listeners once their
        // actions arrive.
        top_card.setLocationClickListener(v -> getLocation());
        home_room.setOnClickListener(this);
        second_room.setOnClickListener(this);
        rent_room.setOnClickListener(this);
        tv_second.setOnClickListener(this);
        xinfang.setOnClickListener(this);
        zufang.setOnClickListener(this);
        zizu.setOnClickListener(this);
        helpme.setOnClickListener(this);
        ll_entrust.setOnClickListener(this);
        life.setOnClickListener(this);
        selfRent.setOnClickListener(this);
        find_map.setOnClickListener(this);
        more.setOnClickListener(this);
        more_new.setOnClickListener(this);
        more_rent.setOnClickListener(this);
        top_card.setSearchClickListener(v -> {
            Log.e(TAG, "top_card.setSearchClickListener");
            getSearch();
        });//跳转到搜索页面
        crad.setSearchClickListener(v -> {
            Log.e(TAG, "crad.setSearchClickListener");
            getSearch();
        });
        crad.setLocationClickListener(v -> getLocation());
        item_top_scroll.setOnScrollChangeListener(this);
        viewPager.setOnItemClickListener(this);
        tabLayout.addOnTabSelectedListener(this);
    }

    private void getSearch() {
        try {
            // The action is built from a fixed JSON literal and passed to ActionUtil. A
            // JSONException is only logged, and in that case no page opens and no event is
            // recorded.
            ActionEntity action = JsonPaser.parseAction(new JSONObject("{\"type\":\"searchHouse\",\"house_types\":[\"二手房\",\"租房\",\"新房\"],\"action\":{\"type\":\"list\",\"uri\":\"/data/houseSearch\"}}"));
            new ActionUtil(this, action).ActionClick();
            MobClickEventUtil.onEvent(this, "youjia1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    private void getLocation() {
        ActionEntity action = new ActionEntity();
        action.setType("filterList");
        // Opens the city list as a filterList action, using the same endpoint that getCityListData
        // posts to.
        action.setUri(urlManager.getCitylistinterface());
        new ActionUtil(this, action).ActionClick();
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (viewPager != null) viewPager.startAutoPlay();

        // isPause is set only in onPause, so the onResume that follows onCreate skips this block.
        // On a later resume, a changed Global.City becomes currentCity, the feed reloads and the
        // row resets to index 0. An unchanged city only refreshes the two cards.
        if (isPause) {
            isPause = false;
            if (currentCity.equals(Global.City)) {
                crad.setCity(Global.City);
                top_card.setCity(Global.City);
            } else {
                currentCity = Global.City;
                crad.setCity(Global.City);
                top_card.setCity(Global.City);
                getData();
                changTextViewStatus(0);
            }
        }
    }

    private void initView() {
        headerView.setOnRefreshListener(this);
        // One tab for each entry of strs, in order, so tab positions match the indices in views.
        for (String str : strs) {
            TabLayout.Tab temp = tabLayout.newTab();
            temp.setText(str);
            tabLayout.addTab(temp);
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        hoem_recyclerview.setLayoutManager(layoutManager);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Starts with null data; message 200 later replaces the adapter with the sale list.
        adapter = new HomeAdapter(this, null);
        hoem_recyclerview.setAdapter(adapter);
        hoem_recyclerview.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#DE2921"));
        tabLayout.setTabTextColors(Color.parseColor("#585858"), Color.parseColor("#DE2921"));
    }

    /**
     * Rebuilds one dot for each banner item, each 10dp square with a 5dp left margin. For example,
     * 3 images give 3 dots. The dots are cleared first so a refresh does not duplicate them. A
     * disabled dot marks the current item, so dot 0 starts disabled.
     */
    private void initDots() {
        mDots = new ArrayList<>();
        linear.removeAllViews();
        for (int i = 0; i < imgesUrl.size(); i++) {
            View dot = new View(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DisplayUtil.dip2px(this, 10), DisplayUtil.dip2px(this, 10));
            params.setMargins(DisplayUtil.dip2px(this, 5), 0, 0, 0);
            dot.setLayoutParams(params);
            dot.setBackgroundResource(R.drawable.home_circle_viewpage);
            mDots.add(dot);
            linear.addView(dot);
        }
        if (!mDots.isEmpty()) {
            mDots.get(0).setEnabled(false);
        }
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // cardOffset is crad's top minus the scroll amount. For example, a top of 600 px with a
        // scroll of 650 gives -50, so top_card shows; a scroll of 500 gives 100, so it hides.
        int top = crad.getTop();
        int scrollYPx = v.getScrollY();
        int cardOffset = top - scrollYPx;
        Log.e(TAG, cardOffset + "");
        if (cardOffset <= 0) {
            top_card.setVisibility(View.VISIBLE);
        } else {
            top_card.setVisibility(View.GONE);
        }


        // The tab bar appears once scrolling passes rl's top plus 150dp. For example, a top of 800
        // px at density 2 gives a threshold of 1100, so a scrollY of 1200 gives -100 and the bar
        // shows. The flag set here decides whether tab selection swaps the list.
        int tabShowScrollY = rl.getTop() + DisplayUtil.dip2px(this, 150);
        Log.e(TAG, tabShowScrollY + "   " + scrollYPx);
        int tabOffset = tabShowScrollY - scrollYPx;
        Log.e(TAG, tabOffset + "");
        if (tabOffset <= 0) {
            isTabSelecte = true;
            tabLayout.setVisibility(View.VISIBLE);
        } else {
            isTabSelecte = false;
            tabLayout.setVisibility(View.GONE);
        }
    }

    /**
     * When false (tab bar hidden), changTextViewStatus selects the matching tab so the two stay in
     * step, and onTabSelected only recolors. Selecting the tab that is already selected goes to
     * onTabReselected, which does nothing, so the nested call stops after one level. When true,
     * the tab bar drives the adapter.
     */
    boolean isTabSelecte = false;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.life:
            case R.id.self_rent:
                ShowFragmentActivity.startActivity(this, true);
                break;
            // Index 3 hides all "more" buttons and clears the list before opening
            // ShowFragmentActivity. The adapter is set twice because changTextViewStatus(3)
            // already replaces it.
            case R.id.zizu:
                changTextViewStatus(3);
                adapter = new HomeAdapter(this, null);
                hoem_recyclerview.setAdapter(adapter);
                ShowFragmentActivity.startActivity(this, true);
                break;
            // Each text view sets its index, then a new adapter over the matching list with an
            // eventId string. Clicks before home data loads are ignored.
            case R.id.tv_second:
                if (homeEntity == null) break;
                changTextViewStatus(0);
                adapter = new HomeAdapter(this, homeEntity.getData().getSale());
                adapter.eventId = "youjia10";
                hoem_recyclerview.setAdapter(adapter);
                break;
            case R.id.xinfang:
                if (homeEntity == null) break;
                changTextViewStatus(1);
                adapter = new HomeAdapter(this, homeEntity.getData().getNewhouse());
                adapter.eventId = "youjia11";
                hoem_recyclerview.setAdapter(adapter);
                break;
            case R.id.zufang:
                if (homeEntity == null) break;
                changTextViewStatus(2);
                adapter = new HomeAdapter(this, homeEntity.getData().getRent());
                adapter.eventId = "youjia12";
                hoem_recyclerview.setAdapter(adapter);
                break;
            case R.id.calculator:
                new ActionUtil(this, actionCalculator).ActionClick();
                MobClickEventUtil.onEvent(this, "youjia8");
                break;
            // initSharePrefrence runs before token is read. An empty token opens WaspLoginActivity
            // instead of the target screen; entrust below follows the same rule.
            case R.id.helpme:
                initSharePrefrence();
                if (IsNullOrEmpty.isEmpty(token)) {
                    startActivity(new Intent(this, WaspLoginActivity.class));
                } else {
                    HelpMeActivity.startActivity(this);
                }
                break;


            case R.id.agent:
                new ActionUtil(this, actionAgent).ActionClick();
                MobClickEventUtil.onEvent(this, "youjia5");
                break;

            // The "more" button and its shortcut share a case, so both open the same list type and
            // record the same event; the next two pairs work the same way.
            case R.id.btn_more:
            case R.id.second_room:
                RoomListActivity.startRoomList(this, "sale");
                MobClickEventUtil.onEvent(this, "youjia2");
                break;

            case R.id.btn_more_new:
            case R.id.home_room:
                RoomListActivity.startRoomList(this, "newhouse");
                MobClickEventUtil.onEvent(this, "youjia3");
                break;

            case R.id.btn_more_rent:
            case R.id.rent_room:
                RoomListActivity.startRoomList(this, "rent");
                MobClickEventUtil.onEvent(this, "youjia4");
                break;
            case R.id.entrust:
                initSharePrefrence();
                if (IsNullOrEmpty.isEmpty(token)) {
                    startActivity(new Intent(this, WaspLoginActivity.class));
                } else {
                    EntrustActivity.start(this);
                    MobClickEventUtil.onEvent(this, "youjia7");
                }
                break;
            case R.id.find_map:
                MapPageHouseActivity.startActivity(this, "sale");
                MobClickEventUtil.onEvent(this, "youjia6");
                break;
        }
    }

    long timeMillis;
    /**
     * Set in onPause and cleared in onResume; it tells onResume that the user came back from
     * another screen.
     */
    boolean isPause = false;

    @Override
    protected void onPause() {
        super.onPause();
        if (viewPager != null) viewPager.stopAutoPlay();
        isPause = true;
    }

    /**
     * Created without a Looper argument while the activity is constructed, so it runs on that
     * thread. Network callbacks hand their strings over as msg.obj, and all view changes for those
     * responses happen here.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            String str = (String) msg.obj;
            switch (msg.what) {
                case 200:
                    // A pending action in Global runs once and is then cleared, so a second
                    // response does not repeat it.
                    if (Global.upActionEntity != null) {
                        new ActionUtil(HomeActivity.this, Global.upActionEntity, null, null, null, null).ActionClick();
                        Global.upActionEntity = null;
                    }
                    homeEntity = JSON.parseObject(str, HomeEntity.class);
                    // 本地没有可用的小区数据时重新拉取
                    SharedPreferences sharedPreferences = getSharedPreferences("district", Context.MODE_PRIVATE);
                    // If the stored "district" value does not parse as a JSON object, including
                    // the empty default, community data is requested using the version from this
                    // response.
                    String district = sharedPreferences.getString("district", "");
                    try {
                        JSONObject jsonObject = new JSONObject(district);
                    } catch (JSONException e) {
                        getCommunity(homeEntity.getVersion().getCommunity());
                    }

                    HomeDataEntity entity = homeEntity.getData();
                    // An empty currentCity takes the server's current city. Otherwise the local
                    // choice wins and is written back to Global.City.
                    if (TextUtils.isEmpty(currentCity)) {
                        Global.City = entity.getCurrentCity();
                        crad.setCity(entity.getCurrentCity());
                        top_card.setCity(Global.City);
                    } else {
                        Global.City = currentCity;
                        crad.setCity(currentCity);
                        top_card.setCity(Global.City);
                    }
                    // Always resets the list to sale data. The tab and text highlight are not
                    // changed here.
                    adapter = new HomeAdapter(HomeActivity.this, entity.getSale());
                    hoem_recyclerview.setAdapter(adapter);
                    // Banner items are copied into imgesUrl, which onItemClick and switchToPoint
                    // index in the same order, and the dots are rebuilt to match their count.
                    if (entity.getTop() != null) {
                        imgesUrl.clear();
                        for (HomeDataEntity.ShowData url : entity.getTop()) {
                            imgesUrl.add(url);
                        }
                        initDots();
                    }
                    if (entity.getDai() != null) {
                        actionCalculator = entity.getDai();
                        calculator.setOnClickListener(HomeActivity.this);
                    }
                    if (entity.getUser() != null) {
                        actionAgent = entity.getUser();
                        agent.setOnClickListener(HomeActivity.this);
                    }
                    if (imgesUrl.size() > 0) {
                        viewPager.setImagesUrl(imgesUrl);
                    }
                    // The first item goes to big_image, the second to image, and every later one
                    // to image2. For example, with 4 items, items 2 and 3 both load into image2,
                    // and the last one's icon and action remain.
                    for (int i = 0; i < entity.getMid().size(); i++) {
                        HomeDataEntity.ShowData showData = entity.getMid().get(i);
                        if (i == 0) {
                            Glide.with(HomeActivity.this).load(showData.getIcon()).into(big_image);
                            setAction(big_image, showData.getAction());
                        } else if (i == 1) {
                            Glide.with(HomeActivity.this).load(showData.getIcon()).into(image);
                            setAction(image, showData.getAction());
                        } else {
                            Glide.with(HomeActivity.this).load(showData.getIcon()).into(image2);
                            setAction(image2, showData.getAction());
                        }
                    }
                    break;
                // With sortEntity now set, checkCurrentCity goes past its fetch branch and
                // validates the city.
                case 100:
                    sortEntity = JSON.parseObject(str, SortEntity.class);
                    checkCurrentCity();

                    break;
            }
        }
    };


    public boolean isBrandHuawei() {
        // Compares both BRAND and MANUFACTURER, ignoring case; a match on either counts.
        return "huawei".equalsIgnoreCase(Build.BRAND)
                || "huawei".equalsIgnoreCase(Build.MANUFACTURER);
    }

    private void setAction(ImageView imageview, ActionEntity action) {
        // A null action adds no listener, so any listener set earlier on that image stays.
        if (action == null) return;
        imageview.setOnClickListener(v -> new ActionUtil(HomeActivity.this, action).ActionClick());
    }

    /**
     * Loads home data. A non-null response that DealCode accepts is posted as message 200.
     * Otherwise only a pending action is run. The refresh header stops when the request ends.
     */
    private void getData() {
        // Removing message 0 stops the onStart message from firing while data loads.
        dialog.show();
        if (handler != null) {
            handler.removeMessages(0);
        }

        NetworkFactory networkFactory = OkhttpFactory.getInstance();
        SuccessfulCallback callback = new SuccessfulCallback() {
            @Override
            public void success(String str) {
                dialog.dismiss();
                headerView.stopRefresh();
                // The dialog and refresh header are already stopped, so a null body just ends the
                // request.
                if (str == null) return;
                checkVersion(str);
                if (!CodeException.DealCode(HomeActivity.this, str)) {
                    if (Global.upActionEntity != null) {
                        new ActionUtil(HomeActivity.this, Global.upActionEntity, null, null, null, null).ActionClick();
                        Global.upActionEntity = null;
                    }
                } else {
                    Message msg = new Message();
                    msg.obj = str;
                    msg.what = 200;
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void success(InputStream is, long length) {
                dialog.dismiss();
            }
        };
        FailCallback failCallback = str -> {
            dialog.dismiss();
            headerView.stopRefresh();
            NetTool.showExceptionDialog(HomeActivity.this, str);
        };
        HashMap<String, String> map = URLParams.getURLParams(this);
        // Coordinates are sent only when both are non-empty, and address goes with them whatever
        // its value.
        if (!IsNullOrEmpty.isEmpty(Global.Longitude) && !IsNullOrEmpty.isEmpty(Global.Latitude)) {
            map.put("longitude", Global.Longitude);
            map.put("latitude", Global.Latitude);
            map.put("address", Global.Address);
        }

        networkFactory.start(NetworkFactory.POST, urlManager.getHouseAll(), map, callback, failCallback);
    }


    public void changTextViewStatus(int status) {
        // Tab selection is skipped while the tab bar is shown, because in that case the tab itself
        // made this call.
        if (!isTabSelecte) {
            tabLayout.getTabAt(status).select();
        }
        switch (status) {
            case 0:
                more.setVisibility(View.VISIBLE);
                more_new.setVisibility(View.GONE);
                more_rent.setVisibility(View.GONE);
                break;
            case 1:
                more.setVisibility(View.GONE);
                more_new.setVisibility(View.VISIBLE);
                more_rent.setVisibility(View.GONE);
                break;
            case 2:
                more.setVisibility(View.GONE);
                more_new.setVisibility(View.GONE);
                more_rent.setVisibility(View.VISIBLE);
                break;
            // Index 3 has no "more" button and shows an empty list.
            case 3:
                more.setVisibility(View.GONE);
                more_new.setVisibility(View.GONE);
                more_rent.setVisibility(View.GONE);
                adapter = new HomeAdapter(this, null);
                hoem_recyclerview.setAdapter(adapter);
                break;
        }
        // Highlights the view whose index equals status and greys the rest.
        for (int i = 0; i < views.size(); i++) {
            TextView textView = views.get(i);
            if (i == status) {
                textView.setTextColor(Color.parseColor("#DE2921"));
            } else {
                textView.setTextColor(Color.parseColor("#666666"));
            }
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Recolors first. The list changes only while the tab bar is visible, using homeEntity,
        // which is set by then because the bar shows only after scrolling past loaded content.
        int position = tab.getPosition();
        changTextViewStatus(position);
        if (isTabSelecte) {
            switch (position) {
                case 0:
                    adapter = new HomeAdapter(this, homeEntity.getData().getSale());
                    break;
                case 1:
                    adapter = new HomeAdapter(this, homeEntity.getData().getNewhouse());
                    break;
                case 2:
                    adapter = new HomeAdapter(this, homeEntity.getData().getRent());
                    break;
                // Opens ShowFragmentActivity; the setAdapter below then reuses the empty adapter
                // that changTextViewStatus(3) created.
                case 3:
                    ShowFragmentActivity.startActivity(this, true);
                    break;
            }
            hoem_recyclerview.setAdapter(adapter);
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Exit needs two presses within 2000 ms. For example, a press at 10000 ms shows the toast,
        // and a press at 11500 gives 1500, so the screen finishes. A press at 12500 would instead
        // show the toast again and restart the window.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {

                stopLocation();
                finish();
                // Clears the shared city as the screen closes.
                Global.City = null;
            }

            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRefresh(BaseHeaderView view) {
        // Pull-to-refresh reloads the feed; both callbacks in getData stop the header.
        getData();
    }

    @Override
    public void onItemClick(int position) {
        // position indexes the same top list copied into imgesUrl, so banner and data stay
        // aligned. Items without an action are ignored.
        ArrayList<HomeDataEntity.ShowData> entity = homeEntity.getData().getTop();
        if (entity != null) {
            HomeDataEntity.ShowData home = entity.get(position);
            if (home.getAction() == null) return;
            new ActionUtil(this, home.getAction()).ActionClick();
        }
    }

    ArrayList<HomeDataEntity.ShowData> imgesUrl = new ArrayList<>();

    /**
     * Enables every dot, then disables the one at pos so it shows as current. mDots must come from
     * initDots with the same count as imgesUrl.
     */
    @Override
    public void switchToPoint(int pos) {
        for (int i = 0; i < imgesUrl.size(); i++) {
            mDots.get(i).setEnabled(true);
            //可以通过判断pos变量给具体的点设置选中图片
        }
        mDots.get(pos).setEnabled(false);
    }

    /**
     * Keeps checkCurrentCity from starting a second city-list request while one is pending; both
     * callbacks clear it.
     */
    boolean isRunning = false;

    private void getCityListData() {
        NetworkFactory networkFactory = OkhttpFactory.getInstance();
        SuccessfulCallback callback = new SuccessfulCallback() {

            @Override
            public void success(String str) {
                // Cleared before the null check, so a null body still lets a later check retry.
                isRunning = false;
                if (str == null) return;
                Message msg = new Message();
                msg.obj = str;
                msg.what = 100;
                handler.sendMessage(msg);
            }

            @Override
            public void success(InputStream is, long length) {
            }
        };
        FailCallback failCallback = str -> {
            isRunning = false;
            NetTool.showExceptionDialog(HomeActivity.this, str);
        };
        networkFactory.start(NetworkFactory.POST, urlManager.getCitylistinterface(), URLParams.getURLParams(this), callback, failCallback);
    }


    /**
     * With no city list yet, it fetches once and returns, and message 100 calls it again. An empty
     * city falls back to the default. Otherwise a city matches when either name contains the
     * other. For example, "Abc City" against a list value "Abc" matches, and the feed loads; no
     * match sets the default city.
     */
    private void checkCurrentCity() {

        if (sortEntity == null) {
            if (!isRunning) {
                isRunning = true;
                getCityListData();
            }
            return;
        }

        String city = Global.City;
        if (TextUtils.isEmpty(Global.City)) {
            setDefaultCity();
        } else {

            boolean isChecl = false;
            if (sortEntity.getData() != null && sortEntity.getData().getCitys() != null) {
                for (SortData.City cityGroup : sortEntity.getData().getCitys()) {
                    for (String mCity : cityGroup.getValue()) {
                        if (city.contains(mCity) || mCity.contains(city) || city.equals(mCity)) {
                            isChecl = true;
                            break;
                        }
                    }
                }
            }
            if (!isChecl) {
                setDefaultCity();
            } else getData();
        }

    }

    /**
     * Writes a fixed city name, coordinates and address to Global and currentCity, then tells the
     * server through setCity.
     */
    private void setDefaultCity() {
        currentCity = "南宁市";
        Global.City = "南宁市";

        Global.Latitude = "22.821894";
        Global.Longitude = "108.359303";

        Global.Address = "广西壮族自治区南宁市";
        setCity();
    }

    /**
     * Posts currentCity to the city endpoint. An accepted response calls getData, whose message
     * 200 then keeps currentCity because it is non-empty.
     */
    private void setCity() {
        dialog.show();
        NetworkFactory factory = OkhttpFactory.getInstance();
        SuccessfulCallback callback = new SuccessfulCallback() {
            @Override
            public void success(String str) {
                dialog.dismiss();
                if (str != null) {
                    checkVersion(str);
                    if (CodeException.DealCode(HomeActivity.this, str)) {
                        getData();
                    }
                }
            }

            @Override
            public void success(InputStream is, long length) {

                dialog.dismiss();
            }
        };
        FailCallback failCallback = str -> {
            dialog.dismiss();
            NetTool.showExceptionDialog(HomeActivity.this, str);
        };
        HashMap<String, String> map = new HashMap();
        map.putAll(URLParams.getURLParams(this));
        // The city is sent only when currentCity is non-empty.
        if (!TextUtils.isEmpty(currentCity)) {
            map.put("city", currentCity);
        }
        factory.start(NetworkFactory.POST, new UrlManager(this).setCitys(), map, callback, failCallback);
    }

    /**
     * On error code 0, saves the fix as strings in Global and as doubles in TIMUtils. After the
     * first result, fix or not, stops and destroys the client, then checks the city.
     */
    public AMapLocationListener mLocationListener = location -> {

        // A null location changes nothing and leaves the client running. On a non-zero error code,
        // Global.City keeps its old value, and checkCurrentCity may then choose the default.
        if (null != location) {
            if (0 == location.getErrorCode()) {
                String latitude = location.getLatitude() + "";
                String longitude = location.getLongitude() + "";
                Global.Latitude = latitude;
                Global.Longitude = longitude;
                TIMUtils.Longitude = location.getLongitude();
                TIMUtils.Latitude = location.getLatitude();
                // The fix's city goes straight into Global; checkCurrentCity then tests it against
                // the server list.
                Global.City = location.getCity();

                Log.e("onLocationChanged", location.getCity());
            }
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            checkCurrentCity();
        }
    };
}
