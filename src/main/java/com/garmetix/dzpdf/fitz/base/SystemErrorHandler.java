/*
 * Process-wide crash recorder. init keeps the previous default handler and the application
 * context, and then installs itself as the default handler. When an exception is uncaught,
 * uncaughtException builds a report of the time, the app and OS versions, the device, the ABIs,
 * and the stack traces of the exception and its causes. It puts the report in front of the log
 * kept in preferences, appends it to a file in the app's external files directory, and finally
 * hands the crash to the previous handler or ends the process. getErrLogFromFile reads that file
 * back.
 */
package com.garmetix.dzpdf.fitz.base;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.garmetix.dzpdf.fitz.utils.DateUtility;
import com.garmetix.dzpdf.fitz.utils.PreferencesUtility;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Arrays;

public class SystemErrorHandler implements Thread.UncaughtExceptionHandler {

    private static SystemErrorHandler INSTANCE = null;

    public static String ERROR_SYSTEM = "system_run_error";
    public static String LOG_DIR = "errLog/";
    public static String ERR_LOG_File = "err_log_file.txt";

    private Thread.UncaughtExceptionHandler mDefaultCrashHandler;

    private Context mContext;
    private SystemErrorHandler() {}

    /**
     * The single instance is created lazily on the first call and returned on each call after
     * that.
     */
    public static SystemErrorHandler getInstance() {
        if (INSTANCE == null) {
            synchronized(SystemErrorHandler.class) {
                if (INSTANCE == null) {
                    INSTANCE = new SystemErrorHandler();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * This must run once, before any crash. Without it mContext is null, so the report step
     * throws, is caught, and only the delegation runs. A second call would read this handler back
     * as the previous default.
     */
    public void init(Context context) {
        mDefaultCrashHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
        mContext = context.getApplicationContext();
    }

    @Override
    public void uncaughtException(Thread t, Throwable ex) {
        // Any failure while building or saving the report is caught here, so the crash is still
        // passed on below.
        try {
            StringBuffer sb = new StringBuffer();
            PackageManager pm = mContext.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(mContext.getPackageName(), PackageManager.GET_ACTIVITIES);

            sb.append("Error time: ").append(DateUtility.getCurrentDateTimeString()).append("\n");
            sb.append("App Version: ").append(pi.versionName).append("\n");
            sb.append("Version code: ").append(pi.versionCode).append("\n");
            sb.append("OS Version: ").append(Build.VERSION.RELEASE).append("\n");
            sb.append("SDK Build: ").append(Build.VERSION.SDK_INT).append("\n");
            sb.append("Phone Vendor: ").append(Build.MANUFACTURER).append("\n");
            sb.append("Phone Model: ").append(Build.MODEL).append("\n");
            // Lollipop and later list every supported ABI, while older versions give only the
            // single CPU_ABI. No newline follows, and the "\n" added before "Error source:"
            // separates it.
            sb.append("CPU ABI: ").append(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? Arrays.toString(Build.SUPPORTED_ABIS) : Build.CPU_ABI);

            Writer writer = new StringWriter();
            PrintWriter printWriter = new PrintWriter(writer);
            ex.printStackTrace(printWriter);
            // printStackTrace already includes the cause chain, so each cause is printed again on
            // its own after the main trace.
            Throwable cause = ex.getCause();
            while (cause != null) {
                cause.printStackTrace(printWriter);
                cause = cause.getCause();
            }
            printWriter.close();
            String result = writer.toString();
            sb.append("\n").append("Error source:");
            sb.append(result);

            String oldLog = PreferencesUtility.getPreferencesAsString(ERROR_SYSTEM);
            // The report is captured before the old log is appended, so the file gets only the new
            // report. Preferences keep the newest first, with the new report, a newline, and then
            // the earlier log.
            String report = sb.toString();
            PreferencesUtility.setPreferencesField(ERROR_SYSTEM, sb.append("\n").append(oldLog).toString());
            saveErrLogToSdcard(mContext, report);
        } catch (Exception e) {
            e.printStackTrace();
        }

        ex.printStackTrace();

        // Passing the crash to the earlier handler keeps the platform's normal crash behavior. If
        // there is none, the process is killed and exit is called as a fallback.
        if (mDefaultCrashHandler != null) {
            mDefaultCrashHandler.uncaughtException(t, ex);
        } else {
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        }
    }

    /**
     * 保存错误日志到Sdcard
     * @param context 上下文
     * @param errLog 错误日志
     */
    public static void saveErrLogToSdcard(Context context, String errLog) {
        // A null or empty report returns at once, and nothing is created on disk.
        if (TextUtils.isEmpty(errLog)) return;
        // The path names an app-specific folder, errLog, under external storage.
        String filePath = "" + context.getExternalFilesDir(LOG_DIR);
        try {
            File dir = new File(filePath);
            if (!dir.exists()) {
                dir.mkdirs();
            }

            File file = new File(filePath + File.separator + ERR_LOG_File);
            if (!file.exists()) {
                file.createNewFile();
            }

            // Append mode adds each report after the earlier ones with no separator, so the file
            // reads oldest first. try-with-resources closes the stream even if the write fails.
            try (FileOutputStream fos = new FileOutputStream(file, true)) {
                fos.write(errLog.getBytes());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 从本地获取日志
     * @param context 上下文
     * @return 回传错误日志信息
     */
    public static String getErrLogFromFile(Context context) {

        // This builds the same path that saveErrLogToSdcard writes to.
        String filePath = context.getExternalFilesDir(LOG_DIR) + File.separator + ERR_LOG_File;
        File file = new File(filePath);

        try (FileReader fileReader = new FileReader(file);
             BufferedReader bufferedReader = new BufferedReader(fileReader)) {

            StringBuilder sb = new StringBuilder();
            String line;
            // readLine strips line endings and each line is given back a "\n", so a non-empty
            // result ends with a newline. A missing file raises an IOException, which returns an
            // empty string.
            while ((line = bufferedReader.readLine()) != null) {
                sb.append(line).append("\n");
            }

            return sb.toString();

        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }
}
