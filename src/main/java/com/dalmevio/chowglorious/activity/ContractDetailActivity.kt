/*
 * Shows the details of one contract, or of one supplementary agreement when the "isXy" extra is
 * true, fetched from the server by the "id" extra and Global.TEL. onCreate reads the extras and
 * calls initView, which builds the adapter over dataList; it then starts one of two HTTP GET
 * requests. On success, setData runs on the UI thread: it fills the header views, appends
 * key/value rows to dataList and refreshes the adapter. Rows flagged isMain and isMainEnd bound an
 * identity block, which the adapter decorates using state (tmpView, isToMain) it keeps across bind
 * calls.
 */
package com.dalmevio.chowglorious.activity

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorrovo.base.util.DateUtils
import com.dorrovo.base.util.OkHttp3Callback
import com.dorrovo.base.util.OkHttp3Utils
import com.dalmevio.chowglorious.R
import com.dalmevio.chowglorious.bean.ContractDetailsBean
import com.dalmevio.chowglorious.helper.RealNameTypeHelper
import com.dalmevio.chowglorious.module.Global
import com.dalmevio.chowglorious.util.AppUtil
import com.dalmevio.chowglorious.util.DisplayUtil
import com.dalmevio.chowglorious.util.ToastUtils
import kotlinx.android.synthetic.main.activity_contract_detail.*
import java.util.HashMap

