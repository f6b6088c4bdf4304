/*
 * Robolectric tests of the community screens, each driven through an AppHost that host() prepares
 * by storing the server address in the "token" preferences and setting Global.City to 南宁市. A test
 * starts a screen, taps text or a view id written as "#id", and checks the strings texts()
 * returns, each pairing a view id with its text. Global.City is static state shared by every test,
 * so tearDown clears it.
 */
package com.dalmevio.chowglorious.communities;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import com.dalmevio.chow.config.ProjectConfig;
import com.dalmevio.chowglorious.activity.communitymanage.AreaDetailsActivity;
import com.dalmevio.chowglorious.activity.communitymanage.AreaManageActivity;
import com.dalmevio.chowglorious.activity.communitymanage.FindAreaActivity;
import com.dalmevio.chowglorious.activity.communitymanage.LookMoreToMapActivity;
import com.dalmevio.chowglorious.activity.DetailActivity;
import com.dalmevio.chowglorious.module.Global;
import launcher.AppHost;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CommunityTest {

    @After
    public void tearDown() {
        // host() sets this static field, so it is cleared to keep one test's city from reaching
        // the next test in the same process.
        Global.City = null;
    }

    private AppHost host() {
        AppHost host = new AppHost();
        // commit() writes synchronously, so the base address is stored before host() returns and
        // before any screen starts.
        RuntimeEnvironment.getApplication().getSharedPreferences("token", Context.MODE_PRIVATE).edit()
                .putString("baseuri", ProjectConfig.SERVER).commit();
        Global.City = "南宁市";
        return host;
    }

    /** 找小区 lists the city's communities; a row opens the community's detail with its stewards. */
    @Test
    public void findCommunityOpensItsDetail() {
        AppHost host = host();
        host.start(FindAreaActivity.class);
        String list = host.texts().toString();
        // The list must carry this community's name, average price and on-sale count, each tied to
        // its own view id.
        assertTrue(list, list.contains("#tv_name 凤岭花园") && list.contains("#tv_average_price 9000元/㎡") && list.contains("#tv_sale_house_number 在售1套"));
        Activity detail = host.tap("凤岭花园");
        assertTrue(detail.toString(), detail instanceof AreaDetailsActivity);
        String page = host.texts().toString();
        // The detail formats the same price as 9000.0 where the list showed 9000.
        assertTrue(page, page.contains("#tv_avg_price 参考均价：9000.0元/㎡") && page.contains("#tv_username 李明"));
        assertTrue(page, page.contains("凤岭花园 3室2厅 110㎡") && page.contains("凤岭花园 3室2厅 107㎡"));
        Activity map = host.tap("#tv_look_more_map");
        String summary = host.texts().toString();
        // tap returns the activity now on top, so the map screen is checked by its type and must
        // repeat the name and price.
        assertTrue(summary, map instanceof LookMoreToMapActivity && summary.contains("#tv_name 凤岭花园") && summary.contains("#tv_avg_price 9000.0元/㎡"));
    }

    /** A community's detail page turned (re-created) still shows its 在售 row. */
    @Test
    public void communityDetailTurnedKeepsItsSaleRow() {
        AppHost host = host();
        host.start(FindAreaActivity.class);
        // recreate() is applied to the detail that tap returned, and follow() runs before texts()
        // so the check reads the re-created screen.
        host.tap("凤岭花园").recreate();
        host.follow();
        String page = host.texts().toString();
        assertTrue(page, page.contains("凤岭花园 3室2厅 110㎡"));
    }

    /** 找小区's sort popup: once closed with 确定, its header names the chosen order. */
    @Test
    public void findCommunitySortHeaderNamesTheChoice() {
        AppHost host = host();
        host.start(FindAreaActivity.class);
        host.tap("排序");
        host.tap("价格降序");
        // The header is read only after 确定 closes the popup.
        host.tap("确定");
        String shown = host.texts().toString();
        assertTrue(shown, shown.contains("价格降序"));
    }

    /** 小区管家 lists the stewards; one opens the steward's page. */
    @Test
    public void stewardListOpensStewardPage() {
        AppHost host = host();
        host.start(AreaManageActivity.class);
        String list = host.texts().toString();
        assertTrue(list, list.contains("#tv_username 李明") && list.contains("#tv_username 王芳"));
        // The steward's page must be a DetailActivity titled with the first steward, 李明.
        Activity page = host.tap("#rootView");
        assertTrue(page.toString(), page instanceof DetailActivity);
        String shown = host.texts().toString();
        assertTrue(shown, shown.contains("#tv_title 李明") && shown.contains("李明  13700000000"));
    }

}
