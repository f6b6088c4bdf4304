/*
 * Checks that UserPreference keeps the access token and signed-in state through a second init with
 * the same Context, and that logout empties the token and clears the signed-in state.
 */
package com.dorrovo.base.preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserPreferenceTest {

    @Test
    public void signInKeepsTokenUntilLogoutClearsIt() {
        Context context = RuntimeEnvironment.getApplication();
        UserPreference.INSTANCE.init(context);
        UserPreference.INSTANCE.setAccessToken("t-1");
        UserPreference.INSTANCE.signIn();
        // A second init before reading checks that the token and sign-in outlast a fresh init.
        UserPreference.INSTANCE.init(context);
        assertEquals("t-1", UserPreference.getAccessToken());
        assertTrue(UserPreference.isSignIn());

        UserPreference.INSTANCE.logout();
        // After logout the token is an empty string, not null.
        assertEquals("", UserPreference.getAccessToken());
        assertFalse(UserPreference.isSignIn());
    }
}
