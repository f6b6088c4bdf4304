/*
 * Reads and writes strings in one private preferences file, reached through the application
 * instance.
 */
package com.garmetix.dzpdf.fitz.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.garmetix.dzpdf.fitz.base.BaseApplication;

/**
 * SharedPreferences 工具类；依赖 BaseApplication，未初始化时读为空串、不写入
 */

public class PreferencesUtility {
    private static final String NAME = "dzpdf_preferences";

    private static SharedPreferences preferences() {
        BaseApplication app = BaseApplication.getInstance();
        // Null when BaseApplication has no instance yet, which both public methods treat as
        // nothing stored.
        return app == null ? null : app.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getPreferencesAsString(String key) {
        SharedPreferences sp = preferences();
        // A missing key also reads as the empty string.
        return sp == null ? "" : sp.getString(key, "");
    }

    public static void setPreferencesField(String key, String value) {
        SharedPreferences sp = preferences();
        if (sp != null) {
            // apply writes to disk asynchronously, while the new value is visible in memory at
            // once.
            sp.edit().putString(key, value).apply();
        }
    }
}
