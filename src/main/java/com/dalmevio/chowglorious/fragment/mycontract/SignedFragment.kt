/*
 * Shows a paged list of signed contracts for the current phone number and sends each row's button
 * taps to follow-up screens. initData(root) registers with EventBus, builds the request state and
 * UrlManager, fetches page one and wires the adapter and refresh layout. getInfo posts the page
 * request; its callback replaces the list for page 1 and appends for later pages. Pull-down resets
 * the page to 1 and load-more increments it, while no-more-data exits and failed loads roll the
 * increment back. An EventBus string tag from elsewhere triggers a refresh, and the subscription
 * is dropped in onDestroy.
 */
package com.dalmevio.chowglorious.fragment.mycontract

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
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
import com.dalmevio.chowglorious.fragment.myreceipt.IsVoidBottomFragment
import com.dalmevio.chowglorious.fragment.mycontract.adapter.AllContractAdapter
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

class SignedFragment : BaseFragment() {
    override fun getLayoutResId(): Int {
        return R.layout.fragment_layout_signed
    }

    /**
     * Holds the page and page_size sent with each request and is created in initData() before the
     * first getInfo. It tracks the last page requested: onLoadMore raises page before fetching and
     * lowers it again when there is no next page or the request fails.
     */
    private lateinit var contractHttpBean: ContractHttpBean
    /**
     * Last accepted response, read by onLoadMore for the total count. It stays null until a
     * response with a nonzero page arrives, and while it is null load-more reports no more data.
     */
    var contractBean: ContractBean? = null
    private lateinit var adapter: AllContractAdapter
    /**
     * Created in initData(); getInfo sends nothing while it is null.
     */
    private var urlManager: UrlManager? = null

