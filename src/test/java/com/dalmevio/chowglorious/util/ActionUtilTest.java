/*
 * Checks how ActionUtil.ActionClick carries out a server action that JsonPaser has parsed: it
 * opens an app screen, hands off to another app, shows a toast or dialog, or closes the screen.
 * Each test makes a bare Activity under Robolectric and passes action JSON through run. run
 * returns the next Intent that Activity started, or null when the action started nothing. The back
 * test sets the static Global.Back_Top flag, and tearDown clears it again.
 */
package com.dalmevio.chowglorious.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import com.dalmevio.chowglorious.activity.InputActivity;
import com.dalmevio.chowglorious.activity.WapActivity;
import com.dalmevio.chowglorious.entity.ActionEntity;
import com.dalmevio.chowglorious.module.Global;
import java.util.Map;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ActionUtilTest {

    /**
     * Global.Back_Top is static, so if it stayed true after backToTopFinishes it would carry into
     * every later test in the same process.
     */
    @After
    public void tearDown() {
        Global.Back_Top = false;
    }

    /**
     * Parses the JSON text into an ActionEntity, clicks it, and returns what it started; tests
     * assert null when the action should only toast or ask.
     */
    private static Intent run(Activity screen, String json) throws Exception {
        new ActionUtil(screen, JsonPaser.parseAction(new JSONObject(json))).ActionClick();
        // The shadow hands out each started Intent once, so a second run on the same screen sees
        // only the newer Intent.
        return shadowOf(screen).getNextStartedActivity();
    }

    /** Screens of the app: a form posts to baseuri + uri with the action's uri_param; a web page keeps its own address and title. */
    @Test
    public void inputAndWapOpenTheirScreens() throws Exception {
        Activity screen = Robolectric.setupActivity(Activity.class);
        // The form's actionUri is expected to be this stored baseuri with the action's uri
        // appended; it is read from the "token" preferences under "baseuri".
        screen.getSharedPreferences("token", Context.MODE_PRIVATE).edit().putString("baseuri", "http://s.example").commit();
        // uri_param is JSON text nested inside a JSON string, hence the double escaping; it should
        // arrive as a Map in the postMap extra, so id maps to "7".
        Intent form = run(screen, "{\"type\":\"input\",\"uri\":\"/form/add\",\"uri_param\":\"{\\\"id\\\":\\\"7\\\"}\"}");
        assertEquals(InputActivity.class.getName(), form.getComponent().getClassName());
        assertEquals("http://s.example/form/add", form.getStringExtra("actionUri"));
        assertEquals("7", ((Map<?, ?>) form.getSerializableExtra("postMap")).get("id"));

        // A web page's uri is already absolute, and the expected Intent keeps it unchanged, with
        // no baseuri prefix.
        Intent wap = run(screen, "{\"type\":\"wap\",\"uri\":\"http://w.example/a\",\"title\":\"房贷计算\"}");
        assertEquals(WapActivity.class.getName(), wap.getComponent().getClassName());
        assertEquals("http://w.example/a", wap.getStringExtra("uri"));
        assertEquals("房贷计算", wap.getStringExtra("title"));
    }

    /** Other apps: a browser for outer links, an SMS to all the numbers with the text; no text, no SMS. */
    @Test
    public void outerAndSendMessageLeaveTheApp() throws Exception {
        Activity screen = Robolectric.setupActivity(Activity.class);
        Intent view = run(screen, "{\"type\":\"outer\",\"uri\":\"http://o.example/p\"}");
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://o.example/p", view.getDataString());

        // The expected data puts every number after "smsto:" with a ";" after each one, the last
        // included.
        Intent sms = run(screen, "{\"type\":\"sendMessage\",\"tels\":[\"13700000001\",\"13700000002\"],\"content\":\"看房\"}");
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:13700000001;13700000002;", sms.getDataString());
        assertEquals("看房", sms.getStringExtra("sms_body"));

        // Empty content starts no SMS and leaves only the toast checked next.
        assertNull(run(screen, "{\"type\":\"sendMessage\",\"tels\":[\"13700000001\"],\"content\":\"\"}"));
        assertEquals("短信内容为空!", ShadowToast.getTextOfLatestToast());
    }

    /** A confirm action with a message asks first, showing that message under the 提示 title. */
    @Test
    public void confirmShowsItsMessage() throws Exception {
        Activity screen = Robolectric.setupActivity(Activity.class);
        // A confirm starts nothing until the user answers the dialog, so run returns null here.
        assertNull(run(screen, "{\"type\":\"confirm\",\"uri\":\"/house/del\",\"msg\":\"确定删除该房源吗？\"}"));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定删除该房源吗？", shadowOf(dialog).getMessage().toString());
        assertEquals("提示", shadowOf(dialog).getTitle().toString());
    }

    /** back_index -999 closes the screen and asks every screen below to close up to the top. */
    @Test
    public void backToTopFinishes() throws Exception {
        Activity screen = Robolectric.setupActivity(Activity.class);
        // -999 is the back_index that finishes this screen and sets Global.Back_Top for the
        // screens below.
        run(screen, "{\"type\":\"back\",\"back_index\":-999}");
        assertTrue(screen.isFinishing());
        assertTrue(Global.Back_Top);
    }
}
