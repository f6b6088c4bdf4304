/*
 * Posts the given params to the house listing URL on an IO coroutine, then updates the fragment.
 * The loading dialog and refresh state are cleared first. Code 0 stores the data, replaces it for
 * filter requests or sets it otherwise, then fetches the community; other codes toast and still
 * call setData. updateAppVersion runs either way.
 */
package com.dalmevio.chowglorious.fragment

import android.widget.Toast
import com.dorrovo.base.util.OkHttp3Utils
import com.dalmevio.chowglorious.entity.HomeEntity
import com.dalmevio.chowglorious.util.ToastUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

suspend fun MainFragment.loadHomeData(params: HashMap<String, String>, isFilter: Boolean) {
    val result = GlobalScope.async(Dispatchers.IO) {
        OkHttp3Utils.syncRequest(
                "post",
                urlManager?.houseAll ?: "",
                params,
                HomeEntity::class.java
        )
    }
    result.await().apply {
        if (loadingDialog.isShowing) loadingDialog.dismiss()
        refreshComplete()
        if (code == 0) {
            homeDataEntity = data
            if (isFilter) {
                replaceData()
            } else {
                // Code 0 can still carry null data; the toast warns, but setData runs anyway.
                if (homeDataEntity == null) {
                    ToastUtils.showToast("获取数据失败！请稍后重试")
                }
                setData()
            }
            getCommunity(version?.community ?: "")
        } else {
            Toast.makeText(requireContext(), "获取数据失败，请稍后再试！", Toast.LENGTH_LONG)
                    .show()
            setData()
        }
        updateAppVersion()
    }
}
