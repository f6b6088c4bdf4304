/*
 * Extension helpers for Activity and View: emptiness guards that run a block, a hide property
 * mapped to GONE or VISIBLE, toast and two-button dialog shortcuts, and a colored span over the
 * start of a label.
 */
package com.dorrovo.base.util

import android.app.Activity
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AlertDialog

import com.dorrovo.base.activity.BaseActivity

/**
 * 扩展方法
 */

/**
 函数块
 **/

fun <T> T.isNull(block: () -> Unit) {
    // Counts null, an empty collection or "" as empty; a string of spaces or an empty Map does not
    // count.
    if (this == null
        || (this is java.util.Collection<*> && this.isEmpty())
        || (this is String && "" == this))//这里做一些系统常规的非空判断
        block.invoke()
}


fun <T> T.isNotNull(block: T.() -> Unit) {
    if (this == null
        || (this is java.util.Collection<*> && this.isEmpty())
        || (this is String && "" == this)) {//这里做一些系统常规的非空判断
    } else this.block()
}


var View.hide: Boolean
    get() = visibility == View.GONE
    set(value) {
        // Setting false makes the view VISIBLE, not INVISIBLE.
        visibility = if (value) View.GONE else View.VISIBLE
    }





/**
 * A positive resId wins over msg; a gravity of 0 keeps the toast's default position.
 */
fun Activity.showToast(resId:Int = 0,msg: CharSequence? = "",duration: Int=Toast.LENGTH_LONG,gravity: Int = 0,xOffset: Int=0,yOffset: Int=0) {
    (if (resId > 0)
        Toast.makeText(this,resId,duration)
    else Toast.makeText(this,msg ?: "",duration))
        .apply {
            if (gravity != 0) {
                setGravity(gravity,xOffset,yOffset)
            }
        }.show()
}

/**
 * The defaults color only index 0: for "*Name", start 0 and end 1 turn just the asterisk red.
 */
fun  BaseActivity.getRequiredText(value: CharSequence,color: Int= Color.parseColor("#DE2921"),start:Int=0,end:Int=1): SpannableString {
    val spannableString = SpannableString(value)
    spannableString.setSpan(ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
    return spannableString
}

/**
 * The callback gets true for the positive button and false for the negative; a dismissal without a
 * button press calls nothing.
 */
fun Activity.showAlertDialog(message: String?,negativeMsg:String?="取消",positiveMsg:String? = "确定",callback: ((Boolean) -> Unit)? = null) {
    AlertDialog.Builder(this).setMessage(message)
        .setNegativeButton(negativeMsg
        ) { dialog, _ ->
            dialog.dismiss()
            callback?.invoke(false)
        }.setPositiveButton(positiveMsg) { dialog, _ ->
        dialog.dismiss()
        callback?.invoke(true)
    }.create().show()

}

/**
 * Distinct JVM names keep this extension and the two-argument function below from clashing for
 * Java callers.
 */
@JvmName("setHideOf")
fun View.setHide(hide: Boolean) {
    this.hide = hide
}

@JvmName("setHideFor")
fun setHide(view: View, hide: Boolean) {
    view.hide = hide
}
