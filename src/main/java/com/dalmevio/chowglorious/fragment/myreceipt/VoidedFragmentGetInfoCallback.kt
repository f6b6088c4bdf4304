/*
 * Handles the reply to VoidedFragment.getInfo. The bean is logged as JSON and stored on
 * fragment.receiptBean for the load-more handler, and a VoidedFragmentGetInfoCallbackRunnable is
 * posted to the activity's UI thread to update the list. With no activity, the bean is stored but
 * never shown.
 */
package com.dalmevio.chowglorious.fragment.myreceipt

import com.dorrovo.base.util.LogUtils
import com.dorrovo.base.util.OkHttp3Callback
import com.dalmevio.chowglorious.bean.ReceiptBean
import com.dalmevio.chowglorious.util.ToastUtils
import com.google.gson.Gson

class VoidedFragmentGetInfoCallback(val fragment: VoidedFragment, private val hashMap: HashMap<String, String>) : OkHttp3Callback<ReceiptBean>() {
    override fun onSuccess(bean: ReceiptBean) {
        LogUtils.e(Gson().toJson(bean))
        fragment.receiptBean = bean
        fragment.activity?.runOnUiThread(
            VoidedFragmentGetInfoCallbackRunnable(
                this,
                bean
            )
        )
    }

    override fun onFailure(error: String?) {
        super.onFailure(error)
        // error may be null, in which case a fallback message is shown.
        ToastUtils.showToast(error ?: "数据异常")
    }
}
