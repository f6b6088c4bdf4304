/*
 * Requests Android runtime permissions and remembers which ones the user refused permanently.
 * requestPermissions sorts each missing permission and then takes one of three paths: it reports
 * the list at once, shows a dialog leading to the app settings page, or starts the system prompt.
 * The activity must forward the prompt's answer to onRequestPermissionsResult, which saves
 * permanent refusals in private preferences and invokes the same stored callback. The callback,
 * the denial flag and the pending list live in this singleton, so a new request replaces the
 * previous one's state; an empty list means everything is granted.
 */
package com.dorrovo.base.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import java.util.Collections

object  PermissionUtil {

    @JvmStatic
    private var sharedPreferences: SharedPreferences? = null

    @JvmStatic
    fun getPreferences(context: Context): SharedPreferences {
        if (sharedPreferences == null)
            sharedPreferences = context.getSharedPreferences("runtime_permission", Context.MODE_PRIVATE)
        return sharedPreferences!!
    }

    @JvmStatic
    fun getPreferenceEdit(context: Context): SharedPreferences.Editor {
       return getPreferences(context).edit()
    }

    @JvmStatic
    fun hasDeniedPermission(context: Context,per: String):Boolean {
        // Returns true only after saveDeniedPermission stored the key; a permission never saved
        // reads false.
        return getPreferences(context).getBoolean(per,false)
    }

    @JvmStatic
    fun saveDeniedPermission(context: Context,per: String,value: Boolean=true) {
        getPreferenceEdit(context).putBoolean(per,value).apply()
    }


    private const val REQUEST_PERMISSION_CODE = 8888
    /**
     * Shared between both request methods: when set, denied permissions are reported without
     * prompting and the settings toast is shown.
     */
    private var isDenied = false
    private val unauthorized = mutableListOf<String>()

    private var callback:((List<String>) -> Unit)? = null
    /**
     * 申请敏感权限
     * @param context
     * @param block   权限申请回调
     * @param permissions 权限数组
     * @param showDialog 是否弹框说明权限
     * @param showDenied 是否已经了启用过权限了 用户已经禁止了
     * @param showDialogMsg 显示的提示信息
     */
    @JvmStatic
    fun requestPermissions(context: Activity, block: (List<String>) -> Unit, permissions: Array<String>, showDialog: Boolean = false, showDenied: Boolean = false, showDialogMsg:String = "App需要授权指定的权限才能正常使用，是否授权？") {
        isDenied = showDenied
        callback = block
        // Cleared on each call so that permissions from an earlier request are not reported again.
        unauthorized.clear()
        // Below Android M, permissions are granted at install, so the callback gets an empty list.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            callback?.invoke(Collections.emptyList())
            return
        }
        var isShowDialog = showDialog
        for (s in permissions) {
            if (ContextCompat.checkSelfPermission(context, s) == PackageManager.PERMISSION_DENIED) {
                // For example, say CAMERA was refused earlier and saved, and LOCATION was never
                // asked. Both land in unauthorized, isDenied turns true, and the callback receives
                // both with no prompt.
                if (ContextCompat.checkSelfPermission(context, s) == PackageManager.PERMISSION_DENIED && hasDeniedPermission(context,s)) {
                    unauthorized.add(s)//保存当前App 已经被禁止的权限
                    isDenied = true//App之前已经禁止了该权限
                }else if (ContextCompat.checkSelfPermission(context, s) == PackageManager.PERMISSION_DENIED && ActivityCompat.shouldShowRequestPermissionRationale(context, s)) {
                    //返回是否应该首先显示要求授予权限的基本原理。如果用户以前拒绝过此权限请求，但未选中“不再询问”标志，则此方法返回true。
                    unauthorized.add(s)//保存当前App 已经被禁止的权限
                    isShowDialog = true
                } else if (ContextCompat.checkSelfPermission(context, s) != PackageManager.PERMISSION_GRANTED) {
                    unauthorized.add(s)//权限还未授权过或权限被回收
                }
            }
        }
        if (unauthorized.isEmpty()) {
            callback?.invoke(Collections.emptyList())
        } else {
            if (isDenied) {
                callback?.invoke(mutableListOf<String>().apply { addAll(unauthorized) })
            } else if (isShowDialog) {
                AlertDialog.Builder(context).setMessage(showDialogMsg)
                    .setPositiveButton("好的"
                    ) { dialog, _ ->
                        dialog.dismiss()
                        callback?.invoke(mutableListOf<String>().apply { addAll(unauthorized) })
                        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                        val uri = Uri.fromParts("package", context.packageName, null)
                        intent.data = uri
                        context.startActivity(intent)//跳转到应用设置页面
                    }
                    .setNegativeButton("取消") { dialog, _ ->
                        dialog.dismiss()
                        callback?.invoke(mutableListOf<String>().apply { addAll(unauthorized) })
                    }.create().show()
            } else {
                // The answer arrives in the activity's onRequestPermissionsResult, which has to
                // pass it to this object's method with the same request code.
                ActivityCompat.requestPermissions(context, unauthorized.toTypedArray(), REQUEST_PERMISSION_CODE)
            }
        }
    }

    fun onRequestPermissionsResult(activity: Activity,requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode!= REQUEST_PERMISSION_CODE) return
        // An empty result returns without invoking the callback.
        if (grantResults.isEmpty()) return
        val deniedPermissions = mutableListOf<String>()
        for (i in grantResults.indices) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                deniedPermissions.add(permissions[i])
               // A refusal with no rationale to show is treated as permanent and saved, so later
               // requestPermissions calls report it without prompting.
               if (!ActivityCompat.shouldShowRequestPermissionRationale(activity,permissions[i])) {//权限被永久拒绝
                    isDenied = true
                   saveDeniedPermission(activity,permissions[i],true)
                }
            }
        }

        if (deniedPermissions.isEmpty()) {
            callback?.invoke(deniedPermissions)
            return
        }
        if (isDenied) {
            Toast.makeText(activity,"当前应用缺少对应权限,请到[设置]-[应用权限] 打开",Toast.LENGTH_LONG).show()
        }
        callback?.invoke(deniedPermissions)
    }

}
