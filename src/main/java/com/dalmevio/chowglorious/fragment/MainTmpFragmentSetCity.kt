/*
 * Posts the fragment's current city to the server and then reloads the fragment's data whatever
 * the outcome. The request runs on the IO dispatcher inside an outer main-thread coroutine, and
 * any exception it throws is logged and turns into a null result.
 */
package com.dalmevio.chowglorious.fragment

import android.text.TextUtils
import com.dorrovo.base.bean.BaseBean
import com.dorrovo.base.util.LogUtils
import com.dorrovo.base.util.OkHttp3Utils
import com.dalmevio.chowglorious.api.URLParams
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

fun MainTmpFragment.setCity() {
    // After await, the coroutine continues on the main thread, where the code below touches the views.
    GlobalScope.async(Dispatchers.Main) {
        val urlParams = URLParams.getURLParams(requireActivity())
        val baseBean = try {
            GlobalScope.async(Dispatchers.IO) {
            // The city is only added when non-empty, so an empty currentCity sends the params
            // without a "city" entry.
            if (!TextUtils.isEmpty(currentCity)) {
                urlParams.put("city", currentCity)
            }
            val url = urlManager?.setCitys() ?: ""
            return@async OkHttp3Utils.syncRequest(
                "post",
                url,
                urlParams,
                BaseBean::class.java
            )
            }.await()
        } catch (e: Exception) {
            LogUtils.d(e.toString())
            null
        }
        // Code 0 counts as success; any other code logs the server's msg, and a null (failed)
        // result logs nothing more here.
        if (baseBean?.code == 0) {
            LogUtils.d("--->设置成功")
        } else if (baseBean != null) {
            LogUtils.d(baseBean.msg)
        }
        // Runs in every case, including after a failed request.
        getData()
    }
}
