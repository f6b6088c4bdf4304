/*
 * Fetches district data on an IO coroutine and records the result in preferences. On code 0 it
 * caches the district data as JSON and stores the given community in the "version" file; otherwise
 * it blanks that stored community.
 */
package com.dalmevio.chowglorious.fragment

import android.content.Context
import android.content.SharedPreferences
import com.alibaba.fastjson.JSON
import com.dorrovo.base.util.OkHttp3Utils
import com.dalmevio.chowglorious.api.URLParams
import com.dalmevio.chowglorious.bean.DistrictBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

suspend fun MainFragment.fetchCommunity(sharedPreferences: SharedPreferences, community: String) {
    val result = GlobalScope.async(Dispatchers.IO) {
        OkHttp3Utils.syncRequest(
                "post",
                urlManager?.area ?: "",
                URLParams.getURLParams(requireContext()),
                DistrictBean::class.java
        )
    }
    // await suspends the caller until the IO request returns, so the preference writes below run
    // in the caller's context.
    val districtBean = result.await()
    if (districtBean.code == 0) {
        sharedPreferences.edit()
                .putString("district", JSON.toJSONString(districtBean.data)).apply()
        requireActivity().getSharedPreferences("version", Context.MODE_PRIVATE)
                .edit()
                .putString("community", community)
                .apply()
    } else {
        requireActivity().getSharedPreferences("version", Context.MODE_PRIVATE)
                .edit()
                .putString("community", "")
                .apply()
    }
}
