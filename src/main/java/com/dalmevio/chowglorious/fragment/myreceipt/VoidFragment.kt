/*
 * Shows a paged, pull-to-refresh list of receipts fetched for the current phone number with a
 * fixed receipt status filter. initData builds the UrlManager, fetches page 1 and wires the
 * adapter's child-click actions and the refresh/load-more listener. getInfo posts the current page
 * and page size, stores the response in receiptBean, and either replaces or appends the list rows
 * depending on the page the server reports back. The page counter is shared between the load-more
 * listener and the request callbacks, which roll it back when a load fails. EventBus events are
 * also received here and trigger a refresh.
 */
package com.dalmevio.chowglorious.fragment.myreceipt

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorrovo.base.bean.BaseBean
import com.dorrovo.base.fragment.BaseFragment
import com.dorrovo.base.util.LogUtils
import com.dorrovo.base.util.OkHttp3Callback
import com.dorrovo.base.util.OkHttp3Utils
import com.dalmevio.chowglorious.R
import com.dalmevio.chowglorious.activity.MainTabActivity
import com.dalmevio.chowglorious.activity.MakeUpAgreementActivity
import com.dalmevio.chowglorious.activity.ReceiptDetailActivity
import com.dalmevio.chowglorious.api.UrlManager
import com.dalmevio.chowglorious.bean.DownloadUrlBean
import com.dalmevio.chowglorious.bean.EventBean
import com.dalmevio.chowglorious.bean.ReceiptBean
import com.dalmevio.chowglorious.fragment.helper.ContractSdkHelp
import com.dalmevio.chowglorious.fragment.myreceipt.adapter.AllReceiptAdapter
import com.dalmevio.chowglorious.module.Global
import com.dalmevio.chowglorious.util.ContractDownload
import com.dalmevio.chowglorious.util.ToastUtils
import com.google.gson.Gson
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.fragment_layout_allcontract.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class VoidFragment : BaseFragment() {


    /**
     * Stays null until initData runs; every request method is skipped while it is null.
     */
    private var urlManager: UrlManager? = null
    lateinit var adapter: AllReceiptAdapter
    /**
     * One-based page to request; advanced by load-more and reset to 1 by refresh.
     */
    private var page: Int = 1
    private var pageSize: Int = 20
    /**
     * Latest list response; load-more reads its page and count to decide whether another page
     * exists.
     */
    var receiptBean: ReceiptBean? = null
    override fun getLayoutResId(): Int = R.layout.fragment_layout_allcontract

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration is paired with the unregister in onDestroy, and the isRegistered check
        // keeps a repeated onCreate from registering twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * EventBus matches events by class only, so any posted EventBean triggers a refresh whatever
     * its type argument, including the one this fragment posts after a receipt is voided.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetEvent(eventBean: EventBean<ReceiptBean.DataBean>) {
        refreshLayout.autoRefresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    private fun initData() {
        // Must be created before getInfo, which does nothing while urlManager is null.
        urlManager = UrlManager(requireActivity())
        getInfo()
    }

    override fun initData(root: View) {
        initData()
        val recyclerView: RecyclerView = recyclerView
        recyclerView.layoutManager = LinearLayoutManager(activity)
        adapter = AllReceiptAdapter()
        // Clicks are routed by the child view's id; the two button ids then branch again on the
        // label the row currently shows.
        adapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.bt_make_up_agreement -> {
                    activity?.apply {
                        startActivity(
                            Intent(
                                this,
                                MakeUpAgreementActivity::class.java
                            )
                        )
                    }
                }
                R.id.bt_start -> {
                    val bt = view as TextView
                    // Each label comparison decides the action, so a row whose label matches none
                    // of them does nothing.
                    if (bt.text == "收据下载") {
                        var id = (adapter.data[position] as ReceiptBean.DataBean).id
                        getDownloadUrlAndDownloadFile(id)
                    } else if (bt.text == "确认作废") {
                        val bean = adapter.data[position] as ReceiptBean.DataBean
                        val fragment: IsVoidBottomFragment =
                            IsVoidBottomFragment.newInstance(bean.id.toString())
                        // Crashes if the fragment is detached, because activity is
                        // force-unwrapped.
                        fragment.show(activity!!.supportFragmentManager, IsVoidBottomFragment.ONLYSJ)
                        // The callback is set after show(); on success it closes the sheet,
                        // reloads this list and broadcasts the voided row to other subscribers.
                        fragment.setMIAbolishSuccess(object : IsVoidBottomFragment.IAbolishSuccess {
                            override fun onSuccess() {
                                fragment.dismiss()
                                refreshLayout.autoRefresh()
                                EventBus.getDefault().post(EventBean<ReceiptBean.DataBean>().setData(bean))
                            }
                        })
                    } else if (bt.text == "电子收据"){
                        val apiUserId = (adapter.data[position] as ReceiptBean.DataBean).api_user_id
                        val apiContractId = (adapter.data[position] as ReceiptBean.DataBean).api_contract_id
                        val companyId = (adapter.data[position] as ReceiptBean.DataBean).company_id
                        // Both SDK ids must be present before the PDF can be loaded; otherwise a
                        // toast is shown and the click ends.
                        if(apiUserId.isNullOrEmpty() || apiContractId.isNullOrEmpty()){
                            ToastUtils.showToast("用户id或合同id不存在")
                            return@setOnItemChildClickListener
                        }
                        ContractSdkHelp(activity!!).loadPdf(apiUserId,apiContractId,companyId.toString())
                    }
                }
                R.id.bt_end -> {
                    val bt = view as TextView
                    if (bt.text == "电子收据"){
                        val apiUserId = (adapter.data[position] as ReceiptBean.DataBean).api_user_id
                        val apiContractId = (adapter.data[position] as ReceiptBean.DataBean).api_contract_id
                        val companyId = (adapter.data[position] as ReceiptBean.DataBean).company_id
                        if(apiUserId.isNullOrEmpty() || apiContractId.isNullOrEmpty()){
                            ToastUtils.showToast("用户id或合同id不存在")
                            return@setOnItemChildClickListener
                        }
                        ContractSdkHelp(activity!!).loadPdf(apiUserId,apiContractId,companyId.toString())
                    }
                }
                R.id.constraint1 -> {
                    val id = (adapter.data[position] as ReceiptBean.DataBean).id
                    activity?.apply {
                        startActivity(
                            Intent(this, ReceiptDetailActivity::class.java)
                                .putExtra("id", id)
                        )
                    }

                }
            }
        }
        // The empty view is attached to the refresh layout's parent, so it is what the adapter
        // shows whenever the data list is empty.
        adapter.setEmptyView(R.layout.layout_empty_no_receipt, refreshLayout.parent as ViewGroup?)
        adapter.emptyView.findViewById<View>(R.id.tv_go_find_home).setOnClickListener {
            // Closes the host activity, then posts a tab-switch tag for MainTabActivity to handle.
            activity?.finish()
            EventBus.getDefault().post(MainTabActivity.SWITCHTAG)
        }
        refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // A missing response or a reported page of 0 means there is nothing to page
                // through.
                if (receiptBean == null || receiptBean!!.page == 0) {
                    refreshLayout.finishLoadMoreWithNoMoreData()
                } else {
                    page++
                    val pageCount: Int
                    // Ceiling of count / pageSize, e.g. count 45 with pageSize 20 gives 45 / 20 =
                    // 2 with remainder 5, so 3 pages; a load-more from page 3 moves to 4, which is
                    // past the limit, so the counter goes back to 3.
                    val count = receiptBean!!.count / pageSize
                    pageCount = if (receiptBean!!.count % pageSize != 0) {
                        count + 1
                    } else {
                        count
                    }
                    if (page <= pageCount) {
                        getInfo()
                    } else {
                        page--
                        refreshLayout.finishLoadMoreWithNoMoreData()
                    }
                }
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                page = 1
                // The header is closed after 500 ms no matter how the request goes; onSuccess also
                // calls finishRefresh when page 1 comes back.
                refreshLayout.finishRefresh(500)
                getInfo()
            }
        })
        recyclerView.adapter = adapter
    }


    private fun getInfo() {
        // The body is the JSON of this map, so all values, including page numbers, are sent as
        // strings.
        val hashMap: HashMap<String, String> = HashMap()
        hashMap["phone"] = Global.TEL
        hashMap["receipt_status"] = "3"
        hashMap["page_size"] = pageSize.toString()
        hashMap["page"] = page.toString()
        urlManager?.let {
            OkHttp3Utils.httpPost(it.receipt, Gson().toJson(hashMap),
                object :
                    OkHttp3Callback<ReceiptBean>() {
                    override fun onSuccess(receiptBean: ReceiptBean) {
                        val string: String = Gson().toJson(receiptBean)
                        LogUtils.e(string)
                        // Stored before the UI update so the next load-more sees the new count.
                        this@VoidFragment.receiptBean = receiptBean
                        // UI changes are posted to the main thread; if the fragment has no
                        // activity, the response is stored but the list is not updated.
                        activity?.runOnUiThread {
                            // Pages 1 and 0 replace the whole list; any other page is appended
                            // after the current rows.
                            if (receiptBean.page == 1 || receiptBean.page == 0) {
                                adapter.data.clear()
                                adapter.addData(receiptBean.data)
                                refreshLayout.finishRefresh()
                            } else {
                                adapter.addData(adapter.data.size, receiptBean.data)
                                refreshLayout.finishLoadMore()
                            }
                        }
                    }

                    override fun onFailure(error: String?) {
                        super.onFailure(error)
                        ToastUtils.showToast(if (null == error) "数据异常" else error)
                        activity?.runOnUiThread {
                            // Only a failed load-more is rolled back, so retrying asks for the
                            // same page again; a failed first-page load leaves page at 1.
                            if (page > 1) {
                                page--
                                refreshLayout.finishLoadMore()
                            }
                        }
                    }
                })
        }
    }

    fun getDownloadUrlAndDownloadFile(id: Int) {
        urlManager?.let {
            // The receipt id is appended directly to the download endpoint, with no query
            // parameters.
            OkHttp3Utils.httpGet(
                it.receiptDownload + id, HashMap(),
                object : OkHttp3Callback<DownloadUrlBean>() {
                    override fun onSuccess(downloadUrlBean: DownloadUrlBean) {
                        // A detached fragment returns here without starting the download;
                        // otherwise the returned uri is saved under the name "<id>.pdf".
                        ContractDownload(
                            activity ?: return,
                            downloadUrlBean.data.uri,
                            this@VoidFragment
                        ).getDownloadUrlAndDownloadFile("$id.pdf")
                    }

                    override fun onFailure(error: String?) {
                        super.onFailure(error)
                        ToastUtils.showToast(if (null == error) "数据异常" else error)
                    }
                })
        }
    }

    /**
     * Posts to the void endpoint with s appended to its URL. On success it shows the server
     * message, reloads the list and broadcasts the row at pos as it was before the reload.
     */
    private fun receiptAbolish(s: String, pos: Int) {
        val hashMap: HashMap<String, String> = HashMap()
        urlManager?.let {
            OkHttp3Utils.httpPost(
                it.receiptAbolish + s, hashMap,
                object : OkHttp3Callback<BaseBean>() {
                    override fun onSuccess(bean: BaseBean) {
                        requireActivity().runOnUiThread {
                            ToastUtils.showToast(bean.msg)
                            refreshLayout.autoRefresh()
                            // Reads adapter.data[pos] at the time of the callback, so pos must
                            // still index the same row.
                            EventBus.getDefault().post(EventBean<ReceiptBean.DataBean>().setData(adapter.data[pos]))
                        }
                    }

                    override fun onFailure(error: String?) {
                        super.onFailure(error)
                        ToastUtils.showToast(if (null == error) "数据异常" else error)
                    }
                })
        }
    }

}
