/*
 * Stores a fetched FindAreaBean on the fragment and redraws it on the UI thread; on failure it
 * shows the error text or a fallback toast.
 */
package com.dalmevio.chowglorious.fragment

import android.app.Activity
import com.dorrovo.base.util.OkHttpCallback
import com.dalmevio.chowglorious.bean.FindAreaBean
import com.dalmevio.chowglorious.util.ToastUtils

/**
 * 热点数据填充
 */
class AreaHotDataCallback(val fragment: MainTmpFragment) : OkHttpCallback<FindAreaBean>() {
    override fun onSuccess(findAreaBean: FindAreaBean) {
        // Set before posting so replaceData reads the new bean; without an Activity context
        // nothing refreshes.
        fragment.findAreaBean = findAreaBean
        //在主线程局部刷新数据
        (fragment.context as? Activity)?.runOnUiThread {
            fragment.replaceData()
        }
    }

    override fun onFailure(error: String?) {
        super.onFailure(error)
        ToastUtils.showToast(error ?: "数据异常")
    }
}
