/*
 * Same flow as the dialog base: the layout from getLayoutResId is inflated unattached, then
 * initData gets the root once the view exists. Permission requests pass the given activity, not
 * this fragment, to PermissionUtil.
 */
package com.dorrovo.base.fragment

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.dorrovo.base.util.PermissionUtil

/**
 * des: Fragment基类，onViewCreated里以根布局调用initData(root)
 */
abstract class BaseFragment : Fragment() {

    abstract fun getLayoutResId(): Int

    abstract fun initData(root: View)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(getLayoutResId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData(view)
    }

    /**
     * 申请运行时权限，结果由activity的onRequestPermissionsResult转给PermissionUtil
     */
    fun onRuntimePermissionRequest(activity: Activity, block: (List<String>) -> Unit, vararg permissions: String) {
        PermissionUtil.requestPermissions(activity, block, arrayOf(*permissions))
    }
}
