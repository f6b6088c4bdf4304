/*
 * Process-wide mutable fields for the IM account and per-brand push ids. They start at empty or 0
 * on each process start and are filled at runtime through initBUZID and direct assignment.
 */
package com.dalmevio.chowglorious.util;

import com.dalmevio.chowglorious.EallApplication;

/**
 * 即时通讯(TIM)的账号信息与各厂商离线推送的证书ID，登录后由服务端下发
 */
public class Constants {

    public static String USER_NAME = "";
    public static String USER_AVATAR = "";
    public static int SDKAPPID = 0;

    public static long MZ_PUSH_BUZID = 0;
    public static long XM_PUSH_BUZID = 0;
    public static long HW_PUSH_BUZID = 0;
    public static long OPPO_PUSH_BUZID = 0;
    public static long VIVO_PUSH_BUZID = 0;

    /**
     * Each value is parsed on its own; a null or non-numeric string leaves that id at 0 without
     * affecting the others.
     */
    public static void initBUZID(String meizu, String xiaomi, String huawei, String oppo, String vivo) {
        MZ_PUSH_BUZID = toLong(meizu);
        XM_PUSH_BUZID = toLong(xiaomi);
        HW_PUSH_BUZID = toLong(huawei);
        OPPO_PUSH_BUZID = toLong(oppo);
        VIVO_PUSH_BUZID = toLong(vivo);
    }

    /**
     * 以SDKAPPID初始化TIM及本机品牌的推送通道
     */
    public static void initTIM() {
        EallApplication.getInstance().initTIM();
    }

    private static long toLong(String value) {
        try {
            // Trims first, so " 123 " parses as 123.
            return value == null ? 0 : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
