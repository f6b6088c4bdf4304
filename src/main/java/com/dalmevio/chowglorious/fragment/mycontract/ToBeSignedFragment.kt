/*
 * Shows the current user's contracts that are issued and waiting for signature as a paged,
 * pull-to-refresh list. Each row's buttons lead to signing, data completion, real-name
 * verification, voiding, supplementary agreements or contract viewing. getInfo posts the page
 * state held in contractHttpBean, then replaces or appends the adapter data depending on the page
 * the server returns; the load-more handler uses the last response's count to decide whether
 * another page exists. Signing goes through ContractSdkAreaHelp with this fragment as listener,
 * and the clicked row is kept in signData so that onSignSuccess can report the signature through
 * contractSign.
 */
package com.dalmevio.chowglorious.fragment.mycontract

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
import com.dalmevio.chowglorious.activity.MainTabActivity
import com.dalmevio.chowglorious.activity.MakeUpAgreementActivity
import com.dalmevio.chowglorious.activity.MakeUpDataActivity
import com.dalmevio.chowglorious.activity.SignedSuccessActivity
import com.dalmevio.chowglorious.api.UrlManager
import com.dalmevio.chowglorious.bean.ContractBean
import com.dalmevio.chowglorious.bean.ContractHttpBean
import com.dalmevio.chowglorious.fragment.helper.ContractSdkHelp
import com.dalmevio.chowglorious.fragment.helper.ContractSdkAreaHelp
import com.dalmevio.chowglorious.fragment.mycontract.adapter.AllContractAdapter
import com.dalmevio.chowglorious.fragment.myreceipt.IsVoidBottomFragment
import com.dalmevio.chowglorious.helper.RealNameTypeHelper
import com.dalmevio.chowglorious.module.Global
import com.dalmevio.chowglorious.util.ToastUtils
import com.google.gson.Gson
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements ISignSuccessListener so it can pass itself to ContractSdkAreaHelp.loadPdfArea and be
 * told when a signature completes.
 */
class ToBeSignedFragment : BaseFragment(), ContractSdkAreaHelp.ISignSuccessListener {
    /**
     * Last successful list response whose page is not 0. onLoadMore reads its count to work out
     * the last page, and treats null as having nothing more to load.
     */
    var contractBean: ContractBean? = null
    /**
     * Request state for the list: page is moved up and down by the load-more, refresh and failure
     * paths, and page_size is both sent and used in the page arithmetic.
     */
    private lateinit var contractHttpBean: ContractHttpBean
    /**
     * Built in initData(). Until then it stays null, and getInfo and contractSign then send
     * nothing.
     */
    private var urlManager: UrlManager? = null
    /**
     * Row click handling, appending and clearing all go through this adapter, so it must be
     * assigned before any of them run.
     */
    private lateinit var adapter: AllContractAdapter

