/*
 * Drives the broker login and register screens through AppHost: text is typed, views tapped and
 * the result read from toasts, the stored records and UserPreference's sign-in flag. A successful
 * password login closes its screen and leaves the broker signed in, so the dashboard started after
 * it shows that account. Registration needs an SMS code from the accounts helper and a steward
 * picked in a popup before the submit is accepted.
 */
package com.dalmevio.chowglorious.broker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.ListView;
import chowserver.Accounts;
import chowserver.Store;
import com.dalmevio.chowglorious.R;
import com.dalmevio.chowglorious.activity.BrokerLoginActivity;
import com.dalmevio.chowglorious.activity.BrokerMineActivity;
import com.dalmevio.chowglorious.activity.BrokerRegisterActivity;
import com.dorrovo.base.preferences.UserPreference;
import launcher.AppHost;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BrokerAccountTest {

    /** A password login keeps the broker token; the broker's dashboard then shows the account and commission. */
    @Test
    public void passwordLoginThenDashboard() {
        AppHost host = new AppHost();
        host.start(BrokerLoginActivity.class);
        host.tap("#tv_hint");
        host.type("#et_phone", "13900001111");
        host.type("#et_pwd", "abc12345");
        ((CheckBox) host.find("#cb_agree")).setChecked(true);
        host.tap("#tv_submit");
        // the log-in screen closes: no Activity left
        assertNull(host.top());
        assertTrue(UserPreference.isSignIn());

        host.start(BrokerMineActivity.class);
        String shown = host.texts().toString();
        // The phone may be shown masked or in full; either form passes.
        assertTrue(shown, shown.contains("#tv_phone 手机号：139****1111") || shown.contains("#tv_phone 手机号：13900001111"));
        assertTrue(shown, shown.contains("#tv_brokerage_total ￥10000"));
    }

    /** A new broker registers with an SMS code, a steward as referrer and a valid password. */
    @Test
    public void registerWithSmsCodeAndReferrer() {
        AppHost host = new AppHost();
        host.start(BrokerRegisterActivity.class);
        host.type("#et_phone", "13900002222");
        host.tap("#tv_sms_code");
        host.type("#et_code", Accounts.brokerSms("13900002222"));
        host.type("#et_pwd", "pass2026");
        host.tap("#tv_referrer");
        // The steward list is shown in a popup window, reached through the application's latest
        // popup window.
        ListView stewards = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_content);
        // Picks the first steward, at position 0.
        stewards.performItemClick(stewards.getChildAt(0), 0, 0);
        ((CheckBox) host.find("#cb_agree")).setChecked(true);
        host.tap("#tv_submit");
        assertEquals("注册成功！", ShadowToast.getTextOfLatestToast());
        // Exactly one broker row is stored for the new phone.
        assertEquals(1, Store.count("brokers", "broker_phone", "13900002222"));
    }

    /** The broker password rule (8-20 characters with letters and digits) and an empty phone, as the login screen checks them. */
    @Test
    public void loginRefusesBadPasswordsAndEmptyPhone() {
        AppHost host = new AppHost();
        host.start(BrokerLoginActivity.class);
        host.tap("#tv_hint");
        ((CheckBox) host.find("#cb_agree")).setChecked(true);
        // With the phone still empty, the phone check fails first and its toast is shown.
        host.tap("#tv_submit");
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        host.type("#et_phone", "13900001111");
        // Each breaks the rule: letters only, digits only, 7 characters, and 21 characters.
        for (String bad : new String[]{"abcdefgh", "12345678", "abc1234", "abc123456789012345678"}) {
            host.type("#et_pwd", bad);
            host.tap("#tv_submit");
            assertEquals(bad, "请输入有效的密码", ShadowToast.getTextOfLatestToast());
        }
        // None of the refused submits signed the broker in.
        assertFalse(UserPreference.isSignIn());
    }
}
