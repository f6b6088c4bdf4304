/*
 * Shows a detail screen built from server data. getImageData posts actionUri with the request map,
 * the handler parses the reply into a DetailEntity on the main thread, and init turns it into the
 * navigation, content, top, bottom and tool bars through DetailView and related builders. When the
 * reply carries JS code, a WebView that is never added to the layout runs it, and the page's
 * callback supplies the data before init. A sticky TabLayout is kept in step with the in-content
 * tabs and the scroll position through several shared flags. Broadcasts, activity results and the
 * ActionUtil URI callback write widget values into map or trigger a reload.
 */
package com.dalmevio.chowglorious.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import butterknife.ButterKnife;

import com.dorrovo.base.bean.BaseBean;
import com.dorrovo.base.preferences.UserPreference;
import com.dorrovo.base.util.GsonUtils;
import com.dorrovo.base.util.OkHttp3Callback;
import com.dorrovo.base.util.OkHttp3Utils;
import com.dalmevio.chowglorious.R;
import com.dalmevio.chowglorious.URICallBack;
import com.dalmevio.chowglorious.activity.communitymanage.helper.BannerHelper;
import com.dalmevio.chowglorious.api.URLParams;
import com.dalmevio.chowglorious.api.UrlManager;
import com.dalmevio.chowglorious.bean.BrokerUserBean;
import com.dalmevio.chowglorious.broadcastReceiver.MapObject;
import com.dalmevio.chowglorious.controlview.SupperVideoView;
import com.dalmevio.chowglorious.controlview.UpImageView;
import com.dalmevio.chowglorious.definewidget.WidgetProgress;
import com.dalmevio.chowglorious.entity.ActionEntity;
import com.dalmevio.chowglorious.entity.DetailDataEntity;
import com.dalmevio.chowglorious.entity.DetailEntity;
import com.dalmevio.chowglorious.entity.DetailTabHead;
import com.dalmevio.chowglorious.entity.InputImageEntity;
import com.dalmevio.chowglorious.entity.NavigationEntity;
import com.dalmevio.chowglorious.entity.TempleEntity;
import com.dalmevio.chowglorious.module.Global;
import com.dalmevio.chowglorious.util.ActionUtil;
import com.dalmevio.chowglorious.util.CodeException;
import com.dalmevio.chowglorious.util.DisplayUtil;
import com.dalmevio.chowglorious.util.ImageUtils;
import com.dalmevio.chowglorious.util.InitNavigation;
import com.dalmevio.chowglorious.util.IsNullOrEmpty;
import com.dalmevio.chowglorious.util.JsonPaser;
import com.dalmevio.chowglorious.util.MobClickEventUtil;
import com.dalmevio.chowglorious.util.NetTool;
import com.dalmevio.chowglorious.util.ToastUtils;
import com.dalmevio.chowglorious.view.BottombarView;
import com.dalmevio.chowglorious.view.DetailView;
import com.dalmevio.chowglorious.view.ItemView;
import com.dalmevio.chowglorious.view.ScrollChangedScrollView;
import com.dalmevio.chowglorious.view.Single_NetImageView;
import com.dalmevio.chowglorious.view.ToolBarView;
import com.dalmevio.chowglorious.webview.WapJavascriptInterface;
import com.dalmevio.chowglorious.webview.WapKey;
import com.example.eallnetwork.framework.FailCallback;
import com.example.eallnetwork.framework.NetworkFactory;
import com.example.eallnetwork.framework.SuccessfulCallback;
import com.example.eallnetwork.workUtils.OkhttpFactory;
import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Registered as the touch listener on the content container, the right title text and the bottom
 * bar; its only job is to fold the tool bar away.
 */
public class DetailActivity extends BaseActivity implements View.OnTouchListener {

    ImageView ivRight;
    public LinearLayout llTopbar;
    LinearLayout llToolbarContainer;// 设置主按钮
    ImageView ivMenu;// 底部按钮
    LinearLayout llTextcontainer;// 弹出的按钮容器
    public LinearLayout llToolbar;
    public RelativeLayout rlTopcontainer;
    FrameLayout flToolbar;
    private int iFlag;
    LinearLayout llRight;
    LinearLayout fll_right;
    FrameLayout flContainer;
    LinearLayout llBottombarBar;
    LinearLayout llBottombarList;
    public LinearLayout llBottombar;
    RelativeLayout rlDetail;
    TextView tvLine;
    public ScrollChangedScrollView scrcollDetail;
    LinearLayout llBack;
    ImageView llCustomCack;
    private String TAG = "DetailActivity";
    private InitNavigation initNavigation;
    private Handler handler;
    TextView tvTitle;
    TextView tvRight;
    LinearLayout llDetailContainer;
    /**
     * Last parsed reply. init, the broker menu clicks, collect and onKeyDown all read it, and each
     * reload replaces it.
     */
    DetailEntity entity;
    List<DetailDataEntity> dataEntities;
    LinearLayout topDetailBar;

    /**
     * True while flToolbar is shown; closeToolbar and openToolbar each act only from the opposite
     * state.
     */
    private boolean toolFlag = true;

