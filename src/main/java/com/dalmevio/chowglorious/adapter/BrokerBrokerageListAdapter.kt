/*
 * Binds brokerage entries into a load-more recycler list. The type given to the constructor
 * decides how every row reads. Type 3 shows the signed label in orange with
 * commission_earnings_money, and any other type shows the commission-returned label in red with
 * commission_withdraw_money. Each row is titled with its agreement code in brackets and dated by
 * kickback_time. Amounts get a "+" sign and two decimals.
 */
package com.dalmevio.chowglorious.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.dorrovo.base.adapter.BaseRecyclerLoadMoreAdapter
import com.dorrovo.base.holder.BaseRecyclerHolder
import com.dorrovo.base.util.DateUtils
import com.dalmevio.chowglorious.R
import com.dalmevio.chowglorious.bean.BrokerBrokerageListBean
import java.text.DecimalFormat

class BrokerBrokerageListAdapter(val context: Context, val type: Int) : BaseRecyclerLoadMoreAdapter<BrokerBrokerageListBean.DataBean>() {

    /**
     * Two fixed decimals with no leading zero, so 3 becomes "3.00" and 0.25 becomes ".25".
     */
    private val numberFormat by lazy { DecimalFormat("#.00") }

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): BaseRecyclerHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.recycler_item_broker_brokerage, parent, false)
        return BaseRecyclerHolder(view)
    }

    override fun onBindItemViewHolder(holder: BaseRecyclerHolder, position: Int) {
        val item = getItem(position)
        holder.itemView.findViewById<TextView>(R.id.tv_title).text = "[${item.agreement_code}]"
        // The date and the amount are cleared because a recycled holder keeps its last values. A
        // null field leaves its text blank.
        holder.itemView.findViewById<TextView>(R.id.tv_date).text = ""
        holder.itemView.findViewById<TextView>(R.id.tv_amount).text = ""
        item.kickback_time?.apply {
            // A null or non-positive time leaves the date empty. Otherwise seconds are converted
            // to milliseconds.
            if (this > 0) {
                holder.itemView.findViewById<TextView>(R.id.tv_date).text = DateUtils.getDateTimeStr(this * 1000)
            }
        }
        // type is fixed for the adapter's lifetime, so every row takes the same branch.
        if (type == 3) {
            holder.itemView.findViewById<TextView>(R.id.tv_status).text = "已签约"
            holder.itemView.findViewById<TextView>(R.id.tv_status).setTextColor(Color.parseColor("#FF9100"))
            item.commission_earnings_money?.apply {
                holder.itemView.findViewById<TextView>(R.id.tv_amount).text = "+${numberFormat.format(toFloat())}"
            }

        } else {
            holder.itemView.findViewById<TextView>(R.id.tv_status).text = "已回佣"
            holder.itemView.findViewById<TextView>(R.id.tv_status).setTextColor(Color.parseColor("#FF5C5A"))
            // A null commission_withdraw_money leaves the amount blank, and the status label still
            // shows.
            item.commission_withdraw_money?.apply {
                holder.itemView.findViewById<TextView>(R.id.tv_amount).text = "+${numberFormat.format(toFloat())}"
            }
        }
    }
}
