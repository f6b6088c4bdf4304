/*
 * Hosts three child activities inside one window through the LocalActivityManager of an
 * ActivityGroup. Each child is started under a fixed id, and its decor view is swapped into a
 * FrameLayout above a bar of three TabItemViews. Every tab change goes through switchTab: tab
 * clicks, the EventBus string, a new intent carrying the refresh flag, and onResume while on the
 * messages tab. The static mainTabActivity points at the latest instance and is cleared only by
 * that same instance.
 */
package com.dalmevio.chowglorious.activity;

import android.app.ActivityGroup;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.dalmevio.chowglorious.entity.ActionEntity;
import com.dalmevio.chowglorious.module.Global;
import com.dalmevio.chowglorious.view.TabItemView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主界面：首页、消息、我的三个标签页，底部标签栏切换
 */
public class MainTabActivity extends ActivityGroup {

    /** 通过EventBus发送此标记切换到首页 */
    public static final String SWITCHTAG = "switch_to_home_tab";
    /**
     * Set in onCreate; onDestroy nulls it only if a newer instance has not replaced it.
     */
    public static MainTabActivity mainTabActivity;

    /**
     * TAB_IDS, TAB_TITLES and the cases in tabActivity are matched by index 0–2, so adding a tab
     * means changing all three.
     */
    private static final String[] TAB_IDS = {"home", "messages", "mine"};
    private static final String[] TAB_TITLES = {"首页", "消息", "我的"};

    private FrameLayout container;
    private final TabItemView[] tabs = new TabItemView[TAB_IDS.length];
    /**
     * Stays -1 until the first switchTab in onCreate; onResume reads it.
     */
    private int currentTab = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainTabActivity = this;
        // 登录失败时欢迎页把更新信息放在intent里，首页加载完后执行
        ActionEntity update = (ActionEntity) getIntent().getSerializableExtra("update");
        if (update != null) {
            Global.upActionEntity = update;
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        container = new FrameLayout(this);
        // Zero height with weight 1 gives the container all the height the bottom bar leaves.
        root.addView(container, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout bottomBar = new LinearLayout(this);
        bottomBar.setBackgroundColor(Color.WHITE);
        for (int i = 0; i < TAB_IDS.length; i++) {
            final int index = i;
            tabs[i] = new TabItemView(this);
            tabs[i].setTabTitle(TAB_TITLES[i]);
            tabs[i].setChoseAndLoseColor(Color.parseColor("#FF5A00"), Color.parseColor("#666666"));
            tabs[i].setOnClickListener(v -> switchTab(index, 0));
            // Zero width with equal weights splits the bar into three equal tabs.
            bottomBar.addView(tabs[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(bottomBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);

        // Registered before the first switch; onDestroy must unregister it.
        EventBus.getDefault().register(this);
        // Opens the home tab on start; this also sets currentTab to 0 and the checked states.
        switchTab(0, 0);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see the new extras.
        setIntent(intent);
        // 兴趣标签修改后重建首页，按新标签加载数据
        if (intent.getBooleanExtra("hasRefreshInteresting", false)) {
            // With FLAG_ACTIVITY_CLEAR_TOP, the local activity manager restarts the "home" child
            // instead of reusing it.
            switchTab(0, Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 登录状态可能已变，消息页重新按登录状态选择
        if (currentTab == 1) {
            switchTab(1, 0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSwitchTag(String tag) {
        // Only this exact string switches tabs; other String events are ignored.
        if (SWITCHTAG.equals(tag)) {
            switchTab(0, 0);
        }
    }

    private Class<?> tabActivity(int index) {
        switch (index) {
            case 0:
                return MainActivity.class;
            case 1:
                // A missing token reads as "", which picks the not-logged-in messages page.
                String token = getSharedPreferences("token", Context.MODE_PRIVATE).getString("token", "");
                return TextUtils.isEmpty(token) ? MessagesNotLoginActivity.class : MessagesActivity.class;
            // Any index other than 0 or 1 maps to the mine page.
            default:
                return MineActivity.class;
        }
    }

    private void switchTab(int index, int flags) {
        Intent intent = new Intent(this, tabActivity(index)).addFlags(flags);
        // The child is started or reused under the tab id, and its window's decor view is the
        // screen to show.
        View screen = getLocalActivityManager().startActivity(TAB_IDS[index], intent).getDecorView();
        // 已显示的页面(如再次点击当前标签)留在原处，不移除再添加
        if (container.getChildAt(0) != screen) {
            container.removeAllViews();
            container.addView(screen, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Recorded so onResume knows whether the messages tab is showing.
        currentTab = index;
        for (int i = 0; i < tabs.length; i++) {
            // Exactly one tab is checked: the one at index.
            tabs[i].setChecked(i == index);
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // A newer instance may already own the static field, so only this instance's own reference
        // is cleared.
        if (mainTabActivity == this) {
            mainTabActivity = null;
        }
        super.onDestroy();
    }
}
