/*
 * Keeps one process-wide ViewPageCallBack in a static field, so each set replaces the last;
 * page-mode navigation binding reads it and skips it when null.
 */
package com.dalmevio.chowglorious.util;

import com.dalmevio.chowglorious.entity.NavigationEntity;

public class InterfaceUtil {
    private static ViewPageCallBack pageCallBack;

    public interface ViewPageCallBack {
        void viewPageCallBack(NavigationEntity navigationEntity);
    }

    public static void setViewPageCallBack(ViewPageCallBack pageCallBack) {
        InterfaceUtil.pageCallBack = pageCallBack;
    }

    public static ViewPageCallBack getPageCallBack() {
        return pageCallBack;
    }
}
