/*
 * Static, process-wide values shared by all callers; the private constructor blocks instances.
 */
package com.tencent.qcloud.tim.uikit;

public class TIMUtils {

    public static String USERNAME;

    public static double Longitude;
    public static double Latitude;
    public static int MAINCOLOR;

    private TIMUtils() {
    }

}
