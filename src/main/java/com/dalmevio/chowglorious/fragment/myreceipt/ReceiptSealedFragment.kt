/*
 * Shows the receipts with receipt_status 1 for the phone number in Global.TEL as a paged,
 * pull-to-refresh list, and turns taps on each row's buttons into viewing a PDF, emailing a
 * receipt, a local abolish or opening another screen. initData(root) asks for page 1, then sets up
 * the adapter, row click handling, empty view and refresh listeners. getInfo posts page and
 * page_size as JSON, and its callback replaces or appends rows on the UI thread. page and
 * receiptBean are shared between the calls: onLoadMore uses the last response's count to decide
 * whether to increment page, and a failed load-more undoes that increment.
 */
package com.dalmevio.chowglorious.fragment.myreceipt

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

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
import com.dalmevio.chowglorious.util.AppUtil
import com.dalmevio.chowglorious.util.ContractDownload
import com.dalmevio.chowglorious.util.DialogUtil
import com.dalmevio.chowglorious.util.ToastUtils
import com.google.gson.Gson
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import kotlinx.android.synthetic.main.fragment_layout_sealed.*

import org.greenrobot.eventbus.EventBus

class ReceiptSealedFragment : BaseFragment() {

    private lateinit var adapter: AllReceiptAdapter
    /**
     * Created in initData() before the first request; until then getInfo and the email and
     * download calls silently do nothing because of their let blocks.
     */
    var urlManager: UrlManager? = null
    /**
     * Last successful list response; onLoadMore reads its page and count to decide whether another
     * page exists.
     */
    var receiptBean: ReceiptBean? = null
    override fun getLayoutResId(): Int {
        return R.layout.fragment_layout_sealed
    }

