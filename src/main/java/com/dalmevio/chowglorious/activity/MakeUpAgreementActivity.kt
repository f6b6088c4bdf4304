/*
 * Shows the supplementary agreements of one contract and company, taken from the intent, in a
 * paged list of 20 rows per request, and acts on taps on each row's buttons. contractSuppAppList
 * fetches the current page into mContractSuppAppBean and either replaces or extends the adapter
 * data. The refresh and load-more listener moves page before calling it. A tap picks its action
 * from the button id and then from the button's visible text. Signing depends on call order: the
 * tap stores the row in signData, the signing helper's success callback runs contractSuppSign, and
 * that method reads signData to post the sign dates.
 */
package com.dalmevio.chowglorious.activity

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.dorrovo.base.bean.BaseBean
import com.dorrovo.base.util.OkHttp3Callback
import com.dorrovo.base.util.OkHttp3Utils
import com.dalmevio.chowglorious.R
import com.dalmevio.chowglorious.adapter.MakeUpAgreementAdapter
import com.dalmevio.chowglorious.bean.ContractSuppAppBean
import com.dalmevio.chowglorious.bean.DownloadUrlBean
import com.dalmevio.chowglorious.fragment.helper.ContractSdkHelp
import com.dalmevio.chowglorious.fragment.helper.ContractSdkAreaHelp
import com.dalmevio.chowglorious.fragment.myreceipt.IsVoidBottomFragment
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

import kotlinx.android.synthetic.main.activity_make_up_agreement.*

import org.greenrobot.eventbus.EventBus

