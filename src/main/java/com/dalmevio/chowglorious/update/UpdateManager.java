/*
 * Downloads an update APK with OkHttp while a progress dialog is shown, then hands the file to the
 * system installer. The download runs on OkHttp's thread, and every dialog or toast change is
 * posted to a main-thread handler. On success the context and file go into static fields, so the
 * static installApk can run again after the unknown-sources settings page returns. That page is
 * opened at most once per download; if permission is still missing, a toast is shown.
 */
package com.dalmevio.chowglorious.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.dalmevio.chow.config.ProjectConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 下载新版本安装包并安装; 安装前如需"安装未知应用"授权，先打开设置页(请求码9999)，返回后由页面调用installApk()
 */
public class UpdateManager {

    /**
     * The caller's onActivityResult matches this code before calling installApk again.
     */
    public static final int REQUEST_INSTALL_PERMISSION = 9999;

    /**
     * These are static so installApk works without an instance; they hold the last finished
     * download and the context it started from.
     */
    private static Context sContext;
    private static File sApkFile;
    /**
     * Set once the settings page has been opened, so a retry that still lacks permission shows a
     * toast instead of reopening settings.
     */
    private static boolean sAskedPermission;

    private final Context context;
    private final boolean isForce;
    private final String apkUrl;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Kept so the cancel button can abort the download in progress.
     */
    private Call call;

    /**
     * @param isForce 为true时下载框不能取消
     */
    public UpdateManager(Context context, boolean isForce, String apkUrl) {
        this.context = context;
        this.isForce = isForce;
        this.apkUrl = apkUrl;
    }

    public void showDownloadDialog() {
        final ProgressBar progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        int padding = (int) (20 * context.getResources().getDisplayMetrics().density);
        progressBar.setPadding(padding, padding, padding, padding);
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle("正在下载新版本")
                .setView(progressBar)
                .setCancelable(!isForce);
        if (!isForce) {
            builder.setNegativeButton("取消", (dialog, which) -> {
                // A cancelled call reaches onFailure, which closes the dialog but skips the
                // failure toast because isCanceled is true.
                if (call != null) call.cancel();
            });
        }
        final AlertDialog dialog = builder.show();

        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // Prefers the app's external Downloads folder and falls back to internal files. The name
        // is fixed, so each download overwrites the last one.
        final File apk = new File(dir != null ? dir : context.getFilesDir(), "update.apk");
        Request request;
        try {
            // An address that cannot be turned into a request closes the dialog and shows a toast
            // instead of throwing.
            request = new Request.Builder().url(ProjectConfig.url(apkUrl)).build();
        } catch (IllegalArgumentException | NullPointerException e) {
            dialog.dismiss();
            Toast.makeText(context, "下载地址无效", Toast.LENGTH_SHORT).show();
            return;
        }
        call = new OkHttpClient().newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                // OkHttp callbacks run off the main thread, so the dialog and toast are handled
                // through handler.
                handler.post(() -> {
                    dialog.dismiss();
                    if (!c.isCanceled()) Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
                });
            }

            @Override
            public void onResponse(Call c, Response response) {
                try (ResponseBody body = response.body()) {
                    // A non-2xx status or missing body becomes an IOException, so it takes the
                    // same failure path as network errors.
                    if (!response.isSuccessful() || body == null) throw new IOException("HTTP " + response.code());
                    // contentLength is -1 when the size is unknown; then no progress is posted and
                    // the bar stays at 0.
                    long total = body.contentLength();
                    long done = 0;
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(apk)) {
                        byte[] buf = new byte[8192];
                        int len;
                        while ((len = in.read(buf)) != -1) {
                            out.write(buf, 0, len);
                            done += len;
                            if (total > 0) {
                                // Multiplies before dividing, in long; for example 3,000,000 of
                                // 12,000,000 bytes gives 25.
                                final int percent = (int) (done * 100 / total);
                                handler.post(() -> progressBar.setProgress(percent));
                            }
                        }
                    }
                    handler.post(() -> {
                        dialog.dismiss();
                        // Static state is replaced on the main thread, and the permission flag is
                        // cleared so the new file may ask for permission again.
                        sContext = context;
                        sApkFile = apk;
                        sAskedPermission = false;
                        installApk();
                    });
                } catch (IOException e) {
                    // Read and write errors share the dismiss-and-toast path.
                    onFailure(c, e);
                }
            }
        });
    }

    /**
     * 安装最近一次下载的安装包
     */
    public static void installApk() {
        // Does nothing until a download has finished and its file still exists.
        if (sContext == null || sApkFile == null || !sApkFile.exists()) return;
        // From Android 8 the app needs its own permission to install packages.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && !sContext.getPackageManager().canRequestPackageInstalls()) {
            // Settings can be launched for a result only from an Activity, and only once per
            // download.
            if (!sAskedPermission && sContext instanceof Activity) {
                sAskedPermission = true;
                Intent settings = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                        Uri.parse("package:" + sContext.getPackageName()));
                ((Activity) sContext).startActivityForResult(settings, REQUEST_INSTALL_PERMISSION);
            } else {
                Toast.makeText(sContext, "未允许安装未知应用，无法安装新版本", Toast.LENGTH_SHORT).show();
            }
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Android 7起不能把file://地址交给别的应用，经FileProvider给安装器content://地址并授权读取
        Uri apk = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(sContext, ProjectConfig.PACKAGENAME + ".fileprovider", sApkFile) : Uri.fromFile(sApkFile);
        intent.setDataAndType(apk, "application/vnd.android.package-archive");
        // NEW_TASK lets a non-Activity context start the installer; the read grant lets the
        // installer open the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        sContext.startActivity(intent);
    }
}
