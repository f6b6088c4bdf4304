/*
 * Builds a small JSON range string with both bounds written as strings. The single-value helpers
 * pass 0 for the missing bound, or the same value for both bounds. For example, jsonToMax(50)
 * gives {"min":"0","max":"50"}.
 */
package com.dalmevio.chowglorious.util;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomScreenJsonUtil {

    /**
     * @param pos 最小值与最大值相同
     */
    public static String jsonToString(int pos) {
        return jsonToString(pos, pos);
    }

    /**
     * 只设最大值，最小值为0
     *
     * @param posMax 最大值
     */
    public static String jsonToMax(int posMax) {
        return jsonToString(0, posMax);
    }


    /**
     * 只设最小值，最大值为0
     *
     * @param posMin 最小值
     */
    public static String jsonToMin(int posMin) {
        return jsonToString(posMin, 0);
    }

    /**
     * @param posMin 最小值
     * @param posMax 最大值
     */
    public static String jsonToString(int posMin, int posMax) {
        JSONObject object = new JSONObject();
        try {
            object.put("min", String.valueOf(posMin));
            object.put("max", String.valueOf(posMax));
            return object.toString();
        } catch (JSONException e) {
        }
        // Returned only if a put throws. The empty string then stands for no range.
        return "";
    }
}
