/*
 * Base activity that sets the subclass's layout before calling initData, so views exist when
 * initData runs. Each instance is pushed onto AppManager's stack on create and popped on destroy.
 * Permission results are handed to PermissionUtil, the same helper onRuntimePermissionRequest
 * starts requests with. It also offers status bar styling, a date formatter and a date picker.
 */
package com.dorrovo.base.activity

import android.app.DatePickerDialog
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.dorrovo.base.util.AppManager
import com.dorrovo.base.util.PermissionUtil
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * des: 基类，onCreate里设置getLayoutResId()的布局后调用initData()；创建时入AppManager的栈，销毁时出栈
 */
abstract class BaseActivity : AppCompatActivity() {

    abstract fun getLayoutResId(): Int

    abstract fun initData()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppManager.pushActivity(this)
        setContentView(getLayoutResId())
        initData()
    }

    override fun onDestroy() {
        AppManager.popActivity(this)
        super.onDestroy()
    }

    /**
     * 申请运行时权限，block收到被拒绝的权限(全部通过时为空列表)
     */
    fun onRuntimePermissionRequest(block: (List<String>) -> Unit, vararg permissions: String) {
        PermissionUtil.requestPermissions(this, block, arrayOf(*permissions))
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionUtil.onRequestPermissionsResult(this, requestCode, permissions, grantResults)
    }

    /**
     * 状态栏颜色与文字颜色(dark为深色文字)，hasFitsSystemWindows作用于布局的根控件
     */
    fun setStatusBarTextColor(dark: Boolean, statusBarColor: Int, hasFitsSystemWindows: Boolean) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = statusBarColor
            val flags = window.decorView.systemUiVisibility
            // The light-status-bar flag asks for dark icons and text; clearing it with the
            // inverted mask leaves every other UI flag as it was.
            window.decorView.systemUiVisibility = if (dark) flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            else flags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
        // This runs on every API level, even when the color code above is skipped; the null-safe
        // lookup ignores a missing content root.
        findViewById<ViewGroup>(android.R.id.content)?.getChildAt(0)?.fitsSystemWindows = hasFitsSystemWindows
    }

    /**
     * Java callers see this as newSimpleDateFormat, and each call returns a new formatter.
     */
    @JvmName("newSimpleDateFormat")
    fun getSimpleDateFormat() = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

    /**
     * 日期选择框，选中后block收到当天0点的日期
     */
    fun getTimePickerView(context: Context, block: (Date) -> Unit): DatePickerDialog {
        val calendar = Calendar.getInstance()
        return DatePickerDialog(context, { _, year, month, day ->
            calendar.clear()
            // The calendar is cleared just before this, so hour and smaller fields are zero; the
            // same calendar gave today's date as the start and is reused for every pick.
            calendar.set(year, month, day)
            block(calendar.time)
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))
    }
}
