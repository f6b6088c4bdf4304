package com.calvalix.pdfdesign.other;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves signature pictures into the app's "sign" files folder.
 */
public class ImageUtility {

    /**
     * 保存结果回调，result 为保存后的文件路径，失败时为 null
     */
    public interface ImageCallBack {
        void onTaskResult(Object result);
    }

    /**
     * Writes the bitmap as name.png (isPng, keeping transparency) or name.jpg off the main thread,
     * then reports the file path, or null on failure, on the main thread.
     */
    public static void saveBitmapToLocal(final Bitmap bitmap, final String name, Context context, final boolean isPng,
                                         final ImageCallBack callBack) {
        File base = context.getExternalFilesDir(null);
        final File dir = new File(base != null ? base : context.getFilesDir(), "sign");
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                String path = null;
                if (dir.isDirectory() || dir.mkdirs()) {
                    File file = new File(dir, name + (isPng ? ".png" : ".jpg"));
                    try (FileOutputStream out = new FileOutputStream(file)) {
                        if (bitmap.compress(isPng ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out)) {
                            path = file.getAbsolutePath();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                final String result = path;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onTaskResult(result);
                    }
                });
            }
        }).start();
    }
}
