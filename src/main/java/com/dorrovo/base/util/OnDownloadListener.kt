/*
 * Receives a download's progress, the finished file, or the exception that ended it.
 */
package com.dorrovo.base.util

import java.io.File

interface OnDownloadListener
{
    /**
     * 下载成功
     */
    fun onDownloadSuccess(file: File)

    /**
     * @param progress
     * 下载进度
     */
    fun onDownloading(progress: Int)

    /**
     * 下载异常信息
     */
    fun onDownloadFailed(e: Exception)
}
