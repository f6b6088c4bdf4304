/*
 * Installs the crash handler at startup and keeps itself in a static field, so getInstance returns
 * null until onCreate runs.
 */
package com.garmetix.dzpdf.fitz.base;

import android.app.Application;

public class BaseApplication extends Application {
    private static BaseApplication instance = null;

    @Override
    public void onCreate() {
        super.onCreate();
        SystemErrorHandler.getInstance().init(this);
        instance = this;
    }

    public static BaseApplication getInstance() {
        return instance;
    }

}
