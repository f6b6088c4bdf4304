/*
 * Starts at the welcome screen twice: once through the taste wizard to the home tabs, and once as
 * a signed-in user with an old server address. Results are checked in the shared preferences: the
 * taste JSON and the first-run flag in the first test, and baseuri in the second.
 */
package com.dalmevio.chowglorious.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import com.dalmevio.chow.config.ProjectConfig;
import com.dalmevio.chowglorious.activity.InterestingStep3Activity;
import com.dalmevio.chowglorious.activity.MainTabActivity;
import com.dalmevio.chowglorious.activity.WelcomeActivity;
import launcher.AppHost;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Start-up with server discovery, the first-run taste wizard, the home feed, the city pick. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private final AppHost host = new AppHost();

    /**
     * Opens the app's private preference file of the given name, the same files the app writes to.
     */
    private static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    @Test
    public void firstRunAsksTheTasteThenOpensHome() {
        host.start(WelcomeActivity.class);
        host.tap("二手房");
        host.tap("下一步");
        host.tap("两居室");
        host.tap("学区房");
        assertTrue(host.tap("下一步") instanceof InterestingStep3Activity);
        host.tap("近地铁");
        assertTrue(host.tap("开启安家之旅") instanceof MainTabActivity);

        // Each pick is stored with a trailing semicolon, as in 两居室;, and the 学区房 choice is stored
        // as 学区房标签.
        String taste = prefs("token").getString("interesting_json", "");
        assertTrue(taste, taste.contains("\"house_tag_room\":\"两居室;\"") && taste.contains("\"house_tag_type\":\"学区房标签;\"")
                && taste.contains("\"house_tag_name\":\"近地铁;\""));
        // With a default of true, this check fails if the first-run flag was never written.
        assertFalse(prefs("first_launcher").getBoolean("is_first", true));
    }

    /** A signed-in user's start keeps the server address that discovery names, not the one stored before. */
    @Test
    public void signedInStartStoresDiscoveredServer() {
        // The token marks the user as signed in, and the stored baseuri is a local address on port
        // 1 that the start must replace.
        prefs("token").edit().putString("token", "t1").putString("baseuri", "http://127.0.0.1:1").commit();
        host.start(WelcomeActivity.class);
        assertEquals(ProjectConfig.SERVER, prefs("token").getString("baseuri", ""));
    }

}
