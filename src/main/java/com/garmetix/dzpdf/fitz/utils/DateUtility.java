/*
 * Formats the current time as text.
 */
package com.garmetix.dzpdf.fitz.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具类
 */

public class DateUtility {

    /**
     * 当前时间，格式 yyyy-MM-dd HH:mm:ss
     */
    public static String getCurrentDateTimeString() {
        // A new formatter on each call avoids sharing SimpleDateFormat, which is not thread-safe;
        // the default locale is used.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
    }
}
