/*
 * Shows a paged, pull-to-refresh list of contracts with status 已盖章 for the phone number in
 * Global.TEL, and sends taps on each row's buttons to other screens, dialogs, the contract SDK or
 * an email send. initData(root) first builds the request state and UrlManager and fires the first
 * getInfo. It then wires the adapter's child-click handler, the empty view and the
 * refresh/load-more listener. contractHttpBean carries the page to request and is shared by the
 * refresh and load-more handlers and by getInfo's callbacks, which step the page back when a later
 * page fails. contractBean holds the latest accepted response, whose count drives the last-page
 * check; page-1 responses replace the rows and later pages append.
 */
package com.dalmevio.chowglorious.fragment.mycontract

import android.app.Dialog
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
import com.dalmevio.chowglorious.activity.ContractDetailActivity
import com.dalmevio.chowglorious.activity.MakeUpAgreementActivity
import com.dalmevio.chowglorious.activity.MakeUpDataActivity
import com.dalmevio.chowglorious.activity.MainTabActivity
import com.dalmevio.chowglorious.api.UrlManager
import com.dalmevio.chowglorious.bean.ContractBean
import com.dalmevio.chowglorious.bean.ContractHttpBean
import com.dalmevio.chowglorious.bean.DownloadUrlBean
import com.dalmevio.chowglorious.fragment.helper.ContractSdkHelp
import com.dalmevio.chowglorious.fragment.myreceipt.IsVoidBottomFragment
import com.dalmevio.chowglorious.fragment.mycontract.adapter.AllContractAdapter
import com.dalmevio.chowglorious.helper.RealNameTypeHelper
import com.dalmevio.chowglorious.module.Global
import com.dalmevio.chowglorious.util.AppUtil
import com.dalmevio.chowglorious.util.ContractDownload
import com.dalmevio.chowglorious.util.DialogUtil
import com.dalmevio.chowglorious.util.ToastUtils
import com.google.gson.Gson
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import java.util.HashMap

import org.greenrobot.eventbus.EventBus

class SealedFragment : BaseFragment() {

    /**
     * Backs the RecyclerView. getInfo's callback clears or appends rows here, and the click
     * handler reads the tapped row from its data list by position.
     */
    lateinit var adapter: AllContractAdapter
    /**
     * Latest accepted list response. It stays null until the first response with a nonzero page
     * arrives, and while it is null load-more reports no more data at once.
     */
    var contractBean: ContractBean? = null
    /**
     * Request state: page is the page getInfo will ask for next and page_size is the number of
     * rows per page. page_size must be nonzero because onLoadMore divides count by it.
     */
    private lateinit var contractHttpBean: ContractHttpBean
    /**
     * Email-entry dialog from sendEmail, kept so the send-success callback can dismiss it.
     */
    var mDialog: Dialog? = null

    // 真实请求地址
    private var urlManager: UrlManager? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * 初始化数据
     */
    private fun initData() {
        // The order matters: getInfo reads contractHttpBean's page and page_size and skips the
        // request while urlManager is null, so both must be set before the call.
        contractHttpBean = ContractHttpBean()
        urlManager = UrlManager(requireActivity())
        getInfo()
    }


    override fun getLayoutResId(): Int {
        return R.layout.fragment_layout_sealed
    }

