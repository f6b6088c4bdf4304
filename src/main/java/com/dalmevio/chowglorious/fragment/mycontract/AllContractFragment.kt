/*
 * Shows the signed-in user's contracts as a paged list and sends each row's buttons to the
 * matching screen or server action. getInfo posts the page number and size held in
 * contractHttpBean, then either replaces or appends the adapter's rows. Pull-to-refresh resets to
 * page 1, and load-more advances the page after checking it against the total count from the last
 * response. Signing stores the chosen row in signData and hands off to ContractSdkAreaHelp with
 * this fragment as listener; onSignSuccess then reports the sign dates to the server through
 * contractSign. Reloads can also arrive as a String event over EventBus, which the fragment
 * registers for in initData(root) and drops in onDestroy.
 */
package com.dalmevio.chowglorious.fragment.mycontract

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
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
import com.dalmevio.chowglorious.bean.DownloadUrlBean
import com.dalmevio.chowglorious.fragment.helper.ContractSdkHelp
import com.dalmevio.chowglorious.fragment.helper.ContractSdkAreaHelp
import com.dalmevio.chowglorious.fragment.mycontract.adapter.AllContractAdapter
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

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements ISignSuccessListener so the signing helper can call back into onSignSuccess after the
 * user has signed in the contract view opened by loadPdfArea.
 */
class AllContractFragment : BaseFragment(), ContractSdkAreaHelp.ISignSuccessListener {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Builds the request state and the URL source before the first getInfo. getInfo returns
     * without sending anything while urlManager is null, and it reads contractHttpBean, which is
     * lateinit and would throw if read before this assignment.
     */
    private fun initData() {
        contractHttpBean = ContractHttpBean()
        urlManager = UrlManager(requireActivity())
        getInfo()
    }

    /**
     * Assigned in initData(root) after the first getInfo has been issued; the click handlers, the
     * empty view and the response callbacks all read it.
     */
    lateinit var adapter: AllContractAdapter
    override fun getLayoutResId(): Int {
        return R.layout.fragment_layout_allcontract
    }

