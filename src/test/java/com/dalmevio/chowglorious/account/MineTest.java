package com.dalmevio.chowglorious.account;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import chowserver.Accounts;
import com.dalmevio.chowglorious.activity.MyContractActivity;
import com.dalmevio.chowglorious.activity.MyDealListActivity;
import com.dalmevio.chowglorious.activity.MyReceiptActivity;
import com.dalmevio.chowglorious.activity.RecordActivity;
import com.dalmevio.chowglorious.activity.RoomListActivity;
import com.dalmevio.chowglorious.activity.WelcomeActivity;
import com.dalmevio.chowglorious.module.Global;
import java.util.List;
import launcher.AppHost;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Mine tab of a signed-in customer. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {

    private final AppHost host = new AppHost();

    private void openMine() {
        RuntimeEnvironment.getApplication().getSharedPreferences("first_launcher", Context.MODE_PRIVATE).edit().putBoolean("is_first", false).commit();
        host.start(WelcomeActivity.class);
        host.tap("我的");
        // the tab's content is added after the window's last layout pass: lay it out as the next frame would
        View d = host.top().getWindow().getDecorView();
        d.measure(View.MeasureSpec.makeMeasureSpec(d.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(d.getHeight(), View.MeasureSpec.EXACTLY));
        d.layout(0, 0, d.getWidth(), d.getHeight());
        host.follow();
    }

    /** Job 25: the header shows the customer's name and phone; 交易进度, 合同 and 收据 open those lists. */
    @Test
    public void headerShowsTheCustomerAndItsLinksOpen() {
        Accounts.customer("13800000000");
        openMine();
        List<String> shown = host.texts();
        assertTrue(shown.toString(), shown.contains("#tv_name 周先生") && shown.contains("#tv_phone 13800000000"));
        assertTrue(host.tap("交易进度") instanceof MyDealListActivity);
        host.back();
        assertTrue(host.tap("合同") instanceof MyContractActivity);
        host.back();
        assertTrue(host.tap("收据") instanceof MyReceiptActivity);
    }

    /** Job 26: a house the customer opened is listed under 浏览记录. */
    @Test
    public void openedHouseShowsInBrowsingHistory() {
        Accounts.customer("13800000000");
        host.start(new Intent(RuntimeEnvironment.getApplication(), RoomListActivity.class).putExtra(Global.TYPE, "sale"));
        host.tap("江南名府 2室1厅 97㎡");
        openMine();
        assertTrue(host.tap("浏览记录") instanceof RecordActivity);
        assertTrue(host.texts().toString(), host.texts().contains("#item_top_title 江南名府 2室1厅 97㎡"));
    }
}