    /**
     * The first request is sent before any views are wired, so the adapter, listeners and empty
     * view are set up while that request is in flight.
     */
    override fun initData(root: View) {
        initData()
        // Views are looked up through the fragment's view rather than root, and view!! throws if
        // the fragment view does not exist yet.
        val recyclerView = view!!.findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(activity)
        //适配器
        adapter = AllContractAdapter()
        // Dispatches on the clicked child's id and, for the buttons, on their current text. The
        // same button id therefore does different things depending on the label the adapter gave
        // that row, and labels not listed here do nothing. Every branch casts the row at position
        // i to ContractBean.DataBean.
        adapter.setOnItemChildClickListener { baseQuickAdapter, view, i ->
            when (view.id) {
                R.id.bt_start -> {
                    val textView = view as TextView
                    when (textView.text) {
                        "实名认证" -> {//实名认证
                            RealNameTypeHelper(activity!!)
                        }

                        "电子协议" -> {//电子协议
                            ToastUtils.showToast(textView.text.toString());
                        }
                        "电子合同" -> {//查看合同
                            // Opening the signed PDF through ContractSdkHelp needs the client's
                            // sign-user id and the sign-contract id. If either is null or empty, a
                            // toast is shown and the click handling ends before the SDK is called.
                            val userId = (baseQuickAdapter.data[i] as ContractBean.DataBean).client_sign_user_id
                            val contractId = (baseQuickAdapter.data[i] as ContractBean.DataBean).sign_contract_id
                            val companyId =
                                (baseQuickAdapter.data[i] as ContractBean.DataBean).company_id
                            if (userId.isNullOrEmpty() || contractId.isNullOrEmpty()) {
                                ToastUtils.showToast("用户id或合同id不存在")
                                return@setOnItemChildClickListener
                            }
                            ContractSdkHelp(activity!!).loadPdf(
                                userId,
                                contractId,
                                companyId
                            )
                        }

                        "协议下载" -> {
                            //协议下载
                        }
                        "合同下载" -> {//合同下载
                            // Contract download is done by email. The row's own id, not
                            // sign_contract_id, is what sendEmail posts to the server.
                            val contractId = (baseQuickAdapter.data[i] as ContractBean.DataBean).id
                            sendEmail(contractId)
                        }
                        "实名认证" -> {
                            RealNameTypeHelper(activity!!)
                        }

                    }
                }
                R.id.bt_make_up_agreement -> {

                    val textView = view as TextView
                    when (textView.text) {
                        "补充协议" -> {//补充协议
                            // Opens the supplementary-agreement screen with the row's company id
                            // and contract id under the extra keys company_id and contract_id.
                            val companyId =
                                (baseQuickAdapter.data[i] as ContractBean.DataBean).company_id
                            val contractId = (baseQuickAdapter.data[i] as ContractBean.DataBean).id
                            activity?.startActivity(
                                Intent(
                                    activity,
                                    MakeUpAgreementActivity::class.java
                                ).putExtra("company_id", companyId).putExtra("contract_id", contractId)
                            )
                        }
                        "补全资料" -> {//补全资料
                            //第一步先判断是否角色
                            val isJia = Global.TEL == (baseQuickAdapter.data[i] as ContractBean.DataBean).owner_tel

                            // isJia, computed just above, is true only when the logged-in phone
                            // number equals the row's owner_tel. MakeUpDataActivity receives it
                            // together with sign_contract_id, the row id, user_id and company_id.
                            val contractId = (baseQuickAdapter.data[i] as ContractBean.DataBean).sign_contract_id
                            val id = (baseQuickAdapter.data[i] as ContractBean.DataBean).id
                            val userId = (baseQuickAdapter.data[i] as ContractBean.DataBean).user_id
                            val companyId =
                                (baseQuickAdapter.data[i] as ContractBean.DataBean).company_id
                            //去补全资料
                            activity!!.startActivity(
                                Intent(
                                    activity,
                                    MakeUpDataActivity::class.java
                                ).putExtra("contractId", contractId)
                                    .putExtra("id", id).putExtra("isJia", isJia)
                                    .putExtra("id", id)
                                    .putExtra("userId", userId)
                                    .putExtra("companyId", companyId)
                            )
                        }
                    }
                }
                // A tap on the row container opens the detail screen, keyed only by the row's id.
                R.id.cl_all_container -> {
                    //合同详情
                    val id = (baseQuickAdapter.data[i] as ContractBean.DataBean).id
                    activity?.startActivity(
                        Intent(
                            activity,
                            ContractDetailActivity::class.java
                        ).putExtra("id", id)
                    )
                }
                // This separate make-data button builds the same isJia flag and the same extras as
                // the 补全资料 label on bt_make_up_agreement.
                R.id.make_data_btn -> {

                    val isJia = Global.TEL == (baseQuickAdapter.data[i] as ContractBean.DataBean).owner_tel

                    val contractId = (baseQuickAdapter.data[i] as ContractBean.DataBean).sign_contract_id
                    val id = (baseQuickAdapter.data[i] as ContractBean.DataBean).id
                    val userId = (baseQuickAdapter.data[i] as ContractBean.DataBean).user_id
                    val companyId =
                        (baseQuickAdapter.data[i] as ContractBean.DataBean).company_id
                    //去补全资料
                    activity!!.startActivity(
                        Intent(
                            activity,
                            MakeUpDataActivity::class.java
                        ).putExtra("contractId", contractId)
                            .putExtra("id", id).putExtra("isJia", isJia)
                            .putExtra("id", id)
                            .putExtra("userId", userId)
                            .putExtra("companyId", companyId)
                    )
                }
                R.id.bt_end -> {
                    val textView = view as TextView
                    when (textView.text) {
                        "去签署" -> {
                        }
                        "补全资料" -> {//补全资料
                            // This bt_end variant passes only contractId, id and isJia, without
                            // userId or companyId.
                            val isJia = Global.TEL == (baseQuickAdapter.data[i] as ContractBean.DataBean).owner_tel
                            val contractId = (baseQuickAdapter.data[i] as ContractBean.DataBean).sign_contract_id
                            val id = (baseQuickAdapter.data[i] as ContractBean.DataBean).id
                            activity!!.startActivity(
                                Intent(
                                    activity,
                                    MakeUpDataActivity::class.java
                                ).putExtra("contractId", contractId)
                                    .putExtra("id", id).putExtra("isJia", isJia)
                            )
                        }
                        "电子协议" -> {
                        }
                        "实名认证" -> {//实名认证
                            RealNameTypeHelper(activity!!)
                        }
                        "确认作废" -> {
                            //确认作废
                            val data = baseQuickAdapter.data[i] as ContractBean.DataBean
                            // The void sheet is built with the contract id. It is shown with tag
                            // CONTRACTANDXY when sup_num is above zero, for example 2, and with
                            // ONLYCONTRACT when sup_num is 0 or less.
                            val bottomFragment = IsVoidBottomFragment.newInstance(data.id)
                            if (data.sup_num > 0) {
                                bottomFragment.show(
                                    activity!!.supportFragmentManager,
                                    IsVoidBottomFragment.CONTRACTANDXY
                                )
                            } else {
                                bottomFragment.show(
                                    activity!!.supportFragmentManager,
                                    IsVoidBottomFragment.ONLYCONTRACT
                                )
                            }
                            // The success listener is set after show. On success it closes the
                            // sheet, calls autoRefresh on this list's refresh layout so onRefresh
                            // reloads from page 1, and posts ALLCONTRACTREFRESHTAG on the default
                            // EventBus.
                            bottomFragment.setMIAbolishSuccess(object :
                                IsVoidBottomFragment.IAbolishSuccess {
                                override fun onSuccess() {
                                    bottomFragment.dismiss()
                                    this@SealedFragment.view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                                        .autoRefresh()
                                    EventBus.getDefault()
                                        .post(AllContractFragment.ALLCONTRACTREFRESHTAG)
                                }
                            })
                        }
                        "电子合同" -> {
                            // Same PDF path as the bt_start 电子合同 branch, with the same empty-id
                            // guard before the SDK call.
                            val userId = (baseQuickAdapter.data[i] as ContractBean.DataBean).client_sign_user_id
                            val contractId = (baseQuickAdapter.data[i] as ContractBean.DataBean).sign_contract_id
                            val companyId =
                                (baseQuickAdapter.data[i] as ContractBean.DataBean).company_id
                            if (userId.isNullOrEmpty() || contractId.isNullOrEmpty()) {
                                ToastUtils.showToast("用户id或合同id不存在")
                                return@setOnItemChildClickListener
                            }
                            ContractSdkHelp(activity!!).loadPdf(
                                userId,
                                contractId,
                                companyId
                            )
                        }
                    }
                }
            }
        }
        // The empty view is attached to the refresh layout's parent, so the adapter can show it in
        // that container when it has no rows.
        adapter.setEmptyView(
            R.layout.layout_empty_no_contract,
            view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).parent as ViewGroup
        )
        adapter.emptyView.findViewById<View>(R.id.tv_go_find_home)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // The activity is finished only if it is still attached, but the SWITCHTAG
                    // event is posted either way.
                    if (activity != null) {
                        activity!!.finish()
                    }
                    EventBus.getDefault().post(MainTabActivity.SWITCHTAG)
                }
            })
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {//上拉加载
                // Without a response there is no count to compare against, so no further page is
                // requested.
                if (contractBean == null) {
                    refreshLayout.finishLoadMoreWithNoMoreData()
                    return
                }
                // getInfo never stores a response whose page is 0, so this branch is taken
                // whenever contractBean is set.
                if (contractBean!!.page != 0) {
                    val pageSize = contractHttpBean.page_size
                    // Pre-increment: page and contractHttpBean.page both hold the next page that
                    // getInfo will request, which the check below compares with the page count.
                    val page = ++contractHttpBean.page
                    // Worked example with count 25 and page_size 10: pageCount is 2, and the
                    // remainder of 5 adds a third page. Load-more therefore requests pages 2 and
                    // 3, and the step to page 4 is undone and reported as no more data.
                    val pageCount = contractBean!!.count / pageSize
                    // A total that fits on one page, for example count 8 with page_size 10, needs
                    // no second request, so the increment is undone before returning.
                    if (contractBean!!.count <= pageSize) {
                        contractHttpBean.page--
                        refreshLayout.finishLoadMoreWithNoMoreData()
                        return
                    }
                    // 不足一页的余数也算一页
                    if (page <= (if (contractBean!!.count % pageSize != 0) pageCount + 1 else pageCount)) {
                        getInfo()
                    } else {
                        // Undo the increment so contractHttpBean.page stays on the last page that
                        // was actually requested.
                        contractHttpBean.page--
                        refreshLayout.finishLoadMoreWithNoMoreData()
                    }
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData()
                }

            }

            override fun onRefresh(refreshLayout: RefreshLayout) {//下拉刷新
                // Resetting to page 1 makes getInfo's response replace the list. The refresh
                // indicator is closed after 500 ms whatever the request does, and getInfo's
                // success also calls finishRefresh.
                contractHttpBean.page = 1
                refreshLayout.finishRefresh(500)
                getInfo()
            }
        })

        // The adapter is attached last, after its click listener and empty view have been set.
        view!!.findViewById<RecyclerView>(R.id.recyclerView)
            .apply { this.adapter = this@SealedFragment.adapter }
    }


    /**
     * Opens an email-entry dialog whose OK callback checks the address format, then posts the
     * contract id and the address as a JSON body to contractSendEmail. An invalid address only
     * shows a toast. The dialog is dismissed here only after a successful send.
     */
    fun sendEmail(contractId: String) {
        mDialog = DialogUtil.showNewEditCommonConfirm(
            activity, "请输入电子邮箱", "",
            "请输入电子邮箱",
            object : DialogUtil.IListenerOk {
                override fun onListenerOk(s: String?) {
                    if (!AppUtil.isEmail(s)) {
                        ToastUtils.showToast("电子邮箱格式错误")
                        return
                    }
                    if (urlManager != null) {
                        val map = HashMap<String, String>()
                        map["id"] = contractId
                        map["to_mail"] = s.toString()
                        OkHttp3Utils.httpPost(
                            urlManager!!.contractSendEmail, Gson().toJson(map),
                            object : OkHttp3Callback<BaseBean>() {
                                override fun onSuccess(baseBean: BaseBean) {
                                    ToastUtils.showToast("发送成功")
                                    if (mDialog != null) {
                                        mDialog!!.dismiss()
                                    }
                                }

                                // On failure, the server message is toasted, or 数据异常 when it is
                                // null. This code does not dismiss the dialog in that case.
                                override fun onFailure(message: String?) {
                                    super.onFailure(message)
                                    ToastUtils.showToast(if (message == null) "数据异常" else message)
                                }
                            })
                    }
                }
            }
            , "发送", "取消"
        )
    }


    /**
     * 通过合同id获取url链接
     * @param contractId
     */
    private fun getDownloadUrlAndDownloadFile(contractId: String) {
        //请求获取pdf链接地址
        if (urlManager != null) {
            // The contract id goes into the query string and the parameter map stays empty. The
            // returned uri is passed to ContractDownload with the file name contractId plus .pdf,
            // and activity!! throws if the fragment has been detached by then.
            val map = HashMap<String, String>()
            val url = urlManager!!.getContractDownloadUrl() + "?id=" + contractId
            OkHttp3Utils.httpGet(url, map, object : OkHttp3Callback<DownloadUrlBean>() {
                override fun onSuccess(bean: DownloadUrlBean) {
                    ContractDownload(
                        activity!!,
                        bean.data.uri,
                        this@SealedFragment
                    )
                        .getDownloadUrlAndDownloadFile("$contractId.pdf")
                }

                override fun onFailure(message: String?) {
                    super.onFailure(message)
                    ToastUtils.showToast(if (message == null) "数据异常" else message)
                }
            })
        }
    }


    /**
     * 获取已盖章合同列表数据
     */
    private fun getInfo() {
        // The request body holds the current page and page_size, the user's phone number and the
        // fixed status 已盖章, all as strings in one JSON object.
        val map = HashMap<String, String>()
        map["page"] = contractHttpBean.page.toString()
        map["page_size"] = contractHttpBean.page_size.toString()
        map["tel"] = Global.TEL
        map["contract_status"] = "已盖章"
        val json = Gson().toJson(map)
        if (urlManager != null) {
            OkHttp3Utils.httpPost(urlManager!!.contract, json, object : OkHttp3Callback<ContractBean>() {
                override fun onSuccess(bean: ContractBean) {
                    val json = Gson().toJson(bean)
                    LogUtils.e(json)
                    // A response whose page is 0 is ignored: contractBean keeps its previous value
                    // and the list is left as it was.
                    if (bean.page == 0)
                        return
                    contractBean = bean
                    // The adapter and views are changed on the UI thread. The safe calls on view
                    // cover a fragment view that was destroyed before the response arrived.
                    activity?.runOnUiThread {
                        // Page 1 clears all rows, adds the new ones and ends the refresh. Any
                        // other page appends after the existing rows and ends load-more. The
                        // page-0 test here repeats the early return above.
                        if (bean.page != 1 && bean.page != 0) {
                            adapter.addData(adapter.data.size, bean.data)
                            view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore()
                        } else {
                            adapter.data.clear()
                            adapter.addData(bean.data)
                            view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh()
                        }
                    }
                }

                override fun onFailure(message: String?) {
                    super.onFailure(message)
                    ToastUtils.showToast(message)
                    // When a later page fails, page is stepped back so the next pull asks for the
                    // same page again, and load-more is ended. A failed page-1 request leaves page
                    // at 1 and does not end the refresh indicator here.
                    if (contractHttpBean.page > 1) {
                        contractHttpBean.page--
                        activity?.runOnUiThread {
                            view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore()
                        }
                    }
                }
            })
        }
    }
}
