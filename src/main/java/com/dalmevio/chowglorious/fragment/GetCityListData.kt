/*
 * Loads the city list on an IO coroutine, keeps it on the fragment only when the code is 0, then
 * always runs checkCurrentCity.
 */
package com.dalmevio.chowglorious.fragment

import com.dorrovo.base.util.OkHttp3Utils
import com.dalmevio.chowglorious.api.URLParams
import com.dalmevio.chowglorious.entity.SortEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

suspend fun MainFragment.getCityListData() {
    val result = GlobalScope.async(Dispatchers.IO) {
        OkHttp3Utils.syncRequest(
                "post",
                urlManager?.citylistinterface ?: "",
                URLParams.getURLParams(requireContext()),
                SortEntity::class.java
        )
    }
    val sortEntity = result.await()
    if (sortEntity.code == 0) {
        // On a non-zero code the previously held sortEntity stays unchanged.
        this.sortEntity = sortEntity
    }
    checkCurrentCity()
}
