/*
 * Writes Android log lines tagged with the calling file, method and line, but the isDebuggable
 * getter returns false, so every public method returns before logging. When enabled, each one
 * first fills the shared className, methodName and lineNumber fields through getMethodName and
 * then formats with createLog, so those calls must run in that order.
 */
package com.dorrovo.base.util

import android.util.Log
import java.util.Locale

object LogUtils {
    private var className: String? = null
    private var methodName: String? = null
    private var lineNumber: Int = 0

    val isDebuggable: Boolean
        @JvmStatic
        get() = false

    private fun createLog(msg: String): String {
        return String.format(Locale.CHINA, "%s(%s:%d)%s", methodName, className, lineNumber, msg)
    }

    /**
     * A Throwable built inside e, w, i, d or v has that method at stack index 0 and its caller at
     * index 1, so the fields describe the line that called LogUtils.
     */
    private fun getMethodName(throwable: Throwable) {
        className = throwable.stackTrace[1].fileName
        methodName = throwable.stackTrace[1].methodName
        lineNumber = throwable.stackTrace[1].lineNumber
    }

    @JvmStatic
    fun e(msg: String) {
        if (!isDebuggable) {
            return
        }
        getMethodName(Throwable())
        Log.e(className, createLog(msg))
    }

    @JvmStatic
    fun e(t: Throwable) {
        if (!isDebuggable) {
            return
        }
        getMethodName(Throwable())
        Log.e(className, createLog(Log.getStackTraceString(t)))
    }

    @JvmStatic
    fun w(msg: String) {
        if (!isDebuggable) {
            return
        }
        getMethodName(Throwable())
        Log.w(className, createLog(msg))
    }

    @JvmStatic
    fun i(msg: String) {
        if (!isDebuggable) {
            return
        }
        getMethodName(Throwable())
        Log.i(className, createLog(msg))
    }

    @JvmStatic
    fun d(msg: String) {
        if (!isDebuggable) {
            return
        }
        getMethodName(Throwable())
        Log.d(className, createLog(msg))
    }

    @JvmStatic
    fun v(msg: String) {
        if (!isDebuggable) {
            return
        }
        getMethodName(Throwable())
        Log.v(className, createLog(msg))
    }
}
