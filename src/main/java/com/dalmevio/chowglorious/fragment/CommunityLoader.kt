/*
 * Fetches district data off the main thread and records the result in preferences: on code 0 it
 * saves the district JSON in the given preferences and the community in the "version" file;
 * otherwise it blanks that community entry.
 */
package com.dalmevio.chowglorious.fragment

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import com.alibaba.fastjson.JSON
import com.dorrovo.base.util.OkHttp3Utils
import com.dalmevio.chowglorious.api.URLParams
import com.dalmevio.chowglorious.bean.DistrictBean
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

// 加载小区信息
suspend fun MainTmpFragment.loadCommunity(sharedPreferences: SharedPreferences, community: String?) {
    val resultDeferred: Deferred<DistrictBean> = GlobalScope.async(Dispatchers.IO) {
        val response = OkHttp3Utils.syncRequest(
            "post",
            urlManager?.area ?: "",
            URLParams.getURLParams(requireContext()),
            DistrictBean::class.java
        )
        response
    }
    val bean: DistrictBean = resultDeferred.await()

    if (bean.code == 0) {
        // With commit = false the edit is applied asynchronously, so the values may not be on disk
        // when this function returns.
        sharedPreferences.edit(commit = false) {
            putString("district", JSON.toJSONString(bean.data))
        }

        requireActivity().getSharedPreferences(
            "version",
            Context.MODE_PRIVATE
        ).edit(commit = false) {
            putString("community", community)
        }
    } else {
        requireActivity().getSharedPreferences(
            "version",
            Context.MODE_PRIVATE
        ).edit(commit = false) {
            // Blanked on failure, so the passed community is not stored after a bad response.
            putString("community", "")
        }
    }
}