class ContractDetailActivity : BaseActivity() {
    private lateinit var mContext: Context
    /**
     * Same list instance the adapter displays; setData only appends, so rows show in the order
     * they are added.
     */
    private var dataList = ArrayList<DataBean>()
    private lateinit var adapter: BaseQuickAdapter<ContractDetailActivity.DataBean, BaseViewHolder>
    private lateinit var id: String
    /**
     * Set to true here and not reassigned in this class; it selects which group of timeline rows
     * setData builds.
     */
    private var isContractOrXieYi = true
    /**
     * Chosen from the intent; it drives the title, the endpoint, and which status and rent-date
     * fields setData reads.
     */
    private var isXy = false
    /**
     * Becomes true once the adapter binds the first isMain row; after that, non-main rows stop
     * overwriting tmpView.
     */
    private var isToMain = false
    /**
     * Divider of the most recently bound non-main row before the identity block; it is hidden when
     * the isMain row binds, so no divider sits directly above the block.
     */
    private var tmpView: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_contract_detail)
        mContext = this
        // The id goes into the query string of both requests.
        id = intent.getStringExtra("id")
        isXy = intent.getBooleanExtra("isXy", false)
        // initView must run before either request, because setData calls
        // adapter.notifyDataSetChanged and adapter is lateinit.
        initView()


        if (isXy) {
            initXyData()
        } else {
            initData()
        }


    }

    private fun initView() {
        if (isXy)
            findViewById<TextView>(R.id.tv_title).text = "协议详情"
        else
            findViewById<TextView>(R.id.tv_title).text = "合同详情"
        findViewById<View>(R.id.iv_back).setOnClickListener { finish() }
        recyclerView.layoutManager = LinearLayoutManager(mContext)



        // convert sets per-row decoration from the row's flags and position. Example with rows
        // [issue, real-name, sign, ID(isMain), name, phone(isMainEnd), seal]: positions 0 and 3
        // show view_line, the phone row shows view_line1 and hides its divider, and the last row
        // hides its divider.
        adapter = object : BaseQuickAdapter<DataBean, BaseViewHolder>(R.layout.recycler_item_contract_detail, dataList) {
            override fun convert(holder: BaseViewHolder, item: DataBean?) {
                var pos = holder.layoutPosition
                // remember the divider of the last row before the main block so it can be hidden there
                if (!item!!.isMain && !isToMain) {
                    tmpView = holder.getView(R.id.view)
                }
                // Binding the isMain row shows the head icon, hides the divider remembered in
                // tmpView and sets isToMain.
                holder.getView<View>(R.id.iv_name_head).visibility = if (item.isMain) {
                    tmpView?.visibility = View.GONE
                    isToMain = true
                    View.VISIBLE
                } else {
                    View.GONE
                }
                // The isMainEnd row closes the block: it shows view_line1 and drops its own bottom
                // divider.
                holder.getView<View>(R.id.view_line1).visibility = if (item.isMainEnd) {
                    holder.getView<View>(R.id.view).visibility = View.GONE
                    View.VISIBLE
                } else {
                    View.GONE
                }

                var viewLine = holder.getView<View>(R.id.view_line)
                if (item.isMain || pos == 0) {
                    viewLine.visibility = View.VISIBLE
                } else {
                    viewLine.visibility = View.GONE
                }

                // data is the adapter's list, which is dataList, so this matches the last row
                // appended by setData.
                if (holder.layoutPosition == data.size - 1) {
                    holder.getView<View>(R.id.view).visibility = View.GONE
                }
                holder.setText(R.id.tv_key, item.key)

                holder.setText(R.id.tv_value, item.value)
            }
        }
        adapter.onItemChildClickListener = BaseQuickAdapter.OnItemChildClickListener { _, view, _ ->
            when (view.id) {
            }
        }
        recyclerView.adapter = adapter

    }


    private fun initData() {
        // Without a urlManager the method returns before any request, and the list stays empty.
        val urlManager = urlManager ?: return
        val map = HashMap<String, String>()
        // id and TEL are joined into the URL as they are, with no encoding; the map passed
        // alongside is empty.
        OkHttp3Utils.httpGet(urlManager.contractDetail + "?id=" + id + "&tel=" + Global.TEL, map, object : OkHttp3Callback<ContractDetailsBean>() {
            override fun onSuccess(contractDetails: ContractDetailsBean) {
                // setData touches views and the adapter, so it is posted to the UI thread.
                runOnUiThread {
                    setData(contractDetails)
                }

            }


            // On failure only a toast is shown; no rows are added.
            override fun onFailure(error: String?) {
                super.onFailure(error)

                ToastUtils.showToast(error)
            }

        })

    }


    private fun initXyData() {
        val urlManager = urlManager ?: return
        val map = HashMap<String, String>()
        // Same flow as initData, but the URL comes from contractSuppDetail().
        OkHttp3Utils.httpGet(urlManager.contractSuppDetail() + "?id=" + id + "&tel=" + Global.TEL, map, object : OkHttp3Callback<ContractDetailsBean>() {
            override fun onSuccess(contractDetails: ContractDetailsBean) {
                runOnUiThread {
                    setData(contractDetails)
                }
            }


            override fun onFailure(error: String?) {
                super.onFailure(error)
                ToastUtils.showToast(error)

            }

        })

    }

    fun setData(contractDetails: ContractDetailsBean) {
        val data = contractDetails.data
        tv_address.text = data.house_address
        iv_cotv_deal_type.text = data.erp_agreement_code

        // Agreements read supp_status, contracts read contract_status; this local value decides
        // both the status text and whether the identity block is shown.
        var contract_status: String = if (isXy) data.supp_status else data.contract_status

        // A status of 已下发 is shown as 待签署, and it is also written back into data.contract_status.
        if (contract_status == "已下发") {
            data.contract_status = "待签署"
            contract_status = "待签署"
        }

        tv_sign_state.text = contract_status
        // For lease deal types a date range is shown if either end is above 0. Agreements use
        // rent_start_time/rent_end_time, contracts use rent_start_date/rent_end_date.
        if (data.deal_type.contains("租赁")) {
            if (isXy) {
                if (data.rent_start_time > 0 || data.rent_end_time > 0) {
                    tv_contract_code.text = DateUtils.getYyMmDd(data.rent_start_time.toString()) + "至" + DateUtils.getYyMmDd(data.rent_end_time.toString())
                }

            } else {
                if (data.rent_start_date > 0 || data.rent_end_date > 0) {
                    tv_contract_code.text = DateUtils.getYyMmDd(data.rent_start_date.toString()) + "至" + DateUtils.getYyMmDd(data.rent_end_date.toString())
                }
            }


        } else {
            tv_contract_code.visibility = View.GONE
            textView8.visibility = View.GONE
            // With the range views gone, textView5 is re-anchored to the bottom of item_detail
            // with a 16dp margin, so the card closes under it.
            val set = ConstraintSet()
            set.clone(item_detail)
            set.connect(textView5.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID,
                    ConstraintSet.BOTTOM, DisplayUtil.dip2px(textView5.context, 16f))
            set.applyTo(item_detail)
        }

        if (isXy) {
            tv_contract_agreement.text = "协议"
            iv_contract_agreement.isSelected = true

        } else {
            iv_contract_agreement.isSelected = false
            tv_contract_agreement.text = "合同"

        }

        // Rows are appended in a fixed order: issue, real-name, sign time, identity block, then
        // the timeline.
        if (data.issue_date > 0) {
            var bean = DataBean()
            bean.key = if (isXy) "协议下发" else "合同下发"
            bean.value = DateUtils.getYyMmDd3(data.issue_date.toString()).toString()

            dataList.add(bean)
        }


        // This row depends on the RealNameTypeHelper flag, not on the response.
        if (RealNameTypeHelper.isRealName) {
            var bean = DataBean()
            bean.key = "实名认证"
            bean.value = "已认证"

            dataList.add(bean)
        }


        // A caller whose TEL matches owner_tel sees the owner's sign time; any other caller sees
        // the client's.
        if (Global.TEL == data.owner_tel) {
            if (data.owner_sign_date.toDouble() > 0) {
                var bean = DataBean()
                bean.key = "签署时间"
                bean.value = DateUtils.getYyMmDd3(data.owner_sign_date.toString()).toString()
                dataList.add(bean)
            }
        } else {
            if (data.client_sign_date.toDouble() > 0) {
                var bean = DataBean()
                bean.key = "签署时间"
                bean.value = DateUtils.getYyMmDd3(data.client_sign_date.toString()).toString()
                dataList.add(bean)
            }
        }



        // The identity block is added only for a caller who is not the owner, and only in these
        // statuses. Its first row must carry isMain and its last isMainEnd, because the adapter's
        // separators depend on them.
        if (Global.TEL != data.owner_tel && (contract_status == "已签署" || contract_status == "已盖章" || contract_status == "已失效" || contract_status == "已作废" ||
                        contract_status == "作废中")) {
            var idCardBean = DataBean()
            idCardBean.isMain = true
            idCardBean.key = "身  份  证"
            idCardBean.value = AppUtil.idCardHide(data.id_card)
            dataList.add(idCardBean)


            var nameBean = DataBean()
            nameBean.key = "姓        名"
            nameBean.value = data.username
            dataList.add(nameBean)


            var phoneBean = DataBean()
            phoneBean.isMainEnd = true
            phoneBean.key = "电        话"
            phoneBean.value = AppUtil.mobileHide(data.phone)
            dataList.add(phoneBean)

        }




        if (isContractOrXieYi) {
            if (data.sale_date > 0) {

                var bean = DataBean()
                bean.key = if (isXy) "协议盖章" else "合同盖章"
                bean.value = DateUtils.getYyMmDd3(data.sale_date.toString()).toString()

                dataList.add(bean)
            }


            if (data.invalid_date > 0) {
                var bean = DataBean()
                bean.key = "失效时间"
                bean.value = DateUtils.getYyMmDd3(data.invalid_date.toString()).toString()

                dataList.add(bean)
            }


            if (data.apply_void_date > 0) {

                var bean = DataBean()
                bean.key = "申请作废"
                bean.value = DateUtils.getYyMmDd3(data.apply_void_date.toString()).toString()

                dataList.add(bean)
            }
            // The two confirm-void rows are ordered by timestamp, earlier first. Example: owner
            // 100 and client 200 gives the owner row first; equal values give the client first. A
            // date of 0 skips its row.
            if (data.owner_void_date < data.client_void_date) {
                if (data.owner_void_date > 0) {

                    var bean = DataBean()
                    bean.key = "确认作废"
                    // Names that look like phone numbers are masked; a null name becomes an empty
                    // string.
                    val ownerVoidUser = if (AppUtil.isMobile(data.owner_void_username)) {
                        AppUtil.mobileHide(data.owner_void_username)
                    } else data.owner_void_username ?: ""
                    // Value format is "date (user)".
                    bean.value = DateUtils.getYyMmDd3(data.owner_void_date.toString()) + " (" + ownerVoidUser + ")"

                    dataList.add(bean)

                }
                if (data.client_void_date > 0) {

                    var bean = DataBean()
                    bean.key = "确认作废"
                    val clientVoidUsername = if (AppUtil.isMobile(data.client_void_username)) {
                        AppUtil.mobileHide(data.client_void_username)
                    } else data.client_void_username ?: ""
                    bean.value = DateUtils.getYyMmDd3(data.client_void_date.toString()) + " (" + clientVoidUsername + ")"

                    dataList.add(bean)
                }

            } else {
                if (data.client_void_date > 0) {

                    var bean = DataBean()
                    bean.key = "确认作废"
                    val clientVoidUsername = if (AppUtil.isMobile(data.client_void_username)) {
                        AppUtil.mobileHide(data.client_void_username)
                    } else data.client_void_username ?: ""
                    bean.value = DateUtils.getYyMmDd3(data.client_void_date.toString()) + " (" + clientVoidUsername + ")"

                    dataList.add(bean)
                }
                if (data.owner_void_date > 0) {

                    var bean = DataBean()
                    bean.key = "确认作废"
                    val ownerVoidUser = if (AppUtil.isMobile(data.owner_void_username)) {
                        AppUtil.mobileHide(data.owner_void_username)
                    } else data.owner_void_username ?: ""
                    bean.value = DateUtils.getYyMmDd3(data.owner_void_date.toString()) + " (" + ownerVoidUser + ")"

                    dataList.add(bean)
                }
            }

            if (data.void_date > 0) {

                var bean = DataBean()
                bean.key = "已  作  废 "
                bean.value = DateUtils.getYyMmDd3(data.void_date.toString()).toString()

                dataList.add(bean)
            }
        } else {
            if (!data.deal_type.isNullOrEmpty()){
                var bean = ContractDetailActivity.DataBean()
                bean.key = "类        型"
                bean.value = data.deal_type
                dataList.add(bean)
            }

            if (!data.deal_type.isNullOrEmpty()){
                var bean = ContractDetailActivity.DataBean()
                bean.key = "费用类型"
                bean.value = data.deal_type
                dataList.add(bean)
            }

            // receipt_sign_time is shown as received, without date formatting.
            if (data.receipt_sign_time?.isNotEmpty()==true){
                var bean = ContractDetailActivity.DataBean()
                bean.key = "收据盖章"
                bean.value = data.receipt_sign_time
                dataList.add(bean)
            }
            if (data.receive_apply_abolish_time?.isNotEmpty()==true){
                var bean = ContractDetailActivity.DataBean()
                bean.key = "申请作废"
                bean.value = DateUtils.getYyMmDd3(data.receive_apply_abolish_time.toString()).toString()
                dataList.add(bean)
            }
            // Same ordering by timestamp as the branch above, but each name is labelled 甲方 or 乙方;
            // only the label is used when the name is empty.
            if (data.owner_void_date < data.client_void_date) {
                if (data.owner_void_date > 0) {

                    var bean = ContractDetailActivity.DataBean()
                    bean.key = "确认作废"
                    val ownerVoidUser: String = if (AppUtil.isMobile(data.owner_void_username)) {
                        AppUtil.mobileHide(data.owner_void_username)
                    } else data.owner_void_username
                    val ownerLabel = if (ownerVoidUser.isNullOrEmpty()) "甲方" else "甲方 " + ownerVoidUser
                    bean.value = DateUtils.getYyMmDd3(data.owner_void_date.toString()) + " (" + ownerLabel + ")"

                    dataList.add(bean)

                }
                if (data.client_void_date > 0) {

                    var bean = ContractDetailActivity.DataBean()
                    bean.key = "确认作废"
                    val clientVoidUsername: String = if (AppUtil.isMobile(data.client_void_username)) {
                        AppUtil.mobileHide(data.client_void_username)
                    } else data.client_void_username
                    val clientLabel = if (clientVoidUsername.isNullOrEmpty()) "乙方" else "乙方 " + clientVoidUsername
                    bean.value = DateUtils.getYyMmDd3(data.client_void_date.toString()) + " (" + clientLabel + ")"

                    dataList.add(bean)
                }

            } else {
                if (data.client_void_date > 0) {

                    var bean = ContractDetailActivity.DataBean()
                    bean.key = "确认作废"
                    val clientVoidUsername: String = if (AppUtil.isMobile(data.client_void_username)) {
                        AppUtil.mobileHide(data.client_void_username)
                    } else data.client_void_username
                    val clientLabel = if (clientVoidUsername.isNullOrEmpty()) "乙方" else "乙方 " + clientVoidUsername
                    bean.value = DateUtils.getYyMmDd3(data.client_void_date.toString()) + " (" + clientLabel + ")"

                    dataList.add(bean)
                }
                if (data.owner_void_date > 0) {

                    var bean = ContractDetailActivity.DataBean()
                    bean.key = "确认作废"
                    val ownerVoidUser: String = if (AppUtil.isMobile(data.owner_void_username)) {
                        AppUtil.mobileHide(data.owner_void_username)
                    } else data.owner_void_username
                    val ownerLabel = if (ownerVoidUser.isNullOrEmpty()) "甲方" else "甲方 " + ownerVoidUser
                    bean.value = DateUtils.getYyMmDd3(data.owner_void_date.toString()) + " (" + ownerLabel + ")"

                    dataList.add(bean)
                }
            }

            if (data.void_date.toString().isNotEmpty()) {

                var bean = ContractDetailActivity.DataBean()
                bean.key = "已  作  废 "
                bean.value = DateUtils.getYyMmDd3(data.void_date.toString()).toString()

                dataList.add(bean)
            }
        }

        // Rebinds every row, which also reapplies the adapter's block decoration.
        adapter.notifyDataSetChanged()


    }

    /**
     * One displayed row. isMain marks the first row of the identity block and isMainEnd its last;
     * the adapter reads only these two flags.
     */
    class DataBean {
        var key: String = ""
        var value: String = ""
        var isMain: Boolean = false
        var isHeadMainEnd: Boolean = false
        var isMainEnd: Boolean = false

    }
}
