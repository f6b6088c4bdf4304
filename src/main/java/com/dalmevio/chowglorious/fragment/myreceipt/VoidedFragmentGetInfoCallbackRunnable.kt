/*
 * Applies one page of receipts to VoidedFragment's adapter on the UI thread and closes the
 * matching refresh or load-more indicator.
 */
package com.dalmevio.chowglorious.fragment.myreceipt

import com.dalmevio.chowglorious.R
import com.dalmevio.chowglorious.bean.ReceiptBean
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class VoidedFragmentGetInfoCallbackRunnable(
    val callback: VoidedFragmentGetInfoCallback,
    private val receiptBean: ReceiptBean
) : Runnable {
    override fun run() {
        // Skips the update once the fragment's view is gone, since requireView below would throw.
        if (callback.fragment.view == null) return
        // Page 1 or 0 means a fresh list: the rows are replaced and the pull-down header is
        // closed.
        if (receiptBean.page == 1 || receiptBean.page == 0) {
            callback.fragment.adapter.data.clear()
            callback.fragment.adapter.addData(receiptBean.data)
            //下拉刷新完成
            callback.fragment.requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()//关闭下拉刷新
        } else {
            // Later pages are appended after the current last row, then the load-more footer is
            // closed.
            callback.fragment.adapter.addData(callback.fragment.adapter.data.size, receiptBean.data)
            callback.fragment.requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
        }
    }
}
