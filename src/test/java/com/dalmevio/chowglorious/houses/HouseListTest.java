/*
 * Drives the sale list from its type extra to a row's detail page. It checks the row's title and
 * price first, then the detail's title, its summary line and its agent line.
 */
package com.dalmevio.chowglorious.houses;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import com.dalmevio.chow.config.ProjectConfig;
import com.dalmevio.chowglorious.activity.DetailActivity;
import com.dalmevio.chowglorious.activity.RoomListActivity;
import com.dalmevio.chowglorious.module.Global;
import launcher.AppHost;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HouseListTest {

    /** The home menu's 二手房 lists the city's houses for sale; a row opens its server-built detail. */
    @Test
    public void saleListShowsHousesAndRowOpensDetail() {
        AppHost host = new AppHost();
        Context app = RuntimeEnvironment.getApplication();
        // baseuri is written to the token preferences before the list starts, so the value is in
        // place when the list first loads.
        app.getSharedPreferences("token", Context.MODE_PRIVATE).edit().putString("baseuri", ProjectConfig.SERVER).commit();
        host.start(new Intent(app, RoomListActivity.class).putExtra(Global.TYPE, "sale"));
        String shown = host.texts().toString();
        assertTrue(shown, shown.contains("#item_top_title 江南名府 2室1厅 97㎡") && shown.contains("#item_top_price 148.4万"));
        // A sale list gives prices in 万, so the rent unit 元/月 must not appear anywhere among the
        // shown texts.
        assertFalse(shown, shown.contains("元/月"));
        Activity detail = host.tap("江南名府 2室1厅 97㎡");
        assertTrue(detail.toString(), detail instanceof DetailActivity);
        // texts() is read again after the tap, so these checks run against the detail page rather
        // than the list.
        String page = host.texts().toString();
        assertTrue(page, page.contains("#tv_title 江南名府 2室1厅 97㎡") && page.contains("148.4万  2室1厅  97㎡") && page.contains("经纪人 陈静  13700000003"));
    }
}