    /**
     * Widget id to view, handed to DetailView; chooseHouseRevicer and onActivityResult look
     * entries up by id and cast them to TextView, UpImageView or Single_NetImageView.
     */
    private Map<String, MapObject> mMapView;
    /**
     * Created with new rather than started. It is handed to DetailView and serves getAllUrlMap,
     * getAllFileMap and the camera path fallback in onActivityResult.
     */
    private InputActivity inputActivity;
    /**
     * Audio progress widget received through PayerAudio; onResume starts it, onPause pauses it and
     * onDestroy stops it.
     */
    private WidgetProgress widgetProgres;
    /**
     * Static, so it is shared across instances. This class only reads it: onPause pauses it,
     * onResume seeks it, and back in landscape shrinks it.
     */
    public static SupperVideoView supperVideoView;
    public static ActionEntity actionVideo;
    /**
     * Video position saved in onPause and handed to seekToPlay in onResume; it starts at 0.
     */
    private int mPlayTime = 0;
    private boolean isPage;
    /**
     * Static flag read by onKeyDown: when false, back shrinks the video instead of leaving the
     * screen.
     */
    public static boolean isProtrait = true;
    private ImageView right;
    private FrameLayout fl_title;
    private int accountType;
    private int favorite;

    // 获取pic的请求码
    private final int SELECT_IMAGE_RESULT_CODE = 200;
    /**
     * Compared with the result code, not the request code, when a multi-image pick returns under
     * SELECT_IMAGE_RESULT_CODE.
     */
    private final int ALBUM = 202;
    /**
     * Endpoint posted by getImageData. It comes from the intent and is replaced by any non-empty
     * uri from the URI callback.
     */
    private String actionUri;
    /**
     * Request parameters from the intent's postMap extra, merged into every detail request. Its id
     * is the house id used by collect, and its type is copied into the bottom list items. It may
     * be null.
     */
    private Map<String, String> mapPost;
    private String[] widgetIds;
    /**
     * Set before a programmatic scrollTo so the scroll listener skips the next change; the
     * listener clears it when it skips.
     */
    boolean scrollStop = false;

    /**
     * Widget id to JSON value, shared by reference with InitNavigation, DetailView and ActionUtil.
     * The receiver and onActivityResult write into it.
     */
    private Map map;
    /**
     * Index of the tab last selected or scrolled to; refreshContent2NavigationFlag compares
     * against it to spot a change of section.
     */
    int lastTagIndex = 0;
    /**
     * Stops repeated scroll events inside one section from selecting that section's tab again.
     */
    private boolean content2NavigateFlagInnerLock = false;
    /**
     * Tab head from DetailView; its height is subtracted from section tops wherever a scroll
     * target is computed.
     */
    private DetailTabHead tabHead;
    TabLayout detail_tab_layout;
    /**
     * When true, the next onTabSelected of the sticky tab is programmatic and must not scroll;
     * that call clears it.
     */
    boolean detail_tab_select = false;
    /**
     * When true, the next in-content tab callback is an echo of a programmatic selection and is
     * dropped.
     */
    boolean tab_select = false;
    private DetailView detailView;
    /**
     * Static; created per reply that has JSCode and destroyed in onDestroy.
     */
    public static WebView webView;

    private String uri_param;

