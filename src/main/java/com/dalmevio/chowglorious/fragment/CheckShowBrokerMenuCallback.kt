/*
 * Handles the token response: on success it switches the shared HTTP utility into NB mode, stores
 * the returned token data and clears the real-name flag; on failure it shows the error.
 */
package com.dalmevio.chowglorious.fragment

import com.dorrovo.base.util.OkHttp3Callback
import com.dorrovo.base.util.OkHttp3Utils
import com.dalmevio.chowglorious.bean.NbTokenBean
import com.dalmevio.chowglorious.helper.RealNameTypeHelper
import com.dalmevio.chowglorious.util.ToastUtils

class CheckShowBrokerMenuCallback : OkHttp3Callback<NbTokenBean>() {
    override fun onSuccess(token: NbTokenBean) { //取出nb功能的access_token
        /* 保存经纪人token */
        OkHttp3Utils.setNB(true)
        OkHttp3Utils.nbToken = token.data
        RealNameTypeHelper.setIsRealName(false)
    }

    override fun onFailure(error: String?) {
        super.onFailure(error)
        // A null error falls back to a generic data-error message.
        ToastUtils.showToast(error ?: "数据异常")
    }
}
