/*
 * Checks the screens reached from the settings row 服务中心: a sortable house list, a tabbed community
 * page, a report table and an exam, plus a list that keeps paging after another screen has covered
 * it. Each test starts from center(), which other test classes also call to reach the same screen.
 * Assertions read the texts the screen on top shows and, for the exam, the rows the server stored.
 */
package com.dalmevio.chowglorious.forms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import chowserver.Accounts;
import chowserver.ChowServer;
import chowserver.Store;
import com.alibaba.fastjson.JSONObject;
import com.dalmevio.chowglorious.R;
import com.dalmevio.chowglorious.activity.ExamActivity;
import com.dalmevio.chowglorious.activity.MixedListActivity;
import com.dalmevio.chowglorious.activity.ReportActivity;
import com.dalmevio.chowglorious.activity.SettingActivity;
import com.dalmevio.chowglorious.activity.TabDetailActivity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;
import java.util.ArrayList;
import java.util.List;
import launcher.AppHost;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The server's lists, tabbed pages, reports and exams, reached from the settings row 服务中心. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ServerListsTest {

    /**
     * Signs in the given number as a customer, opens settings and taps 服务中心, then returns the host
     * with that screen on top for the caller to keep tapping.
     */
    static AppHost center(String tel) {
        AppHost host = new AppHost();
        Accounts.customer(tel);
        host.start(SettingActivity.class);
        host.tap("服务中心");
        return host;
    }

    /**
     * Keeps only the texts shaped like a house row ending in two spaces, a number and 万, and
     * returns those numbers in screen order. For example, "东盟家园 2室1厅 86㎡  118万" matches. Its text
     * after the last space, minus the trailing 万, is "118", which is parsed to 118.0.
     */
    private static List<Double> prices(List<String> texts) {
        List<Double> l = new ArrayList<>();
        for (String t : texts) if (t.matches(".*室.*厅.*  [0-9.]+万")) l.add(Double.parseDouble(t.substring(t.lastIndexOf(' ') + 1, t.length() - 1)));
        return l;
    }

    /** The chosen sort goes with the row request: 总价从高到低 lists the houses by falling price. */
    @Test
    public void mixedListSortsByChosenOrder() {
        AppHost host = center("13800000000");
        assertTrue(host.tap("二手房速览（可排序）") instanceof MixedListActivity);
        host.tap("#listSortControlTV");
        host.tap("总价从高到低");
        // The copy is reversed into descending order and compared with the shown list, so the test
        // passes only if the screen already shows the prices falling.
        List<Double> shown = prices(host.texts()), sorted = new ArrayList<>(shown);
        sorted.sort(java.util.Collections.reverseOrder());
        // More than two prices are required, because an empty or one-row list would count as
        // sorted.
        assertTrue(host.texts().toString(), shown.size() > 2);
        assertEquals(sorted, shown);
    }

    /** A community's page in tabs: its facts, and the houses for rent under 在租. */
    @Test
    public void tabbedPageShowsEachTab() {
        AppHost host = center("13800000000");
        assertTrue(host.tap("凤岭花园概况") instanceof TabDetailActivity);
        List<String> texts = host.texts();
        assertTrue(texts.toString(), texts.contains("概况") && texts.contains("在售") && texts.contains("均价 9000元/㎡  建于2005年"));
        host.tap("在租");
        assertTrue(host.texts().toString(), host.texts().contains("凤岭花园 3室2厅 107㎡  2300元/月"));
    }

    /** The report table: districts and their communities against the counts' columns. */
    @Test
    public void reportShowsTable() {
        AppHost host = center("13800000000");
        assertTrue(host.tap("区域房源报表") instanceof ReportActivity);
        List<String> texts = host.texts();
        assertTrue(texts.toString(), texts.contains("青秀区") && texts.contains("凤岭花园") && texts.contains("在售") && texts.contains("成交套数"));
    }

    /** An exam answered (one question left out) and marked by the server, which closes it. */
    @Test
    public void examAnsweredAndMarked() {
        AppHost host = center("13800000000");
        assertTrue(host.tap("购房知识测验") instanceof ExamActivity);
        // The first question is answered and the second is skipped with two taps on 下一题; the third
        // is answered before 交卷.
        host.tap("不动产登记中心");
        host.tap("下一题");
        host.tap("下一题");
        host.tap("房屋产权证明");
        host.tap("交卷");
        // Two of three correct shows as 66, the whole-number part of 66.67.
        assertEquals("答对 2/3 题，得分 66", ShadowToast.getTextOfLatestToast());
        assertTrue("the marked exam closes", !(host.follow() instanceof ExamActivity));
        List<JSONObject> marks = ChowServer.table("examResults");
        // The newest examResults row is the last one in the table, and its score must match the
        // toast.
        assertEquals(66, marks.get(marks.size() - 1).getIntValue("score"));
    }

    /** With 经纪人名录 (one short page) opened over 二手房速览 and closed, 二手房速览 pulled up at its end still adds its next page. */
    @Test
    public void listUnderAnotherStillPullsUp() throws Exception {
        // center() runs before the reset, and the sale houses are then copied into the store that
        // the list reads from.
        AppHost host = center("13800000000");
        Store.reset();
        synchronized (ChowServer.class) {
            for (JSONObject h : ChowServer.where("houses", h -> "sale".equals(h.getString("type"))))
                for (int i = 0; i < 5; i++) {
                    // Each sale house is cloned five times without its id, so every sale house
                    // appears six times and the list has more than one page.
                    JSONObject copy = (JSONObject) h.clone();
                    copy.remove("id");
                    ChowServer.insert("houses", copy);
                }
        }
        // tap() returns the opened list screen, so the list view is read from that screen
        // directly.
        ListView houses = host.tap("二手房速览（可排序）").findViewById(R.id.listView);
        int first = houses.getAdapter().getCount();
        // A second settings screen and 服务中心 are stacked over the list, with 经纪人名录 on top. The
        // three back() calls below close all three and leave the list on top again.
        host.start(SettingActivity.class);
        host.tap("服务中心");
        host.tap("经纪人名录");
        host.back();
        host.back();
        host.back();
        // The list is moved to the last loaded row and laid out before the drag.
        houses.setSelection(first - 1);
        host.frames();
        long t = SystemClock.uptimeMillis();
        // The drag is a slow 40-pixel pull up, from y=600 to y=560 over 800 ms, made at the list's
        // end.
        houses.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 600, 0));
        houses.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_MOVE, 100, 560, 0));
        houses.dispatchTouchEvent(MotionEvent.obtain(t, t + 800, MotionEvent.ACTION_UP, 100, 560, 0));
        host.answered();
        // More rows than the first page held means the next page was appended even after another
        // screen covered the list.
        assertTrue(first + " rows before", houses.getAdapter().getCount() > first);
        Store.reset();
    }
}