    override fun getLayoutResId(): Int {
        return R.layout.fragment_layout_tobe_signed
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Creates the request state and URL manager before the first fetch. getInfo reads
     * contractHttpBean at once, so it must not run earlier.
     */
    private fun initData() {
        contractHttpBean = ContractHttpBean()
        urlManager = UrlManager(requireActivity())
        getInfo()
    }

    /**
     * Registers with EventBus only if not already registered, so a repeated call does not throw a
     * duplicate-registration error. It then starts the first fetch, wires the list and installs
     * the refresh and load-more handlers.
     */
    override fun initData(root: View) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        initData()

        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(activity)
        adapter = AllContractAdapter()
        // The same child view ids show different labels per row, so each branch picks its action
        // by comparing the button's current text rather than the id alone.
        adapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.bt_end -> {
                    // A row can be signed only if it has a client_sign_user_id. Without one the
                    // user is told to finish real-name verification first, and nothing else
                    // happens.
                    if ((view as TextView).text == "去签署") {
                        val client_sign_user_id =
                            (adapter.data[position] as ContractBean.DataBean).client_sign_user_id
                        if (client_sign_user_id.isNullOrEmpty()) {
                            ToastUtils.showToast("请先完成实名认证")
                            return@setOnItemChildClickListener
                        }
                        // Stored before the SDK opens because onSignSuccess arrives later, with no
                        // row data, and contractSign reads every field it sends from signData.
                        signData =
                            (adapter.data[position] as ContractBean.DataBean)
                        // The signature location for this row comes from the adapter and is passed
                        // on to the area-signing SDK.
                        val location = this@ToBeSignedFragment.adapter.getLocation(position)
                        val sign_contract_id =
                            (adapter.data[position] as ContractBean.DataBean).sign_contract_id
                        val company_id =
                            (adapter.data[position] as ContractBean.DataBean).company_id
                        if (!client_sign_user_id.isNullOrEmpty() && !sign_contract_id.isNullOrEmpty()) {

                            // A positive sign date on the current user's side counts as already
                            // signed. The success screen opens instead of the signing SDK.
                            if (signData != null && (if (Global.TEL == signData!!.owner_tel) signData!!.owner_sign_date > 0 else signData!!.client_sign_date > 0)) {
                                activity?.let {
                                    it.startActivity(
                                        Intent(activity!!, SignedSuccessActivity::class.java)
                                            .putExtra("sign_user_id", signData?.client_sign_user_id)
                                            .putExtra("sign_contract_id", signData?.sign_contract_id)
                                            .putExtra("company_id", signData?.company_id.toString()))
                                }
                                return@setOnItemChildClickListener
                            }

                            // Row index of the item sent to signing, recorded just before the SDK
                            // opens.
                            pos = position
                            // Passes this fragment as the success listener, which ties the SDK
                            // result to onSignSuccess and therefore to contractSign.
                            ContractSdkAreaHelp(activity!!,company_id).loadPdfArea(
                                client_sign_user_id, sign_contract_id,location,this@ToBeSignedFragment
                            )
                        } else {
                            ToastUtils.showToast("用户id或合同id不存在")
                        }
                    } else if (view.text == "补全资料") {
                        // isJia is true when the logged-in phone number equals the row's
                        // owner_tel. MakeUpDataActivity receives it together with the contract and
                        // user identifiers.
                        val isJia = Global.TEL == (adapter.data[position] as ContractBean.DataBean).owner_tel
                        val contractId = (adapter.data[position] as ContractBean.DataBean).sign_contract_id
                        val id = (adapter.data[position] as ContractBean.DataBean).id
                        val userId = (adapter.data[position] as ContractBean.DataBean).user_id
                        val companyId = (adapter.data[position] as ContractBean.DataBean).company_id
                        activity!!.startActivity(
                            Intent(activity, MakeUpDataActivity::class.java)
                                .putExtra("contractId", contractId)
                                .putExtra("id", id)
                                .putExtra("isJia", isJia)
                                .putExtra("id", id)
                                .putExtra("userId", userId)
                                .putExtra("companyId", companyId)
                        )
                    } else if (view.text=="电子协议"){
                    }else if (view.text == "电子合同"){
                        val client_sign_user_id =
                            (adapter.data[position] as ContractBean.DataBean).client_sign_user_id
                        val sign_contract_id =
                            (adapter.data[position] as ContractBean.DataBean).sign_contract_id
                        val company_id =
                            (adapter.data[position] as ContractBean.DataBean).company_id

                        // Viewing the contract needs both identifiers. Otherwise only a toast is
                        // shown.
                        if (!client_sign_user_id.isNullOrEmpty() && !sign_contract_id.isNullOrEmpty()) {
                            ContractSdkHelp(activity!!).loadPdf(client_sign_user_id, sign_contract_id, company_id)
                        } else {
                            ToastUtils.showToast("用户id或合同id不存在")
                        }
                    }else if (view.text == "确认废弃"){
                        val item = (adapter.data[position] as ContractBean.DataBean)
                        val isVoidFragment = IsVoidBottomFragment.newInstance(item.id)
                        // The tag passed to show() depends on sup_num: a row with at least one
                        // supplement uses CONTRACTANDXY, and a row with none uses ONLYCONTRACT.
                        if (item.sup_num > 0){
                            isVoidFragment.show(activity!!.supportFragmentManager,IsVoidBottomFragment.CONTRACTANDXY)
                        }else{
                            isVoidFragment.show(activity!!.supportFragmentManager,IsVoidBottomFragment.ONLYCONTRACT)
                        }

                        // The listener is attached after show(), so it is in place before any
                        // result from the dialog's own actions.
                        isVoidFragment.setMIAbolishSuccess (object : IsVoidBottomFragment.IAbolishSuccess{
                            override fun onSuccess() {
                                isVoidFragment.dismiss()
                                // Reloads this list and then notifies other subscribers. This
                                // fragment also subscribes to that tag, so onGetEvent calls
                                // autoRefresh here as well.
                                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefresh()
                                EventBus.getDefault().post(AllContractFragment.ALLCONTRACTREFRESHTAG)
                            }
                        })
                    }else if (view.text == "实名认证"){
                        val company_id =
                            (adapter.data[position] as ContractBean.DataBean).company_id
                        // Real-name verification is scoped to the row's company_id. Its result
                        // returns through onActivityResult, which reloads the list.
                        RealNameTypeHelper(activity!!,company_id)
                    }

                }
                R.id.bt_start -> {
                    if ((view as TextView).text == "实名认证") {
                        val company_id =
                            (adapter.data[position] as ContractBean.DataBean).company_id
                        RealNameTypeHelper(activity!!,company_id)
                    } else if (view.text == "电子协议") {
                        ToastUtils.showToast(view.text.toString())
                    }else if (view.text == "电子合同"){

                        val client_sign_user_id =
                            (adapter.data[position] as ContractBean.DataBean).client_sign_user_id
                        val sign_contract_id =
                            (adapter.data[position] as ContractBean.DataBean).sign_contract_id
                        val company_id = (adapter.data[position] as ContractBean.DataBean).company_id
                        if (!client_sign_user_id.isNullOrEmpty() && !sign_contract_id.isNullOrEmpty()) {
                            ContractSdkHelp(activity!!).loadPdf(client_sign_user_id, sign_contract_id, company_id)
                        } else {
                            ToastUtils.showToast("用户id或合同id不存在")
                        }
                    } else if (view.text == "协议下载" || view.text == "合同下载") {
                    } else if (view.text == "实名认证") {
                        val company_id =
                            (adapter.data[position] as ContractBean.DataBean).company_id
                        RealNameTypeHelper(activity!!,company_id)
                    } else if (view.text == "补全资料"){
                        val isJia = Global.TEL == (adapter.data[position] as ContractBean.DataBean).owner_tel
                        val contractId = (adapter.data[position] as ContractBean.DataBean).sign_contract_id
                        val id = (adapter.data[position] as ContractBean.DataBean).id
                        val userId = (adapter.data[position] as ContractBean.DataBean).user_id
                        val companyId = (adapter.data[position] as ContractBean.DataBean).company_id
                        activity!!.startActivity(
                            Intent(activity, MakeUpDataActivity::class.java)
                                .putExtra("contractId", contractId)
                                .putExtra("id", id)
                                .putExtra("isJia", isJia)
                                .putExtra("id", id)
                                .putExtra("userId", userId)
                                .putExtra("companyId", companyId)
                        )
                    }

                }
                // Tapping anywhere on the row container opens the detail screen for that
                // contract's id.
                R.id.cl_all_container -> {
                    val id = (adapter.data[position] as ContractBean.DataBean).id
                    activity?.let {
                        it.startActivity(
                            Intent(activity, ContractDetailActivity::class.java).putExtra("id", id)
                        )
                    }
                }
                R.id.bt_make_up_agreement->{
                    // The supplementary-agreement screen gets the company and the contract's own
                    // id. That id is not sign_contract_id.
                    if ((view as TextView).text == "补充协议") {
                        val companyId =
                            (adapter.data[position] as ContractBean.DataBean).company_id
                        val id = (adapter.data[position] as ContractBean.DataBean).id

                        activity?.let {
                            it.startActivity(
                                Intent(activity, MakeUpAgreementActivity::class.java)
                                    .putExtra("company_id", companyId)
                                    .putExtra("contract_id", id)
                            )
                        }

                    }else if (view.text == "补全资料"){
                        val isJia = Global.TEL == (adapter.data[position] as ContractBean.DataBean).owner_tel
                        val contractId = (adapter.data[position] as ContractBean.DataBean).sign_contract_id
                        val id = (adapter.data[position] as ContractBean.DataBean).id
                        val userId = (adapter.data[position] as ContractBean.DataBean).user_id
                        val companyId = (adapter.data[position] as ContractBean.DataBean).company_id
                        activity!!.startActivity(
                            Intent(activity, MakeUpDataActivity::class.java)
                                .putExtra("contractId", contractId)
                                .putExtra("id", id)
                                .putExtra("isJia", isJia)
                                .putExtra("id", id)
                                .putExtra("userId", userId)
                                .putExtra("companyId", companyId)
                        )
                    }
                }
                // This button always opens data completion, whatever its text, with the same
                // extras as the labelled "补全资料" branches.
                R.id.make_data_btn->{
                    val isJia = Global.TEL == (adapter.data[position] as ContractBean.DataBean).owner_tel
                    val contractId = (adapter.data[position] as ContractBean.DataBean).sign_contract_id
                    val id = (adapter.data[position] as ContractBean.DataBean).id
                    val userId = (adapter.data[position] as ContractBean.DataBean).user_id
                    val companyId = (adapter.data[position] as ContractBean.DataBean).company_id
                    activity!!.startActivity(
                        Intent(activity, MakeUpDataActivity::class.java)
                            .putExtra("contractId", contractId)
                            .putExtra("id", id)
                            .putExtra("isJia", isJia)
                            .putExtra("id", id)
                            .putExtra("userId", userId)
                            .putExtra("companyId", companyId)
                    )
                }
            }
        }
        // The empty view is attached to the parent of the refresh layout, not to the RecyclerView.
        adapter.setEmptyView(R.layout.layout_empty_no_contract,requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).parent as ViewGroup)
        // The empty-state button closes the hosting activity and posts SWITCHTAG for
        // MainTabActivity to act on.
        adapter.emptyView.findViewById<View>(R.id.tv_go_find_home).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                activity?.finish()
                EventBus.getDefault().post(MainTabActivity.SWITCHTAG)
            }

        })
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshLoadMoreListener(object :
            OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // No response yet, or a page-0 response, means the page count is unknown, so
                // loading stops and the no-more-data footer is shown.
                if (contractBean == null || contractBean?.page == 0) {
                    refreshLayout.finishLoadMoreWithNoMoreData()
                    return
                }
                val pagerSize = contractHttpBean.page_size
                // page holds the value after the increment, the page about to be requested
                val page = ++contractHttpBean.page
                // Example with count 25 and page_size 10: totalPage is 2 and remainder is 5, so
                // the last page is 3. Going from page 2 to 3 fetches; going from 3 to 4 exceeds
                // it, so page returns to 3 and loading stops.
                val totalPage: Int = contractBean!!.count / pagerSize
                // When everything fits on one page (for example count 8 with size 10), the
                // increment is undone so page stays 1 and no request is made.
                if (contractBean!!.count <= pagerSize) {
                    contractHttpBean.page--
                    refreshLayout.finishLoadMoreWithNoMoreData()
                    return
                }
                val remainder = contractBean!!.count % pagerSize

                if (page <= if (remainder != 0) totalPage + 1 else totalPage) {
                    getInfo()
                } else {
                    contractHttpBean.page--
                    refreshLayout.finishLoadMoreWithNoMoreData()
                }

            }

            // A refresh always restarts at page 1. The header is closed after 500 ms, and getInfo
            // closes it again once page 1 arrives.
            override fun onRefresh(refreshLayout: RefreshLayout) {
                contractHttpBean.page = 1
                refreshLayout.finishRefresh(500)
                getInfo()
            }
        })
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
    }

    /**
     * Sends the current page and page_size, the logged-in phone number and a fixed status filter
     * as a JSON body. The page in the response decides whether the data replaces or extends the
     * list.
     */
    private fun getInfo() {
        val map = HashMap<String, String>()
        map["page"] = contractHttpBean.page.toString()
        map["page_size"] = contractHttpBean.page_size.toString()
        map["tel"] = Global.TEL
        map["contract_status"] = "已下发,待签署"

        val params = Gson().toJson(map)
        urlManager?.let {
            OkHttp3Utils.httpPost(
            it.contract,
            params,
            object : OkHttp3Callback<ContractBean>() {
                override fun onSuccess(contractBean: ContractBean) {
                    LogUtils.e(Gson().toJson(contractBean))
                    // A response reporting page 0 is ignored: contractBean keeps its previous
                    // value and the list is not changed.
                    if (contractBean.page == 0) {

                        return
                    }
                    this@ToBeSignedFragment.contractBean = contractBean
                    activity?.runOnUiThread {
                        // The fragment's view may be gone by the time the response arrives. In
                        // that case the adapter and refresh layout are left untouched.
                        if (view == null) return@runOnUiThread
                        // Page 2 and later are appended after the existing rows and end the
                        // load-more footer. Page 1 clears the list first and ends the
                        // pull-to-refresh header.
                        if (contractBean.page != 1 && contractBean.page != 0) {
                            adapter.addData(adapter.data.size, contractBean.data)
                            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
                        } else {
                            adapter.data.clear()
                            adapter.addData(contractBean.data)
                            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                        }

                    }

                }

                override fun onFailure(error: String?) {
                    super.onFailure(error)
                    ToastUtils.showToast(error)
                    // A failed later page rolls back the increment made in onLoadMore, so the next
                    // load-more asks for the same page again. A failed first page only shows the
                    // toast.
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



    /**
     * Returning from real-name verification reloads the list whatever resultCode is, because only
     * requestCode is checked.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == RealNameTypeHelper.REALNAMESUCCESS){
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefresh()
        }
    }

    /**
     * Runs on the main thread, so autoRefresh can touch the view directly. Tags other than
     * ALLCONTRACTREFRESHTAG are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetEvent(tag: String) {
        if (tag == AllContractFragment.ALLCONTRACTREFRESHTAG) {
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefresh()
        }
    }
    /**
     * Unregisters only in onDestroy, so events can still arrive after the view is destroyed.
     * onGetEvent's requireView() then depends on the view still being there.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    var pos = -1
    /**
     * The row chosen for signing. contractSign and the success screen both read it, so it must
     * still hold that row when onSignSuccess fires.
     */
    var signData: ContractBean.DataBean? = null

    /**
     * The SDK's JSON payload is not read; any success report leads straight to recording the
     * signature on the server.
     */
    override fun onSignSuccess(json: String?) {
        contractSign()
    }

    /**
     * 合同签署
     */
    private fun contractSign (){
        val id = signData?.id
        val map = HashMap<String,String>()
        // Only the current user's side gets the current time in milliseconds, and the other side
        // keeps its existing value. A null signData makes the kept date the text "null".
        if (Global.TEL == signData?.owner_tel){
            map["client_sign_date"] = signData?.client_sign_date.toString()
            map["owner_sign_date"] = System.currentTimeMillis().toString()
        }else{
            map["client_sign_date"] = System.currentTimeMillis().toString()
            map["owner_sign_date"] = signData?.owner_sign_date.toString()
        }
        // A missing row id is sent as an empty string rather than leaving the key out of the body.
        map["id"] = id?:""
        map["phone"] = Global.TEL

        val params = Gson().toJson(map)
        urlManager?.let {
            OkHttp3Utils.httpPost(it.contractSign(),params,object :OkHttp3Callback<BaseBean>(){
                override fun onSuccess(mBaseBean: BaseBean) {
                   ToastUtils.showToast(mBaseBean.msg)
                    // After the server accepts the signature, the success screen opens with the
                    // row's ids. This list then reloads and a refresh tag is posted for the other
                    // contract lists.
                    activity?.runOnUiThread {
                        activity?.let {
                            it.startActivity(
                                Intent(activity!!, SignedSuccessActivity::class.java)
                                    .putExtra("sign_user_id", signData?.client_sign_user_id)
                                    .putExtra("sign_contract_id", signData?.sign_contract_id)
                                    .putExtra("company_id", signData?.company_id.toString()))
                        }
                        view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.autoRefresh()
                        EventBus.getDefault().post(AllContractFragment.ALLCONTRACTREFRESHTAG)
                    }
                }
                // On failure only the message is shown. signData is kept, so another success
                // report would resend the same row.
                override fun onFailure(errorMessage: String?) {
                    super.onFailure(errorMessage)
                    ToastUtils.showToast(errorMessage)
                }
            })
        }
    }
}
