/*
 * Hosts a tabbed page inside this ActivityGroup, with each tab running a child activity. onCreate
 * binds the views, builds the title bar helper and registers a navigation callback. It then reads
 * an ActionEntity from the "pageController" extra, splits its data into titles and actions, maps
 * each action type to an activity name and builds one tab per mapped entry. itemTitle,
 * actionEntityArrayList and activities share indices, so all three must be filled before
 * initTabItem runs. pageTag tracks the shown tab, and navigationEntityHashMap keeps per-tab title
 * bar data that the callback fills and the tab listener restores.
 */
package com.dalmevio.chowglorious.activity;

import android.annotation.SuppressLint;
import android.app.ActivityGroup;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalmevio.chowglorious.R;
import com.dalmevio.chowglorious.entity.ActionDataEntity;
import com.dalmevio.chowglorious.entity.ActionEntity;
import com.dalmevio.chowglorious.entity.NavigationEntity;
import com.dalmevio.chowglorious.ui.dialog.LoadingDialog;
import com.dalmevio.chowglorious.util.DrawableUtil;
import com.dalmevio.chowglorious.util.InitNavigation;
import com.dalmevio.chowglorious.util.InterfaceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ViewPageActivity extends ActivityGroup {
    @InjectView(R.id.ll_back_page)
    LinearLayout ll_back_page;

    @InjectView(R.id.ll_right)
    LinearLayout ll_right;

    @InjectView(R.id.iv_right)
    ImageView iv_right;

    @InjectView(R.id.tv_right)
    TextView tv_right;

    @InjectView(R.id.tv_line_page)
    TextView tv_line_page;

    @InjectView(R.id.rl_title_bar_page)
    RelativeLayout rl_title_bar_page;


    @InjectView(android.R.id.tabs)
    TabWidget tabs;

    @InjectView(R.id.view_page_host)
    TabHost viewTabHost;

    /**
     * Tab titles, at the same index as their action in actionEntityArrayList.
     */
    private ArrayList<String> itemTitle = new ArrayList<>();

    private ArrayList<ActionEntity> actionEntityArrayList = new ArrayList<>();

    /**
     * Navigation data keyed by tab tag ("Tag0", "Tag2", ...), so switching back to a tab can
     * restore its title bar.
     */
    private HashMap<String, NavigationEntity> navigationEntityHashMap = new HashMap<>();
    /**
     * Title view of each tab keyed by tab tag, used to move the highlight when the tab changes.
     */
    private HashMap<String, TextView> textViewMap = new HashMap<>();

    /**
     * Highlight background for the selected tab's title; setNavigation creates it before any tab
     * is built.
     */
    Drawable drawable;

    InitNavigation initNavigation;
    LoadingDialog dialog;
    private ArrayList<String> activities = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_page);
        ButterKnife.inject(this);
        // Shown below and dismissed at the end of initTabItem, once all tabs have been added.
        dialog = new LoadingDialog(this);
        initNavigation =new InitNavigation(ViewPageActivity.this, ll_back_page, null, tv_right, iv_right, null, null, rl_title_bar_page, tv_line_page);
        initNavigation.initTitleBar();
        // Must run before initTabItem, because it creates the drawable that the first tab uses as
        // its highlight.
        setNavigation();

        dialog.show();
        Intent intent = getIntent();
        // Precondition: the starting intent carries an ActionEntity under "pageController" with a
        // non-null data list, since both are used without checks.
        ActionEntity action = (ActionEntity) intent.getSerializableExtra("pageController");
        List<ActionDataEntity> dataEntityList = action.getData();

        // For data items titled A and B, itemTitle becomes [A, B] and actionEntityArrayList
        // becomes [actionA, actionB].
        for (int i = 0; i < dataEntityList.size(); i++) {
            itemTitle.add(dataEntityList.get(i).getTitle());
            actionEntityArrayList.add(dataEntityList.get(i).getAction());
        }
        setActivityName();
        initTabItem(itemTitle, viewTabHost);
    }

    /**
     * Maps each action type to an activity simple name. initTabItem reads activities by the same
     * index as actionEntityArrayList; an unknown type gets a null entry so positions still match.
     */
    private void setActivityName() {
        for (ActionEntity entity : actionEntityArrayList) {
            String type = entity.getType();
            // The type must be non-null, because a switch on a null String throws
            // NullPointerException.
            switch (type) {
                case "detail":
                    activities.add("DetailActivity");
                    break;
                case "list":
                    activities.add("MyListActivity");
                    break;
                case "MixedList":
                    activities.add("MixedListActivity");
                    break;
                case "input":
                    activities.add("InputActivity");
                    break;
                default:
                    activities.add(null);
                    break;
            }
        }
    }

    /**
     * 设置 navigation 返回信息
     */
    private void setNavigation() {
        drawable = DrawableUtil.toColorDrawable(getResources(),R.drawable.circle_recf);
        // Each update from a child page goes straight to the title bar. It is stored for the
        // current tab only if that tab has nothing stored yet or its stored title is empty, so the
        // first entry with a title wins for each tab.
        InterfaceUtil.setViewPageCallBack(new InterfaceUtil.ViewPageCallBack() {
            @Override
            public void viewPageCallBack(NavigationEntity navigationEntity) {
                initNavigation.upNavigationEntity(navigationEntity);
                NavigationEntity nENow=navigationEntityHashMap.get(pageTag);
                if (nENow==null||"".equals(nENow.getTitle())){
                    navigationEntityHashMap.put(pageTag, navigationEntity);
                }

            }
        });

    }


    /**
     * Tag of the tab currently shown. It starts as "Tag0" to match the first tab and is updated by
     * the tab change listener.
     */
    private String pageTag="Tag0";
    private void initTabItem(ArrayList<String> items, TabHost tabHost) {
        // Setup with the local activity manager is needed before adding tabs whose content is an
        // Intent.
        tabHost.setup(this.getLocalActivityManager());
        tabHost.setCurrentTab(0);

        for (int i = 0; i < items.size(); i++) {
            // Because skipping keeps i as the index, tags can have gaps: actions [detail, unknown,
            // list] give tabs Tag0 and Tag2.
            if (activities.get(i) == null) {
                continue;
            }
            @SuppressLint("InflateParams")
            View view = View.inflate(this, R.layout.item_page, null);
            TextView tv = (TextView) view.findViewById(R.id.tv_page_text);
            tv.setText(items.get(i));
            // Only index 0 starts highlighted, and setBackground needs API 16 or later, so older
            // devices keep the item's default background.
            if (i==0){
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    tv.setBackground(drawable);
                }
            }
            TabHost.TabSpec tabSpec = tabHost.newTabSpec("Tag"+i);
            tabSpec.setIndicator(view);
            Intent intent = new Intent();
            textViewMap.put("Tag"+i,tv);

            // The class name is the package prefix plus the mapped simple name, so every target
            // activity must live in this package.
            intent.setClassName(this, "com.dalmevio.chowglorious.activity." + activities.get(i));
            // uri_param is added only when it is non-null; actionUri and isPage are added for
            // every tab.
            if (actionEntityArrayList.get(i).getUri_param()!=null){
                intent.putExtra("uri_param",actionEntityArrayList.get(i).getUri_param());
            }
            intent.putExtra("actionUri",actionEntityArrayList.get(i).getUri());
            intent.putExtra("isPage",true);
            tabSpec.setContent(intent);
            tabHost.addTab(tabSpec);
        }
        tabHost.getTabWidget().setBackgroundResource(R.color.white);
        // On each switch, the tab's stored navigation is reapplied if its title is non-empty, and
        // the title highlight moves to the new tab.
        tabHost.setOnTabChangedListener( new TabHost.OnTabChangeListener(){

            @Override
            public void onTabChanged(String tabId) {

                pageTag = tabId;
                NavigationEntity nENow=navigationEntityHashMap.get(tabId);
                if (nENow!=null&&!"".equals(nENow.getTitle())) {
                    initNavigation.upNavigationEntity(nENow);
                }
                setTextBackground(tabId);
            }
        });
        // Dismissed as soon as the tabs are added; the child activities start loading inside their
        // tabs.
        dialog.dismiss();

    }

    /**
     * Walks every title view: the one under key gets the highlight drawable (API 16 or later), and
     * all others get a white background.
     */
    private void setTextBackground(String key){
        for (String text:textViewMap.keySet()){
            TextView tv = textViewMap.get(text);
            if (tv != null && text.equals(key)){
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    tv.setBackground(drawable);
                }
            } else {
                tv.setBackgroundColor(Color.WHITE);
            }
        }
    }


}
