package com.dalmevio.chowglorious.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import chowserver.Accounts;
import chowserver.Store;
import com.dalmevio.chowglorious.activity.AlbumsActivity;
import com.dalmevio.chowglorious.activity.EditUserInfoActivity;
import com.dalmevio.chowglorious.activity.MainTabActivity;
import com.dalmevio.chowglorious.activity.MyContractActivity;
import com.dalmevio.chowglorious.activity.MyDealListActivity;
import com.dalmevio.chowglorious.activity.MyReceiptActivity;
import com.dalmevio.chowglorious.activity.RecordActivity;
import com.dalmevio.chowglorious.activity.RoomListActivity;
import com.dalmevio.chowglorious.activity.SettingActivity;
import com.dalmevio.chowglorious.activity.WaspLoginActivity;
import com.dalmevio.chowglorious.activity.WelcomeActivity;
import com.dalmevio.chowglorious.fragment.MineFragment;
import com.dalmevio.chowglorious.module.Global;
import androidx.fragment.app.FragmentActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import launcher.AppHost;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The Mine tab of a signed-in customer. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {

    private final AppHost host = new AppHost();

    private void openMine() {
        RuntimeEnvironment.getApplication().getSharedPreferences("first_launcher", Context.MODE_PRIVATE).edit().putBoolean("is_first", false).commit();
        host.start(WelcomeActivity.class);
        // the update offer the start shows over the home: closed as a user would
        host.tap("#iv_close");
        host.tap("我的");
    }

    /** The header shows the customer's name and phone; 交易进度, 合同 and 收据 open those lists. */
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

    /** A house the customer opened is listed under 浏览记录. */
    @Test
    public void openedHouseShowsInBrowsingHistory() {
        Accounts.customer("13800000000");
        host.start(new Intent(RuntimeEnvironment.getApplication(), RoomListActivity.class).putExtra(Global.TYPE, "sale"));
        host.tap("江南名府 2室1厅 97㎡");
        openMine();
        assertTrue(host.tap("浏览记录") instanceof RecordActivity);
        assertTrue(host.texts().toString(), host.texts().contains("#item_top_title 江南名府 2室1厅 97㎡"));
    }

    /** Turned, the browsing history shows its list once, not a second copy over the first. */
    @Test
    public void browsingHistoryTurnedShowsOneList() {
        Accounts.customer("13800000000");
        host.start(new Intent(RuntimeEnvironment.getApplication(), RoomListActivity.class).putExtra(Global.TYPE, "sale"));
        host.tap("江南名府 2室1厅 97㎡");
        openMine();
        host.tap("浏览记录").recreate();
        host.follow();
        List<String> shown = host.texts();
        assertEquals(shown.toString(), 1, java.util.Collections.frequency(shown, "#item_top_title 江南名府 2室1厅 97㎡"));
    }

    /** A new avatar from the album and 女士 are saved; the reopened profile shows 女士 chosen. */
    @Test
    public void profileSavesAvatarAndSex() throws Exception {
        String tel = "13800000000";
        Accounts.customer(tel);
        openMine();
        assertTrue(host.tap("#iv_avatar") instanceof EditUserInfoActivity);
        host.tap("#ib_take_photo");
        // the take-photo popup is a window of its own
        for (View w : AppHost.windows()) if (w.findViewById(com.dalmevio.chowglorious.R.id.btn_pick_photo) != null) w.findViewById(com.dalmevio.chowglorious.R.id.btn_pick_photo).performClick();
        assertTrue(host.follow() instanceof AlbumsActivity);
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> picked = new ArrayList<>();
        picked.add(picture.getPath());
        host.top().setResult(EditUserInfoActivity.ALBUM, new Intent().putStringArrayListExtra("selectedimages", picked));
        host.top().finish();
        host.follow();
        host.tap("#woman");
        host.tap("#bt_save");
        assertEquals("女士", Store.field("accounts", "tel", tel, "gender"));
        assertFalse(Store.field("accounts", "tel", tel, "head_image").equals("/files/avatar.png"));
        // back on Mine: wait for its refreshed account before reopening the profile from the header
        MineFragment mine = (MineFragment) ((FragmentActivity) ((ActivityGroup) host.top()).getLocalActivityManager().getCurrentActivity())
                .getSupportFragmentManager().getFragments().get(0);
        for (int i = 0; i < 20 && (mine.getMeEntity() == null || !"女士".equals(mine.getMeEntity().getGender())); i++) host.follow();
        host.tap("#iv_avatar");
        List<String> shown = host.texts();
        assertTrue(shown.toString(), shown.contains("#tv_woman 女士") && !shown.contains("#tv_man 先生"));
    }

    /** Settings show the account; 退出登录, confirmed, ends the session and clears the token; Mine shows no account. */
    @Test
    public void settingsLogOut() {
        String token = Accounts.customer("13800000000");
        openMine();
        assertTrue(host.tap("#iv_setting") instanceof SettingActivity);
        assertTrue(host.texts().toString(), host.texts().contains("当前账号"));
        host.tap("退出登录");
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.follow();
        assertFalse(host.top() instanceof SettingActivity);
        assertFalse(Store.loggedIn(token, "13800000000"));
        assertEquals("", RuntimeEnvironment.getApplication().getSharedPreferences("token", Context.MODE_PRIVATE).getString("token", ""));
        // the Mine tab, logged out, asks for a login again; under it the header shows no account
        assertTrue(host.top() instanceof WaspLoginActivity);
        assertTrue(host.back() instanceof MainTabActivity);
        List<String> shown = host.texts();
        assertTrue(shown.toString(), shown.contains("#noLoginTv 登录/注册") && !shown.contains("#tv_name 周先生"));
    }
}
