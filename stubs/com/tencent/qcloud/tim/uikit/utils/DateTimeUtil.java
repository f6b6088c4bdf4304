// Stand-in for the app's forked TUIKit module (not served): formats a push time for the progress list.
package com.tencent.qcloud.tim.uikit.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateTimeUtil {
    /** A number is read as epoch seconds (or milliseconds when it has 13 digits or more); other text is kept. */
    public static String parseDateTime(String time) {
        if (time == null || !time.trim().matches("\\d+")) {
            return time == null ? "" : time;
        }
        long t = Long.parseLong(time.trim());
        if (time.trim().length() < 13) {
            t *= 1000;
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(t));
    }
}
