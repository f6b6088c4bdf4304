/*
 * Turns each deal record into one row of a load-more recycler list. onCreateItemViewHolder
 * inflates the row layout, and onBindItemViewHolder fills its text fields from the item at that
 * position. It then picks the counterpart label, name and colours from user_type and deal_type.
 * Rows are recycled, so binding first clears the name fields and the user-type background before
 * the branches set them again.
 */
package com.dalmevio.chowglorious.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.TextView

import com.dorrovo.base.adapter.BaseRecyclerLoadMoreAdapter
import com.dorrovo.base.holder.BaseRecyclerHolder
import com.dorrovo.base.util.DateUtils
import com.dalmevio.chowglorious.R
import com.dalmevio.chowglorious.bean.MyDealsListBean

/**
 * The Context given at construction is used both to inflate rows and to resolve colour resources.
 */
class MyDealListAdapter(val context: Context) :
    BaseRecyclerLoadMoreAdapter<MyDealsListBean.DataBean>() {

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): BaseRecyclerHolder {
        return BaseRecyclerHolder(
            LayoutInflater.from(context).inflate(
                R.layout.recycler_item_my_deal,
                parent,
                false
            )
        )
    }

    override fun onBindItemViewHolder(holder: BaseRecyclerHolder, position: Int) {
        val data = getItem(position)
        holder.itemView.findViewById<TextView>(R.id.tv_deal_type).text = data.deal_type
        holder.itemView.findViewById<TextView>(R.id.tv_user_type).text = data.user_type

        // The title joins three fields with hyphens, so community "A", unit "2", room "301" gives
        // "A-2-301". The address line below also includes block and uses no separator.
        holder.itemView.findViewById<TextView>(R.id.tv_title).text =
            "${data.community}-${data.unit_name}-${data.room_code}"

        holder.itemView.findViewById<TextView>(R.id.tv_room_address).text =
            "${data.community}${data.block}${data.unit_name}${data.room_code}"
        holder.itemView.findViewById<TextView>(R.id.tv_contract).text = data.agreement_code
        // complete_date passes through DateUtils.getYyMmDd, and the result's toString is shown
        // unchanged.
        holder.itemView.findViewById<TextView>(R.id.tv_date).text = DateUtils.getYyMmDd(data.complete_date).toString()

        //使得hint宽度和房间信息的宽度一直
        val hintView = holder.itemView.findViewById<TextView>(R.id.tv_room_hint)
        val vto = hintView.getViewTreeObserver()
        // Widths are known only after layout, so the copy runs once in a global layout callback
        // rather than during binding.
        vto.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removing the listener first makes the width copy run on one layout pass only.
                // Without this it would run again on every later layout of the row.
                hintView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                // By this point layout has finished, so the hint's measured width is available to
                // copy.
                val width = holder.itemView.findViewById<TextView>(R.id.tv_room_hint).width
                holder.itemView.findViewById<TextView>(R.id.tv_name_hint).width = width
                holder.itemView.findViewById<TextView>(R.id.tv_contract_hint).width =
                    width
            }
        })

        // Recycled holders keep the previous row's name, hint and background. Clearing them here
        // means a user_type outside the four cases stays blank and uncoloured, as does a branch
        // whose deal_type test fails.
        holder.itemView.findViewById<TextView>(R.id.tv_name_hint).text = ""
        holder.itemView.findViewById<TextView>(R.id.tv_name).text = ""
        holder.itemView.findViewById<TextView>(R.id.tv_user_type).setBackgroundColor(0)
        when (data.user_type) {

            "购买" -> {
                // For "购买", both "新房" and "二手" show client_name. Any other deal_type leaves the
                // name blank, but the red_dark background below is still applied.
                if (data.deal_type == "新房") {
                    holder.itemView.findViewById<TextView>(R.id.tv_name_hint).text = "买方"
                    holder.itemView.findViewById<TextView>(R.id.tv_name).text = data.client_name
                } else if (data.deal_type == "二手") {
                    holder.itemView.findViewById<TextView>(R.id.tv_name_hint).text = "买方"
                        holder.itemView.findViewById<TextView>(R.id.tv_name).text = data.client_name
                }
                holder.itemView.findViewById<TextView>(R.id.tv_user_type).setBackgroundColor(context.resources.getColor(R.color.red_dark))
            }

            "出售" -> {
                // Only "二手" shows owner_name here, while the yellow background applies to every
                // deal_type under "出售".
                if (data.deal_type == "二手") {
                    holder.itemView.findViewById<TextView>(R.id.tv_name_hint).text = "卖方"
                    holder.itemView.findViewById<TextView>(R.id.tv_name).text = data.owner_name
                }
                holder.itemView.findViewById<TextView>(R.id.tv_user_type).setBackgroundColor(context.resources.getColor(R.color.yellow))
            }

            "承租" -> {
                // The two rental cases differ in which name they show: "承租" shows client_name and
                // "出租" shows owner_name.
                if (data.deal_type == "租房") {
                    holder.itemView.findViewById<TextView>(R.id.tv_name_hint).text = "租客"
                    holder.itemView.findViewById<TextView>(R.id.tv_name).text = data.client_name
                }
                holder.itemView.findViewById<TextView>(R.id.tv_user_type).setBackgroundColor(context.resources.getColor(R.color.blue_light))
            }

            "出租" -> {
                if (data.deal_type == "租房") {
                    holder.itemView.findViewById<TextView>(R.id.tv_name_hint).text = "业主"
                    holder.itemView.findViewById<TextView>(R.id.tv_name).text = data.owner_name
                }
                holder.itemView.findViewById<TextView>(R.id.tv_user_type).setBackgroundColor(context.resources.getColor(R.color.light_green))
            }
        }

        // 0 marks "no matching deal_type", so the check below can fall back instead of resolving a
        // colour.
        val color = when (data.deal_type) {
            "新房" -> R.color.red_dark
            "二手" -> R.color.yellow
            "租房" -> R.color.light_green
            else -> 0
        }
        // For an unmatched deal_type, the text takes the title's current colour, so a recycled row
        // does not keep the previous row's colour.
        holder.itemView.findViewById<TextView>(R.id.tv_deal_type)
            .setTextColor(if (color != 0) context.resources.getColor(color) else holder.itemView.findViewById<TextView>(R.id.tv_title).currentTextColor)

        // Only "新房" gets "认购时间". Every other deal_type, including unknown ones, gets "签约时间".
        holder.itemView.findViewById<TextView>(R.id.tv_date_hint).text = when (data.deal_type) {
            "新房" -> "认购时间"
            else -> "签约时间"
        }
    }
}
