/*
 * Shows a paged list of the phone number's contracts in the expired, voided, voiding and in-breach
 * states, and sends taps on each row's buttons to other screens or helpers. initData(root) sets up
 * the request state and fires the first request, then wires the adapter, the empty view and the
 * refresh/load-more listener. contractHttpBean holds the page to ask for; getInfo posts it as
 * JSON. The callback stores the reply in contractBean and either replaces or appends adapter rows,
 * depending on the returned page. onLoadMore reads that stored count to decide whether another
 * page exists.
 */
package com.dalmevio.chowglorious.fragment.mycontract

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorrovo.base.fragment.BaseFragment
import com.dorrovo.base.util.LogUtils
import com.dorrovo.base.util.OkHttp3Callback
import com.dorrovo.base.util.OkHttp3Utils
import com.dalmevio.chowglorious.R
import com.dalmevio.chowglorious.activity.ContractDetailActivity
import com.dalmevio.chowglorious.activity.MainTabActivity
import com.dalmevio.chowglorious.activity.MakeUpAgreementActivity
import com.dalmevio.chowglorious.activity.MakeUpDataActivity
import com.dalmevio.chowglorious.api.UrlManager
import com.dalmevio.chowglorious.bean.ContractBean
import com.dalmevio.chowglorious.bean.ContractHttpBean
import com.dalmevio.chowglorious.fragment.helper.ContractSdkHelp
import com.dalmevio.chowglorious.fragment.mycontract.adapter.AllContractAdapter
import com.dalmevio.chowglorious.fragment.myreceipt.IsVoidBottomFragment
import com.dalmevio.chowglorious.helper.RealNameTypeHelper
import com.dalmevio.chowglorious.module.Global
import com.dalmevio.chowglorious.util.ToastUtils
import com.google.gson.Gson
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.fragment_layout_invalid.*
import org.greenrobot.eventbus.EventBus

class InvalidFragment : BaseFragment() {

    /**
     * Paging state for requests: page is moved forward by onLoadMore, reset to 1 by onRefresh and
     * stepped back on failure or when no page is left; page_size is sent as is.
     */
    private lateinit var contractHttpBean: ContractHttpBean
    private var urlManager: UrlManager? = null
    /**
     * Last reply that had a non-zero page, set inside the network callback; onLoadMore uses its
     * page and count and treats null as "nothing more to load".
     */
    var contractBean: ContractBean? = null
    lateinit var adapter: AllContractAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Must run before the listeners can fire, because onLoadMore and onRefresh read
     * contractHttpBean and getInfo needs urlManager; it also issues the first page request.
     */
    private fun initData() {
        contractHttpBean = ContractHttpBean()
        urlManager = UrlManager(requireActivity())
        getInfo()
    }

