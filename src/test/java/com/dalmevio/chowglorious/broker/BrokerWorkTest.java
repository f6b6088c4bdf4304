package com.dalmevio.chowglorious.broker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import chowserver.Accounts;
import chowserver.ChowServer;
import chowserver.Store;
import com.dalmevio.chow.config.ProjectConfig;
import com.dalmevio.chowglorious.R;
import com.dalmevio.chowglorious.activity.BrokerBrokerageCashRecordActivity;
import com.dalmevio.chowglorious.activity.BrokerCashBankEditActivity;
import com.dalmevio.chowglorious.activity.BrokerMineActivity;
import com.dalmevio.chowglorious.activity.BrokerRoomSearchListActivity;
import com.dalmevio.chowglorious.activity.BrokerServeDetailActivity;
import com.dalmevio.chowglorious.activity.DetailTmpActivity;
import com.dalmevio.chowglorious.activity.MainTabActivity;
import com.dalmevio.chowglorious.activity.RoomListActivity;
import com.dalmevio.chowglorious.activity.WapActivity;
import com.dalmevio.chowglorious.module.Global;
import com.dorrovo.base.preferences.UserPreference;
import com.dorrovo.base.util.AppManager;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import launcher.AppHost;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1280dp")
public class BrokerWorkTest {

    private static final String PHONE = "13900001111";
    private final AppHost host = new AppHost();
    private final Context app = RuntimeEnvironment.getApplication();

    /** The broker signed in, on the project list the home's 金融产品 opens. */
    private void projects() {
        app.getSharedPreferences("token", Context.MODE_PRIVATE).edit().putString("baseuri", ProjectConfig.SERVER).commit();
        Accounts.broker(PHONE);
        host.start(new Intent(app, RoomListActivity.class).putExtra(Global.TYPE, "newhouse").putExtra("account_type", 1).putExtra("isDZJJR", true));
    }

    private Activity dashboard() {
        Accounts.broker(PHONE);
        return host.start(BrokerMineActivity.class);
    }

    /** The project list shows the new homes with their commission; the search sends the typed title and lists only its matches. */
    @Test
    public void browseAndSearchProjects() {
        projects();
        String shown = host.texts().toString();
        assertTrue(shown, shown.contains("#item_top_title 绿城水岸 3室2厅 115㎡") && shown.contains("#tv_brokerage 佣 8000元/套") && shown.contains("潭中苑 1室1厅 67㎡"));
        assertTrue(host.tap("#list_search") instanceof BrokerRoomSearchListActivity);
        EditText keyword = (EditText) host.find("#et_keyword");
        keyword.setText("绿城");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        host.follow();
        shown = host.texts().toString();
        assertTrue(shown, shown.contains("绿城水岸 3室2厅 115㎡") && !shown.contains("潭中苑"));
    }

    /** A project's page favourites it for the broker and opens its commission rules. */
    @Test
    public void projectFavouriteAndCommissionRules() {
        projects();
        assertTrue(host.tap("绿城水岸 3室2厅 115㎡") instanceof DetailTmpActivity);
        boolean before = Store.field("brokers", "id", "b1", "favorite").contains("1006");
        host.tap("#broker_collect_layout");
        assertEquals(!before, Store.field("brokers", "id", "b1", "favorite").contains("1006"));
        Activity rules = host.tap("佣金规则");
        assertTrue(rules instanceof WapActivity);
        String uri = rules.getIntent().getStringExtra("uri");
        assertTrue(uri, uri.contains("houseId=1006") && uri.endsWith("#/RulesCommission/rulescommission"));
    }

    /** A guest reported for the page's project and one more, with a visit date; both show under 我的客户, a row opens its detail with the dates. */
    @Test
    public void reportGuestForTwoProjectsThenMyGuests() {
        projects();
        host.tap("绿城水岸 3室2厅 115㎡");
        host.tap("#tv_register_guest");
        host.type("#et_guest", "钱女士");
        host.type("#et_phone", "13911114949");
        host.type("#et_person", "2");
        host.type("#et_node", "周末看房");
        host.tap("#tv_date");
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(2026, 11, 20);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.follow();
        host.tap("意向楼盘");
        PopupWindow houses = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // the page's project stands ticked in the picker, so it is not picked and reported twice
        assertTrue(((View) host.find("绿城水岸 3室2厅 115㎡").getParent()).findViewById(R.id.iv_right).isShown());
        host.tap("潭中苑 1室1厅 67㎡");
        houses.dismiss();
        host.tap("#tv_submit");
        assertEquals(2, Store.count("reports", "client_phone", "13911114949"));

        dashboard();
        host.tap("#llt_guest");
        assertTrue(host.texts().toString(), host.texts().contains("#tv_guest 报备客户：钱女士"));
        assertTrue(host.tap("报备客户：钱女士") instanceof BrokerServeDetailActivity);
        String detail = host.texts().toString();
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertTrue(detail, detail.contains("#tv_title 2026-12-20") && detail.contains("#tv_title " + today) && detail.contains("#tv_status 已报备"));
    }

