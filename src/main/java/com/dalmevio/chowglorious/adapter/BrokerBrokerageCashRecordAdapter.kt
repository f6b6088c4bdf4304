/*
 * Binds withdrawal records into a load-more recycler list. Each row shows a fixed title and the
 * amount as a negative figure with two decimals. The status comes from withdraw_status: "1" gives
 * the done label in red, dated by apply_time. Any other value gives the pending label in grey,
 * dated by withdraw_approve_time.
 */
package com.dalmevio.chowglorious.adapter

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.dorrovo.base.adapter.BaseRecyclerLoadMoreAdapter
import com.dorrovo.base.holder.BaseRecyclerHolder
import com.dorrovo.base.util.DateUtils
import com.dalmevio.chowglorious.R
import com.dalmevio.chowglorious.bean.BrokerRecordListBean
import java.text.DecimalFormat

class BrokerBrokerageCashRecordAdapter(val context: Context) : BaseRecyclerLoadMoreAdapter<BrokerRecordListBean.DataBean>() {

    /**
     * Always prints two decimals and no leading zero below 1, so 12.3 becomes "12.30" and 0.5
     * becomes ".50".
     */
    private val numberFormat by lazy { DecimalFormat("#.00") }

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): BaseRecyclerHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.recycler_item_broker_brokerage_cash_record, parent, false)
        return BaseRecyclerHolder(view)
    }

    override fun onBindItemViewHolder(holder: BaseRecyclerHolder, position: Int) {
        val item = getItem(position)
        holder.itemView.findViewById<TextView>(R.id.tv_title).text = "申请记录"
        // The amount and the date are cleared first because a reused holder keeps its old text. A
        // null amount or time leaves them blank.
        holder.itemView.findViewById<TextView>(R.id.tv_amount).text = ""
        holder.itemView.findViewById<TextView>(R.id.tv_date).text = ""
        item.withdraw_money?.apply {
            // For example, a withdraw_money of "12.5" shows as "-12.50".
            holder.itemView.findViewById<TextView>(R.id.tv_amount).text = "-${numberFormat.format(toFloat())}"
        }

        // TextUtils.equals accepts null, so a missing status falls into the pending branch.
        if (TextUtils.equals(item.withdraw_status, "1")) {
            holder.itemView.findViewById<TextView>(R.id.tv_status).text = "已提现"
            holder.itemView.findViewById<TextView>(R.id.tv_status).setTextColor(Color.parseColor("#DE2921"))
            if (!TextUtils.isEmpty(item.apply_time) && item.apply_time!!.toLong()>0){
                // Times are in seconds and are multiplied by 1000 for milliseconds. An empty or
                // zero time leaves the date text empty.
                holder.itemView.findViewById<TextView>(R.id.tv_date).text = DateUtils.getDateTimeStr(item.apply_time!!.toLong()*1000L)

            }
        } else {
            holder.itemView.findViewById<TextView>(R.id.tv_status).text = "待处理"
            holder.itemView.findViewById<TextView>(R.id.tv_status).setTextColor(Color.parseColor("#A8A8A8"))
            // The pending branch dates the row by withdraw_approve_time, under the same rule for
            // empty or zero times.
            if (!TextUtils.isEmpty(item.withdraw_approve_time) && item.withdraw_approve_time!!.toLong()>0){

                holder.itemView.findViewById<TextView>(R.id.tv_date).text = DateUtils.getDateTimeStr(item.withdraw_approve_time!!.toLong()*1000L)
            }
        }
    }
}
