package com.dalmevio.chowglorious.account;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import chowserver.Accounts;
import com.dalmevio.chowglorious.activity.MyDealDetailActivity;
import com.dalmevio.chowglorious.activity.NotificationCenterActivity;
import com.dalmevio.chowglorious.activity.WelcomeActivity;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import java.nio.charset.StandardCharsets;
import launcher.AppHost;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Deal notices the deal service sends over IM are listed in the notice center; a notice opens its deal. */
@RunWith(RobolectricTestRunner.class)
public class NoticesTest {

    private static void notice(String msg, String time) {
        TIMCustomElem elem = new TIMCustomElem();
        elem.setDesc("交易进度通知");
        elem.setExt(("{\"msg\":\"" + msg + "\",\"push_time\":\"" + time + "\",\"contract_number\":\"31\",\"type\":\"sale\"}").getBytes(StandardCharsets.UTF_8));
        TIMMessage m = new TIMMessage();
        m.addElement(elem);
        TIMManager.getInstance().deliver("deal_notice", TIMManager.getInstance().getLoginUser(), m);
    }

    @Test
    public void noticesListedAndOneOpensTheDeal() {
        AppHost host = new AppHost();
        RuntimeEnvironment.getApplication().getSharedPreferences("first_launcher", Context.MODE_PRIVATE).edit().putBoolean("is_first", false).commit();
        Accounts.customer("13800000000");
        // the IM credentials /data/login leaves: the welcome screen logs the returning customer into the IM
        RuntimeEnvironment.getApplication().getSharedPreferences("token", Context.MODE_PRIVATE).edit()
                .putString("imKey", "1400000001").putString("imUser", "c13800000000").putString("userSig", "sig").commit();
        host.start(WelcomeActivity.class);
        notice("网签已完成", "1765000000");
        notice("贷款审批已提交", "1765100000");
        host.settle(0);
        // the update offer the start shows over the home: closed as a user would
        host.tap("#iv_close");
        host.tap("消息");
        // the shown tab tapped again keeps its screen, whose rows still answer taps
        host.tap("消息");
        Activity center = host.tap("消息通知");
        assertTrue(center instanceof NotificationCenterActivity);
        String shown = host.texts().toString();
        assertTrue(shown, shown.contains("#tv_progress_content 网签已完成") && shown.contains("#tv_progress_content 贷款审批已提交"));
        assertTrue(host.tap("网签已完成") instanceof MyDealDetailActivity);
        assertTrue(host.texts().toString(), host.texts().contains("#tv_room_title 凤岭花园-1单元-301"));
    }
}
