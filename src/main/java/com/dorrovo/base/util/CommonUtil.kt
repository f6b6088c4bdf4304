/*
 * Two static helpers: one hides the soft keyboard for the window holding a view, doing nothing if
 * the input service is absent; the other reports whether external storage is mounted.
 */
package com.dorrovo.base.util

import android.content.Context
import android.os.Environment
import android.view.View
import android.view.inputmethod.InputMethodManager

object CommonUtil {

    @JvmStatic
    fun hideSoftInput(view: View) {
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        imm?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    @JvmStatic
    fun isExistSDCard(): Boolean = Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()
}
