package com.dalmevio.chowglorious.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalmevio.chowglorious.R;
import com.dalmevio.chowglorious.activity.DetailActivity;
import com.dalmevio.chowglorious.activity.MainTabActivity;
import com.dalmevio.chowglorious.activity.RoomListActivity;
import com.dalmevio.chowglorious.activity.SearchHouseActivity;
import com.dalmevio.chowglorious.activity.SideBarActivity;
import com.dalmevio.chowglorious.activity.WapActivity;
import com.dalmevio.chowglorious.activity.WelcomeActivity;
import com.dalmevio.chowglorious.activity.communitymanage.AreaDetailsActivity;
import com.dalmevio.chowglorious.activity.communitymanage.AreaManageActivity;
import com.dalmevio.chowglorious.activity.communitymanage.AreaSearchActivity;
import com.dalmevio.chowglorious.activity.communitymanage.TransactionHistoryActivity;
import com.dalmevio.chowglorious.adapter.MainTmpAdapter;
import com.dalmevio.chowglorious.module.Global;
import java.io.File;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipFile;
import launcher.AppHost;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The home tab and what it reaches, as a returning user (the interest steps done). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeTest {

    private final AppHost host = new AppHost();

    @After
    public void tearDown() {
        Global.City = null;
        Global.upActionEntity = null;
    }

    /** Starts from the launcher and waits until the home has drawn the server's data (the broker tile of 南宁市). */
    private void home() {
        RuntimeEnvironment.getApplication().getSharedPreferences("first_launcher", Context.MODE_PRIVATE).edit()
                .putBoolean("is_first", false).commit();
        host.start(WelcomeActivity.class);
        waitFor("#tv_title 金融产品");
        assertTrue(host.top() instanceof MainTabActivity);
        // the update offer the start shows over the home: closed as a user would
        host.tap("#iv_close");
    }

    /** Waits for the app's answers until the screen on top shows the text; returns all it shows. */
    private String waitFor(String text) {
        until(() -> host.texts().toString().contains(text), text);
        return host.texts().toString();
    }

    private void until(BooleanSupplier done, String what) {
        for (int i = 0; i < 60; i++) {
            if (done.getAsBoolean()) return;
            host.follow();
        }
        throw new AssertionError(what + " not reached on " + host.top().getClass().getSimpleName() + ": " + host.texts());
    }

    /** Scrolls the home list to its first hot community and returns what the home then shows. */
    private String firstHotCommunity() {
        RecyclerView list = (RecyclerView) host.find("#rv_content");
        MainTmpAdapter rows = (MainTmpAdapter) list.getAdapter();
        int row = 0;
        while (rows.getItem(row).getFindAreaData() == null) row++;
        ((LinearLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(row, 0);
        return waitFor("#tv_house_title ");
    }

    /**
     * The update found at start-up is offered on the home and its package downloaded from the server; once the
     * install right asked for in Android's settings is granted, the package installs.
     */
    @Test
    public void updateIsOfferedDownloadedAndInstalled() {
        home();
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("修复已知问题，提升稳定性", ((TextView) offer.findViewById(R.id.tv_content)).getText().toString());
        offer.findViewById(R.id.tv_update).performClick();
        File apk = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "update.apk");
        until(() -> "2.4.3".equals(version(apk)), "the downloaded package");
        waitFor("intent: " + Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
        // the right granted in the settings, whose result the tab host hands to the home that asked, as on a phone
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
        Activity home = ((ActivityGroup) host.top()).getLocalActivityManager().getCurrentActivity();
        shadowOf(home).receiveResult(new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + home.getPackageName())),
                Activity.RESULT_CANCELED, null);
        // a content address through the app's FileProvider: a file:// one is refused by Android 7 and later
        waitFor("intent: " + Intent.ACTION_VIEW + " content://com.dalmevio.chowglorious.fileprovider/download/update.apk application/vnd.android.package-archive");
    }

    private static String version(File apk) {
        try (ZipFile zip = new ZipFile(apk)) {
            return new String(zip.getInputStream(zip.getEntry("version.txt")).readAllBytes(), "UTF-8");
        } catch (Exception notYet) {
            return null;
        }
    }

    /** The tiles open their own screens; a hot community shows its price and opens its own detail. */
    @Test
    public void tilesAndHotCommunitiesOpenTheirScreens() {
        home();
        assertTrue(host.tap("找经纪人") instanceof DetailActivity);
        assertTrue(waitFor("李明  13700000000").contains("#tv_title 找经纪人"));
        host.back();
        assertTrue(host.tap("房贷计算") instanceof WapActivity);
        host.back();
        assertTrue(host.tap("小区管家") instanceof AreaManageActivity);
        host.back();

        String shown = firstHotCommunity();
        assertTrue(shown, shown.contains("#tv_house_title 凤岭花园") && shown.contains("#tv_price 参考均价：9000元/㎡"));
        assertTrue(host.tap("#tv_house_title") instanceof AreaDetailsActivity);
        String detail = waitFor("#tv_name 凤岭花园");
        assertTrue(detail, detail.contains("#tv_property_right 70年") && detail.contains("#tv_greening_rate 35.0%")
                && detail.contains("#tv_deal_price_max 12000元/㎡") && detail.contains("#tv_deal_price_min 9000元/㎡"));
    }

    /** On the 房贷计算 page each link the user follows loads, the second one too. */
    @Test
    public void loanPageFollowsEveryLink() {
        home();
        Activity wap = host.tap("房贷计算");
        WebView web = wap.findViewById(R.id.webView);
        String base = wap.getIntent().getStringExtra("uri");
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, base + "?years=20");
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, base + "?years=30");
        assertEquals(base + "?years=30", shadowOf(web).getLastLoadedUrl());
    }

    /** Picking 柳州市 reloads the home for that city (its hot communities, no broker tile). */
    @Test
    public void cityPickReloadsTheHome() {
        home();
        assertTrue(host.tap("#tv_city") instanceof SideBarActivity);
        host.tap("柳州市");
        String shown = waitFor("#tv_city 柳州市");
        assertTrue(host.top() instanceof MainTabActivity);
        assertFalse(shown, shown.contains("金融产品"));
        assertTrue(firstHotCommunity().contains("#tv_house_title 荔园小区"));
    }

    /** The home search finds a community by name and opens it; a name no community has finds none. */
    @Test
    public void communitySearchByName() {
        home();
        assertTrue(host.tap("#tv_search") instanceof AreaSearchActivity);
        search("不存在");
        until(() -> host.find("#searchHistoryCl") == null, "the answer");
        // the results list shows once a search has answered
        BaseQuickAdapter<?, ?> results = (BaseQuickAdapter<?, ?>) ((RecyclerView) host.find("#recyclerView")).getAdapter();
        assertTrue(results.getData().isEmpty());
        search("凤岭");
        until(() -> host.find("#hotAreaRel") == null, "results instead of the hot list");
        String found = host.texts().toString();
        assertTrue(found, found.contains("#tv_name 凤岭花园") && !found.contains("#tv_name 绿城水岸"));
        assertTrue(host.tap("#rootView") instanceof AreaDetailsActivity);
        waitFor("#tv_name 凤岭花园");
    }

    /** Types a name into the community search and presses the keyboard's enter key. */
    private void search(String name) {
        TextView box = (TextView) host.find("#contentSeachET");
        box.setText(name);
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    /** From the house list's search, a community found by its spelling opens its houses. */
    @Test
    public void legacyHouseSearchByCommunity() {
        home();
        assertTrue(host.tap("二手房") instanceof RoomListActivity);
        assertTrue(host.tap("#list_search") instanceof SearchHouseActivity);
        host.type("#contentSearch", "fengling");
        waitFor("凤岭花园  青秀区-凤岭");
        assertTrue(host.tap("凤岭花园  青秀区-凤岭") instanceof RoomListActivity);
        String list = waitFor("凤岭花园 3室2厅 110㎡");
        assertFalse(list, list.contains("东盟家园"));
    }

    /** 成交历史 lists the community's sale deals and, on its second tab, its lease deals. */
    @Test
    public void transactionHistoryListsBothTabs() {
        home();
        assertTrue(host.tap("成交历史") instanceof TransactionHistoryActivity);
        String sales = waitFor("#tv_deal_price 86万");
        assertTrue(sales, sales.contains("#tv_deal_price 118万") && sales.contains("#tv_average_price 11316元/㎡")
                && sales.contains("#tv_deal_time 成交时间：2026.05.20"));
        host.tap("租赁成交");
        assertTrue(waitFor("#tv_deal_price 2100元/月").contains("#tv_title 青秀山庄 2室"));
    }
}
