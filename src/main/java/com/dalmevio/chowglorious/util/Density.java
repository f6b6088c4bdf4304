/*
 * Rescales an Activity's display metrics so that the full screen width equals a fixed design width
 * in dp. The first call caches the application's original density and font scale density, and
 * registers a callback that refreshes the cached font scale density on configuration changes.
 * Every call then derives target values from those cached numbers and writes them into the given
 * Activity's metrics.
 */
package com.dalmevio.chowglorious.util;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

/**
 * 设置屏幕密度重用类
 */
public class Density {
    /**
     * 设计图宽度
     */
    private static final float  WIDTH         = 411.42f;
    /**
     * 应用密度与字体缩放比例
     */
    private static float appDensity;

    private static float appScaleDensity;

    /**
     * 按设计图宽度重新设置Activity的屏幕密度
     */
    public static void setDensity(
            final Application application, Activity activity) {
        //获取屏幕密度
        DisplayMetrics dm = application.getResources().getDisplayMetrics();
        // A zero appDensity means nothing is cached yet, so the caching and the callback
        // registration happen once per process.
        if(appDensity == 0){
            appDensity = dm.density;
            appScaleDensity = dm.scaledDensity;

            // 添加字体变化的监听
            application.registerComponentCallbacks(new ComponentCallbacks() {
                // Only appScaleDensity is refreshed here; appDensity keeps its first value, so
                // later calls follow the new font scale while layout density still comes from
                // screen width.
                public void onConfigurationChanged(Configuration newConfig) {
                // 字体改变后，将appScaleDensity 重新赋值
                    if (newConfig != null && newConfig.fontScale > 0) {
                        appScaleDensity = application.getResources().getDisplayMetrics().scaledDensity;
                    }
                    }

                public void onLowMemory() {
                }
            });
        }
        //计算目标的密度
        float targetDensity = dm.widthPixels/WIDTH;
        // Keeps the user's font scale ratio on top of the width-based density: a 1080 px wide
        // screen gives 1080 / 411.42 ≈ 2.625, and with original density 3.0 and scaledDensity 3.3
        // this yields 3.3 / 3.0 × 2.625 ≈ 2.89.
        float targetScaleDensity = appScaleDensity / appDensity * targetDensity;

        //替换Activity的密度
        DisplayMetrics tdm = activity.getResources().getDisplayMetrics();
        tdm.density = targetDensity;
        tdm.scaledDensity = targetScaleDensity;
        // Uses the 160 dpi baseline, so a density of 2.625 becomes 420.
        tdm.densityDpi = (int)(targetDensity * 160);

    }

}