    override fun initData(root: View) {
        // Starts the page-1 request before the adapter exists; the response is applied later
        // through runOnUiThread.
        initData()
        recyclerView.layoutManager =
            LinearLayoutManager(activity)
        adapter = AllReceiptAdapter()
        adapter.setOnItemChildClickListener { adapter, view, position ->

            when (view.id) {
                R.id.bt_end -> {
                    // The same view id carries different actions, so the handler picks one by
                    // comparing the view's current text with fixed label strings; text that
                    // matches no label does nothing.
                    if ((view as TextView).text == "电子收据") {
                        val userId = (adapter.data[position] as ReceiptBean.DataBean).api_user_id
                        val contractId =
                            (adapter.data[position] as ReceiptBean.DataBean).api_contract_id
                        val companyId =
                            (adapter.data[position] as ReceiptBean.DataBean).company_id
                        // Both API ids must be non-empty before the PDF is loaded; otherwise a
                        // toast is shown and the click ends.
                        if (userId.isNullOrEmpty() || contractId.isNullOrEmpty()) {
                            ToastUtils.showToast("用户id或合同id不存在")
                            return@setOnItemChildClickListener
                        }
                        ContractSdkHelp(
                            activity!!
                        ).loadPdf(userId, contractId, companyId.toString())
                    }
                }
                R.id.bt_start -> {
                    // bt_start has three labelled meanings: emailing the receipt, abolishing it,
                    // or opening the same PDF path as bt_end.
                    if ((view as TextView).text == "收据下载") {
                        val id = (adapter.data[position] as ReceiptBean.DataBean).id
                        sendEmail(id)
                    } else if (view.text == "确认作废") {
                        ToastUtils.showToast(view.text.toString())
                        val id = (adapter.data[position] as ReceiptBean.DataBean).id
                        // Passes the row position so that receiptAbolish can update exactly that
                        // adapter item.
                        receiptAbolish(id.toString(), position)
                    } else if (view.text == "电子收据") {
                        val userId = (adapter.data[position] as ReceiptBean.DataBean).api_user_id
                        val contractId =
                            (adapter.data[position] as ReceiptBean.DataBean).api_contract_id
                        val companyId =
                            (adapter.data[position] as ReceiptBean.DataBean).company_id
                        if (userId.isNullOrEmpty() || contractId.isNullOrEmpty()) {
                            ToastUtils.showToast("用户id或合同id不存在")
                            return@setOnItemChildClickListener
                        }
                        ContractSdkHelp(
                            activity!!
                        ).loadPdf(userId, contractId, companyId.toString())
                    }
                }
                R.id.bt_make_up_agreement -> {
                    activity?.let {
                        it.startActivity(
                            Intent(
                                activity,
                                MakeUpAgreementActivity::class.java
                            )
                        )
                    }
                }
                // Tapping the row body opens the detail screen, with the receipt id passed as the
                // "id" extra.
                R.id.constraint1 -> {
                    val id = (adapter.data[position] as ReceiptBean.DataBean).id
                    activity?.let {
                        it.startActivity(
                            Intent(
                                activity,
                                ReceiptDetailActivity::class.java
                            ).putExtra(
                                "id",
                                id
                            )
                        )
                    }
                }
            }
        }
        // The empty view goes into refreshLayout's parent; its button closes the host activity and
        // posts MainTabActivity.SWITCHTAG on the default EventBus.
        adapter.setEmptyView(R.layout.layout_empty_no_receipt, refreshLayout.parent as ViewGroup)
        adapter.emptyView.findViewById<View>(R.id.tv_go_find_home)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    activity?.let {
                        it.finish()
                    }
                    EventBus.getDefault().post(MainTabActivity.SWITCHTAG)
                }

            })
        refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // With no response yet, or a response whose page is 0, the list counts as a single
                // page, so load-more ends at once.
                if (receiptBean == null || receiptBean!!.page == 0) {
                    refreshLayout.finishLoadMoreWithNoMoreData()
                    return
                }
                // total number of pages, rounded up
                var count = receiptBean!!.count / pageSize
                // For example, count 45 with pageSize 20 gives 45 / 20 = 2 with remainder 5, so 3
                // pages; count 40 gives exactly 2.
                count = if (receiptBean!!.count % pageSize != 0) {
                    count + 1
                } else count
                // The page is incremented first and the increment is undone if it passes the last
                // page. From page 3 of 3, page becomes 4, which is greater than 3, so it drops
                // back to 3 and no-more-data is shown.
                page++
                if (page <= count) {
                    getInfo()
                } else {
                    page--
                    refreshLayout.finishLoadMoreWithNoMoreData()
                }
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                // A refresh always restarts at page 1. finishRefresh(500) closes the header after
                // 500 ms, whatever the request returns.
                page = 1
                refreshLayout.finishRefresh(500)
                getInfo()
            }

        })
        recyclerView.adapter = adapter
    }

    /**
     * 1-based page number sent in the request. It is changed by onRefresh, onLoadMore and a failed
     * load-more.
     */
    private var page = 1
    /**
     * Rows per request; it is also the divisor in the page count.
     */
    private var pageSize = 20
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    private fun initData() {
        urlManager = UrlManager(requireActivity())
        getInfo()
    }

    private fun getInfo() {
        val map = HashMap<String, String>()
        map["phone"] = Global.TEL
        // Fixed status filter for this list; the whole map is sent as a JSON body.
        map["receipt_status"] = "1"
        map["page_size"] = pageSize.toString()
        map["page"] = page.toString()
        urlManager?.let {
            OkHttp3Utils.httpPost(
                it.receipt,
                Gson().toJson(map).toString(),
                object : OkHttp3Callback<ReceiptBean>() {
                    override fun onSuccess(ReceiptBean: ReceiptBean) {
                        LogUtils.e(Gson().toJson(ReceiptBean))
                        // Stored before the UI check, so paging reads the newest count even if the
                        // view has since been destroyed.
                        receiptBean = ReceiptBean
                        activity?.runOnUiThread {
                            // The callback can arrive after the fragment's view is gone, and the
                            // synthetic view references would then be unusable, so the update is
                            // skipped.
                            if (view == null) return@runOnUiThread
                            // Page 1 or 0 in the response replaces the list, for example after a
                            // refresh; any other page is appended after the current rows.
                            if (ReceiptBean.page == 1 || ReceiptBean.page == 0) {
                                adapter.data.clear()
                                adapter.addData(ReceiptBean.data)
                                refreshLayout.finishRefresh()
                            } else {
                                adapter.addData(adapter.data.size, ReceiptBean.data)
                                refreshLayout.finishLoadMore()
                            }
                        }
                    }

                    override fun onFailure(error: String?) {
                        super.onFailure(error)
                        ToastUtils.showToast(error ?: "数据异常")
                        activity?.runOnUiThread {
                            if (view == null) return@runOnUiThread
                            // Only a failed load-more undoes the increment from onLoadMore, so the
                            // next pull asks for the same page again. A failed page-1 load leaves
                            // page at 1.
                            if (page > 1) {
                                page--
                                refreshLayout.finishLoadMore()
                            }
                        }
                    }
                }
            )
        }
    }

    private var mDialog: Dialog? = null
    /**
     * Asks for an address in an edit dialog; mDialog keeps the dialog so that it can be dismissed
     * once sending succeeds.
     */
    private fun sendEmail(id: Int) {
        mDialog = DialogUtil.showNewEditCommonConfirm(
            activity,
            "请输入电子邮箱", "",
            "请输入电子邮箱", object : DialogUtil.IListenerOk {
                override fun onListenerOk(editText: String?) {
                    // Input that fails AppUtil.isEmail returns before any request is made.
                    if (!AppUtil.isEmail(editText)) {
                        ToastUtils.showToast("电子邮箱格式错误")
                        return
                    }
                    urlManager?.let {
                        val map = HashMap<String, String>()
                        // The receipt id and the typed address are added as path segments after
                        // receiptSendEmail; the query map stays empty.
                        var url = "${it.receiptSendEmail}/${id}/${editText}"
                        OkHttp3Utils.httpGet(
                            url,
                            map,
                            object : OkHttp3Callback<BaseBean>() {
                                override fun onSuccess(ReceiptBean: BaseBean) {
                                    ToastUtils.showToast("发送成功")
                                    // The dialog is dismissed only on success; on failure only a
                                    // toast is shown.
                                    mDialog?.dismiss()
                                }

                                override fun onFailure(error: String?) {
                                    super.onFailure(error)
                                    ToastUtils.showToast(error ?: "数据异常")
                                }

                            }
                        )
                    }
                }
            }, "发送", "取消"
        )
    }

    /**
     * Two steps: a GET to receiptDownload with the id appended directly, then ContractDownload
     * fetches the returned data.uri and saves it as "<id>.pdf".
     */
    private fun getDownloadUrlAndDownloadFile(id: Int) {
        urlManager?.let {
            val map = HashMap<String, String>()
            OkHttp3Utils.httpGet(
                "${it.receiptDownload}${id}",
                map,
                object : OkHttp3Callback<DownloadUrlBean>() {
                    override fun onSuccess(ReceiptBean: DownloadUrlBean) {

                        ContractDownload(
                            activity!!,
                            ReceiptBean.data.uri,
                            this@ReceiptSealedFragment
                        ).getDownloadUrlAndDownloadFile("${id}.pdf")
                    }

                    override fun onFailure(error: String?) {
                        super.onFailure(error)
                        ToastUtils.showToast(error ?: "数据异常")
                    }

                }
            )
        }
    }

    // marks the item as abolished locally and broadcasts the changed item
    private fun receiptAbolish(id: String, pos: Int) {
        ToastUtils.showToast("bean.msg")
        // Status 4 is set on the in-memory item only, and notifyItemChanged redraws just that row.
        adapter.data[pos].receipt_status = 4
        adapter.notifyItemChanged(pos)
        // The changed DataBean is wrapped in an EventBean and posted on the default EventBus.
        EventBus.getDefault().post(
            EventBean<Any>()
                .setData(adapter.data[pos])
        )
    }
}
