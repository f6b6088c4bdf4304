package com.dalmevio.chowglorious.fragment

import com.dorrovo.base.util.OkHttp3Callback
import com.dorrovo.base.util.OkHttp3Utils
import com.dalmevio.chowglorious.bean.NbTokenBean
import com.dalmevio.chowglorious.helper.RealNameTypeHelper
import com.dalmevio.chowglorious.util.ToastUtils

class CheckShowBrokerMenuCallback : OkHttp3Callback<NbTokenBean>() {
    override fun onSuccess(token: NbTokenBean) {
        /* 保存经纪人token */
        OkHttp3Utils.setNB(true)
        OkHttp3Utils.setNbToken(token.data)
        // A broker token has just been stored, so the real-name flag is cleared here.
        RealNameTypeHelper.setIsRealName(false)
    }

    override fun onFailure(error: String?) {
        super.onFailure(error)
        // A null error falls back to a fixed message so a toast is always shown.
        ToastUtils.showToast(error ?: "数据异常")
    }
}
