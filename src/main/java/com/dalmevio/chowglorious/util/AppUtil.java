/*
 * Stateless static helpers: dp to px conversion, phone, email and ID-number checks, masking of
 * phone and ID numbers, a timestamp n months back, and receipt status labels.
 */
package com.dalmevio.chowglorious.util;

import android.content.Context;

import java.util.Calendar;
import java.util.regex.Pattern;

public class AppUtil {

    /**
     * Eleven digits, starting with 1 and a second digit from 3 to 9.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");
    private static final Pattern ID_NUMBER = Pattern.compile("^\\d{17}[\\dXx]$|^\\d{15}$");
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String ID_CHECK_CODES = "10X98765432";

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel; 10 dp at density 2.75 gives
        // 27.5 + 0.5, truncated to 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static boolean isMobile(String text) {
        return text != null && MOBILE.matcher(text).matches();
    }

    /**
     * 手机号中间四位打码，如138****1234; 不足7位时原样返回
     */
    public static String mobileHide(String mobile) {
        if (mobile == null || mobile.length() < 7) return mobile;
        // Keeps the first 3 and last 4 characters; a 7-character input such as "1234567" becomes
        // "123****4567".
        return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }

    public static boolean isEmail(String text) {
        // Leading and trailing spaces are ignored before matching.
        return text != null && EMAIL.matcher(text.trim()).matches();
    }

    /**
     * 身份证号只留前4位和后4位; 不足9位时原样返回
     */
    public static String idCardHide(String idCard) {
        if (idCard == null || idCard.length() < 9) return idCard;
        StringBuilder sb = new StringBuilder(idCard.substring(0, 4));
        // One star for each middle character; an 18-character number gets 10 stars.
        for (int i = 4; i < idCard.length() - 4; i++) sb.append('*');
        return sb.append(idCard.substring(idCard.length() - 4)).toString();
    }

    /**
     * 15位或18位身份证号; 18位的校验末位
     */
    public static boolean isIDNumber(String id) {
        if (id == null || !ID_NUMBER.matcher(id).matches()) return false;
        // 15-digit numbers have no check character and pass on format alone.
        if (id.length() == 15) return true;
        int sum = 0;
        // The weighted sum of the first 17 digits, taken mod 11, indexes ID_CHECK_CODES. That
        // character is compared to the last one after upper-casing, so x and X both pass.
        for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * ID_WEIGHTS[i];
        return Character.toUpperCase(id.charAt(17)) == ID_CHECK_CODES.charAt(sum % 11);
    }

    /**
     * 身份核验未通过时的提示
     */
    public static String szfCheckResult(String rescode) {
        return "身份信息核验未通过" + (rescode == null || rescode.isEmpty() ? "" : "(" + rescode + ")");
    }

    /**
     * n个月前此刻的秒级时间戳
     */
    public static long perMouthTime(int n) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, -n);
        // Calendar clamps the day when the target month is shorter; going back one month from 31
        // March lands on the last day of February.
        return calendar.getTimeInMillis() / 1000;
    }

    /**
     * 收据状态: 1已盖章 3作废中 4已作废，其余为空
     */
    public static String getReceiptStatus(int status) {
        switch (status) {
            case 1:
                return "已盖章";
            case 3:
                return "作废中";
            case 4:
                return "已作废";
            default:
                return "";
        }
    }
}
