/*
 * Shows a paged list of broker reports for the user's company, filtered by a status tab and an
 * optional search keyword, with pull-to-refresh and load-more. initData turns the "position"
 * argument into a status filter, sets up the adapter, registers a search callback with
 * BrokerServeActivity and loads the first page. Refresh, load-more and search each set or advance
 * `page` and then call getData. getData builds the request on the IO dispatcher and applies the
 * result on the main thread. All of its coroutines run under a SupervisorJob that onDestroy
 * cancels.
 */
package com.dalmevio.chowglorious.fragment

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Base64
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dorrovo.base.fragment.BasePullRefreshFragment
import com.dorrovo.base.preferences.UserPreference
import com.dorrovo.base.util.GsonUtils
import com.dorrovo.base.util.OkHttp3Utils
import com.dalmevio.chowglorious.R
import com.dalmevio.chowglorious.activity.BrokerServeActivity
import com.dalmevio.chowglorious.activity.BrokerServeDetailActivity
import com.dalmevio.chowglorious.adapter.BrokerServeAdapter
import com.dalmevio.chowglorious.api.URLParams
import com.dalmevio.chowglorious.api.UrlManager
import com.dalmevio.chowglorious.bean.BrokerServeListBean
import com.dalmevio.chowglorious.bean.BrokerUserBean
import com.dalmevio.chowglorious.util.ToastUtils

import `in`.srain.cube.views.ptr.PtrFrameLayout

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

import okhttp3.MediaType
import okhttp3.RequestBody

class BrokerServeFragment : BasePullRefreshFragment() {

    private var position: Int = 0
    private var ptrFrameLayout: PtrFrameLayout? = null
    /**
     * Lazily decodes the access token from Base64 and parses the JSON into BrokerUserBean. The
     * first read happens inside getData's IO block, where company_id is taken from it.
     */
    private val brokerUserBean: BrokerUserBean by lazy {
        GsonUtils
                .instance()
                .fromJson(String(Base64.decode(UserPreference.getAccessToken(), Base64.DEFAULT)), BrokerUserBean::class.java)
    }
    private var brokerServeAdapter: BrokerServeAdapter? = null
    private val urlManager: UrlManager by lazy {
        UrlManager(this.requireContext())
    }
    /**
     * When this is empty, getData leaves out the report_status parameter, so all statuses are
     * returned.
     */
    private var reportStatus: String = ""
    //每页条数
    private var pageSize: Int = 20
    //当前页
    private var page: Int = 0
    /**
     * Set by the search callback. It is always sent, even when empty.
     */
    private var keyword: String = ""
    /**
     * Parent of every getData coroutine, so cancelling it in onDestroy drops results that are
     * still pending.
     */
    private val job = SupervisorJob()