    /**
     * Last response with a non-zero page; onLoadMore reads its count to work out how many pages
     * exist, and while it is still null load-more reports that there is no more data.
     */
    var contractBean: ContractBean? = null
    /**
     * Holds the page and page_size sent by getInfo. onRefresh resets page to 1 and onLoadMore
     * advances it. A failed load-more, or onLoadMore finding no further page, moves it back by
     * one.
     */
    private lateinit var contractHttpBean: ContractHttpBean
    var urlManager: UrlManager? = null
    /**
     * Kept so the email request's success callback can close the input dialog only after the
     * server has accepted the send.
     */
    var mDialog: Dialog? = null
    /**
     * Row being signed. contractSign reads this field when the helper calls back, rather than
     * taking the row as an argument, so it must be set before loadPdfArea is called.
     */
    var signData: ContractBean.DataBean? = null
    /**
     * Position of the row last handed to the signing helper; stays -1 until a signing starts.
     */
    var pos = -1
    /**
     * Entry point with the inflated layout. The registration check matters because EventBus throws
     * when the same subscriber registers twice; onDestroy removes the registration.
     */
    override fun initData(root: View) {
        if (!EventBus.getDefault().isRegistered(this)) {//加上判断
            EventBus.getDefault().register(this)
        }
        initData()
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(activity)
        adapter = AllContractAdapter()

        // One listener serves every row. It branches first on the clicked child view and then on
        // that button's current text, because the same button shows different labels depending on
        // the row's state. Any label the adapter sets has to match one of these strings exactly,
        // or the tap does nothing.
        adapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.bt_make_up_agreement ->{
                    val bt = view as TextView
                    // "补充协议" opens MakeUpAgreementActivity for this row, keyed by its company_id
                    // and its own id as contract_id.
                    if (bt.text == "补充协议") {
                        val comid = (adapter!!.data[position] as ContractBean.DataBean).company_id
                        val id = (adapter!!.data[position] as ContractBean.DataBean).id
                        activity?.startActivity(Intent(activity, MakeUpAgreementActivity::class.java)
                            .putExtra("company_id", comid)
                            .putExtra("contract_id", id))
                    }else if(bt.text == "补全资料"){
                        val taglist = (adapter!!.data[position] as ContractBean.DataBean)
                        // isJia is true only when the logged-in phone number equals the row's
                        // owner_tel, which tells MakeUpDataActivity whether the user is this
                        // contract's owner.
                        val isJia = Global.TEL == taglist.owner_tel
                        val contractId = (adapter!!.data[position] as ContractBean.DataBean).sign_contract_id
                        val id = (adapter!!.data[position] as ContractBean.DataBean).id
                        val userId= (adapter!!.data[position] as ContractBean.DataBean).user_id

                        val comid= (adapter!!.data[position] as ContractBean.DataBean).company_id
                        val erpdealid= (adapter!!.data[position] as ContractBean.DataBean).erp_deal_id

                        // Passes both the row id and its sign_contract_id, since the two fields
                        // differ; erpDealId is added only on this path.
                        activity!!.startActivity(
                            Intent(requireActivity(),
                                MakeUpDataActivity::class.java)
                                .putExtra("contractId", contractId)
                                .putExtra("id", id)
                                .putExtra("isJia", isJia)
                                .putExtra("id",id)
                                .putExtra("userId",userId)
                                .putExtra("companyId",comid)
                                .putExtra("erpDealId",erpdealid)
                        )
                    }

                }
                // bt_start carries the viewing, download and verification actions. The first test
                // catches "实名认证" before any other label is compared.
                R.id.bt_start -> {
                    val bt = view as TextView
                    if(bt.text=="实名认证"){
                        val comid= (adapter!!.data[position] as ContractBean.DataBean).company_id
                        // onActivityResult refreshes the list when a result arrives with
                        // RealNameTypeHelper.REALNAMESUCCESS as its request code.
                        RealNameTypeHelper(requireActivity(),comid)
                    }else
                        if (bt.text == "电子协议") {
                            ToastUtils.showToast(bt.text.toString())
                        } else if (bt.text == "电子合同") {
                            val clientSignUserId =
                                (adapter!!.data[position] as ContractBean.DataBean).client_sign_user_id
                            val signContractId =
                                (adapter!!.data[position] as ContractBean.DataBean).sign_contract_id
                            val company_id =
                                (adapter!!.data[position] as ContractBean.DataBean).company_id
                            // The PDF viewer needs both the signing user id and the signing
                            // contract id. A null or empty value for either stops here with a
                            // toast instead of opening the viewer.
                            if (clientSignUserId.isNullOrEmpty() || signContractId.isNullOrEmpty()) {
                                ToastUtils.showToast("用户id或合同id不存在")
                                return@setOnItemChildClickListener
                            }
                            // company_id is passed as its string form.
                            ContractSdkHelp(requireActivity()).loadPdf(
                                clientSignUserId,
                                signContractId,
                                company_id.toString()
                            )
                    } else if (bt.text == "协议下载") {
                        val id = (adapter!!.data[position] as ContractBean.DataBean).id
                        // "协议下载" fetches a download address for the supplementary agreement and
                        // downloads it, while "合同下载" below asks for an email address and has the
                        // server mail the contract instead.
                        getContractSuppDownload(id)
                    } else if (bt.text == "合同下载") {
                        val id = (adapter!!.data[position] as ContractBean.DataBean).id
                        sendEmail(id)
                    }else if(bt.text=="实名认证"){
                        val comid= (adapter!!.data[position] as ContractBean.DataBean).company_id
                        RealNameTypeHelper(requireActivity(),comid)
                    }else if(bt.text=="补全资料"){
                        val taglist = (adapter!!.data[position] as ContractBean.DataBean)
                        val isJia = Global.TEL == taglist.owner_tel
                        val contractId = (adapter!!.data[position] as ContractBean.DataBean).sign_contract_id
                        val id = (adapter!!.data[position] as ContractBean.DataBean).id
                        val userId= (adapter!!.data[position] as ContractBean.DataBean).user_id

                        val comid= (adapter!!.data[position] as ContractBean.DataBean).company_id
                        activity!!.startActivity(
                            Intent(requireActivity(),
                                MakeUpDataActivity::class.java)
                                .putExtra("contractId", contractId)
                                .putExtra("id", id)
                                .putExtra("isJia", isJia)
                                .putExtra("id",id)
                                .putExtra("userId",userId)
                                .putExtra("companyId",comid)
                        )
                    }
                }

                R.id.bt_end -> {
                    val bt = view as TextView
                    // "去签署" starts signing. It requires a client signing user id and a
                    // sign_contract_id, skips rows this side has already signed, and otherwise
                    // opens the signing view.
                    if (bt.text == "去签署") {
                        val clientSignUserId =
                            (adapter!!.data[position] as ContractBean.DataBean).client_sign_user_id
                        // A missing client_sign_user_id is treated as verification not yet
                        // finished, so signing is blocked until that id exists.
                        if (clientSignUserId.isNullOrEmpty()){
                            ToastUtils.showToast("请先完成实名认证")
                            return@setOnItemChildClickListener
                        }
                        // Stored before the id checks and the hand-off, because contractSign and
                        // the success screen read the row from this field once the helper calls
                        // back.
                        signData = adapter!!.data[position] as ContractBean.DataBean
                        val location = this@AllContractFragment.adapter.getLocation(position)
                        val id = (adapter!!.data[position] as ContractBean.DataBean).sign_contract_id
                        val company_id = (adapter!!.data[position] as ContractBean.DataBean).company_id
                        if (id.isNullOrEmpty()) {
                            ToastUtils.showToast("用户id或合同id不存在")
                            return@setOnItemChildClickListener
                        }

                        // If the logged-in phone equals owner_tel the user signs as owner and
                        // owner_sign_date is checked; otherwise client_sign_date is checked. Any
                        // value above 0 means this side has already signed, so the success screen
                        // opens and no new signing starts. For example, an owner row with
                        // owner_sign_date 0 falls through to loadPdfArea.
                        signData?.let {
                            if (Global.TEL == it.owner_tel) {
                                if (it.owner_sign_date > 0) {//跳转签章成功页面
                                    activity?.let {
                                        it.startActivity(
                                            Intent(
                                                it,
                                                SignedSuccessActivity::class.java
                                            ).putExtra(
                                                "sign_user_id",
                                                signData?.client_sign_user_id
                                            ).putExtra(
                                                "sign_contract_id",
                                                signData?.sign_contract_id
                                            ).putExtra(
                                                "company_id",
                                                signData?.company_id.toString()
                                            )
                                        )
                                    }
                                    return@setOnItemChildClickListener
                                }
                            } else {
                                if (it.client_sign_date > 0) {//跳转签章成功页面
                                    activity?.let {
                                        it.startActivity(
                                            Intent(
                                                it,
                                                SignedSuccessActivity::class.java
                                            ).putExtra(
                                                "sign_user_id",
                                                signData?.client_sign_user_id
                                            ).putExtra(
                                                "sign_contract_id",
                                                signData?.sign_contract_id
                                            ).putExtra(
                                                "company_id",
                                                signData?.company_id.toString()
                                            )
                                        )
                                    }
                                    return@setOnItemChildClickListener
                                }
                            }

                        }
                        // Records the row, then opens the signing area with this fragment as
                        // listener; completion comes back through onSignSuccess.
                        pos = position
                        ContractSdkAreaHelp(requireActivity(),company_id).loadPdfArea(clientSignUserId, id, location,this)

                    } else if (bt.text == "补全资料") {
                        val taglist = (adapter!!.data[position] as ContractBean.DataBean)
                        val isJia = Global.TEL == taglist.owner_tel
                        val contractId = (adapter!!.data[position] as ContractBean.DataBean).sign_contract_id
                        val id = (adapter!!.data[position] as ContractBean.DataBean).id
                        val userId= (adapter!!.data[position] as ContractBean.DataBean).user_id
                        val comid = (adapter!!.data[position] as ContractBean.DataBean).company_id

                        activity!!.startActivity(
                            Intent(requireActivity(), MakeUpDataActivity::class.java)
                                .putExtra(
                                    "contractId",
                                    contractId
                                ).putExtra(
                                    "id",
                                    id
                                ).putExtra(
                                    "isJia",
                                    isJia
                                ).putExtra(
                                "id",
                                id
                            ).putExtra(
                                    "userId",
                                    userId
                                )
                                .putExtra("companyId",comid)
                        )
                        return@setOnItemChildClickListener
                    } else if (bt.text == "电子合同") {
                        val clientSignUserId =
                            (adapter!!.data[position] as ContractBean.DataBean).client_sign_user_id
                        val signContractId =
                            (adapter!!.data[position] as ContractBean.DataBean).sign_contract_id
                        val company_id =
                            (adapter!!.data[position] as ContractBean.DataBean).company_id
                        if (clientSignUserId.isNullOrEmpty() || signContractId.isNullOrEmpty()) {
                            ToastUtils.showToast("用户id或合同id不存在")
                            return@setOnItemChildClickListener
                        }
                        ContractSdkHelp(requireActivity()).loadPdf(
                            clientSignUserId,
                            signContractId,
                            company_id.toString()
                        )
                    } else if (bt.text == "确认作废") {
                        // sup_num is read as a count, so any value above 0, not just 1, takes the
                        // CONTRACTANDXY path; 0 or below uses ONLYCONTRACT. The two show calls
                        // differ only in the tag constant.
                        val data = adapter.data[position] as ContractBean.DataBean
                        val isVoidBottomFragment = IsVoidBottomFragment.newInstance(data.id)
                        //0-只有合同1-有补充协议
                        if (data.sup_num > 0) {
                            isVoidBottomFragment.show(
                                activity!!.supportFragmentManager,
                                IsVoidBottomFragment.CONTRACTANDXY
                            )
                        } else {
                            isVoidBottomFragment.show(
                                activity!!.supportFragmentManager,
                                IsVoidBottomFragment.ONLYCONTRACT
                            )
                        }
                        // After a successful void the sheet is closed and this list reloads from
                        // page 1 through autoRefresh. The refresh tag is also posted so other
                        // subscribers reload; this fragment is subscribed too, so it receives that
                        // post as well.
                        isVoidBottomFragment.setMIAbolishSuccess(object : IsVoidBottomFragment.IAbolishSuccess {
                            override fun onSuccess() {
                                isVoidBottomFragment.dismiss()
                                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                                    .autoRefresh()
                                EventBus.getDefault().post(ALLCONTRACTREFRESHTAG)
                            }
                        })
                    } else if (bt.text == "实名认证") {
                        val comid = (adapter!!.data[position] as ContractBean.DataBean).company_id
                         RealNameTypeHelper(requireActivity(),comid)

                    }
                }

                // Opens the same data-completion screen as the "补全资料" labels, including erpDealId.
                R.id.make_data_btn -> {
                    val taglist = (adapter!!.data[position] as ContractBean.DataBean)
                    val isJia = Global.TEL == taglist.owner_tel
                    val contractId = (adapter!!.data[position] as ContractBean.DataBean).sign_contract_id
                    val id = (adapter!!.data[position] as ContractBean.DataBean).id
                    val userId= (adapter!!.data[position] as ContractBean.DataBean).user_id
                    val comid= (adapter!!.data[position] as ContractBean.DataBean).company_id

                    activity!!.startActivity(
                        Intent(requireActivity(),
                            MakeUpDataActivity::class.java)
                            .putExtra("contractId", contractId)
                            .putExtra("id", id)
                            .putExtra("isJia", isJia)
                            .putExtra("id",id)
                            .putExtra("userId",userId)
                            .putExtra("companyId",comid)
                    )
                }
                // Tapping the row container opens the detail screen, keyed only by the row id.
                R.id.cl_all_container -> {
                    val id = (adapter!!.data[position] as ContractBean.DataBean).id
                    activity?.startActivity(
                        Intent(activity, ContractDetailActivity::class.java).putExtra(
                            "id",
                            id
                        )
                    )
                }
            }
        }

        // Empty layout shown by the adapter when it has no rows, attached under mRootView.
        adapter.setEmptyView(
            R.layout.layout_empty_no_contract,
            requireView().findViewById<ConstraintLayout>(
            R.id.mRootView
        ))
        // Closes the host activity and posts MainTabActivity.SWITCHTAG to its EventBus
        // subscribers.
        adapter.emptyView.findViewById<View>(R.id.tv_go_find_home).setOnClickListener {
            activity?.finish()
            EventBus.getDefault().post(MainTabActivity.SWITCHTAG)
        }

        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
            .setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    // With no stored response, or one whose page is 0, there is nothing to page
                    // through.
                    if (contractBean == null || contractBean?.page == 0) {
                        refreshLayout.finishLoadMoreWithNoMoreData()
                        return
                    }
                    // Worked example with page_size 10: count 25 gives pageCount 2, and the
                    // remainder 5 raises it to 3. From page 1 the increment makes page 2, which is
                    // at most 3, so getInfo runs. From page 3 it becomes 4, which is above 3, so
                    // page drops back to 3 and no more data is reported. With count 8 the list
                    // fits on one page and page is restored at once.
                    contractBean?.let {
                        //总数
                        val sum: Int = it.count
                        //翻到下一页,比较时用翻页后的页码
                        val page = ++contractHttpBean.page
                        //总页数
                        var pageCount = sum / contractHttpBean.page_size
                        //总数是否超过一页
                        val isMultiPage = sum > contractHttpBean.page_size
                        //最后一页包含的数据条数
                        val remainingLen = sum % contractHttpBean.page_size
                        // The total fits on one page, so the increment is undone and page stays
                        // where it was.
                        if (!isMultiPage) {
                            contractHttpBean.page--
                            refreshLayout.finishLoadMoreWithNoMoreData()
                            return
                        }
                        // Rounds up, so a partly filled last page still counts as a page.
                        if (remainingLen != 0) {
                            pageCount += 1
                        }
                        // page is the value after the increment, so this asks whether the next
                        // page exists.
                        if (page <= pageCount) {
                            getInfo()
                        } else {
                            contractHttpBean.page--
                            refreshLayout.finishLoadMoreWithNoMoreData()
                        }
                    }
                }

                // Resets to page 1 so the response takes the replace path in getInfo.
                // finishRefresh(500) closes the header after 500 ms without waiting for the
                // response; a page-1 response calls finishRefresh again.
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    contractHttpBean.page = 1
                    refreshLayout.finishRefresh(500)
                    getInfo()
                }

            })
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
    }

    companion object {
        /**
         * String event shared through EventBus. onGetEvent reloads on it, so a String post with
         * this value from any sender triggers a refresh here.
         */
        val ALLCONTRACTREFRESHTAG="RefreshTag"
    }

    /**
     * 身份认证
     */
    private fun signCertifyName() {
        val map = HashMap<String, String>()
        map["certify_date"] = System.currentTimeMillis().toString()
        map["certify_type"] = "0"
        map["id_card"] = "156666654848"
        map["phone"] = Global.TEL
        map["user_id"] = Global.TEL
        map["username"] = "xxx"
        val params = Gson().toJson(map)
        if (urlManager != null) {
            val url = urlManager!!.signCertifyAdd()

            OkHttp3Utils.httpPost(url, params, object : OkHttp3Callback<BaseBean>() {
                override fun onSuccess(mBaseBean: BaseBean) {
                    ToastUtils.showToast(mBaseBean.msg ?: "ok")
                }

                override fun onFailure(msg: String?) {
                    super.onFailure(msg)
                    ToastUtils.showToast(msg)
                }
            })
        }
    }

    fun sendEmail(id: String) {
        // The dialog returns the typed text through onListenerOk. Its reference is kept in mDialog
        // so the network callback can dismiss it on success; on failure only a toast is shown.
        mDialog = DialogUtil.showNewEditCommonConfirm(activity, "请输入电子邮箱", "", "请输入电子邮箱", object : DialogUtil.IListenerOk {
                override fun onListenerOk(editText: String?) {
                    // Input that AppUtil.isEmail rejects stops here with a toast, and nothing is
                    // sent.
                    if (!AppUtil.isEmail(editText)) {
                        ToastUtils.showToast("电子邮箱格式错误")
                        return
                    }
                    // Nothing is sent while urlManager is null. The JSON body carries the contract
                    // id and the target address.
                    urlManager?.run {
                        val map = HashMap<String, String>()
                        map["id"] = id
                        map["to_mail"] = editText.toString()
                        val sendEmail = contractSendEmail
                        val json = Gson().toJson(map)
                        OkHttp3Utils.httpPost(sendEmail, json, object : OkHttp3Callback<BaseBean>() {
                            override fun onSuccess(baseBean: BaseBean) {
                                ToastUtils.showToast("发送成功")
                                mDialog?.dismiss()
                            }

                            override fun onFailure(msg: String?) {
                                super.onFailure(msg)
                                ToastUtils.showToast(msg ?: "数据异常")
                            }
                        })

                    }
                }
            }, "发送", "取消")
    }

    /**
     * The id goes into the query string and the parameter map stays empty. On success the returned
     * uri is handed to ContractDownload, with "$id.pdf" as the name argument.
     */
    fun getContractSuppDownload(id: String) {
        urlManager?.run {
            val map = HashMap<String, String>()
            val url = contractSuppDownload + "?id=" + id
            OkHttp3Utils.httpGet(url, map, object : OkHttp3Callback<DownloadUrlBean>() {
                override fun onSuccess(T: DownloadUrlBean) {
                    ContractDownload(
                        activity ?: return,
                        T.data.uri,
                        this@AllContractFragment
                    ).getDownloadUrlAndDownloadFile("$id.pdf")
                }

                override fun onFailure(msg: String?) {
                    super.onFailure(msg)
                    ToastUtils.showToast(msg ?: "数据异常")
                }
            })
        }
    }

    private fun getDownloadUrlAndDownloadFile(id: String) {
        urlManager?.run {
            val map = HashMap<String, String>()
            val url = contractDownloadUrl + "?id=$id"
            OkHttp3Utils.httpGet(url, map, object : OkHttp3Callback<DownloadUrlBean>() {
                override fun onSuccess(T: DownloadUrlBean) {
                    //创建下载任务
                    ContractDownload(
                        requireActivity(),
                        T.data.uri,
                        this@AllContractFragment
                    ).getDownloadUrlAndDownloadFile("$id.pdf")
                }

                override fun onFailure(msg: String?) {
                    super.onFailure(msg)
                    ToastUtils.showToast(msg ?: "数据异常")
                }
            })
        }

    }

    /**
     * 签署合同
     */
    private fun contractSign() {
        // Only the signing side's date is set to the current time; the other side's date is copied
        // from signData, so the server receives both. For example, when the logged-in phone equals
        // owner_tel and client_sign_date is 0, owner_sign_date is sent as the current millis and
        // client_sign_date as "0".
        val id = signData?.id
        val map = HashMap<String, String>()
        var clientSignDate: Long?
        var ownerSignDate: Long?
        if (Global.TEL == signData?.owner_tel) {
            clientSignDate = signData?.client_sign_date
            ownerSignDate = System.currentTimeMillis()
            map["client_sign_date"] = clientSignDate.toString()
            map["owner_sign_date"] = ownerSignDate.toString()
        } else {
            ownerSignDate = signData?.owner_sign_date
            clientSignDate = System.currentTimeMillis()
            map["client_sign_date"] = clientSignDate.toString()
            map["owner_sign_date"] = ownerSignDate.toString()
        }
        // A null row id is sent as an empty string.
        map["id"] = id ?: ""
        map["phone"] = Global.TEL
        val params = Gson().toJson(map)
        if (urlManager != null) {
            val url = urlManager!!.contractSign()

            OkHttp3Utils.httpPost(url, params, object : OkHttp3Callback<BaseBean>() {
                override fun onSuccess(mBaseBean: BaseBean) {
                    ToastUtils.showToast(mBaseBean.msg)
                    // Run through runOnUiThread, since it starts an activity and drives the
                    // refresh layout. The whole follow-up is skipped if the fragment has no
                    // activity.
                    activity?.run {
                        runOnUiThread {
                            activity?.let {
                                it.startActivity(
                                    Intent(
                                        it,
                                        SignedSuccessActivity::class.java
                                    ).putExtra(
                                        "sign_user_id",
                                        signData?.client_sign_user_id
                                    ).putExtra(
                                        "sign_contract_id",
                                        signData?.sign_contract_id
                                    ).putExtra(
                                        "company_id",
                                        signData?.company_id.toString()
                                    )
                                )
                            }
                            // Reloads this list and broadcasts the refresh tag; this fragment is
                            // subscribed too, so it gets that post as well.
                            this@AllContractFragment.view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.autoRefresh()
                            EventBus.getDefault().post(ALLCONTRACTREFRESHTAG)
                        }
                    }
                }

                override fun onFailure(msg: String?) {
                    super.onFailure(msg)
                    ToastUtils.showToast(msg)
                }
            })
        }
    }

    /**
     * Posts page, page_size and the logged-in phone as JSON. The page in the response decides
     * whether its rows replace the list or are appended after the current last row.
     */
    private fun getInfo() {
        val map = HashMap<String, String>()
        map["page"] = contractHttpBean.page.toString()
        map["page_size"] = contractHttpBean.page_size.toString()
        map["tel"] = Global.TEL
        val params = Gson().toJson(map)
        //合同订单
        if (urlManager==null){
            return
        }
        val url = urlManager!!.contract

        OkHttp3Utils.httpPost(url, params, object : OkHttp3Callback<ContractBean>() {
            override fun onSuccess(contractBean1: ContractBean) {
                LogUtils.e(Gson().toJson(contractBean1))
                // A page of 0 is ignored: contractBean is left as it was and the refresh layout is
                // not told to finish.
                if (contractBean1.page == 0) {
                    return
                }
                // Stored before the UI update so that the next onLoadMore works from the newest
                // total count.
                contractBean = contractBean1
                this@AllContractFragment.activity?.runOnUiThread {

                    // Page 1 replaces the rows, so pulling to refresh after scrolling does not
                    // duplicate them.
                    if (contractBean1.page == 1) {
                        adapter.data.clear()
                        adapter.addData(contractBean1.data)
                        this@AllContractFragment.view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                            ?.finishRefresh()
                    } else {
                        adapter.addData(adapter.data.size, contractBean1.data)
                        this@AllContractFragment.view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                            ?.finishLoadMore()
                    }
                }
            }

            override fun onFailure(msg: String?) {
                super.onFailure(msg)
                ToastUtils.showToast(msg)
                // A failed load-more moves page back so the next attempt asks for the same page
                // again. A failed first page leaves page at 1 and only shows the toast.
                if (contractHttpBean.page > 1) {
                    contractHttpBean.page--
                    this@AllContractFragment.activity?.runOnUiThread {
                        this@AllContractFragment.view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                            ?.finishLoadMore()
                    }
                }
            }
        })
    }

    /**
     * Called by ContractSdkAreaHelp after signing. The json argument is not read; the record is
     * updated from signData.
     */
    override fun onSignSuccess(json: String?) {
        //通知服务器
        contractSign()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other request code is passed only to the superclass.
        if(requestCode==RealNameTypeHelper.REALNAMESUCCESS){
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefresh()
        }
    }

    /**
     * Delivered on the main thread so it can touch the refresh layout; the safe call skips the
     * refresh once the view is gone.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetEvent(tag: String) {
        when (tag) {
            ALLCONTRACTREFRESHTAG->{
                view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.autoRefresh()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the guarded register in initData(root), so a destroyed fragment no longer
        // receives refresh events.
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this)
        }
        System.out.println("//相当于Fragment的onDestroy");
    }
    override fun onStop() {
        super.onStop()
        System.out.println("//相当于Fragment的onStop");
    }
    override fun onResume() {
        super.onResume()
        System.out.println("//相当于onResume");
    }
    override fun onPause() {
        super.onPause()
        System.out.println("//相当于onPause");
    }

    /**
     * Only logs visibility changes; no loading or refreshing depends on this hint.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            System.out.println("//相当于Fragment的onResume");
        } else {
            System.out.println("//相当于Fragment的onPause");
        }
    }
}
