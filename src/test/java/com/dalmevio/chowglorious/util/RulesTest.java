/*
 * Pins two rules the screens depend on: UrlManager picks a test or production host from
 * ProjectConfig.isTest each time it is asked, and PhoneFormatCheckUtils.isPhoneLegal accepts only
 * 11 digits beginning with 1 and then 3 to 9. ProjectConfig.SERVER and isTest are mutable statics,
 * so the fields record them and restore puts them back after each test.
 */
package com.dalmevio.chowglorious.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalmevio.chow.config.ProjectConfig;
import com.dalmevio.chowglorious.api.UrlManager;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Rules the screens rest on: UrlManager's test/production hosts, and the phone check of the login form. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    /**
     * JUnit makes a new instance for each test, so these fields hold the values as they were just
     * before that test.
     */
    private final String server = ProjectConfig.SERVER;
    private final boolean test = ProjectConfig.isTest;

    @After
    public void restore() {
        ProjectConfig.SERVER = server;
        ProjectConfig.isTest = test;
    }

    /** ProjectConfig.isTest picks the test or the production host of each service (addresses as written, no server setting). */
    @Test
    public void urlManagerSwitchesHostOnIsTest() {
        // With SERVER empty, the hosts compared below are the ones UrlManager writes in its own
        // code.
        ProjectConfig.SERVER = "";
        UrlManager urls = new UrlManager(RuntimeEnvironment.getApplication());
        // isTest flips after urls is built, and both answers follow the flip, so the host is
        // chosen per call, not at construction.
        ProjectConfig.isTest = true;
        assertEquals("http://test-broker.alpha-estate.example:8911", urls.getBrokerBaseUri());
        assertEquals("https://api.test.alpha-estate.example/contract-service/", UrlManager.getContractImgBaseUri());
        ProjectConfig.isTest = false;
        assertEquals("http://broker.alpha-estate.example:8911", urls.getBrokerBaseUri());
        assertEquals("https://cdn.alpha-estate.example/", UrlManager.getContractImgBaseUri());
        assertEquals("https://api.beta-home.example/contract-service", UrlManager.getContractBaseUri());
    }

    /** A mainland mobile number: 11 digits, 1 then 3-9; anything else is refused. */
    @Test
    public void phoneFormat() {
        assertTrue(PhoneFormatCheckUtils.isPhoneLegal("13700000000"));
        assertTrue(PhoneFormatCheckUtils.isPhoneLegal("19912345678"));
        // A second digit of 2 is outside 3 to 9, so the number is refused even at the right
        // length.
        assertFalse(PhoneFormatCheckUtils.isPhoneLegal("12700000000"));
        assertFalse(PhoneFormatCheckUtils.isPhoneLegal("1370000000"));
        assertFalse(PhoneFormatCheckUtils.isPhoneLegal("137000000001"));
        assertFalse(PhoneFormatCheckUtils.isPhoneLegal("+8613700000000"));
        assertFalse(PhoneFormatCheckUtils.isPhoneLegal(""));
        // Null gives false rather than an exception.
        assertFalse(PhoneFormatCheckUtils.isPhoneLegal(null));
    }
}
