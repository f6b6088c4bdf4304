/*
 * Shows the details of one receipt. onCreate sets up the list and its adapter, reads the "id"
 * extra, and then calls getInfo to fetch that receipt over HTTP. On success, the response is saved
 * in receiptDetailBean, and setData runs on the UI thread. setData fills the header text views and
 * rebuilds dataList as key/value rows. The adapter was built on that same list, so setData changes
 * the list in place and then calls notifyDataSetChanged instead of handing the adapter new data.
 */
package com.dalmevio.chowglorious.activity

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorrovo.base.util.DateUtils
import com.dorrovo.base.util.LogUtils
import com.dorrovo.base.util.OkHttp3Callback
import com.dorrovo.base.util.OkHttp3Utils
import com.dalmevio.chowglorious.R
import com.dalmevio.chowglorious.bean.ReceiptDetailBean
import com.dalmevio.chowglorious.util.AppUtil
import com.dalmevio.chowglorious.util.ToastUtils
import com.google.gson.Gson
import kotlinx.android.synthetic.main.activity_receipt_detail.*

class ReceiptDetailActivity : BaseActivity() {
    // Receipt id from the "id" intent extra, or 0 if the extra is missing. getInfo appends it to
    // the detail URL.
    private var id = 0
    private lateinit var mContext: Context
    // Assigned only in initView. setData uses it, so setData must not run before initView.
    private lateinit var adapter: BaseQuickAdapter<DataBean, BaseViewHolder>
    var receiptDetailBean: ReceiptDetailBean? = null
    // This exact list instance is passed to the adapter, so it must be cleared and refilled rather
    // than replaced.
    private val dataList = ArrayList<DataBean>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_receipt_detail)
        mContext = this
        // initView runs before getInfo so that the lateinit adapter exists by the time the
        // response callback reaches setData.
        initView()
        id = intent.getIntExtra("id", 0)
        getInfo()
    }

    private fun initView() {
        val title_bar: TextView = findViewById(R.id.tv_title)
        title_bar.text = "收据详情"
        findViewById<View>(R.id.left_arrow).setOnClickListener { finish() }

        recyclerView.layoutManager = LinearLayoutManager(mContext)
        adapter = object : BaseQuickAdapter<DataBean, BaseViewHolder>(R.layout.recycler_item_contract_detail, dataList) {
            @SuppressLint("SetTextI18n")
            override fun convert(holder: BaseViewHolder, item: DataBean?) {
                // The row's position decides two dividers: the top line shows only on the first
                // row, and the bottom divider is hidden only on the last row.
                val position = holder.layoutPosition
                if (position == 0) {
                    val v: View = holder.getView(R.id.view_line)
                    v.visibility = View.VISIBLE
                } else {
                    val v: View = holder.getView(R.id.view_line)
                    v.visibility = View.GONE
                }
                // adapter.data is dataList here. With 3 rows, position 2 hides R.id.view and
                // positions 0 and 1 show it. With a single row, the top line shows and the bottom
                // divider is hidden.
                if (position == adapter.data.size - 1) {
                    val v: View = holder.getView(R.id.view)
                    v.visibility = View.GONE
                } else {
                    val v: View = holder.getView(R.id.view)
                    v.visibility = View.VISIBLE
                }
                holder.setText(R.id.tv_key, item?.key)
                holder.setText(R.id.tv_value, item?.value)
            }
        }
        adapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
            }
        }
        recyclerView.adapter = adapter

    }

    private fun getInfo() {
        // No query parameters are sent; the id travels in the URL path instead.
        val map: Map<String, Any?> = HashMap()
        // If urlManager is null, no request is made and the screen stays empty with no message.
        urlManager?.let {
            // The id is appended directly to the endpoint string. For example, id 42 gives the
            // endpoint followed by "42".
            val url = it.getReceiptDetail() + id.toString()
            OkHttp3Utils.httpGet(url, map, object : OkHttp3Callback<ReceiptDetailBean>() {
                override fun onSuccess(response: ReceiptDetailBean) {
                    val json = Gson().toJson(response)
                    LogUtils.e(json)
                    receiptDetailBean = response
                    // setData touches views and the adapter, so it is posted to the UI thread
                    // rather than run in this callback directly.
                    runOnUiThread {
                        setData()
                    }
                }

                override fun onFailure(error: String?) {
                    super.onFailure(error)
                    // A null error message falls back to a fixed default text.
                    ToastUtils.showToast(error ?: "数据异常")
                }
            })
        }
    }

    @SuppressLint("SetTextI18n")
    fun setData() {
        // Does nothing while no response has been stored.
        receiptDetailBean?.let { detailBean ->
            tv_bill_number.text = detailBean.data.bill_number
            tv_money.text = detailBean.data.money
            tv_receive_time.text = DateUtils.getYyMmDd(detailBean.data.receive_time.toString())
            val status = AppUtil.getReceiptStatus(detailBean.data.receipt_status)
            tv_receipt_status.text = status
            // Clearing first keeps repeated calls from duplicating rows.
            dataList.clear()
            // This outer bean is used only for the deal-type row; every later row creates its own
            // local bean.
            var bean: DataBean
            bean = DataBean()
            val deal_type = detailBean.data.deal_type
            if (!deal_type.isNullOrEmpty()) {
                bean.key = "类       型"
                bean.value = deal_type
                dataList.add(bean)
            }
            val money_type = detailBean.data.money_type
            if (!money_type.isNullOrEmpty()) {
                val bean = DataBean()
                bean.key = "费用类型"
                bean.value = money_type
                dataList.add(bean)
            }
            // Rows are added in a fixed order: type, fee type, three time rows, then void date. A
            // time field adds a row only when it is greater than 0, so 0 means "not set". For
            // example, if only deal_type and receipt_sign_time are present, the list has 2 rows.
            if (detailBean.data.receipt_sign_time > 0) {//收据盖章
                val bean = DataBean()
                bean.key = "收据盖章"
                bean.value = DateUtils.getYyMmDd3(detailBean.data.receipt_sign_time.toString()).toString()
                dataList.add(bean)
            }
            if (detailBean.data.receive_apply_abolish_time > 0) {//申请作废
                val bean = DataBean()
                bean.key = "申请作废"
                bean.value =
                    DateUtils.getYyMmDd3(detailBean.data.receive_apply_abolish_time.toString()).toString()
                dataList.add(bean)
            }
            if (detailBean.data.receive_confirm_abolish_time > 0) {//确认作废
                val bean = DataBean()
                bean.key = "确认作废"
                bean.value =
                    DateUtils.getYyMmDd3(detailBean.data.receive_confirm_abolish_time.toString()).toString()
                dataList.add(bean)
            }
            // Unlike the numeric times above, void_date is checked for null or empty before
            // formatting.
            val void_date = detailBean.data.void_date
            if (!void_date.isNullOrEmpty()) {
                val bean = DataBean()
                bean.key = "已  作  废 "
                bean.value = DateUtils.getYyMmDd3(detailBean.data.void_date.toString()).toString()
                dataList.add(bean)
            }
            adapter.notifyDataSetChanged()
        }
    }

    // One key/value row of the list; both fields default to empty strings.
    class DataBean() {
        var key: String = ""
        var value: String = ""
    }
}
