package com.dalmevio.chowglorious.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import com.dalmevio.chowglorious.activity.WaspLoginActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** CodeException.DealCode: what each server code does to the screen that asked. */
@RunWith(RobolectricTestRunner.class)
public class CodeExceptionTest {

    /** 0 goes on (a desc toasts); -1 closes the screen with its desc; any other code shows its desc in a dialog. */
    @Test
    public void successClosingAndOtherCodes() {
        Activity screen = Robolectric.setupActivity(Activity.class);
        assertTrue(CodeException.DealCode(screen, "{\"code\":0,\"data\":{\"desc\":\"已保存\"}}"));
        assertEquals("已保存", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        assertFalse(CodeException.DealCode(screen, "{\"code\":1,\"desc\":\"请先选择看房日期\"}"));
        assertEquals("请先选择看房日期", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(screen.isFinishing());

        assertFalse(CodeException.DealCode(screen, "{\"code\":-1,\"desc\":\"房源不存在或已下架\"}"));
        assertTrue(screen.isFinishing());
        assertEquals("房源不存在或已下架", ShadowToast.getTextOfLatestToast());
    }

    /** -20 runs the action in desc; -21 runs it and closes the screen. */
    @Test
    public void actionCodesRunTheirAction() {
        String action = "{\\\"type\\\":\\\"outer\\\",\\\"uri\\\":\\\"http://o.example/p\\\"}";
        Activity screen = Robolectric.setupActivity(Activity.class);
        assertFalse(CodeException.DealCode(screen, "{\"code\":-20,\"desc\":\"" + action + "\"}"));
        assertEquals("http://o.example/p", shadowOf(screen).getNextStartedActivity().getDataString());
        assertFalse(screen.isFinishing());
        assertFalse(CodeException.DealCode(screen, "{\"code\":-21,\"desc\":\"" + action + "\"}"));
        assertEquals(Intent.ACTION_VIEW, shadowOf(screen).getNextStartedActivity().getAction());
        assertTrue(screen.isFinishing());
    }

    /** -999: the session is over: the token is cleared and the login screen replaces this one. */
    @Test
    public void loggedOutGoesToLogin() {
        Activity screen = Robolectric.setupActivity(Activity.class);
        screen.getSharedPreferences("token", Context.MODE_PRIVATE).edit().putString("token", "t1").commit();
        assertFalse(CodeException.DealCode(screen, "{\"code\":-999,\"desc\":\"登录已失效\"}"));
        assertEquals("", screen.getSharedPreferences("token", Context.MODE_PRIVATE).getString("token", null));
        assertEquals(WaspLoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }
}
