/*
 * Each call builds a new SimpleDateFormat in the default locale. The string forms trim the input,
 * parse it as a Long of seconds and multiply by 1000, so " 60 " becomes 60000 ms. Blank or
 * non-numeric input gives null.
 */
package com.dorrovo.base.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 时间戳格式化; getYyMmDd系列接收秒级时间戳的字符串，不是数字时返回null
 */
object DateUtils {

    fun getYyMmDd(seconds: String?): String? = format(seconds, "yyyy-MM-dd")

    fun getYyMmDd2(seconds: String?): String? = format(seconds, "yyyy.MM.dd")

    fun getYyMmDd3(seconds: String?): String? = format(seconds, "yyyy年MM月dd日")

    /**
     * @param millis 毫秒时间戳
     */
    fun getDateTimeStr(millis: Long): String? =
        SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date(millis))

    private fun format(seconds: String?, pattern: String): String? {
        val value = seconds?.trim()?.toLongOrNull() ?: return null
        return SimpleDateFormat(pattern, Locale.getDefault()).format(Date(value * 1000))
    }
}