class MakeUpAgreementActivity : BaseActivity() {
    lateinit var mContext: Context
    /**
     * One-based number of the page being requested. onLoadMore raises it before fetching and
     * lowers it again when no request is made or the request fails, so it always names the last
     * page that loaded.
     */
    var page = 1
    private val pagesize = 20
    lateinit var adapter: MakeUpAgreementAdapter
    /**
     * Last list response, replaced on every successful fetch, whether a refresh or a load-more.
     * onLoadMore reads its count and page fields to decide whether another page exists.
     */
    var mContractSuppAppBean: ContractSuppAppBean? = null
    /**
     * Row chosen for signing. It is read later, inside the signing success callback. If another
     * "去签署" tap happens before that callback runs, the newer row is the one that gets submitted.
     */
    var signData: ContractSuppAppBean.DataBean? = null
    var pos = -1
    private var contract_id: String?=null
    private var company_id: String?=null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_make_up_agreement)
        mContext = this
        // Either extra may be absent. contractSuppAppList sends an empty string in place of a
        // null, so the request still goes out.
        contract_id = intent.getStringExtra("contract_id")
        company_id = intent.getStringExtra("company_id")
        // The response handler touches adapter and refreshLayout through runOnUiThread. It
        // therefore relies on initView having finished, which holds when the response arrives
        // after onCreate returns.
        contractSuppAppList()
        initView()
    }
    private fun initView() {
        findViewById<TextView>(R.id.tv_title).text = "我的合同"
        findViewById<TextView>(R.id.tv_right).visibility = View.GONE
        findViewById<View>(R.id.iv_back).setOnClickListener { finish() }
        recyclerView.layoutManager = LinearLayoutManager(this)
        adapter = MakeUpAgreementAdapter()
        // Actions depend on the label the adapter gives each button, not only on its id. The same
        // bt_end or bt_start button does different things depending on the row's state, so any
        // label the adapter sets must match one of the strings checked here exactly.
        adapter.setOnItemChildClickListener { adapter, view, i ->
            when (view.id) {
                R.id.bt_end->{
                    // Signing is gated in order: real-name status first, then both ids, then the
                    // already-signed shortcut. Only a row that passes all three reaches the PDF
                    // signing helper.
                    if ((view as TextView).text == "去签署") {
                        if (!RealNameTypeHelper.getIsRealName()){
                            ToastUtils.showToast("请先完成实名认证")
                            return@setOnItemChildClickListener
                        }

                       val clientId= (adapter.data[i] as ContractSuppAppBean.DataBean).client_sign_user_id
                        val sign_contract_id= (adapter.data[i] as ContractSuppAppBean.DataBean).sign_contract_id
                        val company_id= (adapter.data[i] as ContractSuppAppBean.DataBean).company_id.toString()
                        if (clientId.isNullOrEmpty() || sign_contract_id.isNullOrEmpty()) {
                            ToastUtils.showToast("用户id或合同id不存在")
                            return@setOnItemChildClickListener
                        }
                        signData = adapter.data[i] as ContractSuppAppBean.DataBean?

                        // 当前签署方已签署过，直接进入签署成功页
                        if (signData != null &&
                                (if (Global.TEL == signData?.owner_tel)
                                        signData!!.owner_sign_date > 0
                                else
                                        signData!!.client_sign_date > 0)
                        ) {
                            startActivity(Intent(mContext, SignedSuccessActivity::class.java)
                                    .putExtra("sign_user_id", signData?.client_sign_user_id)
                                    .putExtra("sign_contract_id", signData?.sign_contract_id)
                                    .putExtra("company_id", signData?.company_id.toString())
                                    .putExtra("isXy", true)
                            )
                            return@setOnItemChildClickListener
                        }


                      //合同均指电子云合同id sign_contract_id
                        val pdfLocationX = this@MakeUpAgreementActivity.adapter.getLocation(i)
                            // When the SDK reports a successful signature, contractSuppSign sends
                            // the sign time to the server for the row held in signData.
                            ContractSdkAreaHelp(mContext, company_id).loadPdfArea(clientId, sign_contract_id, pdfLocationX, object : ContractSdkAreaHelp.ISignSuccessListener {
                                override fun onSignSuccess(contractId: String?) {
                                    contractSuppSign()
                                }
                            })

                    }else if ((view).text == "补全资料") {
                        // "补全资料" opens the data-completion screen with both the electronic
                        // contract id and the row's own id, so that screen can address either
                        // record.
                        val sign_contract_id= (adapter.data[i] as ContractSuppAppBean.DataBean).sign_contract_id
                        val id= (adapter.data[i] as ContractSuppAppBean.DataBean).id
                        mContext.startActivity(Intent(mContext, MakeUpDataActivity::class.java)
                                .putExtra("contractId", sign_contract_id)
                                .putExtra("id", id)
                        )
                    } else if ((view).text == "电子协议") {
                        val client_sign_user_id= (adapter.data[i] as ContractSuppAppBean.DataBean).client_sign_user_id
                        val sign_contract_id= (adapter.data[i] as ContractSuppAppBean.DataBean).sign_contract_id
                        val company_id= (adapter.data[i] as ContractSuppAppBean.DataBean).company_id
                        // Same id check as signing. company_id is converted to text only when the
                        // PDF is opened.
                        if (client_sign_user_id.isNullOrEmpty() || sign_contract_id.isNullOrEmpty()) {
                            ToastUtils.showToast("用户id或协议id不存在")
                            return@setOnItemChildClickListener
                        }
                            ContractSdkHelp(mContext).loadPdf(client_sign_user_id, sign_contract_id,company_id.toString())
                    } else if ((view).text == "电子合同") {
                        val client_sign_user_id= (adapter.data[i] as ContractSuppAppBean.DataBean).client_sign_user_id
                        val sign_contract_id= (adapter.data[i] as ContractSuppAppBean.DataBean).sign_contract_id
                        val company_id= (adapter.data[i] as ContractSuppAppBean.DataBean).company_id
                        if (client_sign_user_id.isNullOrEmpty() || sign_contract_id.isNullOrEmpty()) {
                            ToastUtils.showToast("用户id或合同id不存在")
                            return@setOnItemChildClickListener
                        }
                            ContractSdkHelp(mContext).loadPdf(client_sign_user_id, sign_contract_id,company_id.toString())
                    } else if ((view).text == "确认作废") {
                        val bean=(adapter.data[i] as ContractSuppAppBean.DataBean)
                        // The void sheet receives the row id. On success it is dismissed and
                        // autoRefresh is triggered, which runs onRefresh, resets page to 1 and
                        // reloads the list from the start.
                        val voidFragment=IsVoidBottomFragment.newInstance(bean.id.toString())
                        voidFragment.show(supportFragmentManager,IsVoidBottomFragment.ONLYXY)
                        voidFragment.mIAbolishSuccess = object : IsVoidBottomFragment.IAbolishSuccess{
                            override fun onSuccess() {
                                voidFragment.dismiss()
                                findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefresh()
                            }
                        }

                    } else if ((view).text == "实名认证") {
                        RealNameTypeHelper(mContext)
                    }
                }
                R.id.bt_start->{
                    // bt_start uses its own set of labels. "电子协议" and "电子合同" open the PDF the same
                    // way bt_end does; the two download labels appear only here.
                    if ((view as TextView).text == "实名认证") {
                        RealNameTypeHelper(mContext)
                    } else if ((view).text == "电子协议") {
                        val client_sign_user_id= (adapter.data[i] as ContractSuppAppBean.DataBean).client_sign_user_id
                        val sign_contract_id= (adapter.data[i] as ContractSuppAppBean.DataBean).sign_contract_id
                        val company_id= (adapter.data[i] as ContractSuppAppBean.DataBean).company_id
                        if (client_sign_user_id.isNullOrEmpty() || sign_contract_id.isNullOrEmpty()) {
                            ToastUtils.showToast("用户id或协议id不存在")
                            return@setOnItemChildClickListener
                        }
                            ContractSdkHelp(mContext).loadPdf(client_sign_user_id, sign_contract_id,company_id.toString())
                    } else if ((view).text == "电子合同") {
                        val client_sign_user_id= (adapter.data[i] as ContractSuppAppBean.DataBean).client_sign_user_id
                        val sign_contract_id= (adapter.data[i] as ContractSuppAppBean.DataBean).sign_contract_id
                        val company_id= (adapter.data[i] as ContractSuppAppBean.DataBean).company_id
                        if (client_sign_user_id.isNullOrEmpty() || sign_contract_id.isNullOrEmpty()) {
                            ToastUtils.showToast("用户id或合同id不存在")
                            return@setOnItemChildClickListener
                        }
                            ContractSdkHelp(mContext).loadPdf(client_sign_user_id, sign_contract_id,company_id.toString())
                    } else if ((view).text == "协议下载") {
                        //邮箱下载
                        val sms = (adapter.data[i] as ContractSuppAppBean.DataBean).id.toString()
                        // The row id is sent to the mail endpoint after the user enters an address
                        // in the dialog that sendEmail shows.
                        sendEmail(sms)
                    } else if ((view).text == "合同下载") {
                        val id=(adapter.data[i] as ContractSuppAppBean.DataBean).id.toString()
                        // The download path asks contractDownloadUrl for a file location first.
                        // The file is then saved as "<id>.pdf".
                        getDownloadUrlAndDownloadFile(id)
                    } else if ((view).text == "实名认证") {
                        RealNameTypeHelper(mContext)
                    }
                }
                R.id.bt_make_up_agreement->{
                    // Starts a fresh copy of this screen with no extras, so its list request sends
                    // empty contract_id and company_id.
                    mContext.startActivity(Intent(mContext, MakeUpAgreementActivity::class.java))
                }
                R.id.cl_make_up_agreement_parent->{
                    val id=(adapter.data[i] as ContractSuppAppBean.DataBean).id.toString()
                    // Tapping the row body opens the detail screen. isXy is true there, as it is
                    // on every other screen this list opens with that flag.
                    mContext.startActivity(Intent(mContext, ContractDetailActivity::class.java)
                            .putExtra("id", id)
                            .putExtra("isXy", true)
                    )
                }
            }
        }
        // The empty view is attached to the parent of refreshLayout. Its button posts SWITCHTAG
        // over EventBus, then closes this screen and the MyContractActivity instance held in its
        // static field, if one exists.
        adapter.setEmptyView(R.layout.layout_empty_no_contract, refreshLayout.parent as ViewGroup)
        adapter.emptyView.findViewById<View>(R.id.tv_go_find_home).setOnClickListener {
            EventBus.getDefault().post(MainTabActivity.SWITCHTAG)
            finish()
            MyContractActivity.contractActivity?.finish()
        }
        refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            // Total pages are count divided by pagesize, plus one when there is a remainder. For
            // example, count 45 gives 2 full pages with 5 left over, so totalPage is 3: pages 2
            // and 3 load, and a request for page 4 rolls back to 3 and ends with no more data.
            // With count 40 there is no remainder, so totalPage is 2. Any count of 20 or less
            // stops at once.
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                if (mContractSuppAppBean != null) {
                    // A response page field of 0 is treated as meaning there is nothing more to
                    // load.
                    if (mContractSuppAppBean?.page != 0) {
                        page++
                        val size: Int = mContractSuppAppBean!!.count / pagesize
                        //得到总页数
                        var totalPage = size
                        if (mContractSuppAppBean!!.count <= pagesize) {
                            // page was already raised above, so it is lowered again. This keeps it
                            // pointing at the last page that actually loaded.
                            page--
                            refreshLayout.finishLoadMoreWithNoMoreData()
                            return
                        } else {
                            //总条数不能被每页条数整除的情况
                            if (mContractSuppAppBean!!.count % pagesize != 0) {
                                totalPage = size + 1
                            }
                        }
                        if (page <= totalPage) contractSuppAppList() else {
                            page--
                            refreshLayout.finishLoadMoreWithNoMoreData()
                        }
                    } else refreshLayout.finishLoadMoreWithNoMoreData()
                } else refreshLayout.finishLoadMoreWithNoMoreData()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Resetting page to 1 makes the success handler replace the list instead of
                // appending to it. finishRefresh(500) closes the header after a delay whatever the
                // request does; the success handler closes it again.
                page = 1
                refreshLayout.finishRefresh(500)
                contractSuppAppList()
            }
        })
        recyclerView.adapter = adapter
    }

    private fun contractSuppAppList() {

        val params = HashMap<String, String>()
        params["contract_id"] = contract_id ?: ""
        params["company_id"] = company_id ?: ""
        // The server receives page and page_size as strings, alongside the ids, in one JSON body.
        params["page"] = page.toString()
        params["page_size"] = pagesize.toString()
        urlManager?.apply{
            OkHttp3Utils.httpPost(contractSuppAppList(), Gson().toJson(params), object : OkHttp3Callback<ContractSuppAppBean>() {
                override fun onSuccess(mContractSuppAppBean: ContractSuppAppBean) {
                    this@MakeUpAgreementActivity.mContractSuppAppBean = mContractSuppAppBean
                    runOnUiThread {
                        // Page 1 or 0 means a first load or a refresh, so existing rows are
                        // cleared before the new ones are added. Any higher page appends at the
                        // current end, keeping the earlier pages in order.
                        if (page == 1 || page == 0) {
                            adapter.data.clear()
                            adapter.addData(mContractSuppAppBean.data)
                            refreshLayout.finishRefresh()
                        } else {
                            adapter.addData(adapter.data.size, mContractSuppAppBean.data)
                            refreshLayout.finishLoadMore()
                        }
                    }
                }

                // Only a failed load-more lowers page, so the next pull asks for the same page
                // again. A failed first load leaves page at 1.
                override fun onFailure(error: String?) {
                    super.onFailure(error)
                    ToastUtils.showToast(error)
                    runOnUiThread {
                        if (page > 1) {
                            page--
                            refreshLayout.finishLoadMore()
                        }
                    }
                }
            })
        }

    }
    var mDialog: Dialog? = null
    /**
     * The dialog stays open while the entered text is not a valid email, because the listener
     * returns before any request. It is dismissed through mDialog only after the server accepts
     * the request. A failed send shows the error and keeps the dialog for another try.
     */
    fun sendEmail(id:String) {
        mDialog= DialogUtil.showNewEditCommonConfirm(this,"请输入电子邮箱", "", "请输入电子邮箱", object : DialogUtil.IListenerOk {
            override fun onListenerOk(editText: String?) {
                if (!AppUtil.isEmail(editText)) {
                    ToastUtils.showToast("电子邮箱格式错误")
                    return
                }
                urlManager?.apply {
                    val params = HashMap<String, String>()
                    params["id"] = id
                    params["to_mail"] = editText.toString()
                    OkHttp3Utils.httpPost(contractSuppSendEmail, Gson().toJson(params), object : OkHttp3Callback<BaseBean>() {
                        override fun onSuccess(baseBean: BaseBean) {
                            ToastUtils.showToast("发送成功")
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
        }, "发送", "取消")
    }
    /**
     * Builds the URL by adding the id as a query parameter to contractSuppDownload. The params map
     * stays empty, so the id travels only in the URL. The returned uri is handed to
     * ContractDownload, which saves the file as "<id>.pdf".
     */
    private fun getContractSuppDownload(id: String) {
        urlManager?.apply {
            val params = HashMap<String, String>()

            var p = contractSuppDownload
            p += "?id=$id"
            OkHttp3Utils.httpGet(p, params, object : OkHttp3Callback<DownloadUrlBean>() {
                override fun onSuccess(downloadUrlBean: DownloadUrlBean) {
                    ContractDownload(this@MakeUpAgreementActivity, downloadUrlBean.data.uri, null).getDownloadUrlAndDownloadFile("$id.pdf")
                }

                override fun onFailure(error: String?) {
                    super.onFailure(error)
                    ToastUtils.showToast(error ?: "数据异常")
                }
            })
        }
    }
    /**
     * Same flow as getContractSuppDownload, but it asks the contractDownloadUrl endpoint for the
     * file location.
     */
    fun getDownloadUrlAndDownloadFile(id:String){
        urlManager?.apply {
            val params = HashMap<String, String>()
            var p = contractDownloadUrl
            p += "?id=$id"
            OkHttp3Utils.httpGet(p, params, object : OkHttp3Callback<DownloadUrlBean>() {
                override fun onSuccess(downloadUrlBean: DownloadUrlBean) {
                    ContractDownload(this@MakeUpAgreementActivity, downloadUrlBean.data.uri, null).getDownloadUrlAndDownloadFile("$id.pdf")
                }

                override fun onFailure(error: String?) {
                    super.onFailure(error)
                    ToastUtils.showToast(error ?: "数据异常")
                }
            })
        }
    }

    /**
     * Sends both sign dates for the row in signData. The current user's side gets
     * System.currentTimeMillis(); the other side keeps the value the row already had. For example,
     * when Global.TEL matches owner_tel, owner_sign_date becomes the current time and
     * client_sign_date is sent as loaded. The phone field names the signer.
     */
    fun contractSuppSign() {
        val id = signData?.id //  合同id

        val params = HashMap<String, String>()
        var client_sign_date: Long?=signData?.client_sign_date
        var owner_sign_date: Long?=signData?.owner_sign_date
        if (Global.TEL == signData?.owner_tel) {
            params["client_sign_date"] = client_sign_date.toString()
            owner_sign_date = System.currentTimeMillis()
            params["owner_sign_date"] = owner_sign_date.toString()
        } else {
            client_sign_date = System.currentTimeMillis()
            params["client_sign_date"] = client_sign_date.toString()
            params["owner_sign_date"] = owner_sign_date.toString()
        }
        val tel= Global.TEL
        params["id"] = id.toString() //  合同id
        params["phone"] =  tel// 签约人电话
        val toJson = Gson().toJson(params)

        urlManager?.apply{
            OkHttp3Utils.httpPost(contractSuppSign(), toJson, object : OkHttp3Callback<BaseBean>() {
                override fun onSuccess(mBaseBean: BaseBean) {
                    ToastUtils.showToast(mBaseBean.msg)
                    runOnUiThread {
                        // The row is removed from the list only when pos holds an index other than
                        // -1.
                        if (pos != -1) {
                            adapter.remove(pos)
                        }
                        // Opens the same success screen, with the same extras, as the
                        // already-signed shortcut in the tap handler.
                        startActivity(
                                Intent(mContext, SignedSuccessActivity::class.java)
                                        .putExtra("sign_user_id", signData?.client_sign_user_id)
                                        .putExtra("sign_contract_id", signData?.sign_contract_id)
                                        .putExtra("company_id", signData?.company_id.toString())
                                        .putExtra("isXy", true)
                        )
                    }
                }

                override fun onFailure(error: String?) {
                    super.onFailure(error)
                    ToastUtils.showToast(error)
                }
            })
        }
    }

    /**
     * Sends the id and Global.TEL as query parameters in a GET request. On success the list
     * refreshes from page 1, and a null message is shown as "ok".
     */
    private fun contractAbolish(id:String) {//合同作废
        urlManager?.apply{
            val params = HashMap<String, String>()
            var p = contractSuppAbolish()
            p += "?id=$id"
            p += "&phone=${Global.TEL}"
            OkHttp3Utils.httpGet(p, params, object : OkHttp3Callback<BaseBean>() {
                override fun onSuccess(bean: BaseBean) {
                    ToastUtils.showToast(bean.msg?: "ok")
                    runOnUiThread {
                        refreshLayout.autoRefresh()
                    }
                }

                override fun onFailure(error: String?) {
                    super.onFailure(error)
                    ToastUtils.showToast(error?: "数据异常")
                }
            })
        }
    }
}