    override fun onRefreshBegin(frame: PtrFrameLayout) {
        super.onRefreshBegin(frame)
        // The isRunning guard stops a refresh from overlapping a request already in flight. A
        // refresh always restarts at page 1.
        if (!isRunning) {
            this.page = 1
            isRunning = true
            getData()
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_broker_serve
    }

    override fun getPtrFrameLayout(): PtrFrameLayout? {
        return ptrFrameLayout
    }

    override fun initData(root: View) {
        this.ptrFrameLayout = root.findViewById(R.id.ptr_frame_layout)
        val recyclerView = root.findViewById<RecyclerView>(R.id.rv_order_list)
        this.position = arguments?.getInt("position", 0) ?: 0
        // 0 为全部，不按状态筛选；其余减一后作为状态，4 对应 "-1"
        reportStatus = when {
            position == 0 -> {
                ""
            }
            else -> {
                // The prefix decrement also rewrites the position field. For example, 3 becomes 2
                // and sends "2", while 5 becomes 4 and sends "-1".
                if (--position == 4) "-1" else {
                    position.toString()
                }
            }
        }
        this.brokerServeAdapter = BrokerServeAdapter(this.requireContext(), this)
        recyclerView.layoutManager = LinearLayoutManager(this.requireContext())
        recyclerView.adapter = brokerServeAdapter
        // The view and index are ignored, so every row opens the detail screen with no extras.
        this.brokerServeAdapter?.setOnViewClickListener(fun(_: View, _: Int) {
            startActivity(Intent(this.requireContext(), BrokerServeDetailActivity::class.java))
        })
        BrokerServeActivity.SEARCH_CALLBACK.add(callback)
        getData()
    }

    /**
     * A new keyword restarts paging at page 1 and empties the list before fetching, so old results
     * are not mixed with new ones.
     */
    private val callback: (String) -> Unit = fun(str: String) {
        this.keyword = str
        this.page = 1
        this.brokerServeAdapter?.replaceAll(emptyList())
        getData()
    }

    override fun onRecyclerViewLoadMore() {
        super.onRecyclerViewLoadMore()
        if (!isRunning) {
            // Load-more only proceeds when the adapter reports more data. The page is incremented
            // before the request, so getData fetches the next page.
            if (brokerServeAdapter != null && brokerServeAdapter!!.hasMoreData()) {
                this.isRunning = true
                ++page
                this.showLoadingDialog()
                getData()
            }
        }
    }

    override fun onDestroy() {
        job.cancel()
        super.onDestroy()
    }

    private fun getData() {
        GlobalScope.launch(Dispatchers.Main + job) {
            // The parameters and the synchronous HTTP call run on IO. The result is awaited at
            // once, so the code below runs on Main.
            val data = GlobalScope.async(Dispatchers.IO) {
                val params = URLParams.getURLParams(this@BrokerServeFragment.requireContext())
                params.put("company_id", this@BrokerServeFragment.brokerUserBean.company_id)
                if (!TextUtils.isEmpty(this@BrokerServeFragment.reportStatus)) {
                    params.put("report_status", this@BrokerServeFragment.reportStatus)
                }
                params.put("page", this@BrokerServeFragment.page.toString())
                params.put("page_size", this@BrokerServeFragment.pageSize.toString())
                params.put("keyword", this@BrokerServeFragment.keyword)
                // The parameter map is serialized to JSON and posted as the request body.
                val requestBody = RequestBody.create(MediaType.parse("application/json"), GsonUtils.instance().toJson(params))
                OkHttp3Utils.syncRequest(this@BrokerServeFragment.urlManager.brokerReportList, requestBody, BrokerServeListBean::class.java)
            }.await()
            // The flag and indicators are reset before the response code is checked, so they also
            // clear when an error toast is shown.
            this@BrokerServeFragment.isRunning = false
            this@BrokerServeFragment.dismissLoadingDialog()
            this@BrokerServeFragment.refreshComplete()
            if (data.code == 0) {
                // An empty page tells the adapter there is nothing more to load. Otherwise the
                // rows are passed with the current page and page size.
                if (data.data.isEmpty()) {
                    this@BrokerServeFragment.brokerServeAdapter?.notifyLoadWholeData()
                } else {
                    this@BrokerServeFragment.brokerServeAdapter?.notifyLoadMoreOrWholeData(data.data, this@BrokerServeFragment.page, this@BrokerServeFragment.pageSize)
                }
            } else {
                ToastUtils.showToast(data.msg)
            }
        }
    }

    /**
     * Requests CALL_PHONE at runtime and dials directly with ACTION_CALL only when no permission
     * was denied. Otherwise it shows a toast saying the call cannot be made.
     */
    fun callPhone(clientPhone: String) {
        this.onRuntimePermissionRequest(this.requireActivity(), fun(deniedPermissionList: List<String>) {
            if (deniedPermissionList.isEmpty()) {
                startActivity(Intent(Intent.ACTION_CALL, Uri.parse("tel:$clientPhone")))
            } else {
                ToastUtils.showToast("权限不足！无法拨号")
            }
        }, Manifest.permission.CALL_PHONE)
    }

    companion object {
        /**
         * Stores the tab position in the arguments, where initData reads it. The default 0 means
         * all statuses.
         */
        fun instance(position: Int = 0): BrokerServeFragment {
            val fragment = BrokerServeFragment()

            val bundle = Bundle()
            bundle.putInt("position", position)
            fragment.arguments = bundle

            return fragment
        }
    }
}
