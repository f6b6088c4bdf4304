/*
 * Tests the customer's deal list and deal timelines on a tall screen: rating a done step and the
 * rent deal's follower, listing a deal with its type field removed, and keeping the rating sheets
 * when the screen is re-created. A rating is submitted by setting three YStarView ratings and the
 * text on the latest dialog, then polling the store for the new dealEvaluations row. Date checks
 * compare against today, the day a rating made during the test carries.
 */
package com.dalmevio.chowglorious.deal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;
import chowserver.Accounts;
import chowserver.ChowServer;
import chowserver.Store;
import com.alibaba.fastjson.JSONObject;
import com.dalmevio.chowglorious.R;
import com.dalmevio.chowglorious.activity.MyDealDetailActivity;
import com.dalmevio.chowglorious.activity.MyDealListActivity;
import com.dalmevio.chowglorious.view.YStarView;
import java.text.SimpleDateFormat;
import java.util.Date;
import launcher.AppHost;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class MyDealTest {

    /** A 买卖 deal's timeline from the deal list; a done step rated, the rating shown with its date; the 租赁 deal's follower rated. */
    @Test
    public void dealTimelineAndRatingWithDate() {
        AppHost host = new AppHost();
        Accounts.customer("13800000000");
        host.start(MyDealListActivity.class);
        // The list shows the deal's date before any deal is opened.
        assertTrue(host.texts().toString(), host.texts().contains("#tv_date 2026-11-02"));
        assertTrue(host.tap("凤岭花园-1单元-301") instanceof MyDealDetailActivity);
        assertTrue(host.texts().toString(), host.texts().contains("#tv_title 贷款审批"));
        // The timeline is expanded with #iv_show_all before the 签约 step and its date are checked.
        host.tap("#iv_show_all");
        assertTrue(host.texts().toString(), host.texts().contains("#tv_title 签约") && host.texts().contains("#tv_date 2026-11-02"));

        host.tap("#tv_collect");
        Dialog sheet = ShadowDialog.getLatestDialog();
        // All three star rows get 5 stars; the sheet's views are found on the latest dialog rather
        // than tapped through host.
        for (int id : new int[] {R.id.startView1, R.id.startView2, R.id.startView3}) ((YStarView) sheet.findViewById(id)).setRating(5);
        ((TextView) sheet.findViewById(R.id.edit_content_evaluate)).setText("办事很快");
        sheet.findViewById(R.id.submission).performClick();
        // Polls up to 50 × 100 ms for the row with this content, then checks that it was saved for
        // node 1.
        for (int i = 0; i < 50 && Store.count("dealEvaluations", "evaluation_content", "办事很快") == 0; i++) host.settle(100);
        assertEquals("1", Store.field("dealEvaluations", "evaluation_content", "办事很快", "node_id"));

        host.back();
        host.tap("凤岭花园-1单元-301");
        host.tap("#iv_show_all");
        host.tap("#tv_collect");
        String date = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_evaluate_date)).getText().toString();
        // The reopened sheet shows today's date as yyyy-MM-dd, so it must match the day the test
        // runs.
        assertEquals("您在" + new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + "已经评价完成", date);

        host.back();
        host.back();
        // Two back() calls return to the deal list before the rent deal is opened.
        assertTrue(host.tap("东盟家园-1单元-1002") instanceof MyDealDetailActivity);
        host.tap("#btn_evaluation");
        sheet = ShadowDialog.getLatestDialog();
        // The rent deal's sheet names its follower 王芳 before any rating is set.
        assertEquals("王芳", ((TextView) sheet.findViewById(R.id.tv_evaluate_name)).getText().toString());
        for (int id : new int[] {R.id.startView1, R.id.startView2, R.id.startView3}) ((YStarView) sheet.findViewById(id)).setRating(4);
        ((TextView) sheet.findViewById(R.id.edit_content_evaluate)).setText("交房顺利");
        sheet.findViewById(R.id.submission).performClick();
        for (int i = 0; i < 50 && Store.count("dealEvaluations", "evaluation_content", "交房顺利") == 0; i++) host.settle(100);
        // The rating is stored against deal 32, the deal_id the next test looks up.
        assertEquals("32", Store.field("dealEvaluations", "evaluation_content", "交房顺利", "deal_id"));
    }

    /** A deal whose type is none of 新房, 二手 and 租房 (here none is given) is listed with the others. */
    @Test
    public void dealWithoutKnownTypeIsListed() {
        AppHost host = new AppHost();
        Accounts.customer("13800000000");
        JSONObject deal;
        synchronized (ChowServer.class) {
            deal = ChowServer.find("deals", "deal_id", "32");
        }
        // deal_type is taken off the record find returned and kept in type, so finally can put it
        // back even if the assertion fails.
        Object type = deal.remove("deal_type");
        try {
            host.start(MyDealListActivity.class);
            String shown = host.texts().toString();
            assertTrue(shown, shown.contains("东盟家园-1单元-1002") && shown.contains("凤岭花园-1单元-301"));
        } finally {
            deal.put("deal_type", type);
        }
    }

    /** Turned with 评价's sheet open, the rent deal is still rated; turned again, its rating's sheet still shows the text and date. */
    @Test
    public void ratingSheetsKeptWhenTurned() throws Exception {
        // This class has no @After and dealTimelineAndRatingWithDate leaves its ratings in the
        // store, so this test resets at the start and again in finally.
        Store.reset();
        AppHost host = new AppHost();
        Accounts.customer("13800000000");
        try {
            host.start(MyDealListActivity.class);
            host.tap("东盟家园-1单元-1002");
            // The activity tap returned is re-created, and the sheet is taken from the latest
            // dialog only after follow().
            host.tap("#btn_evaluation").recreate();
            host.follow();
            Dialog sheet = ShadowDialog.getLatestDialog();
            for (int id : new int[] {R.id.startView1, R.id.startView2, R.id.startView3}) ((YStarView) sheet.findViewById(id)).setRating(4);
            ((TextView) sheet.findViewById(R.id.edit_content_evaluate)).setText("交房顺利");
            sheet.findViewById(R.id.submission).performClick();
            for (int i = 0; i < 50 && Store.count("dealEvaluations", "evaluation_content", "交房顺利") == 0; i++) host.settle(100);
            assertEquals("32", Store.field("dealEvaluations", "evaluation_content", "交房顺利", "deal_id"));

            host.back();
            host.tap("东盟家园-1单元-1002");
            host.tap("#btn_evaluation").recreate();
            host.follow();
            sheet = ShadowDialog.getLatestDialog();
            // After the second re-creation the sheet shows the saved text in tv_content_evaluate,
            // not the edit box.
            assertEquals("交房顺利", ((TextView) sheet.findViewById(R.id.tv_content_evaluate)).getText().toString());
            String date = "您在" + new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + "已经评价完成";
            assertEquals(date, ((TextView) sheet.findViewById(R.id.tv_evaluate_date)).getText().toString());
        } finally {
            Store.reset();
        }
    }
}
