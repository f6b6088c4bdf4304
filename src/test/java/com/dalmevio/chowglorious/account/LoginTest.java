package com.dalmevio.chowglorious.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import chowserver.Store;
import com.dalmevio.chowglorious.R;
import com.dalmevio.chowglorious.activity.MainTabActivity;
import com.dalmevio.chowglorious.activity.WaspLoginActivity;
import com.dalmevio.chowglorious.activity.WelcomeActivity;
import com.dalmevio.chowglorious.api.URLParams;
import launcher.AppHost;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The Mine tab asks a guest to log in by phone, image captcha and SMS code, then login returns to it. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private final AppHost host = new AppHost();

    private static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    @Test
    public void guestLogsInWithCaptchaAndSmsCode() {
        prefs("first_launcher").edit().putBoolean("is_first", false).commit();
        host.start(WelcomeActivity.class);
        // the update offer the start shows over the home: closed as a user would
        host.tap("#iv_close");
        host.tap("我的");
        // the tab's content is added after the window's last layout pass: lay it out as the next frame would
        View d = host.top().getWindow().getDecorView();
        d.measure(View.MeasureSpec.makeMeasureSpec(d.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(d.getHeight(), View.MeasureSpec.EXACTLY));
        d.layout(0, 0, d.getWidth(), d.getHeight());
        Activity login = host.follow();
        assertTrue(login instanceof WaspLoginActivity);

        host.tap("#login_btn_commit");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.phoneempty), ShadowToast.getTextOfLatestToast());

        String tel = "13912345678";
        host.type("#et_phone", tel);
        host.type("#et_image_code", Store.captcha(URLParams.getURLParams(host.top()).get("udid")));
        host.tap("#bt_sendcode");
        host.type("#et_code", Store.sms(tel));
        host.tap("#login_btn_commit");

        assertTrue("login closes, back to the screen it came from", login.isFinishing());
        assertEquals(tel, prefs("token").getString("tel", ""));
        assertTrue(Store.loggedIn(prefs("token").getString("token", ""), tel));
        // the Mine tab, rebuilt for the new login, asks for no second one and shows the customer
        assertTrue(host.follow().toString(), host.top() instanceof MainTabActivity);
        assertTrue(host.texts().toString(), host.texts().contains("#tv_phone " + tel));
    }
}
