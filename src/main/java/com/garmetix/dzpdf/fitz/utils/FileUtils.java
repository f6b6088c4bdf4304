/*
 * Writes byte arrays to files.
 */
package com.garmetix.dzpdf.fitz.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 文件工具类
 */

public class FileUtils {

    /**
     * 把字节写入 dirPath/fileName（目录不存在时创建），返回文件路径；失败返回null
     */
    public static String saveFileByBinary(byte[] data, String dirPath, String fileName, Context context) {
        File dir = new File(dirPath);
        // A path that exists as a plain file passes this check; FileOutputStream then fails and
        // the method returns null.
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(dir, fileName);
        // An existing file with the same name is overwritten from the start, and the stream closes
        // even if the write fails.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