    private BrokerUserBean brokerUserBean;
    private ImageView ivCollect;
    private UrlManager urlManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_detail);
        // Must follow setContentView and come before initView, which uses the injected fields
        // straight away.
        ButterKnife.inject(this);
        initView();
        getImageData();
        registerChooseHouseBoradcastReceiver();
        // Created on the main thread, so handleMessage runs there. getImageData's success callback
        // sends message 1 carrying the raw reply.
        handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1) {// 成功获取我的首页数据
                    String result = (String) msg.obj;
                    entity = JsonPaser.parseDetail(DetailActivity.this, result);
                    //客服电话为空时填入默认号码
                    if (entity != null && entity.getNavigation() != null && "客服电话".equals(entity.getNavigation().getTitle())) {
                        for (DetailDataEntity item : entity.getData()) {
                            if ("textArea".equals(item.getType())) {
                                if (item.getLabel() != null && "客服电话:".equals(item.getLabel().getText())) {
                                    if (item.getTextArea() != null && "".equals(item.getTextArea().getText().replace(" ", ""))) {
                                        item.getTextArea().setText("0000-0000000");
                                        break;
                                    }
                                }

                            }

                        }
                    }

                    if (entity != null) {
                        // A non-empty JSCode is loaded as an HTML page. The page hands data back
                        // through the interface registered under WapKey.wapKey, and that data
                        // replaces entity's data before init runs; without JSCode, init runs at
                        // once.
                        if (entity.getJSCode() != null && !"".equals(entity.getJSCode())) {
                            webView = new WebView(DetailActivity.this);
                            webView.getSettings().setJavaScriptEnabled(true);
                            webView.loadData(entity.getJSCode(), "text/html", "utf-8");
                            WapJavascriptInterface wji = new WapJavascriptInterface();
                            wji.setDetailCallBack(new WapJavascriptInterface.DetailCallBack() {
                                @Override
                                public void callBack(final String data) {
                                    List<DetailDataEntity> entities = JsonPaser.parseDetailData(DetailActivity.this, data);
                                    entity.setData(entities);
                                    // Javascript interface calls arrive on a WebView background
                                    // thread, so init is posted to the UI thread.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            init(savedInstanceState);
                                        }
                                    });

                                }
                            });
                            webView.addJavascriptInterface(wji, WapKey.wapKey);
                        } else {
                            init(savedInstanceState);
                        }
                    }
                }
            }
        };


    }

    /**
     * Builds the whole screen from entity. Each container is cleared before it is filled, so
     * calling init again after a reload replaces the old views instead of stacking them.
     */
    private void init(Bundle savedInstanceState) {
        dataEntities = entity.getData();
        initNavigation = new InitNavigation(DetailActivity.this, llBack, tvTitle, tvRight, ivRight,
                entity.getNavigation(), map, rlTopcontainer, tvLine);
        initNavigation.setIsPage(isPage);
        NavigationEntity navigation = entity.getNavigation();
        // When the title is hidden, fl_title takes the place of rlTopcontainer, and its right
        // views are handed to InitNavigation before initTitleBar.
        if (navigation != null && navigation.isHideTitle())//隐藏标题栏
        {
            rlTopcontainer.setVisibility(View.GONE);
            fl_title.setVisibility(View.VISIBLE);
            initNavigation.setLLRight(fll_right);
            initNavigation.setRight(right);
        } else {
            rlTopcontainer.setVisibility(View.VISIBLE);
            fl_title.setVisibility(View.GONE);
        }
        initNavigation.initTitleBar();
        initNavigation.setMulDetail(false);
        if (entity.getNavigation() != null) {
            String color = entity.getNavigation().getMain_color();
            if (!IsNullOrEmpty.isEmpty(color)) {
                // Only a value that starts with '#' and is longer than six characters is applied:
                // '#FF0000' (7 characters) is parsed, while '#FFF' (4 characters) is ignored.
                if (color.startsWith("#") && color.length() > 6) {
                    rlDetail.setBackgroundColor(Color.parseColor(color));

                }
            }
            // limit_back also makes onKeyDown swallow the back key.
            if (entity.getNavigation().isLimit_back()) {
                llBack.setVisibility(View.GONE);
            }
        }
        llDetailContainer.removeAllViews();

        // BannerHelper reads the current data list through this static field.
        BannerHelper.entity = dataEntities;
        detailView = new DetailView(DetailActivity.this, dataEntities, savedInstanceState, llBack, tvTitle, tvRight, ivRight,
                entity.getNavigation(), map, rlTopcontainer, tvLine, false, false, llBottombar, llToolbar,
                rlDetail, llDetailContainer, initNavigation, mMapView, inputActivity, screenWidth);
        detailView.accountType = accountType;
        // houseId is set only when house detail data is present.
        if (entity.getHouseDetailData() != null) {
            detailView.houseId = entity.getHouseDetailData().getId();
        }

        // The audio widget arrives through this callback, which lets the lifecycle methods start,
        // pause and stop it.
        detailView.setPayerAudioListener(new PayerAudio() {
            @Override
            public void payerAudioCallBack(WidgetProgress progress) {
                widgetProgres = progress;
            }
        });
        detailView.setOnTabLayoutDataCallBalck(new DetailView.OnTabLayoutData() {
            @Override
            public void tabLayoutData(DetailTabHead lt, final TabLayout tabLayout) {
                // tabHead is kept because the scroll listener and both tab handlers subtract its
                // height from section tops.
                tabHead = lt;
                ViewGroup.LayoutParams layoutParams = detail_tab_layout.getLayoutParams();
                // A height of 0 or less keeps the layout's own height; a positive height is in dp
                // and is converted by DisplayUtil.dip2px.
                if (lt.getHeight() > 0) {
                    layoutParams.height = DisplayUtil.dip2px(DetailActivity.this, lt.getHeight());
                }
                detail_tab_layout.setLayoutParams(layoutParams);
                detail_tab_layout.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
                // Colors come from the reply; Color.parseColor throws IllegalArgumentException on
                // any value it cannot read.
                detail_tab_layout.setSelectedTabIndicatorColor(Color.parseColor(lt.getLine_color()));
                detail_tab_layout.setSelectedTabIndicatorHeight(lt.getLine_height());
                detail_tab_layout.setTabTextColors(Color.parseColor(lt.getFont_color()), Color.parseColor(lt.getFont_on_color()));
                detail_tab_layout.setBackgroundColor(Color.parseColor(lt.getBackground_color()));
                // Listeners and tabs are cleared before rebuilding, so a repeated callback after a
                // reload does not duplicate tabs or handlers.
                detail_tab_layout.clearOnTabSelectedListeners();
                detail_tab_layout.removeAllTabs();
                if (lt.getData() != null) {
                    for (DetailTabHead.TabHeadData item : lt.getData()) {
                        TabLayout.Tab tab = detail_tab_layout.newTab();
                        tab.setText(item.getTitle());
                        // The tag holds the item's id; handlers work by position, not by tag.
                        tab.setTag(item.getId());
                        detail_tab_layout.addTab(tab);
                    }
                }

                detail_tab_layout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        // Both user taps and programmatic selects land here; detail_tab_select
                        // tells them apart.
                        int position = tab.getPosition();
                        lastTagIndex = position;
                        // Tab 0 stands for the top of the content. The sticky bar hides unless the
                        // selection came from the content tabs, and the in-content TabLayout also
                        // moves to its first tab.
                        if (position == 0) {
                            if (!detail_tab_select) {
                                detail_tab_layout.setVisibility(View.GONE);
                            }
                            tabLayout.getTabAt(position).select();
                        }
                        // A programmatic select consumes the flag and does not scroll. A tap sets
                        // scrollStop so the listener ignores the jump, then places the section
                        // just under the bar: a section top of 1200 px with a bar height of 132 px
                        // after dip2px scrolls to 1068.
                        if (detail_tab_select) {
                            detail_tab_select = false;
                        } else {
                            scrollStop = true;
                            View tabLocationView = detailView.getTabLocationView(position);
                            if (tabLocationView != null) {
                                int top = tabLocationView.getTop() - DisplayUtil.dip2px(DetailActivity.this, tabHead.getHeight());
                                scrcollDetail.scrollTo(0, top);

                            }
                        }
                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {

                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {

                    }
                });
            }
        });
        detailView.setOnTabLayoutSelectedListener(new DetailView.OnTabLayoutSelectedListener() {
            @Override
            public void selectedListener(int position, int tag) {
                // tab_select marks the echo of a programmatic select of tab 0; the echo is
                // consumed here without scrolling.
                if (tab_select) {
                    tab_select = false;
                    return;
                }
                // position is the section's y offset and tag is the tab index. detail_tab_select
                // keeps the sticky bar's onTabSelected from scrolling a second time, and
                // scrollStop makes the scroll listener ignore this jump.
                scrollStop = true;
                detail_tab_select = true;
                lastTagIndex = tag;
                detail_tab_layout.setVisibility(View.VISIBLE);
                detail_tab_layout.getTabAt(tag).select();

                scrcollDetail.scrollTo(0, position - DisplayUtil.dip2px(DetailActivity.this, tabHead.getHeight()));
            }
        });

        detailView.initDetailView(llDetailContainer);

        topDetailBar.removeAllViews();
        // The top detail bar uses the short DetailView constructor, which gets map but no
        // navigation views or mMapView.
        DetailView detailViewTopDetailList = new DetailView(DetailActivity.this, entity.getTopDetailbar(), screenWidth, map);
        detailViewTopDetailList.initDetailView(topDetailBar);
        if (entity.getTopBar() != null) {
            llTopbar.setVisibility(View.VISIBLE);
            llTopbar.removeAllViews();
            // This local detailView shadows the field, so tab lookups keep using the main
            // content's DetailView.
            DetailView detailView = new DetailView(DetailActivity.this, entity.getTopBar(), savedInstanceState, llBack, tvTitle, tvRight, ivRight,
                    entity.getNavigation(), map, rlTopcontainer, tvLine, false, false, llBottombar, llToolbar,
                    rlDetail, llDetailContainer, initNavigation, mMapView, inputActivity, screenWidth);
            detailView.initDetailView(llTopbar);
        } else {
            llTopbar.setVisibility(View.GONE);
        }
        // 初始化底部菜单条
        llBottombar.removeAllViews();
        // The bottom data entities go into llBottombar, while llBottombarBar is only cleared and
        // shown here. The bottom bar block below decides llBottombarBar's final visibility and
        // hides it again when getBottomBar() is empty.
        if (entity.getDetailDataEntities() != null && entity.getDetailDataEntities().size() > 0) {
            llBottombarBar.setVisibility(View.VISIBLE);
            llBottombarBar.removeAllViews();
            LinearLayout llEntity = new LinearLayout(this);
            DetailView detailViewBottom = new DetailView(this, entity.getDetailDataEntities(), screenWidth, map);
            detailViewBottom.initDetailView(llEntity);
            llBottombar.addView(llEntity);
        } else {
            llBottombarBar.setVisibility(View.GONE);
        }
        // 初始化底部菜单列表
        if (entity.getBottomBar() != null && entity.getBottomBar().size() > 0) {
            llBottombarBar.setVisibility(View.VISIBLE);
            llBottombarBar.removeAllViews();
            BottombarView bv = new BottombarView(DetailActivity.this, entity.getBottomBar());
            llBottombarBar.addView(bv.initBottomView());
        } else {
            llBottombarBar.setVisibility(View.GONE);
        }
        // The list bar is built only for account type 0. Any other type takes the else branch,
        // where type 1 gets the broker menu even when a list bar exists.
        if (entity.getBottomListBar() != null && accountType == 0) {
            llBottombarList.setVisibility(View.VISIBLE);
            llBottombarList.removeAllViews();
            LinearLayout llEntity = new LinearLayout(this);
            llEntity.setOrientation(LinearLayout.VERTICAL);
            llEntity.removeAllViews();
            //初始化详情列表生成item
            String data = entity.getBottomListBar().getData();
            List<Map<String, Object>> itemMap = new ArrayList<Map<String, Object>>();
            if (!IsNullOrEmpty.isEmpty(data)) {
                // Data must be a JSON array string such as "[{...}]"; anything else leaves the
                // list area shown but empty.
                if (data.startsWith("[") && data.endsWith("]")) {
                    JSONArray dataJson;
                    try {
                        dataJson = new JSONArray(data);
                        List<List<TempleEntity>> temp = entity.getBottomListBar()
                                .getTemples();
                        // JsonPaser.getKeys derives the keys from the templates and the click
                        // setting, and parseListMap reads each array element with them.
                        List<String> keys = JsonPaser
                                .getKeys(temp, entity.getBottomListBar().getClick());
                        itemMap = JsonPaser.parseListMap(this, dataJson, keys);
                        if (itemMap != null && itemMap.size() > 0) {
                            for (int j = 0; j < itemMap.size(); j++) {
                                Map<String, Object> m = itemMap.get(j);
                                // Every item gets the "type" from the request map, when there is
                                // one.
                                m.put("type", mapPost != null ? mapPost.get("type") : null);
                                ItemView itemView = new ItemView(DetailActivity.this, m,
                                        temp, screenWidth);
                                View v = itemView.initItemView(m, temp);
                                llEntity.addView(v);
                            }
                            llBottombarList.addView(llEntity);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        } else {
            llBottombarList.setVisibility(View.GONE);
            if (accountType == 1) {
                llBottombarList.setVisibility(View.VISIBLE);
                llBottombarList.removeAllViews();
                // Inflated without attaching, and added to llBottombarList once its listeners are
                // set.
                View bottomMenuView = getLayoutInflater().inflate(R.layout.include_room_detail_broker_bottom_menu, llBottombarList, false);

                TextView tvGuest = (TextView) bottomMenuView.findViewById(R.id.tv_register_guest);
                TextView tvDial = (TextView) bottomMenuView.findViewById(R.id.tv_dial);
                View llFavorite = bottomMenuView.findViewById(R.id.ll_favorite);
                ivCollect = (ImageView) bottomMenuView.findViewById(R.id.iv_broker_collect);

                // favorite 1 shows the collected icon; any other value, or missing house data,
                // shows the uncollected one.
                if (entity.getHouseDetailData() != null && entity.getHouseDetailData().getFavorite() == 1) {
                    ivCollect.setImageResource(R.drawable.room_detail_broker_collected);
                } else {
                    ivCollect.setImageResource(R.drawable.room_detail_broker_collect);
                }

                llFavorite.setOnClickListener(v -> {
                    if (!dialog.isShowing()) {
                        dialog.show();
                    }

                    // The opposite of the current favorite state is sent. The loading dialog is
                    // shown first and is dismissed by collect.
                    if (entity.getHouseDetailData().getFavorite() == 0) {
                        collect(1);
                    } else {
                        collect(0);
                    }

                });

                tvGuest.setOnClickListener(v -> {
                    // Passes houseDetailData as the data extra to the guest registration screen.
                    Intent intent = new Intent(this, BrokerGuestRegisterActivity.class);
                    intent.putExtra("data", entity.getHouseDetailData());
                    startActivity(intent);
                });

                tvDial.setOnClickListener(v -> {
                    // Needs a signed-in broker: initView decodes brokerUserBean only when the user
                    // is signed in, and a blank steward phone makes the tap do nothing.
                    if (brokerUserBean == null || TextUtils.isEmpty(brokerUserBean.getSteward_phone())) {
                        return;
                    }

                    // The call goes through ActionUtil as a phone action whose uri is the steward
                    // number.
                    ActionEntity actionEntity = new ActionEntity();
                    actionEntity.setType("phone");
                    actionEntity.setUri(brokerUserBean.getSteward_phone());
                    actionEntity.setAccountType(accountType);
                    new ActionUtil(DetailActivity.this, actionEntity).ActionClick();
                });

                llBottombarList.addView(bottomMenuView);
            }
        }

        if (entity.getToolBar() != null && entity.getToolBar().size() > 0) {
            llToolbar.setVisibility(View.VISIBLE);
            // The tool bar is built twice from the same list: the main buttons go in
            // llToolbarContainer and the pop-up buttons in llTextcontainer.
            llToolbarContainer.removeAllViews();
            ToolBarView btv = new ToolBarView(DetailActivity.this, entity.getToolBar());
            llToolbarContainer.addView(btv.initToolBar());// 加载主按钮
            llTextcontainer.removeAllViews();
            ToolBarView tbv = new ToolBarView(DetailActivity.this, entity.getToolBar());
            llTextcontainer.addView(tbv.initTextView());// 加载弹出按钮

            ivMenu.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (toolFlag) {
                        closeToolbar();
                    } else {
                        openToolbar();
                    }
                }
            });
        } else {
            llToolbar.setVisibility(View.GONE);
        }
    }

    /**
     * Sends the new favorite state for the house in mapPost and updates the icon on success. The
     * caller shows the loading dialog; the early return dismisses it, and so does onFinish after
     * the request.
     */
    private void collect(final int favorite) {
        if (mapPost == null) {
            ToastUtils.showToast("房源不存在！");
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            return;
        }

        Map<String, String> map = new HashMap<>();
        map.put("house_id", mapPost.get("id"));
        // favorite is sent as a string, so house 12 with favorite 1 posts house_id "12" and
        // favorite "1".
        map.put("favorite", favorite + "");
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"),
                GsonUtils.instance().toJson(map)
        );

        OkHttp3Utils.INSTANCE.asyncRequest("POST", urlManager.getAddMyFavorite(),
                requestBody,
                new OkHttp3Callback<BaseBean>() {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onSuccess(BaseBean data) {
                        // UI changes are posted to the main thread. The stored favorite changes
                        // only after the server accepts, so the next click sends the opposite of
                        // this value.
                        runOnUiThread(() -> {
                            ToastUtils.showToast("操作成功");
                            entity.getHouseDetailData().setFavorite(favorite);

                            if (favorite == 0) {
                                ivCollect.setImageResource(R.drawable.room_detail_broker_collect);
                            } else {
                                ivCollect.setImageResource(R.drawable.room_detail_broker_collected);
                            }

                            if (llBottombarList != null) {
                                llBottombarList.requestLayout();
                            }
                        });
                    }

                    @Override
                    public void onFailure(String message) {
                        super.onFailure(message);
                        ToastUtils.showToast(message);
                    }
                }
        );
    }

    /**
     * Implemented in init to receive the audio progress widget from DetailView.
     */
    public interface PayerAudio {
        void payerAudioCallBack(WidgetProgress widgetProgress);
    }


    /**
     * 初始化view
     */
    private void initView() {
        // Reads the intent extras, finds the views the injector does not bind, and wires the
        // listeners; it relies on the injected fields, so it runs after ButterKnife.inject.
        initSharePrefrence();
        rlTopcontainer = (RelativeLayout) findViewById(R.id.rl_topcontainer);
        llBottombar = (LinearLayout) findViewById(R.id.ll_bottombar);
        llToolbar = (LinearLayout) findViewById(R.id.ll_toolbar);
        llTopbar = (LinearLayout) findViewById(R.id.ll_topbar);
        fl_title = (FrameLayout) findViewById(R.id.fl_title);
        right = (ImageView) findViewById(R.id.v_right);

        // Touches on these views fold the tool bar away through onTouch.
        llDetailContainer.setOnTouchListener(this);
        tvRight.setOnTouchListener(this);
        llBottombar.setOnTouchListener(this);
        // Defaults when the extras are absent: account type 0, favorite 0, not page mode.
        accountType = getIntent().getIntExtra("account_type", 0);
        favorite = getIntent().getIntExtra("favorite", 0);
        actionUri = getIntent().getStringExtra("actionUri");
        isPage = getIntent().getBooleanExtra("isPage", false);
        if (isPage) {
            rlTopcontainer.setVisibility(View.GONE);
        }
        // The custom back button logs an event before closing.
        llCustomCack.setOnClickListener(view -> {
            MobClickEventUtil.onEvent(DetailActivity.this, "youjia18");
            finish();
        });
        // postMap must be a HashMap<String, String> extra. A missing extra leaves mapPost null,
        // which makes collect refuse.
        mapPost = (HashMap<String, String>) getIntent().getSerializableExtra(
                "postMap");
        Log.e("url", String.valueOf(mapPost));
        map = new HashMap();
        tvRight.setVisibility(View.GONE);
        ivRight.setVisibility(View.GONE);
        tvTitle.setText("");
        llBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mMapView = new HashMap<String, MapObject>();
        inputActivity = new InputActivity();

        // ActionUtil.setURICallBack is static; callBack is registered here and again in onResume,
        // and onStop clears it.
        ActionUtil.setURICallBack(callBack);

        scrcollDetail.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // scrollStop is true only right after a programmatic scroll; that one change is
                // skipped and the flag is cleared in the else branch.
                if (v != null && !scrollStop) {
                    tab_select = false;
                    detail_tab_select = false;
                    // Without a section view for tab 0, the listener does nothing more.
                    View tabLocationView = detailView.getTabLocationView(0);
                    if (tabLocationView == null) {
                        return;
                    }
                    int top = tabLocationView.getTop()
                            - DisplayUtil.dip2px(DetailActivity.this, tabHead.getHeight());
                    int scrollYPx = v.getScrollY();
                    // At or above the first section the sticky bar hides, and tab 0 is selected
                    // with both flags set so that neither tab handler scrolls.
                    if (scrollYPx <= top) {
                        if (detail_tab_layout.getSelectedTabPosition() != 0) {
                            detail_tab_select = true;
                            tab_select = true;
                            detail_tab_layout.getTabAt(0).select();
                        }
                        detail_tab_layout.setVisibility(View.GONE);
                        return;
                    } else {
                        detail_tab_layout.setVisibility(View.VISIBLE);
                    }
                    if (tabHead.getData() == null || tabHead.getData().size() == 0) {
                        return;
                    }
                    // Sections are scanned from the last one up, so the first whose adjusted top
                    // is at or above scrollY is current: with adjusted tops of 0, 800 and 1600 and
                    // a scrollY of 1000, index 1 is chosen. A missing view stops the scan.
                    for (int i = tabHead.getData().size() - 1; i >= 0; i--) {
                        View view = detailView.getTabLocationView(i);
                        if (view == null) {
                            return;
                        }
                        int tabscrollYPX = view.getTop() - DisplayUtil.dip2px(DetailActivity.this, tabHead.getHeight());
                        if (scrollYPx >= tabscrollYPX) {
                            refreshContent2NavigationFlag(i);
                            return;
                        }
                    }
                } else {
                    scrollStop = false;
                }
            }
        });
        // The access token is Base64 text of the broker JSON; it is decoded into brokerUserBean
        // for the dial button.
        if (UserPreference.isSignIn()) {
            byte[] decode = Base64.decode(UserPreference.getAccessToken(), Base64.DEFAULT);
            String json = new String(decode);
            brokerUserBean = GsonUtils.instance().fromJson(json, BrokerUserBean.class);
        }
        // Supplies the favorite endpoint that collect posts to.
        urlManager = new UrlManager(this);
    }

    /**
     * 下滑时滑动状态变化更新
     */
    private void refreshContent2NavigationFlag(int i) {
        // The lock makes scroll events inside one section select its tab only once; reaching
        // another index unlocks it.
        if (lastTagIndex != i) {
            // 当下一次滑动发生，flag 复位
            content2NavigateFlagInnerLock = false;
        }
        // 主要操作
        if (!content2NavigateFlagInnerLock) {
            content2NavigateFlagInnerLock = true;
            // detail_tab_select keeps the sticky bar's onTabSelected from scrolling back.
            // tab_select is also set for index 0, because that handler then selects the first
            // in-content tab, and the callback from that tab must be dropped.
            detail_tab_select = true;
            if (i == 0) {
                tab_select = true;
            }
            detail_tab_layout.getTabAt(i).select();
        }
        // 保底坐标
        lastTagIndex = i;
    }

    /**
     * 底部弹出popwindow
     */
    public void showBottomPopView() {
        updatePopwindow(llBottombar, Global.popEntity);
    }


    public void uploadAvatar() {
        UploadCropAvatar(llBottombar, Global.actionEntity);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Registers again what onStop and onPause released: the static URI callback and the
        // refresh receiver.
        ActionUtil.setURICallBack(callBack);
        registerBoradcastReceiver();
        if (widgetProgres != null) {
            widgetProgres.start();
        }
        // Unless Global.Back_Top is set, a pending Back_refresh with Back_Index 0 reloads the data
        // once and clears the flag, and the video seeks back to the position saved in onPause.
        if (!Global.Back_Top) {
            if (Global.Back_refresh && Global.Back_Index == 0) {
                getImageData();
                Global.Back_refresh = false;
            }
            if (supperVideoView != null) {
                supperVideoView.seekToPlay(mPlayTime);
            }
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses audio and video and saves the video position for onResume.
        if (widgetProgres != null) {
            widgetProgres.pause();
        }
        if (supperVideoView != null) {
            supperVideoView.onPause();
            mPlayTime = supperVideoView.getCurrntTime();
        }
        // Pairs with registerBoradcastReceiver in onResume, so refresh broadcasts are handled only
        // while the screen is resumed.
        if (myRevicer != null) {

            unregisterReceiver(myRevicer);
        }
    }

    /**
     * 关闭主按钮列表
     */
    private void closeToolbar() {
        // Acts only when the bar is open, so onTouch can call it on every touch without replaying
        // the animation.
        if (toolFlag) {
            Animation operatingAnim = AnimationUtils.loadAnimation(this,
                    R.anim.slide_right_out);
            flToolbar.startAnimation(operatingAnim);
            flToolbar.setVisibility(View.INVISIBLE);
            toolFlag = false;
        }
    }

    /**
     * 开启主按钮列表
     */
    private void openToolbar() {
        // Acts only when the bar is closed, which keeps toolFlag and the visibility in step.
        if (!toolFlag) {
            Animation operatingAnim = AnimationUtils.loadAnimation(this,
                    R.anim.slide_right_in);
            flToolbar.startAnimation(operatingAnim);
            flToolbar.setVisibility(View.VISIBLE);
            toolFlag = true;
        }
    }

    /**
     * 从网络获取详情数据
     */
    private void getImageData() {
        // Every load goes through here: the first one, refresh broadcasts, the onResume refresh
        // and the URI callback.
        DetailView.clearMapView();
        // Dismissed in both the success callback and the failure callback.
        dialog.show();
        NetworkFactory factory = OkhttpFactory.getInstance();
        SuccessfulCallback successCall = new SuccessfulCallback() {

            @Override
            public void success(String result) {

                dialog.dismiss();
                if (result == null) {
                    return;
                }
                // Only replies that CodeException.DealCode accepts are parsed; checkVersion sees
                // every non-null reply.
                if (CodeException.DealCode(DetailActivity.this, result)) {
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = result;
                    handler.sendMessage(msg);
                }
                checkVersion(result);
            }

            @Override
            public void success(InputStream result, long contentLength) {

            }
        };


        FailCallback callback = s -> {
            dialog.dismiss();
            NetTool.showExceptionDialog(DetailActivity.this, s);
        };


        // Order matters: base URL params go in first, then mapPost entries overwrite any shared
        // keys, then the broker token is added when signed in.
        HashMap<String, String> params = URLParams.getURLParams(this);

        Map<String, String> dataParams = mapPost;
        if (dataParams != null) {
            params.putAll(dataParams);
        }

        if (UserPreference.isSignIn()) {
            params.put("Huihuang-Broker-Token", UserPreference.getAccessToken());
        }

        factory.start(NetworkFactory.POST, actionUri, params, successCall, callback);
    }
    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("refreshAction");
        // 注册广播
        registerReceiver(myRevicer, myIntentFilter, RECEIVER_NOT_EXPORTED);
    }

    BroadcastReceiver myRevicer = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            // A refresh reloads the data and clears Back_refresh, so onResume does not reload a
            // second time.
            if (intent.getAction().equals("refreshAction")) {
                getImageData();
                Global.Back_refresh = false;
            }

        }

    };

    /**
     * Reports the watch position and then closes: a current time of 83500 gives an end value of
     * "83", since integer division drops the remainder. Without a video action it only finishes.
     */
    public void sendPlayTime() {
        if (actionVideo != null) {
            Map<String, String> param = new HashMap<String, String>();
            param.put("end", (supperVideoView.getCurrntTime() / 1000) + "");
            ActionUtil aUtil = new ActionUtil(this, actionVideo, null, param,
                    map, null);
            aUtil.ActionClick();
        }
        finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clears the static URI callback, so ActionUtil calls made while this screen is stopped do
        // not reload it.
        ActionUtil.clearURICallBack();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The choosehouse receiver is registered once in onCreate and released here.
        if (chooseHouseRevicer != null) {

            unregisterReceiver(chooseHouseRevicer);
        }

        if (widgetProgres != null) {
            widgetProgres.stop();
        }

        // webView is static, so it is destroyed and set to null here.
        if (webView != null) {
            webView.destroy();
            webView = null;
        }

        // Image paths gathered in onActivityResult are cleared when the screen is destroyed.
        Global.imagePathList.clear();
        MobClickEventUtil.onEvent(DetailActivity.this, "youjia19");

        if (Global.CURRENT_DETAIL_ROOM_DATA != null) {
            Global.CURRENT_DETAIL_ROOM_DATA = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled in order: limit_back blocks it, a configured back action replaces it, a
        // landscape video shrinks, and otherwise sendPlayTime finishes the screen. Without a
        // loaded navigation the key goes straight to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            if (entity != null && entity.getNavigation() != null) {
                if (entity.getNavigation().isLimit_back()) {
                    // Returns without calling super, so the default back handling in
                    // super.onKeyDown does not run.
                    return false;
                }
                if (entity.getNavigation().getBack_action() != null) {
                    new ActionUtil(DetailActivity.this, entity.getNavigation()
                            .getBack_action(), llBack, null, map, null)
                            .ActionClick();
                    return false;
                } else if (!isProtrait) {
                    supperVideoView.toSmall();
                    return true;
                } else {
                    sendPlayTime();
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        closeToolbar();

        // Returns false so the touched view still receives the event.
        return false;
    }

    /**
     * 点击将地址控件赋值时使用到。
     */
    BroadcastReceiver chooseHouseRevicer = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            // The view's text changes only when value is non-empty and the id has a view, but the
            // json is stored under id and pushed to InitNavigation in every case.
            if (intent.getAction().equals("choosehouse")) {
                String value = intent.getStringExtra("value");
                String json = intent.getStringExtra("json");
                String id = intent.getStringExtra("id");
                if (mMapView != null && !IsNullOrEmpty.isEmpty(value)) {
                    if (mMapView.get(id) != null) {
                        ((TextView) mMapView.get(id)).setText(value);
                        ((TextView) mMapView.get(id)).setTextColor(getResources().getColor(R.color.main_color));
                    }
                }
                map.put(id, json);
                initNavigation.updateMap(map);

            }
        }
    };


    public void registerChooseHouseBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("choosehouse");
        // 注册广播
        registerReceiver(chooseHouseRevicer, myIntentFilter, RECEIVER_NOT_EXPORTED);
    }

    /**
     * 获取所有控件的值
     */
    public Map<String, String> getAllUrlMap() {
        // Values gathered by inputActivity, which DetailView received when it was built.
        return inputActivity.getAllUrlMap();
    }

    /**
     * 获取所有控件得文件信息
     */
    public Map<String, File[]> getAllFileMap() {
        return inputActivity.getAllFileMap();
    }

    /**
     * A non-empty uri replaces actionUri and non-null params replace mapPost, so later reloads and
     * collect use them; the data is then reloaded.
     */
    URICallBack callBack = new URICallBack() {

        @Override
        public void call(String uri, HashMap<String, String> params) {

            if (!TextUtils.isEmpty(uri)) {
                actionUri = uri;

            }
            if (params != null) {
                mapPost = params;

            }
            getImageData();
        }
    };
    String httpUri = "";


    public NestedScrollView getScroolView() {

        // ScrollChangedScrollView is a NestedScrollView, as this return without a cast shows.
        return scrcollDetail;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera or single pick: the path comes from the returned URI, or from inputActivity's
        // stored image path when the intent carries none.
        if (requestCode == SELECT_IMAGE_RESULT_CODE && resultCode == RESULT_OK) {
            String path;
            if (data != null && data.getData() != null) {
                path = ImageUtils.getFilePathByFileUri(this, data.getData());
            } else {
                path = inputActivity.mImagePath;
            }
            Global.imagePathList.add(path);
            InputImageEntity entity = new InputImageEntity();
            entity.setType(1);
            entity.setValue(path);
            List<InputImageEntity> entities = new ArrayList<InputImageEntity>();
            entities.add(entity);
            // The image view is looked up in mMapView by Global.UpImageId; nothing is updated when
            // that id is empty.
            if (!IsNullOrEmpty.isEmpty(Global.UpImageId)) {
                ((UpImageView) mMapView.get(Global.UpImageId)).updateView(entities);// 更新图片

            }


        } else if (data != null) {
            // Here ALBUM is a result code: the picker returns a list of paths, and each one
            // becomes its own entity.
            if (requestCode == SELECT_IMAGE_RESULT_CODE
                    && resultCode == ALBUM) {
                List<String> selectedImages = data.getStringArrayListExtra("selectedimages");
                if (selectedImages != null && selectedImages.size() > 0) {
                    List<InputImageEntity> entities = new ArrayList<InputImageEntity>();
                    for (int i = 0; i < selectedImages.size(); i++) {
                        InputImageEntity entity = new InputImageEntity();
                        entity.setType(1);
                        entity.setValue(selectedImages.get(i));
                        entities.add(entity);
                        Global.imagePathList.add(selectedImages.get(i));
                    }
                    if (!IsNullOrEmpty.isEmpty(Global.UpImageId)) {
                        ((UpImageView) mMapView.get(Global.UpImageId)).updateView(entities);// 更新图片

                    }
                }

            } else if (requestCode == 26742 && resultCode == 2152) {// 单图处理
                // The single image view for id shows value and the json is stored, but map is not
                // pushed to InitNavigation here.
                String value = data.getStringExtra("value");
                String id = data.getStringExtra("id");
                String json = data.getStringExtra("json");
                ((Single_NetImageView) mMapView.get(id)).setSingleView(value);
                map.put(id, json);

            } else {
                // Any other result with data is treated as a text choice: value is shown in the
                // main color, else name in font_text, else the placeholder in font_text2; with an
                // empty id nothing changes.
                String value = data.getStringExtra("value");
                String id = data.getStringExtra("id");
                String json = data.getStringExtra("json");
                String name = data.getStringExtra("name");
                String placeHolder = data.getStringExtra("placeHolder");
                if (!IsNullOrEmpty.isEmpty(id) && mMapView != null) {
                    if (!IsNullOrEmpty.isEmpty(value)) {
                        ((TextView) mMapView.get(id)).setText(value);
                        ((TextView) mMapView.get(id)).setTextColor(getResources().getColor(R.color.main_color));
                    } else if (!IsNullOrEmpty.isEmpty(name)) {
                        ((TextView) mMapView.get(id)).setText(name);
                        ((TextView) mMapView.get(id)).setTextColor(getResources().getColor(R.color.font_text));
                    } else {
                        ((TextView) mMapView.get(id)).setText(placeHolder);
                        ((TextView) mMapView.get(id)).setTextColor(getResources().getColor(R.color.font_text2));
                    }

                    map.put(id, json);
                    initNavigation.updateMap(map);
                }
            }
        }
    }
}
