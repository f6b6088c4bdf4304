/*
 * Shows a paged list of receipts for the phone number in Global.TEL, lets each row open its detail
 * page, an electronic receipt PDF, an email send or a void dialog, and reloads on pull-to-refresh.
 * initData(root) wires the list, the row and empty-view handlers and the refresh/load-more
 * listener; its first step, initData(), creates the UrlManager and requests page 1. getInfo's
 * callback either replaces or extends the rows, based on the page number in the response. The page
 * and receiptBean fields are shared by the load-more listener and the network callbacks. While
 * registered on EventBus (onCreate to onDestroy), any receipt event, including the one posted here
 * after a void, triggers a refresh.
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
import kotlinx.android.synthetic.main.fragment_layout_allcontract.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AllReceiptFragment : BaseFragment() {
    private var receiptBean: ReceiptBean? = null
    private var urlManager: UrlManager? = null
    /**
     * One-based page to request. Load-more raises it before the request, and a failed or
     * out-of-range load lowers it back.
     */
    private var page = 1 //当前页码
    /**
     * Used both as the request's page_size and as the divisor when onLoadMore computes the page
     * count.
     */
    private var pageSize = 20
    private lateinit var adapter: AllReceiptAdapter
    /**
     * Kept so the email request's success callback can close the dialog that collected the
     * address.
     */
    private var  mDialog:Dialog?=null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The check is needed because EventBus throws if the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread. The payload is ignored. EventBus matches by class and the type
     * argument is erased, so any posted EventBean starts autoRefresh, which runs onRefresh and
     * reloads page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetEvent(eventBean: EventBean<ReceiptBean.DataBean>) {
        refreshLayout.autoRefresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    private fun initData() {
        // Every network method here does nothing while urlManager is null, so it must be set
        // before getInfo runs.
        urlManager = UrlManager(requireActivity())
        getInfo()
    }

    override fun initData(root: View) {
        initData()
        recyclerView.apply {
            layoutManager = LinearLayoutManager(activity)
        }
        adapter = AllReceiptAdapter()
        // Row clicks are dispatched by child view id. For bt_start and bt_end, the button's
        // displayed text also selects the action, so one id can open a PDF, send an email or start
        // a void.
        adapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.constraint1 -> { //详情
                    val agreementId = ((adapter.data[position] as ReceiptBean.DataBean).id)
                    activity?.apply {
                        startActivity(
                            Intent(this, ReceiptDetailActivity::class.java).putExtra(
                                "id",
                                agreementId
                            )
                        )
                    }

                }

                R.id.bt_start -> {
                     if ((view as TextView).text == "电子收据") {
                        val api_user_id=(adapter.data[position] as ReceiptBean.DataBean).api_user_id
                        val api_contract_id=(adapter.data[position] as ReceiptBean.DataBean).api_contract_id
                        val company_id=(adapter.data[position] as ReceiptBean.DataBean).company_id
                        // The PDF can only be loaded when both remote ids are present. Otherwise
                        // only a toast is shown.
                        if (!api_user_id.isNullOrEmpty()&&!api_contract_id.isNullOrEmpty()){
                            ContractSdkHelp(activity!!).loadPdf(api_user_id,api_contract_id,company_id.toString())
                        }else{
                            ToastUtils.showToast("用户id或收据id不存在")
                        }
                        // Each matched label returns early, so the later text comparisons for this
                        // button are skipped.
                        return@setOnItemChildClickListener
                     }
                    if ((view as TextView).text == "收据下载") {
                        val receiptId=(adapter.data[position] as ReceiptBean.DataBean).id
                        sendEmail(receiptId)
                        return@setOnItemChildClickListener
                    }
                    // Voiding goes through a bottom sheet. Its success callback closes the sheet,
                    // reloads this list and posts the voided row as an event for other
                    // subscribers; this fragment's own subscriber starts a second refresh.
                    if ((view as TextView).text == "确认作废") {
                        val bean=(adapter.data[position] as ReceiptBean.DataBean)
                        val fragment = IsVoidBottomFragment.newInstance(bean.id.toString())
                        fragment.show(activity!!.supportFragmentManager,IsVoidBottomFragment.ONLYSJ)
                        fragment.mIAbolishSuccess=object : IsVoidBottomFragment.IAbolishSuccess{
                            override fun onSuccess() {
                                fragment.dismiss()
                                refreshLayout.autoRefresh()
                                (EventBus.getDefault().post(EventBean<ReceiptBean.DataBean>().setData(bean)))
                            }
                        }
                    }


                }

                R.id.bt_end -> {
                    if ((view as TextView).text == "电子收据") {
                        val api_user_id=(adapter.data[position] as ReceiptBean.DataBean).api_user_id
                        val api_contract_id=(adapter.data[position] as ReceiptBean.DataBean).api_contract_id
                        val company_id=(adapter.data[position] as ReceiptBean.DataBean).company_id
                        if (!api_user_id.isNullOrEmpty()&&!api_contract_id.isNullOrEmpty()){
                            ContractSdkHelp(activity!!).loadPdf(api_user_id,api_contract_id,company_id.toString())
                        }else{
                            ToastUtils.showToast("用户id或合同id不存在")
                        }
                        return@setOnItemChildClickListener
                    }
                }
                R.id.bt_make_up_agreement -> {
                    activity?.apply {
                        startActivity(Intent(this, MakeUpAgreementActivity::class.java))
                    }
                }
            }
        }
        // The empty view is attached under the refresh layout's parent and is shown when the
        // adapter has no rows.
        adapter.setEmptyView(
            R.layout.layout_empty_no_contract,
            refreshLayout.parent as ViewGroup?
        )
        // Closes the host activity and posts MainTabActivity.SWITCHTAG on the bus for the tab
        // screen.
        adapter.emptyView.findViewById<View>(R.id.tv_go_find_home)
            .setOnClickListener {

                activity?.apply {
                    finish()
                }
                EventBus.getDefault().post(MainTabActivity.SWITCHTAG);
            }

        refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Resetting to page 1 makes getInfo's result replace the list. The header is
                // closed after 500 ms whether or not the request has finished.
                page = 1
                refreshLayout.finishRefresh(500)
                getInfo()

            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {

                // With no response yet, or a response reporting page 0, there is nothing to page
                // through, so load-more ends at once.
                if (receiptBean == null || receiptBean!!.page == 0) {
                    refreshLayout.finishLoadMoreWithNoMoreData()
                    return
                }
                ++page
                // Ceiling division of the total count: count 45 with pageSize 20 gives 45 % 20 =
                // 5, so 2 + 1 = 3 pages; count 40 gives exactly 2.
                val pageCount =
                    if (receiptBean!!.count % pageSize == 0) {
                        receiptBean!!.count / pageSize
                    } else {
                        (receiptBean!!.count / pageSize) + 1
                    }
                if (page <= pageCount) {
                    getInfo()
                } else {
                    // The increment is undone, so the page number still matches the last page
                    // loaded.
                    --page
                    refreshLayout.finishLoadMoreWithNoMoreData()
                }

            }

        })

        recyclerView.adapter = adapter

    }


    /**
     * Asks for an address in a dialog and checks it with AppUtil.isEmail. A bad address only shows
     * a toast and sends nothing. The dialog is closed in code only after the request succeeds.
     */
    internal fun sendEmail(id: Int) {
        mDialog=DialogUtil.showNewEditCommonConfirm(activity, "请输入电子邮箱", "", "请输入电子邮箱", object : DialogUtil.IListenerOk {
            override fun onListenerOk(item: String?) {

                if (!AppUtil.isEmail(item)) {

                    ToastUtils.showToast("电子邮箱格式错误")
                    return
                }


                urlManager?.let { manager ->
                    val params = mutableMapOf<String, String>()
                    // The receipt id and the entered address are appended as path segments, and
                    // the parameter map stays empty.
                    val url = manager.receiptSendEmail+"/$id/$item"

                    OkHttp3Utils.httpGet(url, params, object : OkHttp3Callback<BaseBean>() {
                        override fun onSuccess(baseBean: BaseBean) {
                            ToastUtils.showToast("发送成功")
                            mDialog?.dismiss()
                        }

                        override fun onFailure(error: String?) {
                            super.onFailure(error)
                            ToastUtils.showToast(error ?: "数据异常")
                        }
                    })
                }

            }
        }, "发送", "取消")
    }


    /**
     * Asks the server for a download URI by appending the id directly to receiptDownload.
     * ContractDownload then fetches the file and saves it under the name "<id>.pdf".
     */
    private fun getDownloadUrlAndDownloadFile(id:Int) {
        urlManager?.apply {
            val params = mutableMapOf<String, String>()
            val url = receiptDownload + id

            OkHttp3Utils.httpGet(url, params, object : OkHttp3Callback<DownloadUrlBean>() {
                override fun onSuccess(downloadUrlBean: DownloadUrlBean) {
                    ContractDownload(
                        activity!!,
                        downloadUrlBean.data.uri,
                        this@AllReceiptFragment
                    ).getDownloadUrlAndDownloadFile("$id.pdf")                    }
                override fun onFailure(error: String?) {
                    super.onFailure(error)
                    ToastUtils.showToast(error ?: "数据异常")
                }
            })
        }
    }



    /**
     * Requests one page for the current phone with receipt_status "0". The parameters are sent as
     * a JSON string in the POST body.
     */
    private fun getInfo() {
        val params = HashMap<String, String>()
        params["phone"] = Global.TEL
        params["receipt_status"] = "0"
        params["page_size"] = pageSize.toString()
        params["page"] = page.toString()
        urlManager?.apply {
            val urlParams = Gson().toJson(params)
            OkHttp3Utils.httpPost(receipt, urlParams, object : OkHttp3Callback<ReceiptBean>() {
                override fun onSuccess(receiptBean: ReceiptBean) {
                    LogUtils.e(Gson().toJson(receiptBean))
                    // Stored before the UI update, so onLoadMore computes pages from the latest
                    // total count.
                    this@AllReceiptFragment.receiptBean = receiptBean
                    this@AllReceiptFragment.activity?.runOnUiThread(Runnable {
                        // The view may be gone by the time the response arrives. The synthetic
                        // view references need it, so the update is skipped.
                        if (this@AllReceiptFragment.view == null) return@Runnable

                        // The page number from the server decides the mode: page 1 or 0 clears the
                        // list and refills it, and any other page appends its rows after the
                        // existing ones.
                        if (receiptBean!!.page == 1 || receiptBean!!.page == 0) {
                            adapter.data.clear()
                            adapter.addData(receiptBean!!.data)
                            refreshLayout.finishRefresh()

                        } else {
                            adapter.addData(adapter.data.size, receiptBean!!.data)
                            refreshLayout.finishLoadMore()
                        }

                    })

                }

                override fun onFailure(error: String?) {
                    super.onFailure(error)
                    ToastUtils.showToast(error ?: "数据异常")
                    this@AllReceiptFragment.activity?.runOnUiThread(Runnable {
                        if (this@AllReceiptFragment.view == null) return@Runnable
                        // Only a failed load-more is rolled back. A failed first page leaves page
                        // at 1 and shows just the toast.
                        if (page > 1) {
                            page--
                            refreshLayout.finishLoadMore()
                        }
                    })
                }
            })

        }

    }

    /**
     * Posts the void request for the given id. On success it shows the server's message, reloads
     * the list and posts the row at pos as an event, reading it from the adapter when the Runnable
     * runs.
     */
    private fun receiptAbolish(id: String, pos: Int) {
        val param = mutableMapOf<String, String>()
        urlManager?.apply {
            val urlAbolish =
                receiptAbolish + id

            OkHttp3Utils.httpPost(urlAbolish, param, object : OkHttp3Callback<BaseBean>() {
                override fun onSuccess(bean: BaseBean) {
                    // requireActivity throws if the fragment is no longer attached when the
                    // response arrives.
                    requireActivity().runOnUiThread(Runnable {
                        ToastUtils.showToast(bean.msg)
                        refreshLayout.autoRefresh()
                        EventBus.getDefault()
                            .post(EventBean<ReceiptBean.DataBean>().setData(adapter.data[pos]))
                    })
                }

                override fun onFailure(error: String?) {
                    super.onFailure(error)
                    ToastUtils.showToast(error ?: "数据异常")
                }
            })

        }
    }


    /**
     * The layout supplies the recyclerView, refreshLayout and other synthetic views used above.
     */
    override fun getLayoutResId(): Int {
        return R.layout.fragment_layout_allcontract
    }
}