    /** An expired report (status -1) reads 已失效 in its detail, as in the list. */
    @Test
    public void expiredReportDetailShowsExpired() {
        synchronized (ChowServer.class) {
            if (ChowServer.find("reports", "client_phone", "13911113131") == null) {
                ChowServer.insert("reports", ChowServer.obj("broker_id", "b1", "client_name", "孙先生", "client_phone", "13911113131", "community_name", "绿城水岸",
                        "report_status", "-1", "create_time", ChowServer.now(), "update_time", ChowServer.now()));
            }
        }
        dashboard();
        host.tap("#llt_guest");
        assertTrue(host.tap("报备客户：孙先生") instanceof BrokerServeDetailActivity);
        String detail = host.texts().toString();
        assertTrue(detail, detail.contains("#tv_status 已失效"));
    }

    /** The total-earnings list shows each commission with its agreement and a real date. */
    @Test
    public void commissionListShowsRealDates() {
        dashboard();
        host.tap("#tv_brokerage_total");
        String shown = host.texts().toString();
        assertTrue(shown, shown.contains("#tv_title [XY20260101]") && shown.contains("#tv_amount +6000.00") && shown.contains("#tv_date 2025-12-"));
    }

    /** With a bank card on file, a withdrawal from the dashboard's cash button is created and listed in the records. */
    @Test
    public void withdrawCommission() {
        synchronized (ChowServer.class) {
            if (ChowServer.find("banks", "broker_id", "b1") == null) {
                ChowServer.insert("banks", ChowServer.obj("broker_id", "b1", "real_name", "黄经纪", "id_card_no", "450103199001011234", "deposit_bank", "工商银行",
                        "bank_branch", "南宁分行", "bank_card_number", "6222020000001111"));
            }
        }
        int before = Store.count("withdrawals", "broker_id", "b1");
        dashboard();
        host.tap("#tv_cash");
        host.tap("#tv_cash");
        host.type("#et_amount", "100");
        assertTrue(host.tap("#tv_submit") instanceof BrokerBrokerageCashRecordActivity);
        assertEquals("提现成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(before + 1, Store.count("withdrawals", "broker_id", "b1"));
    }

    /** The bank card form, with both ID pictures picked from the phone's album, saves the card on the broker API. */
    @Test
    public void bindBankCardWithPickedPictures() throws Exception {
        dashboard();
        host.tap("#tv_cash");
        assertTrue(host.tap("#rlt_bank_info") instanceof BrokerCashBankEditActivity);
        host.type("#et_bank", "建设银行");
        host.type("#et_number", "6217000000005454");
        host.type("#et_bank_branch", "民族大道支行");
        host.type("#et_name", "黄经纪");
        host.type("#et_identity", "450103199001011234");
        for (String side : new String[] {"上传身份证正面", "上传身份证反面"}) {
            host.tap(side);
            host.tap("从相册选择");
            host.pick(1);
        }
        host.tap("#tv_submit");
        assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("6217000000005454", Store.field("banks", "broker_id", "b1", "bank_card_number"));
        assertTrue(Store.field("banks", "broker_id", "b1", "id_card_img_verso").startsWith("/files/"));
    }

    /** An album app that answers with a picture's uri that gives no file path (a document provider's) leaves the card form open. */
    @Test
    public void bankCardPictureWithoutAFilePathKeepsTheForm() {
        dashboard();
        host.tap("#tv_cash");
        BrokerCashBankEditActivity edit = (BrokerCashBankEditActivity) host.tap("#rlt_bank_info");
        File picture = new File(Environment.getExternalStorageDirectory(), "Eallupload/IMG_0001.png");
        Uri uri = FileProvider.getUriForFile(app, ProjectConfig.PACKAGENAME + ".fileprovider", picture);
        // the album's answer to the form's 从相册选择 (its request code 1)
        edit.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(uri));
        assertTrue(host.follow() == edit && !edit.isFinishing());
    }

    /** With a storage card, 拍照 on the card form hands the camera app a content address, not a file:// one. */
    @Test
    public void bankCardCameraGetsAContentUri() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        dashboard();
        host.tap("#tv_cash");
        host.tap("#rlt_bank_info");
        host.tap("上传身份证正面");
        host.tap("拍照");
        String shown = host.texts().toString();
        assertTrue(shown, shown.contains("intent: android.media.action.IMAGE_CAPTURE output=content://" + ProjectConfig.PACKAGENAME + ".fileprovider/"));
    }

    /** Log-out from the broker's settings closes the broker screens back to the home and signs the broker out. */
    @Test
    public void logoutReturnsHomeSignedOut() {
        // a fresh start: no screens of earlier tests left in the app's AppManager
        AppManager.popAllActivityExceptMain(Activity.class);
        host.start(MainTabActivity.class);
        projects();
        host.tap("#iv_broker_mine");
        host.tap("#iv_setting");
        assertTrue(host.tap("#tv_logout") instanceof MainTabActivity);
        assertFalse(UserPreference.isSignIn());
    }
}
