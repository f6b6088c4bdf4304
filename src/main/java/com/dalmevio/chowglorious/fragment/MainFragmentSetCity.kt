/*
 * Posts the shared request parameters to the city-setting endpoint on an IO coroutine, adding the
 * fragment's currentCity only when it is not empty, then waits for the BaseBean reply, logs
 * success or the server message, and calls getData either way.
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

/**
 * 向服务器提交当前城市，然后刷新数据
 */
internal suspend fun MainFragment.setCity() {
        var params = URLParams.getURLParams(requireActivity())
        var deferred = GlobalScope.async(Dispatchers.IO) {
            if (!TextUtils.isEmpty(currentCity)) {
                params.put("city", currentCity)
            }
            var result: BaseBean = OkHttp3Utils.syncRequest("post", urlManager?.setCitys()
                    ?: "", params, BaseBean::class.java)
            result
        }
        // A failed request is caught and logged here, leaving baseBean null, so nothing is logged
        // as success but the data still reloads.
        var baseBean = try {
            deferred.await()
        } catch (e: Exception) {
            LogUtils.d(e.toString())
            null
        }
        if (baseBean?.code == 0) {
            LogUtils.d("--->设置成功")
        } else if (baseBean != null) {
            LogUtils.d(baseBean.msg)
        }
        getData()
    }
