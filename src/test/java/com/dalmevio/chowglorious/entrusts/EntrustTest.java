/*
 * Signs in a customer with a phone number, drives a form screen through AppHost by view ids and
 * visible texts, then opens the entrust list and checks its rows. The list screen is started by
 * hand from the form and reached with follow(), so the assertions read the list and not the form.
 * The rows come back from texts() as strings such as "#name 王先生", with the view id and its text
 * joined by a space. The last test seeds sixteen entrusts and drags the list to check that it
 * loads its next page.
 */
package com.dalmevio.chowglorious.entrusts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import androidx.recyclerview.widget.RecyclerView;
import chowserver.ChowServer;
import chowserver.Store;
import com.alibaba.fastjson.JSONObject;
import chowserver.Accounts;
import com.dalmevio.chowglorious.activity.EntrustActivity;
import com.dalmevio.chowglorious.activity.EntrustListActivity;
import com.dalmevio.chowglorious.activity.HelpMeActivity;
import com.dalmevio.chowglorious.api.UrlManager;
import com.dalmevio.chowglorious.view.RangeSeekBar;
import launcher.AppHost;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EntrustTest {

    /** Entrusting a house for sale puts it among the customer's entrusts. */
    @Test
    public void entrustedHouseShowsInMyEntrusts() {
        AppHost host = new AppHost();
        Accounts.customer("13800000000");
        Activity form = host.start(EntrustActivity.class);
        host.type("#ed_name", "王先生");
        host.type("#ed_tel", "13800000000");
        host.type("#ed_quarters", "青山雅居");
        host.type("#ed_address", "北湖路16号3栋");
        host.type("#ed_room", "3");
        host.type("#ed_ting", "2");
        host.type("#ed_area", "120");
        host.type("#ed_price", "150");
        host.tap("#btn_sub");
        // The list is started with the form as its context and the sale type, together with the
        // entrust list's address, its title and its two tabs.
        EntrustListActivity.startActivity(form, "sale", new UrlManager(form).getSaleAndRent(), "我的委托", new String[]{"未处理", "已处理"});
        // The list is only started at this point, and follow() is needed before texts() describes
        // it rather than the form.
        host.follow();
        String list = host.texts().toString();
        assertTrue(list, list.contains("#entrust_tv_name 青山雅居") && list.contains("#entrust_tv_measure 120㎡") && list.contains("#name 王先生"));
    }

    /** Asking an agent to find a home puts the requirement among my requirements. */
    @Test
    public void requirementShowsInMyRequirements() {
        AppHost host = new AppHost();
        Accounts.customer("13800000000");
        Activity form = host.start(HelpMeActivity.class);
        host.type("#help_me_name", "赵女士");
        host.type("#help_me_tel", "13800000000");
        host.tap("#help_me_ok");
        EntrustListActivity.startActivity(form, "sale", new UrlManager(form).getMyClientNeed(), "我的需求", new String[]{"求购", "已购"});
        host.follow();
        String list = host.texts().toString();
        // No area was entered on this form, so the row shows the area bar's full 0-1000㎡ range.
        assertTrue(list, list.contains("#name 赵女士") && list.contains("#entrust_tv_measure 0-1000㎡"));
    }

    /** A 五室以上 0-500㎡ need reopened by 修改委托 keeps 五室以上 and its area, so saved unchanged it stays 5室以上. */
    @Test
    public void needOfFiveRoomsAndMoreReopensAsIs() {
        AppHost host = new AppHost();
        Accounts.customer("13800000000");
        Activity form = host.start(HelpMeActivity.class);
        host.tap("租房");
        host.tap("五室以上");
        // a tap at the middle of the area bar (0-1000㎡) asks for 0-500㎡
        host.tap("#help_me_area");
        host.type("#help_me_name", "钱先生");
        host.type("#help_me_tel", "13800000000");
        host.tap("#help_me_ok");
        EntrustListActivity.startActivity(form, "rent", new UrlManager(form).getTosaleAndTorent(), "我的委托", new String[]{"未处理", "已处理"});
        host.follow();
        // The 修改委托 row reopens the need in HelpMeActivity, and tap() returns the screen it opened.
        assertTrue(host.tap("修改委托") instanceof HelpMeActivity);
        // the area bar keeps the range the form offers, so 0-500㎡ sits inside it
        assertEquals(1000, ((RangeSeekBar) host.find("#help_me_area")).getMax(), 0);
        host.tap("#help_me_ok");
        String list = host.texts().toString();
        // The row must read 5室以上 and not a 5-5室 range, and the 0-500㎡ area must survive the edit
        // unchanged.
        assertTrue(list, list.contains("#name 钱先生") && list.contains("5室以上") && !list.contains("5-5室") && list.contains("0-500㎡"));
    }

    /** Pulled up at its end, the entrust list adds the next page of entrusts under the first. */
    @Test
    public void pullUpAddsTheNextPage() throws Exception {
        // Each run starts and ends with a reset, so the sixteen rows added here are bracketed by
        // resets.
        Store.reset();
        AppHost host = new AppHost();
        Accounts.customer("13800000000");
        // The rows are inserted while holding ChowServer's class lock, so any code synchronized on
        // that class sees all sixteen at once.
        synchronized (ChowServer.class) {
            for (int i = 1; i <= 16; i++) {
                JSONObject e = new JSONObject();
                // Each row gets its own time from 1700000001 to 1700000016, and its own community
                // name 小区1 to 小区16.
                e.fluentPut("tel", "13800000000").fluentPut("type", "sale").fluentPut("status", 0).fluentPut("time", 1700000000 + i)
                        .fluentPut("community", "小区" + i).fluentPut("name", "王先生").fluentPut("contact", "13800000000")
                        .fluentPut("address", "北湖路" + i + "号").fluentPut("area", "90").fluentPut("price", "100").fluentPut("room", "3").fluentPut("ting", "1");
                ChowServer.insert("entrusts", e);
            }
        }
        host.start(new Intent(RuntimeEnvironment.getApplication(), EntrustListActivity.class).putExtra("type", "sale")
                .putExtra("url", new UrlManager(RuntimeEnvironment.getApplication()).getSaleAndRent()).putExtra("title", "我的委托")
                .putExtra("tabs", new String[]{"未处理", "已处理"}));
        RecyclerView list = (RecyclerView) host.find("#list");
        // Fifteen of the sixteen rows are on the first page, which leaves exactly one row for the
        // next page.
        assertEquals(15, list.getAdapter().getItemCount());
        // Position 14 is the fifteenth and last loaded row, counting from 0.
        list.scrollToPosition(14);
        // The scroll is laid out before the drag, so the touches land on a list that is already
        // showing its end.
        host.frames();
        long t = SystemClock.uptimeMillis();
        // The finger goes down at y=600 and moves up to y=300 within 100 ms. That 300-pixel pull
        // past the end is what asks for more rows.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 600, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 300, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 300, 0));
        host.answered();
        // The count grows from 15 to 16, so the one row on the next page was appended to the first
        // page's rows.
        assertEquals(16, list.getAdapter().getItemCount());
        Store.reset();
    }
}
