/*
 * Loads house data off the main thread, ends the loading state, then applies the data or shows an
 * error; the app version check runs on both paths.
 */
package com.dalmevio.chowglorious.fragment

import android.widget.Toast
import com.dorrovo.base.util.OkHttp3Utils
import com.dalmevio.chowglorious.entity.HomeEntity
import com.dalmevio.chowglorious.util.ToastUtils
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

// 加载数据
suspend fun MainTmpFragment.loadData(params: HashMap<String, String>, isFilter: Ref.BooleanRef) {
    val resultDeferred = GlobalScope.async(Dispatchers.IO) {
        val response = OkHttp3Utils.syncRequest(
            "post",
            urlManager?.houseAll ?: "",
            params,
            HomeEntity::class.java
        )
        response
    }
    val entity: HomeEntity = resultDeferred.await()

    // Done before the code check, so every outcome hides the dialog and ends the refresh.
    if (loadingDialog.isShowing) loadingDialog.dismiss()
    refreshComplete()

    if (entity.code == 0) {
        homeDataEntity = entity.data
        // A filter request only redraws; a full load rebuilds the page and the area hot data.
        if (isFilter.element) {
            replaceData()
        } else {
            if (homeDataEntity == null) {
                ToastUtils.showToast("获取数据失败！请稍后重试")
            }

            // Called even when homeDataEntity is null, right after the toast.
            setData()
            initAreaHotData()
        }
        getCommunity(entity.version?.community)
    } else {
        Toast.makeText(requireContext(), "获取数据失败，请稍后再试！", Toast.LENGTH_LONG).show()
        setData()
    }

    updateAppVersion()
}
