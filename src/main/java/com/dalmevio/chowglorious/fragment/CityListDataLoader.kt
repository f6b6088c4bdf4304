/*
 * Fetches the city list on the IO dispatcher, keeps it on the fragment only when its code is 0,
 * then checks the current city.
 */
package com.dalmevio.chowglorious.fragment

import com.dorrovo.base.util.OkHttp3Utils
import com.dalmevio.chowglorious.api.URLParams
import com.dalmevio.chowglorious.entity.SortEntity
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

// 加载城市列表
suspend fun MainTmpFragment.loadCityListData() {
    val resultDeferred: Deferred<SortEntity> = GlobalScope.async(Dispatchers.IO) {
        val response = OkHttp3Utils.syncRequest(
            "post",
            urlManager?.citylistinterface ?: "",
            URLParams.getURLParams(requireContext()),
            SortEntity::class.java
        )
        response
    }
    val entity: SortEntity = resultDeferred.await()

    // A nonzero code leaves the previous sortEntity untouched.
    if (entity.code == 0) {
        sortEntity = entity
    }

    // Runs whether or not the fetch succeeded.
    checkCurrentCity()
}
