/*
 * Builds HTML snippets; e.g. start a, orange 5 and end b give a<font color="#FF8C00">5</font>b.
 */
package com.garmetix.dzpdf.fitz.utils;

/**
 * 文字工具类
 */

public class Utils {

    /**
     * 拼出 HTML：中间一段为橙色，供 Html.fromHtml 显示
     */
    public static String disposeTextOrange(String start, String orange, String end) {
        return start + "<font color=\"#FF8C00\">" + orange + "</font>" + end;
    }
}
