/*
 * Delegates everything to UpLoadFile.post, so timeouts, the token header, the single field name
 * file and the 200-only success rule are the same as for image uploads.
 */
package com.garmetix.dzpdf.fitz.net.primitive_http;

import java.io.File;
import java.io.IOException;
import java.util.Map;

/**
 * 上传实名认证录制的视频：与 UpLoadFile 相同的 multipart/form-data 请求，文件类型为 video/mp4。
 */

public class UpLoadVideoFile {

    public static void post(String actionUrl, String token, Map<String, String> params, Map<String, File> files,
                            OnHttpConnectionListener listener) throws IOException {
        UpLoadFile.post(actionUrl, token, params, files, "video/mp4", listener);
    }
}
