/*
 * Image helpers: resolving a picked image URI to a path through PictureUtils, fetching a bitmap
 * over HTTP, and making a fixed-size thumbnail from a local file, subsampled to save memory.
 */
package com.dalmevio.chowglorious.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 图片工具：uri 转路径、取网络图片、生成缩略图
 */
public class ImageUtils {

    /**
     * 把相册或拍照返回的 uri（file:// 或 content://）转成文件路径，找不到时返回 null
     */
    public static String getFilePathByFileUri(Context context, Uri uri) {
        // A null uri returns null without calling PictureUtils.
        return uri == null ? null : PictureUtils.getPath_above19(context, uri);
    }

    /**
     * 下载网络图片（如水印图），失败返回 null；要在子线程里调用
     */
    public static Bitmap getBitmap(String url) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            InputStream is = conn.getInputStream();
            // decodeStream returns null for data that is not an image; network and URL errors are
            // caught below and also give null.
            Bitmap bitmap = BitmapFactory.decodeStream(is);
            is.close();
            conn.disconnect();
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 按宽高取本地图片的缩略图，先按比例采样再居中裁成 width x height
     */
    public static Bitmap getImageThumbnail(String imagePath, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        // Takes the smaller ratio so both sides stay at least the requested size; 4000x3000 for
        // 200x200 gives min(20, 15) = 15, which the decoder rounds down to 8. An unreadable file
        // gives -1 sizes, so be is at most 0 and falls back to 1.
        int be = Math.min(options.outWidth / width, options.outHeight / height);
        options.inSampleSize = be <= 0 ? 1 : be;
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
        if (bitmap == null) {
            return null;
        }
        // Center-crops to exactly width x height and recycles the decoded bitmap.
        return ThumbnailUtils.extractThumbnail(bitmap, width, height,
                ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
    }
}
