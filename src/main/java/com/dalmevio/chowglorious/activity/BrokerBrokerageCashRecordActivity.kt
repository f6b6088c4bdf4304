/*
 * Shows a broker's commission withdrawal records in a pull-to-refresh list. initData attaches a
 * lazily built adapter to the RecyclerView, shows a loading dialog, then calls getData once.
 * getData runs the request off the main flow, closes the dialog when the response arrives, and
 * then either fills the adapter or toasts the server message.
 */
package com.dalmevio.chowglorious.activity

import android.os.Handler
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dorrovo.base.activity.BaseDesignPullRefreshActivity
import com.dorrovo.base.util.OkHttp3Utils
import com.dalmevio.chowglorious.R
import com.dalmevio.chowglorious.adapter.BrokerBrokerageCashRecordAdapter
import com.dalmevio.chowglorious.api.UrlManager
import com.dalmevio.chowglorious.bean.BrokerRecordListBean
import com.dalmevio.chowglorious.fragment.dismissLoadingDialog
import com.dalmevio.chowglorious.fragment.showLoadingDialog
import com.dalmevio.chowglorious.util.ToastUtils

import `in`.srain.cube.views.ptr.PtrFrameLayout

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class BrokerBrokerageCashRecordActivity : BaseDesignPullRefreshActivity() {
    private val brokerBrokerageCashRecordAdapter: BrokerBrokerageCashRecordAdapter by lazy {
        BrokerBrokerageCashRecordAdapter(this)
    }
    private val urlManager: UrlManager by lazy { UrlManager(this) }

    override fun getPtrFrameLayout(): PtrFrameLayout {
        return findViewById(R.id.layout_refresh)
    }

    override fun initData() {
        toolbarTitle?.text = "佣金提现"
        val manager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_content).layoutManager = manager
        findViewById<RecyclerView>(R.id.rv_content).adapter = brokerBrokerageCashRecordAdapter
        // The dialog opened here is closed only inside getData, after the request returns.
        showLoadingDialog("加载中...")
        getData()
    }

    override fun onRecyclerViewLoadMore() {
        super.onRecyclerViewLoadMore()

    }

    override fun onRefreshBegin(frame: PtrFrameLayout?) {
        super.onRefreshBegin(frame)
        // The refresh indicator is cleared after a fixed 2000 ms, whatever happens with data;
        // frame is nullable, hence the ?. call.
        Handler().postDelayed({ frame?.refreshComplete() }, 2000)
    }

    private fun getData() {
        launch {
            // The blocking syncRequest runs on the IO dispatcher, and await brings the result back
            // to the launch's own context.
            val result = async(Dispatchers.IO) {
                OkHttp3Utils.syncRequest("get", urlManager.brokerWithdraw, mutableMapOf<String, String>(), BrokerRecordListBean::class.java)
            }
            val res = result.await()
            // Dismissed before the code check, so the dialog closes on both success and error
            // responses.
            this@BrokerBrokerageCashRecordActivity.dismissLoadingDialog()
            // A code of 0 means success; any other code shows res.msg and leaves the adapter's
            // current rows in place.
            if (res.code == 0) {
                brokerBrokerageCashRecordAdapter.replaceAll(res.data)
                brokerBrokerageCashRecordAdapter.notifyLoadWholeData()
            } else {
                ToastUtils.showToast(res.msg)
            }

        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_broker_brokerage_cash_record
    }

}
