/*
 * Shows a pull-to-refresh list of a broker's commission records, and the "type" intent extra (4
 * when absent) drives the toolbar title, the adapter and the request parameter. initData sets up
 * the list and starts the first load behind a loading dialog, and each later pull-to-refresh loads
 * again. getData posts the common URL params plus type as JSON on the IO dispatcher. It then waits
 * for the result, clears the busy flag and loading UI, and either replaces the adapter's rows or
 * shows the server message.
 */
package com.dalmevio.chowglorious.activity

import androidx.recyclerview.widget.LinearLayoutManager

import com.dorrovo.base.activity.BaseDesignPullRefreshActivity
import com.dorrovo.base.util.GsonUtils
import com.dorrovo.base.util.OkHttp3Utils
import com.dalmevio.chowglorious.R
import com.dalmevio.chowglorious.adapter.BrokerBrokerageListAdapter
import com.dalmevio.chowglorious.api.URLParams
import com.dalmevio.chowglorious.api.UrlManager
import com.dalmevio.chowglorious.bean.BrokerBrokerageListBean
import com.dalmevio.chowglorious.fragment.dismissLoadingDialog
import com.dalmevio.chowglorious.fragment.showLoadingDialog
import com.dalmevio.chowglorious.util.ToastUtils

import `in`.srain.cube.views.ptr.PtrFrameLayout

import kotlinx.android.synthetic.main.activity_broker_brokerage_list.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

import okhttp3.MediaType
import okhttp3.RequestBody

class BrokerBrokerageListActivity : BaseDesignPullRefreshActivity() {
    override fun getLayoutResId(): Int {
        return R.layout.activity_broker_brokerage_list
    }

    override fun onRefreshBegin(frame: PtrFrameLayout?) {
        super.onRefreshBegin(frame)
        // The isRunning flag stops a second pull from starting a request while one is in flight,
        // and getData clears it once the response arrives.
        if (!isRunning) {
            isRunning = true
            getData()
        }
    }

    override fun getPtrFrameLayout(): PtrFrameLayout {
        return findViewById(R.id.layout_refresh)
    }

    override fun initData() {
        // A type of 4 (the default when no extra is passed) shows the withdrawable-commission
        // title, and any other value shows the total-commission title.
        toolbarTitle?.text = if (type == 4) {
            "可提现佣金收益"
        } else {
            "总佣金收益"
        }
        rv_content.layoutManager = LinearLayoutManager(this)

        rv_content.adapter = brokerBrokerageListAdapter
        showLoadingDialog("加载中...")
        getData()
    }

    override fun onRecyclerViewLoadMore() {
        super.onRecyclerViewLoadMore()
    }

    /**
     * The adapter is created lazily so it gets the type read from the intent.
     */
    private val brokerBrokerageListAdapter by lazy {
        BrokerBrokerageListAdapter(this, type)
    }

    /**
     * 获取数据
     */
    private fun getData() {
        launch {
            val async =
                async(Dispatchers.IO) {
                    val wholeParams =
                            URLParams.getURLParams(this@BrokerBrokerageListActivity)
                    // The type is sent as a string, so 4 becomes "4".
                    wholeParams["type"] = type.toString()
                    val json = GsonUtils.instance().toJson(wholeParams)
                    val body = RequestBody.create(MediaType.parse("application/json"), json)

                    return@async OkHttp3Utils.syncRequest(
                            urlManager.getBrokerCommissionList(),
                            body,
                            BrokerBrokerageListBean::class.java
                    )
                }

            val commissionListBean=async.await()
            // The flag and loading UI are reset before the code is checked, so an error response
            // still lets the next pull refresh run.
            isRunning = false
            dismissLoadingDialog()
            refreshComplete()
            if (commissionListBean.code == 0) {
                // An empty list still goes through replaceAll, which clears rows from any earlier
                // load besides showing the toast.
                if (commissionListBean.data.isEmpty()) {
                    ToastUtils.showToast("暂无更多数据~")
                }
                brokerBrokerageListAdapter.replaceAll(commissionListBean.data)

            } else {
                ToastUtils.showToast(commissionListBean.msg)
            }

        }


    }

    /**
     * The extra is read lazily on first use, when the activity already has its intent.
     */
    private val type by lazy {
        intent.getIntExtra("type", 4)
    }
    private val urlManager by lazy {
        UrlManager(this)
    }
}
