/*
 * Shows a detail screen whose layout comes from JSON posted back from actionUri, and keeps it in
 * step with reloads, pickers and a tab bar that follows scrolling. onCreate wires the views in
 * initView, starts getImageData and installs a Handler. A response that passes
 * CodeException.DealCode arrives as message 1 and is parsed into entity. It then goes straight to
 * init, or first runs the entity's JS code in a WebView whose interface callback fills entity's
 * data. Reloads come from URICallBack, the refreshAction broadcast and onResume's Global flags,
 * while picker results and the choosehouse broadcast write chosen values into map and into the
 * matching view in mMapView.
 */
package com.dalmevio.chowglorious.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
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
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dorrovo.base.bean.BaseBean;
import com.dorrovo.base.preferences.UserPreference;
import com.dorrovo.base.util.GsonUtils;
import com.dorrovo.base.util.OkHttp3Callback;
import com.dorrovo.base.util.OkHttp3Utils;
import com.dalmevio.chowglorious.R;
import com.dalmevio.chowglorious.URICallBack;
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
import com.dalmevio.chowglorious.view.DetailTmpView;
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

public class DetailTmpActivity extends BaseActivity implements View.OnTouchListener {
    /**
     * The annotated fields below are filled by ButterKnife.inject in onCreate. Before that call
     * each of them is null.
     */
    @InjectView(R.id.ll_custom_back)
    ImageView llCustomCack;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.tv_right)
    TextView tvRight;
    @InjectView(2131297082)
    ImageView ivRight;
    @InjectView(R.id.ll_toolbar_container)
    LinearLayout llToolbarContainer;
    @InjectView(R.id.iv_menu)
    ImageView ivMenu;
    @InjectView(R.id.ll_textcontainer)
    LinearLayout llTextcontainer;
    @InjectView(R.id.fl_toolbar)
    FrameLayout flToolbar;
    @InjectView(R.id.ll_detail_container)
    LinearLayout llDetailContainer;
    @InjectView(R.id.topDetailBar)
    LinearLayout topDetailBar;
    @InjectView(R.id.rl_detail)
    RelativeLayout rlDetail;
    @InjectView(R.id.ll_bottombar_list)
    LinearLayout llBottombarList;
    @InjectView(R.id.ll_bottombar_bar)
    LinearLayout llBottombarBar;
    @InjectView(R.id.fl_container)
    FrameLayout flContainer;
    @InjectView(R.id.tv_line)
    TextView tvLine;
    @InjectView(R.id.ll_right)
    LinearLayout llRight;
    @InjectView(R.id.fll_right)
    LinearLayout fll_right;
    @InjectView(R.id.ll_back)
    LinearLayout llBack;
    @InjectView(R.id.detail_tab_layout)
    TabLayout detail_tab_layout;
    @InjectView(R.id.scrcoll_detail)
    public ScrollChangedScrollView scrcollDetail;

    /**
     * These four are found with findViewById in initView, not by injection.
     */
    public RelativeLayout rlTopcontainer;
    public LinearLayout llBottombar;
    public LinearLayout llToolbar;
    public LinearLayout llTopbar;
    /**
     * Form values chosen in widgets, keyed by widget id. Picker results and the choosehouse
     * broadcast fill it, and the same map is handed to InitNavigation, every DetailTmpView and
     * ActionUtil.
     */
    private Map map;

    private InitNavigation initNavigation;
    private FrameLayout fl_title;
    private ImageView right;
    DetailEntity entity;
    private DetailTmpView detailView;
    private InputActivity inputActivity;
    private String[] widgetIds;
    private WidgetProgress widgetProgres;
    /**
     * Static, so it can outlive one instance. onDestroy destroys it only when it was built with
     * that instance as its context.
     */
    public static WebView webView;
    private String TAG = "DetailActivity";
    /**
     * Read in onKeyDown: while false, the back key shrinks the video instead of leaving the
     * screen.
     */
    public static boolean isProtrait = true;
    /**
     * True while the side toolbar is shown; it starts out shown.
     */
    private boolean toolFlag = true;
    public static SupperVideoView supperVideoView;
    /**
     * Video position saved in onPause and sought to again in onResume.
     */
    private int mPlayTime = 0;
    /**
     * Taken from the account_type extra, default 0. Type 0 can show the server-defined bottom
     * list, type 1 the broker menu.
     */
    private int accountType;
    private boolean isPage;
    private int favorite;
    public static ActionEntity actionVideo;

    /**
     * Request code for image picking. ALBUM is compared with the result code, not the request
     * code, to tell an album multi-select from a single image.
     */
    private final int SELECT_IMAGE_RESULT_CODE = 200;
    private final int ALBUM = 202;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_detail);
        ButterKnife.inject(this);
        initView();
        getImageData();
        registerChooseHouseBoradcastReceiver();
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Only message 1 is handled, and it carries a response string already accepted in
                // getImageData. If parsing yields a null entity, the screen is left as it was.
                if (msg.what == 1) {
                    String frameString = (String) msg.obj;
                    entity = JsonPaser.parseDetail(DetailTmpActivity.this, frameString);
                    if (entity != null) {
                        // Non-empty JS code means the data comes from running it. The code is
                        // loaded as HTML with JavaScript on, and init waits for the interface
                        // callback. Otherwise entity already holds its data and init runs at once.
                        if (entity.getJSCode() != null && !"".equals(entity.getJSCode())) {
                            webView = new WebView(DetailTmpActivity.this);
                            //启用支持JavaScript
                            WebSettings settings = webView.getSettings();
                            settings.setJavaScriptEnabled(true);
                            webView.loadData(entity.getJSCode(), "text/html", "utf-8");
                            WapJavascriptInterface wapJavascriptInterface = new WapJavascriptInterface();
                            wapJavascriptInterface.setDetailCallBack(new WapJavascriptInterface.DetailCallBack() {
                                @Override
                                public void callBack(String frameString) {
                                    // The callback's string replaces entity's data list. init then
                                    // builds views, so it is posted to the main thread.
                                    List<DetailDataEntity> entities = JsonPaser.parseDetailData(DetailTmpActivity.this, frameString);
                                    entity.setData(entities);
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            init(savedInstanceState);
                                        }
                                    });
                                }
                            });
                            // WapKey.wapKey is the name under which the page's script reaches the
                            // interface object.
                            webView.addJavascriptInterface(wapJavascriptInterface, WapKey.wapKey);
                        } else {
                            init(savedInstanceState);
                        }
                    }
                }
            }
        };

    }

    /**
     * Content sections taken from entity at the start of every init.
     */
    List<DetailDataEntity> dataEntities;

    /**
     * Builds every part of the screen from entity, and runs again on each reload, clearing
     * containers before adding to them.
     */
    private void init(Bundle savedInstanceState) {
        // Needs entity already set by the handler. With hideTitle, the normal top container is
        // swapped for fl_title, and InitNavigation is given that layout's right-side views instead
        // of the default ones.
        dataEntities = entity.getData();
        initNavigation = new InitNavigation(this, llBack, tvTitle, tvRight, ivRight, entity.getNavigation(), map, rlTopcontainer, tvLine);
        initNavigation.setIsPage(isPage);
        NavigationEntity navigationEntity = entity.getNavigation();
        if (navigationEntity != null && navigationEntity.isHideTitle()) {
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
            String colorStr = entity.getNavigation().getMain_color();
            if (!IsNullOrEmpty.isEmpty(colorStr)) {
                // Guards Color.parseColor, which throws on input it cannot read. For example,
                // #FF0000 (7 characters) is applied, while #F00 or red fails the check and the
                // background stays as it was.
                if (colorStr.startsWith("#") && colorStr.length() > 6) {
                    rlDetail.setBackgroundColor(Color.parseColor(colorStr));
                }
            }
            // A limited back also makes onKeyDown ignore the back key.
            if (entity.getNavigation().isLimit_back()) {
                llBack.setVisibility(View.GONE);
            }
        }
        // Cleared first because init runs again after every reload; otherwise the new sections
        // would stack under the old ones.
        llDetailContainer.removeAllViews();
        // This main content view shares map, mMapView and inputActivity with the activity, so
        // picker results and getAllUrlMap/getAllFileMap act on the same objects it fills.
        detailView = new DetailTmpView(this, dataEntities, savedInstanceState, llBack, tvTitle, tvRight, ivRight,
                entity.getNavigation(), map, rlTopcontainer, tvLine, false, false, llBottombar, llToolbar, rlDetail, llDetailContainer, initNavigation, mMapView, inputActivity, screenWidth);
        detailView.accountType = accountType;
        if (entity.getHouseDetailData() != null) {
            detailView.houseId = entity.getHouseDetailData().getId();
        }
        // Keeps the audio widget last reported, so onResume, onPause and onDestroy can start,
        // pause and stop it.
        detailView.setPayerAudioListener(new PayerAudio() {
            @Override
            public void payerAudioCallBack(WidgetProgress widgetProgress) {
                widgetProgres = widgetProgress;
            }
        });

        // The content view calls this with the tab header spec and its own in-content TabLayout.
        // detail_tab_layout, the bar shown once content scrolls past the first section, is
        // restyled and rebuilt from that spec.
        detailView.setOnTabLayoutDataCallBalck(new DetailTmpView.OnTabLayoutData() {
            @Override
            public void tabLayoutData(final DetailTabHead tabHead, final TabLayout tabLayout) {
                DetailTmpActivity.this.tabHead = tabHead;
                ViewGroup.LayoutParams layoutParams = detail_tab_layout.getLayoutParams();
                // A height of 0 or less keeps the layout's own height; a positive value is treated
                // as dp and converted to px.
                if (tabHead.getHeight() > 0) {
                    layoutParams.height = DisplayUtil.dip2px(DetailTmpActivity.this, tabHead.getHeight());
                }
                detail_tab_layout.setLayoutParams(layoutParams);
                detail_tab_layout.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
                // Every color string in the spec must be a form Color.parseColor accepts, or it
                // throws IllegalArgumentException.
                detail_tab_layout.setSelectedTabIndicatorColor(Color.parseColor(tabHead.getLine_color()));
                detail_tab_layout.setSelectedTabIndicatorHeight(tabHead.getLine_height());
                detail_tab_layout.setTabTextColors(Color.parseColor(tabHead.getFont_color()), Color.parseColor(tabHead.getFont_on_color()));
                detail_tab_layout.setBackgroundColor(Color.parseColor(tabHead.getBackground_color()));
                // Old tabs and listeners are removed first, so repeated callbacks don't duplicate
                // them. Each new tab carries its data id as tag.
                detail_tab_layout.removeAllTabs();
                detail_tab_layout.clearOnTabSelectedListeners();
                if (tabHead.getData() != null) {
                    for (DetailTabHead.TabHeadData headData : tabHead.getData()) {
                        TabLayout.Tab tab = detail_tab_layout.newTab();
                        tab.setText(headData.getTitle());
                        tab.setTag(headData.getId());
                        detail_tab_layout.addTab(tab);
                    }
                }
                detail_tab_layout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        // lastTagIndex follows every selection so refreshContent2NavigationFlag
                        // can compare against it. Tab 0 hides the bar unless code made the
                        // selection, and mirrors the choice onto the in-content tabLayout.
                        int position = tab.getPosition();
                        lastTagIndex = position;
                        if (position == 0) {
                            if (!detail_tab_select) {
                                detail_tab_layout.setVisibility(View.GONE);
                            }
                            tabLayout.getTabAt(position).select();
                        }
                        // detail_tab_select marks a selection made by code, which must not scroll,
                        // and it is consumed here. A user tap instead sets scrollStop so the
                        // scroll listener skips the next event, then puts the section just below
                        // the bar. For example, a section top of 1200 px with an 88 px bar scrolls
                        // to 1112.
                        if (detail_tab_select) {
                            detail_tab_select = false;
                        } else {
                            scrollStop = true;
                            View tabLocationView = detailView.getTabLocationView(position);
                            if (tabLocationView != null) {
                                int top = tabLocationView.getTop() - DisplayUtil.dip2px(DetailTmpActivity.this, DetailTmpActivity.this.tabHead.getHeight());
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
        detailView.setOnTabLayoutSelectedListener(new DetailTmpView.OnTabLayoutSelectedListener() {
            @Override
            public void selectedListener(int top, int tempIndex) {
                // When tab_select was set by code, this call is dropped once. Otherwise the
                // matching tab is selected with detail_tab_select set, so onTabSelected won't
                // scroll again, and the scroll is made with scrollStop set, so the scroll listener
                // won't reselect.
                if (tab_select) {
                    tab_select = false;
                    return;
                }
                scrollStop = true;
                detail_tab_select = true;
                lastTagIndex = tempIndex;
                detail_tab_layout.setVisibility(View.VISIBLE);
                detail_tab_layout.getTabAt(tempIndex).select();
                scrcollDetail.scrollTo(0, top - DisplayUtil.dip2px(DetailTmpActivity.this, tabHead.getHeight()));
            }
        });
        detailView.initDetailView(llDetailContainer);
        // Cleared and rebuilt on every init from getTopDetailbar.
        topDetailBar.removeAllViews();
        DetailTmpView sdetailView = new DetailTmpView(this, entity.getTopDetailbar(), screenWidth, map);
        sdetailView.initDetailView(topDetailBar);
        // The top bar is shown and rebuilt only when entity has one. The local detailView here
        // shadows the field, so the field keeps pointing at the main content view used for tab
        // positions.
        if (entity.getTopBar() != null) {
            llTopbar.setVisibility(View.VISIBLE);
            llTopbar.removeAllViews();
            DetailTmpView detailView = new DetailTmpView(this, entity.getTopBar(), savedInstanceState, llBack, tvTitle, tvRight, ivRight,
                    entity.getNavigation(), map, rlTopcontainer, tvLine, false, false, llBottombar, llToolbar, rlDetail, llDetailContainer, initNavigation, mMapView, inputActivity, screenWidth);
            detailView.initDetailView(llTopbar);
        } else {
            llTopbar.setVisibility(View.GONE);
        }
        llBottombar.removeAllViews();
        // Extra detail entities are drawn into a fresh LinearLayout that is added to llBottombar,
        // which was emptied just above.
        if (entity.getDetailDataEntities() != null && entity.getDetailDataEntities().size() > 0) {
            llBottombarBar.setVisibility(View.VISIBLE);
            llBottombarBar.removeAllViews();
            LinearLayout layout = new LinearLayout(this);
            DetailTmpView sidetailView = new DetailTmpView(this, entity.getDetailDataEntities(), screenWidth, map);
            sidetailView.initDetailView(layout);
            llBottombar.addView(layout);
        } else {
            llBottombarBar.setVisibility(View.GONE);
        }
        // This check runs after the one above and also sets llBottombarBar's visibility, so it
        // decides the final state of that bar.
        if (entity.getBottomBar() != null && entity.getBottomBar().size() > 0) {
            llBottombarBar.setVisibility(View.VISIBLE);
            llBottombarBar.removeAllViews();
            BottombarView bottombarView = new BottombarView(this, entity.getBottomBar());
            View view = bottombarView.initBottomView();
            llBottombarBar.addView(view);
        } else {
            llBottombarBar.setVisibility(View.GONE);
        }
        // Server-defined rows need account type 0 and a list bar. Otherwise type 1 gets the fixed
        // broker menu, and any other type leaves the list area hidden.
        if (entity.getBottomListBar() != null && accountType == 0) {
            llBottombarList.setVisibility(View.VISIBLE);
            llBottombarList.removeAllViews();
            LinearLayout layout = new LinearLayout(this);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.removeAllViews();
            String json = entity.getBottomListBar().getData();
            List<Map<String, Object>> mapList = new ArrayList<>();
            // Data must be JSON array text, and the bracket check skips parsing anything else.
            // Keys come from the templates and the click spec, and each parsed row becomes one
            // ItemView. A JSONException is printed and leaves the area visible but empty.
            if (!IsNullOrEmpty.isEmpty(json) && json.startsWith("[") && json.endsWith("]")) {
                try {
                    JSONArray jsonArray = new JSONArray(json);
                    List<List<TempleEntity>> templeEntities;
                    templeEntities = entity.getBottomListBar().getTemples();
                    List<String> keys = JsonPaser.getKeys(templeEntities, entity.getBottomListBar().getClick());
                    mapList = JsonPaser.parseListMap(DetailTmpActivity.this, jsonArray, keys);
                    if (mapList != null && mapList.size() > 0) {
                        for (int j = 0; j < mapList.size(); j++) {
                            ItemView itemView = new ItemView(DetailTmpActivity.this, mapList.get(j), templeEntities, screenWidth);
                            View view = itemView.initItemView(mapList.get(j), templeEntities);
                            layout.addView(view);
                        }
                        llBottombarList.addView(layout);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            llBottombarList.setVisibility(View.GONE);
            if (accountType == 1) {
                llBottombarList.setVisibility(View.VISIBLE);
                llBottombarList.removeAllViews();
                View broker_bottom_menu = getLayoutInflater().inflate(R.layout.include_room_detail_broker_bottom_menu, llBottombarList, false);
                TextView tvRegisterGuest = (TextView) broker_bottom_menu.findViewById(R.id.tv_register_guest);
                TextView tvTellGuest = (TextView) broker_bottom_menu.findViewById(R.id.tv_tell_guest_room);
                View broker_collect_layout = broker_bottom_menu.findViewById(R.id.broker_collect_layout);
                ivCollect = (ImageView) broker_bottom_menu.findViewById(R.id.iv_broker_collect);
                // The icon reflects the house's favorite flag: 1 shows collected, while any other
                // value or missing house data shows not collected.
                if (entity.getHouseDetailData() != null && entity.getHouseDetailData().getFavorite() == 1) {
                    ivCollect.setImageResource(R.drawable.room_detail_broker_collected);
                } else {
                    ivCollect.setImageResource(R.drawable.room_detail_broker_collect);
                }
                // Shows the dialog, then asks for the opposite state: favorite 0 requests 1, any
                // other value requests 0. collect dismisses the dialog again.
                broker_collect_layout.setOnClickListener(view -> {
                    if (!dialog.isShowing()) {
                        dialog.show();
                    }
                    if (entity.getHouseDetailData().getFavorite() == 0) {
                        collect(1);
                    } else {
                        collect(0);
                    }
                });
                tvRegisterGuest.setOnClickListener(view -> {
                    Intent intent = new Intent(DetailTmpActivity.this, BrokerGuestRegisterActivity.class);
                    intent.putExtra("data", entity.getHouseDetailData());
                    startActivity(intent);
                });
                tvTellGuest.setOnClickListener(view -> {
                    // A call is placed only when a signed-in broker has a steward phone. The phone
                    // action goes through ActionUtil in the same way as server-defined actions.
                    if (brokerUserBean != null && !TextUtils.isEmpty(brokerUserBean.getSteward_phone())) {
                        ActionEntity actionEntity = new ActionEntity();
                        actionEntity.setType("phone");
                        actionEntity.setUri(brokerUserBean.getSteward_phone());
                        actionEntity.setAccountType(accountType);
                        ActionUtil actionUtil = new ActionUtil(DetailTmpActivity.this, actionEntity);
                        actionUtil.ActionClick();
                    }
                });
                llBottombarList.addView(broker_bottom_menu);
            }
        }

        // Icons and text labels are built from the same toolbar list into two containers, and
        // ivMenu flips between them through toolFlag.
        if (entity.getToolBar() != null && entity.getToolBar().size() > 0) {
            llToolbar.setVisibility(View.VISIBLE);
            llToolbarContainer.removeAllViews();
            ToolBarView toolBarView = new ToolBarView(this, entity.getToolBar());
            llToolbarContainer.addView(toolBarView.initToolBar());
            llTextcontainer.removeAllViews();
            ToolBarView textView = new ToolBarView(this, entity.getToolBar());
            llTextcontainer.addView(textView.initTextView());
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
     * Set in onCreate. getImageData's success callback posts accepted responses to it.
     */
    private Handler handler;
    private ImageView ivCollect;
    /**
     * Request parameters from the postMap extra or from a URICallBack. They are merged into every
     * load and supply the house id for collect.
     */
    private Map<String, String> mapPost;
    private int iFlag;
    /**
     * Set before each programmatic scrollTo so the scroll listener ignores that one event; the
     * listener then clears it.
     */
    boolean scrollStop = false;

    /**
     * Posts a JSON body with house_id and favorite to the favorite URL. Without mapPost it only
     * dismisses the dialog and shows a message; the house id is read from mapPost's id key.
     */
    private void collect(int favoriteNum) {
        if (mapPost == null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            ToastUtils.showToast("房源不存在！");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("house_id", mapPost.get("id"));
        map.put("favorite", favoriteNum + "");
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), GsonUtils.instance().toJson(map));
        // After success this value becomes the house's favorite flag and chooses the icon, so the
        // next click asks for the opposite state.
        final int temp = favoriteNum;
        OkHttp3Utils.INSTANCE.asyncRequest("POST", urlManager.getAddMyFavorite(), body, new OkHttp3Callback<BaseBean>() {
            @Override
            public void onFinish() {
                super.onFinish();
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onSuccess(BaseBean baseBean) {
                // Posted to the main thread because it changes views.
                runOnUiThread(() -> {
                    ToastUtils.showToast("操作成功");
                    entity.getHouseDetailData().setFavorite(temp);
                    if (temp == 0) {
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
            public void onFailure(String error) {
                super.onFailure(error);
                ToastUtils.showToast(error);
            }
        });
    }

    /**
     * Uses injected fields, so it must run after ButterKnife.inject. It also sets actionUri and
     * mapPost, which getImageData reads right after it.
     */
    private void initView() {
        initSharePrefrence();
        rlTopcontainer = (RelativeLayout) findViewById(R.id.rl_topcontainer);
        llBottombar = (LinearLayout) findViewById(R.id.ll_bottombar);
        llToolbar = (LinearLayout) findViewById(R.id.ll_toolbar);
        llTopbar = (LinearLayout) findViewById(R.id.ll_topbar);
        fl_title = (FrameLayout) findViewById(R.id.fl_title);
        right = (ImageView) findViewById(R.id.v_right);
        // Touching any of these three views closes the toolbar through onTouch.
        llDetailContainer.setOnTouchListener(this);
        tvRight.setOnTouchListener(this);
        llBottombar.setOnTouchListener(this);

        // Missing extras fall back to defaults: account type 0, favorite 0, isPage false, and a
        // null actionUri.
        accountType = getIntent().getIntExtra("account_type", 0);
        favorite = getIntent().getIntExtra("favorite", 0);
        actionUri = getIntent().getStringExtra("actionUri");
        isPage = getIntent().getBooleanExtra("isPage", false);
        // A paged screen hides the top container here; init also passes isPage on to
        // InitNavigation.
        if (isPage) {
            rlTopcontainer.setVisibility(View.GONE);
        }
        llCustomCack.setOnClickListener(view -> {
            MobClickEventUtil.onEvent(DetailTmpActivity.this, "youjia18");
            finish();
        });
        // An absent extra leaves mapPost null. A Serializable that is not a HashMap throws
        // ClassCastException here.
        mapPost = (HashMap<String, String>) getIntent().getSerializableExtra("postMap");
        Log.e("url", String.valueOf(mapPost));
        map = new HashMap<>();
        tvRight.setVisibility(View.GONE);
        ivRight.setVisibility(View.GONE);
        tvTitle.setText("");
        llBack.setOnClickListener(view -> finish());
        mMapView = new HashMap<>();
        inputActivity = new InputActivity();
        // Registers this activity's callback with ActionUtil. onStop clears it and onResume sets
        // it again.
        ActionUtil.setURICallBack(callBack);
        scrcollDetail.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // With scrollStop set, this event came from one of the screen's own scrollTo
                // calls, so it is skipped once and the flag cleared.
                if (v != null && !scrollStop) {
                    tab_select = false;
                    detail_tab_select = false;
                    View tabLocationView = detailView.getTabLocationView(0);
                    if (tabLocationView == null) return;
                    int top = tabLocationView.getTop() - DisplayUtil.dip2px(DetailTmpActivity.this, tabHead.getHeight());
                    int scrollYPx = v.getScrollY();
                    // At or above the first section, the bar hides and tab 0 is forced. Both flags
                    // are set so neither tab listener scrolls or reacts.
                    if (scrollYPx <= top) {
                        if (detail_tab_layout.getSelectedTabPosition() != 0) {
                            detail_tab_select = true;
                            tab_select = true;
                            detail_tab_layout.getTabAt(0).select();
                        }
                        detail_tab_layout.setVisibility(View.GONE);
                    } else {
                        detail_tab_layout.setVisibility(View.VISIBLE);
                        if (tabHead.getData() != null && tabHead.getData().size() != 0) {
                            // Walks sections from last to first and picks the first whose top,
                            // less the bar height, has been reached. With thresholds 412, 1112 and
                            // 1912 px and scrollY 1500, index 2 fails and index 1 is chosen. A
                            // missing section view ends the search.
                            for (int i = tabHead.getData().size() - 1; i >= 0; i--) {
                                View sectionView = detailView.getTabLocationView(i);
                                if (sectionView == null) return;
                                int sectionTop = sectionView.getTop() - DisplayUtil.dip2px(DetailTmpActivity.this, tabHead.getHeight());
                                if (scrollYPx >= sectionTop) {
                                    refreshContent2NavigationFlag(i);
                                    break;
                                }
                            }
                        }
                    }
                } else {
                    scrollStop = false;
                }
            }
        });
        // When signed in, the stored access token is Base64-decoded and parsed as JSON into
        // brokerUserBean, which supplies the steward phone.
        UserPreference userPreference = UserPreference.INSTANCE;
        if (UserPreference.isSignIn()) {
            UserPreference userPreference1 = UserPreference.INSTANCE;
            byte[] decode = Base64.decode(userPreference1.getAccessToken(), Base64.DEFAULT);
            String s = new String(decode);
            brokerUserBean = GsonUtils.instance().fromJson(s, BrokerUserBean.class);
        }
        // Created here; collect reads the favorite URL from it.
        urlManager = new UrlManager(this);
    }

    /**
     * Stops the same tab being reselected on every scroll event; it is released when the index
     * changes.
     */
    private boolean content2NavigateFlagInnerLock = false;
    /**
     * The index of the tab selected last, whether by the user, by scrolling or by the content
     * view.
     */
    int lastTagIndex = 0;
    /**
     * True while a selection made by code is pending, so onTabSelected won't scroll.
     */
    boolean detail_tab_select = false;
    /**
     * Set when code selects tab 0; the next selectedListener call then returns without acting.
     */
    boolean tab_select = false;

    /**
     * Moving from section 0 to 1 unlocks, then selects tab 1 once with detail_tab_select set.
     * Later events still in section 1 find the lock set and do nothing.
     */
    private void refreshContent2NavigationFlag(int tempIndex) {
        if (lastTagIndex != tempIndex) {
            content2NavigateFlagInnerLock = false;
        }
        if (!content2NavigateFlagInnerLock) {
            content2NavigateFlagInnerLock = true;
            detail_tab_select = true;
            if (tempIndex == 0) {
                tab_select = true;
            }
            detail_tab_layout.getTabAt(tempIndex).select();
        }
        lastTagIndex = tempIndex;
    }

    /**
     * Lets ActionUtil reload this screen with a new uri or new parameters. An empty uri or a null
     * map keeps the current one.
     */
    URICallBack callBack = new URICallBack() {
        @Override
        public void call(String actionUri, HashMap<String, String> postMap) {
            if (!TextUtils.isEmpty(actionUri)) {
                DetailTmpActivity.this.actionUri = actionUri;
            }
            if (postMap != null) {
                DetailTmpActivity.this.mapPost = postMap;
            }
            getImageData();
        }
    };
    String httpUri = "";
    /**
     * Tab header spec from the latest tab callback; the scroll listener reads its height and data.
     */
    private DetailTabHead tabHead;
    /**
     * Widget views keyed by widget id. It is created in initView and passed to every content
     * DetailTmpView, and result handlers cast entries to the widget's own class.
     */
    private Map<String, MapObject> mMapView;

    /**
     * Lets the content view hand its audio progress widget to the activity.
     */
    public interface PayerAudio {
        void payerAudioCallBack(WidgetProgress widgetProgres);
    }

    /**
     * Reads its spec from Global and anchors the pop window on llBottombar; uploadAvatar below
     * does the same.
     */
    public void showBottomPopView() {
        updatePopwindow(llBottombar, Global.popEntity);
    }

    public void uploadAvatar() {
        UploadCropAvatar(llBottombar, Global.actionEntity);
    }

    /**
     * Restores what onPause and onStop undid: the ActionUtil callback, the refresh receiver, audio
     * playback, and the video position saved in mPlayTime.
     */
    @Override
    protected void onResume() {
        super.onResume();
        ActionUtil.setURICallBack(callBack);
        registerBoradcastReceiver();
        if (widgetProgres != null) {
            widgetProgres.start();
        }
        // With Back_Top false, a pending Back_refresh at index 0 reloads once and clears the flag,
        // so the next resume does not reload again.
        if (!Global.Back_Top) {
            //用于对刷新的特殊处理
            if (Global.Back_refresh) {
                if (Global.Back_Index == 0) {
                    getImageData();

                    Global.Back_refresh = false;
                }
            }
            if (supperVideoView != null) {
                supperVideoView.seekToPlay(mPlayTime);
            }
        }
    }

    /**
     * Pausing saves the video position in mPlayTime for onResume. The refresh receiver is
     * unregistered here because it is registered again in onResume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (widgetProgres != null) {
            widgetProgres.pause();
        }
        if (supperVideoView != null) {
            supperVideoView.onPause();
            mPlayTime = supperVideoView.getCurrntTime();
        }
        if (myRevicer != null) {
            unregisterReceiver(myRevicer);
        }
    }

    /**
     * The toolFlag check stops repeated touches from replaying the animation. INVISIBLE keeps the
     * toolbar's space in the layout.
     */
    private void closeToolbar() {
        if (toolFlag) {
            //translate out
            Animation slide_right_out = AnimationUtils.loadAnimation(this, R.anim.slide_right_out);
            flToolbar.startAnimation(slide_right_out);
            flToolbar.setVisibility(View.INVISIBLE);
            toolFlag = false;
        }
    }

    /**
     * Only runs when the toolbar is closed, and marks it open again.
     */
    private void openToolbar() {
        if (!toolFlag) {
            //translate in
            Animation slide_right_in = AnimationUtils.loadAnimation(this, R.anim.slide_right_in);
            flToolbar.startAnimation(slide_right_in);
            flToolbar.setVisibility(View.VISIBLE);
            toolFlag = true;
        }
    }

    /**
     * Every reload goes through here: it shows the dialog and posts params to actionUri. An
     * accepted response is passed to the handler, which parses it and runs init.
     */
    private void getImageData() {
        DetailTmpView.clearMapView();
        dialog.show();
        NetworkFactory networkFactory = OkhttpFactory.getInstance();
        SuccessfulCallback successful = new SuccessfulCallback() {
            @Override
            public void success(String frameString) {
                dialog.dismiss();
                if (frameString == null) return;
                // Only responses accepted by CodeException.DealCode reach the handler.
                // checkVersion runs for every non-null response.
                if (CodeException.DealCode(DetailTmpActivity.this, frameString)) {
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = frameString;
                    handler.sendMessage(msg);
                }
                checkVersion(frameString);
            }

            @Override
            public void success(InputStream frameString, long l) {

            }
        };

        FailCallback fail = error -> {
            dialog.dismiss();
            NetTool.showExceptionDialog(DetailTmpActivity.this, error);
        };
        // Base parameters come first, then mapPost overrides any shared keys, and a signed-in user
        // adds the access token last.
        HashMap<String, String> params = URLParams.getURLParams(DetailTmpActivity.this);
        if (mapPost != null)
            params.putAll(mapPost);
        if (UserPreference.isSignIn()) {
            UserPreference userPreference = UserPreference.INSTANCE;
            params.put("Huihuang-Broker-Token", userPreference.getAccessToken());
        }
        networkFactory.start(NetworkFactory.POST, actionUri, params, successful, fail);
    }

    // BroadcastReceiver
    BroadcastReceiver myRevicer = new BroadcastReceiver() {
        // A refreshAction broadcast reloads the screen and clears Back_refresh, so onResume won't
        // reload a second time.
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("refreshAction")) {
                getImageData();
                Global.Back_refresh = false;
            }
        }
    };
    private String uri_param;
    private BrokerUserBean brokerUserBean;
    private UrlManager urlManager;

    /**
     * 注册广播
     */
    public void registerBoradcastReceiver() {
        // Registered in onResume and unregistered in onPause, so refreshes only reach a resumed
        // screen. RECEIVER_NOT_EXPORTED keeps other apps from sending it.
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("refreshAction");
        // 注册广播
        registerReceiver(myRevicer, myIntentFilter, RECEIVER_NOT_EXPORTED);
    }

    /**
     * URL posted to by getImageData; it comes from the actionUri extra or a URICallBack.
     */
    private String actionUri;

    /**
     * When a video action exists, reports the current position in whole seconds as the end
     * parameter; for example, 65400 becomes 65. The activity finishes in every case.
     */
    public void sendPlayTime() {
        if (actionVideo != null) {
            Map<String, String> paramsMap = new HashMap<>();
            int time = supperVideoView.getCurrntTime() / 1000;
            paramsMap.put("end", time + "");
            ActionUtil actionUtil = new ActionUtil(DetailTmpActivity.this, actionVideo, null, paramsMap, map, null);
            actionUtil.ActionClick();
        }
        finish();
    }

    /**
     * Clears the static ActionUtil callback so actions started elsewhere don't reload this screen.
     */
    @Override
    protected void onStop() {
        super.onStop();
        ActionUtil.clearURICallBack();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The static webView may belong to another instance, so it is destroyed only when this
        // activity created it.
        if (webView != null && webView.getContext() == this) {
            webView.destroy();
            webView = null;
        }
        // Pairs with the registration made in onCreate.
        if (chooseHouseRevicer != null) {
            unregisterReceiver(chooseHouseRevicer);
        }
        if (widgetProgres != null) {
            widgetProgres.stop();
        }
        // Clears Global state that the screen filled: the chosen image paths and the current room
        // data.
        Global.imagePathList.clear();
        MobClickEventUtil.onEvent(DetailTmpActivity.this, "youjia19");
        if (Global.CURRENT_DETAIL_ROOM_DATA != null) {
            Global.CURRENT_DETAIL_ROOM_DATA = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back is handled in order: a limited back returns before super, a back action runs
        // instead of leaving, and landscape video shrinks and consumes the key. Otherwise
        // sendPlayTime reports the position and finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (entity != null && entity.getNavigation() != null) {
                if (entity.getNavigation().isLimit_back()) {
                    return false;
                }
                if (entity.getNavigation().getBack_action() != null) {
                    ActionUtil actionUtil = new ActionUtil(DetailTmpActivity.this, entity.getNavigation().getBack_action(), llBack, null, map, null);
                    actionUtil.ActionClick();
                    return false;
                }
                if (!DetailTmpActivity.isProtrait) {
                    //  横屏
                    supperVideoView.toSmall();
                    return true;
                }
                // 上报视频播放时间
                sendPlayTime();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Any touch on a registered view closes the toolbar. Returning false lets the view still
     * handle the event.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        closeToolbar();
        return false;
    }

    BroadcastReceiver chooseHouseRevicer = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The id names the widget that opened the house chooser: its TextView shows the chosen
            // title in the main color, and the json is stored under that id.
            if (intent.getAction().equals("choosehouse")) {
                String title = intent.getStringExtra("value");
                String json = intent.getStringExtra("json");
                String chooseId = intent.getStringExtra("id");

                if (mMapView != null && !IsNullOrEmpty.isEmpty(title) && mMapView.get(chooseId) != null) {
                    ((TextView) mMapView.get(chooseId)).setText(title);
                    ((TextView) mMapView.get(chooseId)).setTextColor(getResources().getColor(R.color.main_color));
                }
                // The json is stored even when the title is empty or no view matches the id.
                map.put(chooseId, json);
                initNavigation.updateMap(map);
            }
        }
    };

    /**
     * Registered once in onCreate and unregistered in onDestroy, so choices arrive even while
     * another screen is on top.
     */
    public void registerChooseHouseBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("choosehouse");
        // 注册广播
        registerReceiver(chooseHouseRevicer, myIntentFilter, RECEIVER_NOT_EXPORTED);
    }

    /**
     * 获取url集合
     *
     * @return
     */
    public Map<String, String> getAllUrlMap() {
        return inputActivity.getAllUrlMap();
    }

    /**
     * 获取file集合
     *
     * @return
     */
    public Map<String, File[]> getAllFileMap() {
        return inputActivity.getAllFileMap();
    }

    /**
     * 获取滑动控件
     *
     * @return
     */
    public NestedScrollView getScroolView() {
        return scrcollDetail;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A single image either comes back as a content URI that is turned into a file path, or,
        // with no URI, is the camera path that inputActivity recorded.
        if (requestCode == SELECT_IMAGE_RESULT_CODE && resultCode == Activity.RESULT_OK) {
            String imagePath = null;
            if (data != null && data.getData() != null) {
                Uri uri = data.getData();
                imagePath = ImageUtils.getFilePathByFileUri(this, uri);
            } else {
                imagePath = inputActivity.mImagePath;
            }

            Global.imagePathList.add(imagePath);
            InputImageEntity inputImageEntity = new InputImageEntity();
            inputImageEntity.setType(1);
            inputImageEntity.setValue(imagePath);
            List<InputImageEntity> inputImageEntityList = new ArrayList<>();
            inputImageEntityList.add(inputImageEntity);
            // The path goes to Global.imagePathList and to the upload widget named by
            // Global.UpImageId; with no id set, only the list grows.
            if (!IsNullOrEmpty.isEmpty(Global.UpImageId)) {
                ((UpImageView) mMapView.get(Global.UpImageId)).updateView(inputImageEntityList);
            }
        } else if (data != null) {
            // An album pick returns several paths, and each one becomes an InputImageEntity of
            // type 1.
            if (requestCode == SELECT_IMAGE_RESULT_CODE && resultCode == ALBUM) {
                List<String> imageList = data.getStringArrayListExtra("selectedimages");
                if (imageList != null && imageList.size() > 0) {
                    List<InputImageEntity> inputImageEntityList = new ArrayList<>();
                    for (int i = 0; i < imageList.size(); i++) {
                        InputImageEntity inputImageEntity = new InputImageEntity();
                        inputImageEntity.setType(1);
                        inputImageEntity.setValue(imageList.get(i));
                        inputImageEntityList.add(inputImageEntity);
                        Global.imagePathList.add(imageList.get(i));
                    }
                    if (!IsNullOrEmpty.isEmpty(Global.UpImageId)) {
                        ((UpImageView) mMapView.get(Global.UpImageId)).updateView(inputImageEntityList);
                    }
                }
            } else if (requestCode == 26742 && resultCode == 2152) {
                // This request and result pair carries a single image value for a
                // Single_NetImageView, and its json is stored under the same id.
                String value = data.getStringExtra("value");
                String mapId = data.getStringExtra("id");
                String mapJson = data.getStringExtra("json");
                ((Single_NetImageView) mMapView.get(mapId)).setSingleView(value);
                map.put(mapId, mapJson);
            } else {
                // Any other result with data is a text picker: value is the chosen text, json the
                // stored value, and name and placeHolder are fallbacks.
                String mapValue = data.getStringExtra("value");
                String mapId = data.getStringExtra("id");
                String selectValue = data.getStringExtra("json");
                String placchHolder = data.getStringExtra("name");
                String prevHint = data.getStringExtra("placeHolder");

                if (!IsNullOrEmpty.isEmpty(mapId) && mMapView != null) {
                    // The label is picked in order: the chosen value in the main color, else the
                    // name, else the earlier hint, each fallback in its own hint color.
                    if (!IsNullOrEmpty.isEmpty(mapValue)) {
                        ((TextView) mMapView.get(mapId)).setText(mapValue);
                        ((TextView) mMapView.get(mapId)).setTextColor(getResources().getColor(R.color.main_color));
                    } else if (!IsNullOrEmpty.isEmpty(placchHolder)) {
                        ((TextView) mMapView.get(mapId)).setText(placchHolder);
                        ((TextView) mMapView.get(mapId)).setTextColor(getResources().getColor(R.color.font_text));
                    } else {
                        ((TextView) mMapView.get(mapId)).setText(prevHint);
                        ((TextView) mMapView.get(mapId)).setTextColor(getResources().getColor(R.color.font_text2));
                    }
                    // The json is stored even when empty, and InitNavigation gets the updated map.
                    map.put(mapId, selectValue);
                    initNavigation.updateMap(map);
                }
            }
        }
    }
}
