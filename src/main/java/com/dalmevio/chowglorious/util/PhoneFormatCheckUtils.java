/*
 * Validates 11-digit mainland mobile numbers; null, spaces and a +86 prefix all fail the match.
 */
package com.dalmevio.chowglorious.util;

import java.util.regex.Pattern;

public class PhoneFormatCheckUtils {

    private static final Pattern CHINA_MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * 大陆手机号: 1开头、第二位3-9的11位数字
     */
    public static boolean isPhoneLegal(String phone) {
        return phone != null && CHINA_MOBILE.matcher(phone).matches();
    }
}
