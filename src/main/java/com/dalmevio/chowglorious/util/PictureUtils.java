/*
 * Resolves a picked content or file URI to a readable file path. getPath_above19 first decodes
 * document URIs from the external storage, downloads and media providers into a path or a
 * MediaStore query. Any result that is not a readable file falls through to getFilePath_below19.
 * That method returns file URIs as they are, then tries the _data column, and last copies the
 * content into the cache directory. getDataColumn is the shared single-row query for the _data
 * column.
 */
package com.dalmevio.chowglorious.util;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 把相册、文件管理器返回的 uri 转成文件路径
 */
public class PictureUtils {

    /**
     * 4.4 及以上：先按 DocumentsProvider 的 uri（外部存储、下载、媒体库）找文件，找不到再按 4.4 以下处理
     */
    public static String getPath_above19(Context context, Uri uri) {
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            // Document ids have the form type:rest, e.g. primary:DCIM/a.jpg splits into {primary,
            // DCIM/a.jpg}.
            String[] split = docId.split(":");
            String authority = uri.getAuthority();
            String path = null;
            if ("com.android.externalstorage.documents".equals(authority)) {
                // Only the primary volume is mapped; other volumes leave path null and end in the
                // fallback.
                if ("primary".equalsIgnoreCase(split[0]) && split.length > 1) {
                    path = Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if ("com.android.providers.downloads.documents".equals(authority)) {
                // A raw: id already holds the file path after its four-character prefix.
                if (docId.startsWith("raw:")) {
                    path = docId.substring(4);
                } else if (docId.matches("\\d+")) {
                    path = getDataColumn(context, ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId)), null, null);
                }
            } else if ("com.android.providers.media.documents".equals(authority) && split.length > 1) {
                Uri contentUri = null;
                if ("image".equals(split[0])) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(split[0])) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(split[0])) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                // An unknown media type leaves contentUri null, and getDataColumn answers that
                // with null.
                path = getDataColumn(context, contentUri, MediaStore.MediaColumns._ID + "=?", new String[]{split[1]});
            }
            // Paths the app cannot read are not returned; they go to the fallback, which may copy
            // the content instead.
            if (path != null && new File(path).canRead()) {
                return path;
            }
        }
        return getFilePath_below19(context, uri);
    }

    /**
     * 4.4 以下：file:// 直接取路径，content:// 查媒体库的 _data 列；
     * 查不到路径时（如没有 _data 列的 content uri）把内容复制到缓存目录，返回副本的路径
     */
    public static String getFilePath_below19(Context context, Uri uri) {
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        String path = getDataColumn(context, uri, null, null);
        if (path != null && new File(path).canRead()) {
            return path;
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                return path;
            }
            // Each copy is named by the current time in milliseconds, so separate picks get
            // separate files in the cache directory.
            File copy = new File(context.getCacheDir(), "pick_" + System.currentTimeMillis());
            out = new FileOutputStream(copy);
            byte[] buffer = new byte[8192];
            int len;
            // read returns -1 at the end of the stream, which ends the loop.
            while ((len = in.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
            out.close();
            in.close();
            return copy.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            // On any failure the _data path is returned, which may be null or unreadable.
            return path;
        } finally {
            closeQuietly(out);
            closeQuietly(in);
        }
    }

    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }

    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        if (uri == null) {
            return null;
        }
        String path = null;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA},
                    selection, selectionArgs, null);
            // A null cursor or a provider without a _data column gives index -1, so no row is
            // read.
            int index = cursor == null ? -1 : cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
            // Only the first row is used.
            if (index >= 0 && cursor.moveToFirst()) {
                path = cursor.getString(index);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return path;
    }
}