    override fun initData(root: View) {
        initData()
        recyclerView.layoutManager = LinearLayoutManager(activity)
        adapter = AllContractAdapter()
        // Row buttons are told apart first by view id and then by the text they currently show, so
        // a label change in the adapter changes which branch runs.
        adapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<Any, BaseViewHolder>,
                view: View,
                position: Int
            ) {
                when (view.id) {
                    R.id.bt_start -> {
                        val button = view as TextView
                        when (button.text) {
                            "实名认证" -> {
                                RealNameTypeHelper(activity!!)
                            }
                            "电子协议" -> {
                                ToastUtils.showToast(button.text.toString())
                            }
                            "电子合同" -> {
                                // Opens the contract PDF only when both the signing user id and
                                // the contract id are non-empty; otherwise a toast says the user
                                // id or contract id does not exist and nothing else happens.
                                val item = (adapter.data[position]) as ContractBean.DataBean
                                val client_sign_user_id = item.client_sign_user_id
                                val sign_contract_id = item.sign_contract_id
                                val company_id = item.company_id
                                if (client_sign_user_id.isNullOrEmpty() || sign_contract_id.isNullOrEmpty()) {
                                    ToastUtils.showToast("用户id或合同id不存在")
                                    return
                                }
                                ContractSdkHelp(activity!!).loadPdf(
                                    client_sign_user_id, sign_contract_id, company_id
                                )
                            }
                            "协议下载" -> {

                            }
                            "合同下载" -> {
                            }
                            "实名认证" -> {
                                RealNameTypeHelper(activity!!)
                            }
                        }
                    }
                    R.id.bt_end -> {
                        val button = view as TextView
                        when (button.text) {
                            "电子协议" -> {
                            }
                            "电子合同" -> {
                                val item = (adapter.data[position]) as ContractBean.DataBean
                                val client_sign_user_id = item.client_sign_user_id
                                val sign_contract_id = item.sign_contract_id
                                val company_id = item.company_id
                                if (client_sign_user_id.isNullOrEmpty() || sign_contract_id.isNullOrEmpty()) {
                                    ToastUtils.showToast("用户id或合同id不存在")
                                    return
                                }
                                ContractSdkHelp(activity!!).loadPdf(
                                    client_sign_user_id, sign_contract_id, company_id
                                )
                            }
                            "去签署" -> {

                            }
                            "补全资料" -> {
                                // The extra passed as isJia is true only when the logged-in number
                                // in Global.TEL equals the row's owner_tel.
                                val isJia = Global.TEL == (adapter
                                    .data[position] as ContractBean.DataBean).owner_tel
                                val contractId = (adapter.data[position] as ContractBean.DataBean).sign_contract_id
                                val id = (adapter.data[position] as ContractBean.DataBean).id
                                activity!!.startActivity(
                                    Intent(
                                        activity,
                                        MakeUpDataActivity::class.java
                                    ).putExtra("contractId", contractId).putExtra("id", id)
                                        .putExtra("isJia", isJia)
                                )
                            }
                            "确认作废" -> {
                                val item = (adapter.data[position]) as ContractBean.DataBean
                                // The dialog gets the row id; rows with sup_num above zero open it
                                // under the CONTRACTANDXY tag, all others under ONLYCONTRACT.
                                val instance = IsVoidBottomFragment.newInstance(item.id)
                                if (item.sup_num > 0) instance.show(
                                    activity!!.supportFragmentManager,
                                    IsVoidBottomFragment.CONTRACTANDXY
                                )
                                else instance.show(activity!!.supportFragmentManager, IsVoidBottomFragment.ONLYCONTRACT)
                                instance.setMIAbolishSuccess(object :
                                    IsVoidBottomFragment.IAbolishSuccess {
                                    // After a successful abolish, the dialog closes, this list
                                    // reloads through autoRefresh, and ALLCONTRACTREFRESHTAG is
                                    // posted on the default EventBus.
                                    override fun onSuccess() {
                                        instance.dismiss()
                                        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                                            .autoRefresh()
                                        EventBus.getDefault().post(AllContractFragment.ALLCONTRACTREFRESHTAG)
                                    }
                                })

                            }
                            "实名认证" -> {
                                RealNameTypeHelper(activity!!)
                            }

                        }
                    }
                    // Sends the row's company_id, and its id under the key contract_id, to the
                    // agreement screen.
                    R.id.bt_make_up_agreement -> {
                        val item = (adapter.data[position]) as ContractBean.DataBean
                        val company_id = item.company_id
                        val id = item.id
                        activity?.startActivity(
                            Intent(
                                activity,
                                MakeUpAgreementActivity::class.java
                            ).putExtra("company_id", company_id).putExtra("contract_id", id)
                        )
                    }
                    // A tap on the whole row opens the detail screen with the row id.
                    R.id.cl_all_container -> {
                        val id = (adapter.data[position] as ContractBean.DataBean).id
                        activity?.startActivity(
                            Intent(
                                activity,
                                ContractDetailActivity::class.java
                            ).putExtra("id", id)
                        )
                    }
                }
            }

        })
        // The empty view is attached to the refresh layout's parent, so that parent must be a
        // ViewGroup.
        adapter.setEmptyView(
            R.layout.layout_empty_no_contract,
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).parent as ViewGroup
        )
        adapter.emptyView.findViewById<View>(R.id.tv_go_find_home)
            .setOnClickListener(object : View.OnClickListener {
                // Finishes the hosting activity first and then posts SWITCHTAG so a subscriber can
                // change the main tab.
                override fun onClick(v: View?) {
                    //切换 “找房” 页
                    activity?.finish()
                    EventBus.getDefault().post(MainTabActivity.SWITCHTAG)
                }

            })
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
            .setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    // A missing reply, or a reply whose page is 0, ends loading with the
                    // no-more-data state and sends no request.
                    if (contractBean == null || contractBean?.page == 0) {
                        refreshLayout.finishLoadMoreWithNoMoreData()
                        return
                    }
                    val pageSize = contractHttpBean.page_size
                    val pageIndex = contractHttpBean.page
                    // The page is raised before the checks, so each branch that stops loading
                    // lowers it again to keep the stored page on the last page that loaded.
                    contractHttpBean.page = pageIndex + 1
                    val indPage = (contractBean!!.count / pageSize)
                    // When the total fits in one page, there is no second page to fetch.
                    if (contractBean!!.count <= pageSize) {
                        contractHttpBean.page -= 1
                        refreshLayout.finishLoadMoreWithNoMoreData()
                        return
                    }
                    // allPage is the page count rounded up. Example: count 25 and page_size 10
                    // give indPage 2 and allPage 3. From page 1 it requests page 2, and from page
                    // 2 it requests page 3. On page 3 the test 3 < 3 fails, so the page goes back
                    // to 3 and loading ends.
                    val allPage = if (contractBean!!.count % pageSize == 0) {
                        indPage
                    } else {
                        (indPage + 1)

                    }
                    if (pageIndex < allPage) {
                        getInfo()
                    } else {
                        contractHttpBean.page -= 1
                        refreshLayout.finishLoadMoreWithNoMoreData()

                    }
                }

                override fun onRefresh(refreshLayout: RefreshLayout) {
                    contractHttpBean.page = 1
                    // The refresh header is told to close after 500 ms without waiting for the
                    // reply; a successful page-1 reply also calls finishRefresh.
                    refreshLayout.finishRefresh(500)
                    getInfo()
                }

            })
        recyclerView.adapter = adapter
    }

    private fun getInfo() {
        // The body is a flat string map: page and size from contractHttpBean, the phone number
        // from Global.TEL, and contract_status as one comma-separated list of the four states
        // shown here.
        val map = HashMap<String, String>().apply {
            this["page"] = contractHttpBean.page.toString()
            this["page_size"] = contractHttpBean.page_size.toString()
            this["tel"] = Global.TEL
            this["contract_status"] = "已失效,已作废,作废中,违约中"
        }
        val params = Gson().toJson(map)
        // If urlManager is null, no request is sent and no refresh or load-more indicator is
        // finished.
        urlManager?.let {
            OkHttp3Utils.httpPost(
                it.contract,
                params,
                object : OkHttp3Callback<ContractBean>() {
                    override fun onSuccess(contractBean: ContractBean) {
                        val json = Gson().toJson(contractBean)
                        LogUtils.e(json)
                        // A reply with page 0 is dropped before it is stored, so contractBean
                        // keeps the previous reply and the adapter is not touched.
                        if (contractBean.page == 0) return
                        this@InvalidFragment.contractBean = contractBean
                        // Adapter and refresh-layout calls are posted with runOnUiThread; they are
                        // skipped if the fragment has no activity by then.
                        activity?.runOnUiThread(object : Runnable {
                            override fun run() {
                                // Page 1 replaces all rows and ends the refresh. Any other page
                                // appends its rows after the existing ones and ends the load-more.
                                if (contractBean.page == 1 || (contractBean.page == 0)) {
                                    adapter.data.clear()
                                    adapter.addData(contractBean.data)
                                    this@InvalidFragment.view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                                        ?.finishRefresh()
                                } else {
                                    adapter.addData(adapter.data.size, contractBean.data)
                                    this@InvalidFragment.view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                                        ?.finishLoadMore()
                                }
                            }
                        })
                    }

                    override fun onFailure(error: String?) {
                        super.onFailure(error)
                        ToastUtils.showToast(error)
                        // Steps the page back only above 1, so a failed later page is asked for
                        // again on the next load-more, while page 1 stays at 1.
                        if (contractHttpBean.page > 1) contractHttpBean.page -= 1
                        // Only the load-more indicator is finished here; a failed refresh relies
                        // on the delayed finishRefresh set in onRefresh.
                        activity?.runOnUiThread {
                            this@InvalidFragment.view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                                ?.finishLoadMore()
                        }
                    }

                }

            )
        }
    }

    /**
     * Layout inflated by BaseFragment; it must contain the recyclerView and refreshLayout used
     * above.
     */
    override fun getLayoutResId(): Int {
        return R.layout.fragment_layout_invalid
    }

}
