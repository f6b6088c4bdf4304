/*
 * One instance handles one download. The call shows a LoadingDialog, passes the URL to
 * OkHttp3Utils with this object as listener, and the callbacks then close the dialog. Each UI step
 * goes through runOnUiThread, so callbacks arriving on any thread are safe for views.
 */
package com.dalmevio.chowglorious.util

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import com.dalmevio.chow.config.ProjectConfig
import com.dalmevio.chowglorious.ui.dialog.LoadingDialog
import com.dorrovo.base.util.OkHttp3Utils
import com.dorrovo.base.util.OnDownloadListener
import java.io.File

/**
 * Downloads a contract or receipt PDF into the app's EallFile folder and opens it in a PDF viewer.
 * When started from a fragment, the viewer opens only while that fragment is still added.
 */
class ContractDownload(private val activity: Activity, private val url: String?, private val fragment: Fragment?) :
    OnDownloadListener {

    /**
     * Stays null if the activity was finishing when the UI block ran, hence the safe-call
     * dismisses.
     */
    private var loadingDialog: LoadingDialog? = null

    /**
     * 下载文件并打开
     * @param fileName 保存的文件名，如 "42.pdf"
     */
    fun getDownloadUrlAndDownloadFile(fileName: String) {
        if (url.isNullOrEmpty()) {
            ToastUtils.showToast("下载地址不存在")
            return
        }
        // Posted to the UI thread, so the download may start before the dialog appears.
        activity.runOnUiThread {
            if (!activity.isFinishing) {
                loadingDialog = LoadingDialog(activity, "正在下载...")
                loadingDialog?.show()
            }
        }
        // App-specific external files folder, or internal storage when none is available.
        val dir = File(activity.getExternalFilesDir(null) ?: activity.filesDir, "EallFile")
        OkHttp3Utils.download(url, dir.absolutePath, fileName, this)
    }

    override fun onDownloadSuccess(file: File) {
        activity.runOnUiThread {
            loadingDialog?.dismiss()
            // Skips opening the viewer once the screen is gone; the file stays saved.
            if (activity.isFinishing || (fragment != null && !fragment.isAdded)) {
                return@runOnUiThread
            }
            // A content URI with a read grant lets another app open a file in the app's own
            // storage.
            val uri = FileProvider.getUriForFile(activity, ProjectConfig.PACKAGENAME + ".fileprovider", file)
            val intent = Intent(Intent.ACTION_VIEW)
            intent.addCategory(Intent.CATEGORY_DEFAULT)
            intent.setDataAndType(uri, "application/pdf")
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            try {
                activity.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                // No installed app handles PDF, so the user is told where the file was saved.
                ToastUtils.showToast("已保存到 " + file.absolutePath + "，没有打开此文件的软件")
            }
        }
    }

    /**
     * Progress is ignored; the dialog shows only a spinner.
     */
    override fun onDownloading(progress: Int) {
    }

    override fun onDownloadFailed(e: Exception) {
        activity.runOnUiThread {
            loadingDialog?.dismiss()
            ToastUtils.showToast("下载失败")
        }
    }
}
