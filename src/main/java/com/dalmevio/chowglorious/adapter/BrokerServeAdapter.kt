/*
 * Binds each report record into a paged list row showing community, client, masked phone, time and
 * a coloured status badge. The status code picks the badge label and colours. Tapping the call
 * area passes the raw phone number to the owning fragment's callPhone, and tapping the row opens
 * BrokerServeDetailActivity with the whole item.
 */
package com.dalmevio.chowglorious.adapter

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.dorrovo.base.adapter.BaseRecyclerLoadMoreAdapter
import com.dorrovo.base.holder.BaseRecyclerHolder
import com.dorrovo.base.util.DateUtils
import com.dalmevio.chowglorious.R
import com.dalmevio.chowglorious.activity.BrokerServeDetailActivity
import com.dalmevio.chowglorious.bean.BrokerServeListBean
import com.dalmevio.chowglorious.fragment.BrokerServeFragment

class BrokerServeAdapter(val context: Context, val fragment:BrokerServeFragment) : BaseRecyclerLoadMoreAdapter<BrokerServeListBean.DataBean>() {

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): BaseRecyclerHolder {
        return BaseRecyclerHolder(LayoutInflater.from(context).inflate(R.layout.recycler_item_broker_serve,parent,false))
    }

    override fun onBindItemViewHolder(holder: BaseRecyclerHolder, position: Int) {
        val item = getItem(position)

        // show the first 3 and last 4 digits, mask the rest
        val clientPhone = if (!TextUtils.isEmpty(item.client_phone)){
            // For example, 13812345678 becomes 138****5678; empty or null numbers show "-"
            // instead.
            item.client_phone?.substring(0,3) + "****" + item.client_phone?.substring(item.client_phone!!.length - 4,item.client_phone!!.length)
        }else{
            "-"
        }

        holder.itemView.findViewById<TextView>(R.id.tv_title).text = "报备小区：${item.community_name}"
        holder.itemView.findViewById<TextView>(R.id.tv_guest).text = "报备客户：${item.client_name}"
        holder.itemView.findViewById<TextView>(R.id.tv_phone).text = "报备电话：${clientPhone}"

        val time = transferTimestamp(item.create_time)
        holder.itemView.findViewById<TextView>(R.id.tv_date).text = "报备时间：${time}"

        // Grey is the default kept for codes -1 and 4 and for any unknown code; only codes 0 to 3
        // replace both colours.
        var bgColor = Color.parseColor("#F5F5F5")
        var textColor = Color.parseColor("#A8A8A8")
        // The code is compared as a string, so an unknown value yields an empty label with the
        // grey colours.
        val status = when(item.report_status){
            "-1" ->{"已失效"}
            "0" ->{bgColor = Color.parseColor("#FFEBD1");textColor = Color.parseColor("#FF9100");"已报备"}
            "1" ->{bgColor = Color.parseColor("#D6ECFF");textColor = Color.parseColor("#1795FF");"已带看"}
            "2" ->{bgColor = Color.parseColor("#E4FFE5");textColor = Color.parseColor("#31BE3A");"已认购"}
            "3" ->{bgColor = Color.parseColor("#FFE9E8");textColor = Color.parseColor("#DE2921");"已签约"}
            "4" ->{"已回佣"}
            else -> ""
        }


        (holder.itemView.findViewById<TextView>(R.id.tv_status).background as GradientDrawable).setColor(bgColor)
        holder.itemView.findViewById<TextView>(R.id.tv_status).setTextColor(textColor)
        holder.itemView.findViewById<TextView>(R.id.tv_status).text = status

        holder.itemView.findViewById<LinearLayout>(R.id.llt_call_guest).setOnClickListener {
            // A null phone does nothing. The unmasked number is passed, not the display text.
            item.client_phone?.let { fragment.callPhone(it) }
        }

        // The item travels as the "data" extra, so DataBean must be a type putExtra accepts, such
        // as Parcelable or Serializable.
        holder.itemView.setOnClickListener {
            context.startActivity(Intent(context,BrokerServeDetailActivity::class.java).apply {
                putExtra("data",item)
            })
        }
    }


    private fun transferTimestamp(timestamp: Long?): String{
        // Null, zero and negative values show "-". A positive value is taken as seconds, so
        // 1700000000 is passed on as 1700000000000 milliseconds.
        return if(timestamp != null && timestamp > 0){
            // A null result from the formatter becomes an empty string rather than "-".
            DateUtils.getDateTimeStr(timestamp*1000)?: ""
        }else{
            "-"
        }
    }
}
