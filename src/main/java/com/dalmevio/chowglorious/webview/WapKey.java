/*
 * Holds one public static string key that any code can read or reassign.
 */
package com.dalmevio.chowglorious.webview;

public class WapKey {
    //统一设为goToApp
    public static String wapKey = "goToApp";
}