    override fun initData(root: View) {
        // EventBus throws if the same subscriber is registered twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // getInfo is called here, before adapter is assigned below; the response reaches adapter
        // only inside the callback's runOnUiThread block.
        initData()
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(activity)
        adapter = AllContractAdapter()
        // Dispatches on the tapped child's id and, for the two text buttons, on their current
        // label, because one button id shows different actions from row to row. Every branch casts
        // the row item to ContractBean.DataBean.
        adapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.bt_end -> {
                    ((view as TextView).let {
                        // A "去签署" label ends the tap with no action.
                        if (it.text == "去签署") return@setOnItemChildClickListener
                            else if(it.text=="补全资料") {
                            // isJia is true when the logged-in number Global.TEL equals the row's
                            // owner_tel. It travels to MakeUpDataActivity together with the row's
                            // sign_contract_id, id, user_id and company_id.
                            val isJia=(Global.TEL==(adapter.data[position] as ContractBean.DataBean).owner_tel)
                            val contractId = (adapter.data[position] as ContractBean.DataBean).sign_contract_id
                            val id = (adapter.data[position] as ContractBean.DataBean).id
                            val userId = (adapter.data[position] as ContractBean.DataBean).user_id
                            val companyId = (adapter.data[position] as ContractBean.DataBean).company_id

                            activity!!.startActivity(
                                Intent(
                                    activity,
                                    MakeUpDataActivity::class.java
                                ).putExtra("contractId", contractId).putExtra("id", id).putExtra("isJia",isJia).putExtra("id",id)
                                    .putExtra("userId",userId).putExtra("companyId",companyId)
                            )
                        }
                        else if (it.text == "电子协议") return@setOnItemChildClickListener
                        else if (it.text == "电子合同") {
                            // Despite its name, this local holds client_sign_user_id, and
                            // contract_id holds sign_contract_id.
                            val sign_contract_id =
                                (adapter.data[position] as ContractBean.DataBean).client_sign_user_id
                            val contract_id =
                                (adapter.data[position] as ContractBean.DataBean).sign_contract_id
                            val companyId =
                                (adapter.data[position] as ContractBean.DataBean).company_id
                            // Both ids must be non-null and non-empty, otherwise only a toast is
                            // shown; company_id is passed to loadPdf without a check.
                            if (sign_contract_id.isNullOrEmpty() || contract_id.isNullOrEmpty()) {
                                ToastUtils.showToast("用户id或合同id不存在")
                                return@setOnItemChildClickListener
                            }

                            ContractSdkHelp(activity!!).loadPdf(
                                sign_contract_id,
                                contract_id,
                                companyId
                            )
                            return@setOnItemChildClickListener
                        } else if (it.text == "确认作废") {
                            // The row id identifies the contract to be voided by the bottom sheet.
                            val dataBean = (adapter.data[position] as ContractBean.DataBean)
                            val bottomFragment =
                                IsVoidBottomFragment.newInstance(dataBean.id)
                            // The sheet's tag depends on sup_num: for example sup_num 2 shows it
                            // with CONTRACTANDXY, while sup_num 0 shows it with ONLYCONTRACT.
                            if (dataBean.sup_num > 0) {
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
                            // The callback is attached after show(). On success it closes the
                            // sheet, reloads this list through autoRefresh, which runs onRefresh,
                            // and broadcasts ALLCONTRACTREFRESHTAG; onGetEvent below also receives
                            // that tag.
                            bottomFragment.mIAbolishSuccess = object : IsVoidBottomFragment.IAbolishSuccess {

                                override fun onSuccess() {
                                    bottomFragment.dismiss()
                                    requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                                        .autoRefresh()
                                    EventBus.getDefault()
                                        .post(AllContractFragment.ALLCONTRACTREFRESHTAG)
                                }
                            }
                        } else if (it.text == "实名认证") {
                            var realNameTypeHelper =
                                RealNameTypeHelper(activity!!)
                        }
                    })

                }
                // Same label-based dispatch for the left-hand button: "电子协议" only toasts its
                // label, and "协议下载" and "合同下载" end the tap without action.
                R.id.bt_start -> {
                    ((view as TextView).let {
                        if (it.text == "实名认证") {
                            var realNameTypeHelper =
                                RealNameTypeHelper(activity!!)
                        } else if (it.text == "电子协议") {

                            ToastUtils.showToast(it.text.toString())
                        } else if (it.text == "电子合同") {
                            // Same id pair as the "电子合同" branch above: client_sign_user_id and
                            // sign_contract_id, both required before the PDF is loaded.
                            val sign_contract_id =
                                (adapter.data[position] as ContractBean.DataBean).client_sign_user_id
                            val contract_id =
                                (adapter.data[position] as ContractBean.DataBean).sign_contract_id
                            val companyId =
                                (adapter.data[position] as ContractBean.DataBean).company_id
                            if (sign_contract_id.isNullOrEmpty() || contract_id.isNullOrEmpty()) {
                                ToastUtils.showToast("用户id或合同id不存在")
                                return@setOnItemChildClickListener
                            }

                            ContractSdkHelp(activity!!).loadPdf(
                                sign_contract_id,
                                contract_id,
                                companyId
                            )
                        } else if (it.text == "协议下载") {

                            return@setOnItemChildClickListener
                        } else if (it.text == "合同下载") {
                            return@setOnItemChildClickListener
                        } else if (it.text == "实名认证") {
                            var realNameTypeHelper =
                                RealNameTypeHelper(activity!!)
                            return@setOnItemChildClickListener
                        } else if(it.text=="补全资料") {
                            val isJia=(Global.TEL==(adapter.data[position] as ContractBean.DataBean).owner_tel)
                            val contractId = (adapter.data[position] as ContractBean.DataBean).sign_contract_id
                            val id = (adapter.data[position] as ContractBean.DataBean).id
                            val userId = (adapter.data[position] as ContractBean.DataBean).user_id
                            val companyId = (adapter.data[position] as ContractBean.DataBean).company_id

                            activity!!.startActivity(
                                Intent(
                                    activity,
                                    MakeUpDataActivity::class.java
                                ).putExtra("contractId", contractId).putExtra("id", id).putExtra("isJia",isJia).putExtra("id",id)
                                    .putExtra("userId",userId).putExtra("companyId",companyId)
                            )
                            return@setOnItemChildClickListener
                        }
                    })

                }

                // This button opens MakeUpDataActivity whatever its label, with the same extras as
                // the label-based "补全资料" branches.
                R.id.make_data_btn -> {
                    val isJia=(Global.TEL==(adapter.data[position] as ContractBean.DataBean).owner_tel)
                    val contractId = (adapter.data[position] as ContractBean.DataBean).sign_contract_id
                    val id = (adapter.data[position] as ContractBean.DataBean).id
                    val userId = (adapter.data[position] as ContractBean.DataBean).user_id
                    val companyId = (adapter.data[position] as ContractBean.DataBean).company_id

                    activity!!.startActivity(
                        Intent(
                            activity,
                            MakeUpDataActivity::class.java
                        ).putExtra("contractId", contractId).putExtra("id", id).putExtra("isJia",isJia).putExtra("id",id)
                            .putExtra("userId",userId).putExtra("companyId",companyId)
                    )

                }

                // Only two labels act here; any other label leaves the tap without effect.
                R.id.bt_make_up_agreement -> {

                    //补全协议 合同

                    ((view as TextView).also {
                        if (it.text=="补充协议") {
                            val companyId = (adapter.data[position] as ContractBean.DataBean).company_id
                            // contract_id for MakeUpAgreementActivity is the row's id, not its
                            // sign_contract_id.
                            val id = (adapter.data[position] as ContractBean.DataBean).id

                            activity?.startActivity(
                                Intent(
                                    activity,
                                    MakeUpAgreementActivity::class.java
                                ).putExtra("company_id", companyId).putExtra("contract_id", id)
                            )
                        }else if(it.text=="补全资料") {
                            val isJia=(Global.TEL==(adapter.data[position] as ContractBean.DataBean).owner_tel)
                            val contractId = (adapter.data[position] as ContractBean.DataBean).sign_contract_id
                            val id = (adapter.data[position] as ContractBean.DataBean).id
                            val userId = (adapter.data[position] as ContractBean.DataBean).user_id
                            val companyId = (adapter.data[position] as ContractBean.DataBean).company_id

                            activity!!.startActivity(
                                Intent(
                                    activity,
                                    MakeUpDataActivity::class.java
                                ).putExtra("contractId", contractId).putExtra("id", id).putExtra("isJia",isJia).putExtra("id",id)
                                    .putExtra("userId",userId).putExtra("companyId",companyId)
                            )
                        }

                    })

                }
                // Tapping the row body opens the contract detail by row id; activity?.let skips
                // this once the fragment is detached.
                R.id.cl_all_container -> {
                    val id = (adapter.data[position] as ContractBean.DataBean).id
                    activity?.let {
                        it.startActivity(
                            Intent(it, ContractDetailActivity::class.java).putExtra(
                                "id",
                                id
                            )
                        )
                    }
                }
            }
        }
        // The empty view is added to the refresh layout's parent and is shown by the adapter while
        // its data list is empty.
        adapter.setEmptyView(
            R.layout.layout_empty_no_contract,
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).parent as ViewGroup
        )
        // Closes the hosting activity and posts SWITCHTAG for MainTabActivity's subscriber.
        adapter.emptyView.findViewById<View>(R.id.tv_go_find_home).setOnClickListener {
            activity?.finish()
            EventBus.getDefault().post(MainTabActivity.SWITCHTAG)
        }
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
            .setOnRefreshLoadMoreListener(object :
                OnRefreshLoadMoreListener {
                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    ///加载更多
                    if (null == contractBean || contractBean!!.page == 0) {
                        refreshLayout.finishLoadMoreWithNoMoreData()
                        return
                    }
                    //总页数
                    val pageCounts = contractBean!!.count / contractHttpBean.page_size
                    //当前页数
                    val currentPager = contractHttpBean.page
                    //请求下一页
                    contractHttpBean.page++
                    if (contractBean!!.count <= contractHttpBean.page_size) {
                        //本页数小于等于 一页数据 无下一页
                        contractHttpBean.page--
                        refreshLayout.finishLoadMoreWithNoMoreData()
                        return
                    }
                    // The bound is the total page count, rounded up when count is not a multiple
                    // of page_size. For example, count 25 and page_size 10 give pageCounts 2 with
                    // remainder 5, so the bound is 3. The comparison uses the page after the
                    // increment.
                    if (contractHttpBean.page <= if (contractBean!!.count % contractHttpBean.page_size != 0) {
                            pageCounts + 1
                        } else {
                            pageCounts
                        }
                    ) {
                        // Fetches the raised page; if the request fails, onFailure lowers it again
                        // so the next load-more asks for the same page.
                        getInfo()
                    } else {
                        contractHttpBean.page--
                        refreshLayout.finishLoadMoreWithNoMoreData()
                    }
                }

                override fun onRefresh(refreshLayout: RefreshLayout) {
                    //刷新   默认为 1
                    contractHttpBean.page = 1
                    // The header is closed after 500 ms whether or not the request has answered,
                    // so a failed refresh does not leave it spinning.
                    refreshLayout.finishRefresh(500)
                    getInfo()

                }
            })
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter

    }

    /**
     * Must run before any getInfo call or refresh callback, because contractHttpBean is lateinit
     * and urlManager starts null.
     */
    private fun initData() {
        contractHttpBean = ContractHttpBean()
        urlManager = UrlManager(requireActivity())
        getInfo()
    }

    private fun getInfo() {
        // Every value is a string, so page 2 with page_size 10 is sent as
        // "page":"2","page_size":"10", along with tel and the fixed contract_status "已签署".
        val keyValue: MutableMap<String, String> = HashMap()
        keyValue["page"] = contractHttpBean.page.toString()
        keyValue["page_size"] = contractHttpBean.page_size.toString()
        keyValue["tel"] = Global.TEL
        keyValue["contract_status"] = "已签署"
        val json = Gson().toJson(keyValue)
        // The request goes out only when urlManager exists; otherwise nothing is sent and no
        // indicator is finished.
        urlManager?.let {
            OkHttp3Utils.httpPost(
                it.contract,
                json,
                object : OkHttp3Callback<ContractBean>() {
                    // Runs off the adapter's thread as far as this code assumes: all list and view
                    // changes are posted through runOnUiThread.
                    override fun onSuccess(t: ContractBean) {
                        val gsonD = Gson().toJson(t)
                        LogUtils.e(gsonD)
                        // A response with page 0 is dropped entirely: contractBean, the list and
                        // the refresh or load-more indicator stay as they are.
                        if (t.page == 0) return
                        contractBean = t
                        activity?.runOnUiThread {
                            if (t.page == 1 || t.page == 0) {
                                // Page 1 replaces the list; every later page is appended after the
                                // existing rows. For example, page 2 with 10 items starting from
                                // 10 rows yields 20 rows.
                                adapter.data.clear()
                                adapter.addData(t.data)
                                view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                                    ?.finishRefresh()
                            } else {
                                adapter.addData(adapter.data.size, t.data)
                                view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                                    ?.finishLoadMore()
                            }

                        }
                    }

                    override fun onFailure(error: String?) {
                        super.onFailure(error)
                        ToastUtils.showToast(error)
                        activity?.runOnUiThread {
                            // Only load-more failures are rolled back: a failed page 3 resets page
                            // to 2 so the next load-more retries page 3. A failed refresh keeps
                            // page 1 and relies on finishRefresh(500).
                            if (contractHttpBean.page > 1) {
                                contractHttpBean.page--
                                view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                                    ?.finishLoadMore()
                            }
                        }
                    }

                })
        }
    }

    /**
     * Runs on the main thread, so the refresh layout can be touched directly; any other string tag
     * is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetEvent(tag: String) {
        if (tag == AllContractFragment.ALLCONTRACTREFRESHTAG) {
            view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.autoRefresh()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

    }

    /**
     * Unregisters in onDestroy, pairing with the guarded registration in initData(root). Tags
     * arriving after the view is gone find view null and do nothing.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }
}
