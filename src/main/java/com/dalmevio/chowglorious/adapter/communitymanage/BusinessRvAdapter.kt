/*
 * Binds each closed sale record to a transaction_history_rv_item row. It shows the title with
 * house type, area in ㎡, deal price, unit price, direction and the deal time formatted by
 * DateUtils.getYyMmDd2. Glide loads the cover, with the app logo shown for a null or failing URL.
 * The row root is registered for child clicks.
 */
package com.dalmevio.chowglorious.adapter.communitymanage

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorrovo.base.util.DateUtils
import com.dalmevio.chowglorious.R
import com.dalmevio.chowglorious.bean.HouseDealHouseListBean

class BusinessRvAdapter :
    BaseQuickAdapter<HouseDealHouseListBean.DataBean, BaseViewHolder>(R.layout.transaction_history_rv_item) {
    override fun convert(holder: BaseViewHolder, item: HouseDealHouseListBean.DataBean) {
        holder.addOnClickListener(R.id.rootView)

        holder.setText(R.id.tv_title, item.title + " " + item.house_type)
        holder.setText(R.id.tv_area, "${item.area}㎡")
        // The sale price is shown in 万, so a deal_price of 85 reads 85万.
        holder.setText(R.id.tv_deal_price, "${item.deal_price}万")
        holder.setText(R.id.tv_average_price, "${item.average_price}元/㎡")
        holder.setText(R.id.tv_direction, item.direction.toString())
        // deal_time is turned into a string before it is handed to the date formatter, whatever
        // its stored type.
        holder.setText(R.id.tv_deal_time, "成交时间：${DateUtils.getYyMmDd2(item.deal_time.toString())}")
        val ivCoverUri = holder.getView<ImageView>(R.id.iv_cover_uri)

        val optionsTag = RequestOptions()
            .fallback(R.drawable.icon_logo)
            .error(R.drawable.icon_logo)

        Glide.with(ivCoverUri.context).load(item.cover_uri).apply(optionsTag)
            .into(ivCoverUri)

    }


}
