/*
 * Delegates to Universal Image Loader's StorageUtils, so callers in this package get its cache
 * directory choice under a same-named class.
 */
package com.dalmevio.chowglorious.util;

import android.content.Context;

import java.io.File;

/**
 * 缓存目录工具
 */
public class StorageUtils {

    /**
     * 外部存储上的自定义缓存目录（如 Dalmevio/JingJiRen），不能用时退回应用的缓存目录
     */
    public static File getOwnCacheDirectory(Context context, String cacheDir) {
        return com.nostra13.universalimageloader.utils.StorageUtils.getOwnCacheDirectory(context, cacheDir);
    }
}
