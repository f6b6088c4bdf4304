/*
 * Small static helpers for scaling, loading and Base64-encoding images; none of them keeps state.
 */
package com.garmetix.dzpdf.fitz.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * 位图工具类
 */

public class BitmapUtils {

    /**
     * 把位图缩放到指定宽高（至少1像素）
     */
    public static Bitmap getNewBitmap(Bitmap bitmap, int newWidth, int newHeight) {
        // createScaledBitmap rejects a zero or negative size, so e.g. 0 x 40 becomes 1 x 40; the
        // true flag asks for filtered scaling.
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, newWidth), Math.max(1, newHeight), true);
    }

    /**
     * 读取本地图片；路径为空或文件不可读时返回null
     */
    public static Bitmap getBitmap(String path) {
        if (path == null || path.length() == 0) {
            return null;
        }
        return BitmapFactory.decodeFile(path);
    }

    /**
     * 读取图片文件并转为Base64字符串，作为请求参数上传；读取失败返回null
     */
    public static String openImage(String path) {
        try {
            // NO_WRAP keeps the Base64 text on one line, with no line breaks.
            return Base64.encodeToString(Files.readAllBytes(new File(path).toPath()), Base64.NO_WRAP);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
