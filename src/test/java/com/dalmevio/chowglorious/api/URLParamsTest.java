/*
 * Checks the query parameters URLParams builds for a request. As a guest with no saved token and
 * an empty city, the map has no token or city but carries platform, version and a udid that two
 * calls return alike; once a token is saved and a city set, both go along.
 */
package com.dalmevio.chowglorious.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import com.dalmevio.chowglorious.module.Global;
import java.util.HashMap;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class URLParamsTest {

    @After
    public void tearDown() {
        // Global.City is static, so clearing it keeps this test's city out of later tests.
        Global.City = null;
    }

    @Test
    public void tokenAndCityGoAlongOnlyOnceTheUserHasThem() {
        Context app = RuntimeEnvironment.getApplication();
        Global.City = "";
        HashMap<String, String> guest = URLParams.getURLParams(app);
        assertFalse(guest.containsKey("token"));
        assertFalse(guest.containsKey("city"));
        assertEquals("android", guest.get("b_p"));
        assertEquals("2.4.2", guest.get("b_v"));
        // The udid is the same on a second call.
        assertEquals(guest.get("udid"), URLParams.getURLParams(app).get("udid"));

        app.getSharedPreferences("token", Context.MODE_PRIVATE).edit().putString("token", "tk").commit();
        Global.City = "南宁市";
        HashMap<String, String> user = URLParams.getURLParams(app);
        assertEquals("tk", user.get("token"));
        assertEquals("南宁市", user.get("city"));
    }
}
