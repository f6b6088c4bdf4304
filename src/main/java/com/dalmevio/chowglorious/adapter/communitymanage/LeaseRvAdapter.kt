/*
 * Binds each rental deal record to the transaction_history_rv_item layout that the sale list also
 * uses. The only difference is that deal_price appears as a monthly rent. Title with house type,
 * area, unit price, direction and the formatted deal time fill the texts. Glide loads the cover
 * and shows the logo for a null or failing URL.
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

class LeaseRvAdapter :
        BaseQuickAdapter<HouseDealHouseListBean.DataBean, BaseViewHolder>(R.layout.transaction_history_rv_item) {

    override fun convert(holder: BaseViewHolder, item: HouseDealHouseListBean.DataBean) {
        holder.addOnClickListener(R.id.rootView)

        holder.setText(R.id.tv_title, item.title + " " + item.house_type)
        holder.setText(R.id.tv_area, "${item.area}㎡")
        // Rent is shown per month, so a deal_price of 3500 reads 3500元/月, not 万 as in the sale
        // list.
        holder.setText(R.id.tv_deal_price, "${item.deal_price}元/月")
        holder.setText(R.id.tv_average_price, "${item.average_price}元/㎡")
        holder.setText(R.id.tv_direction, item.direction.toString())
        // deal_time is passed as a string to DateUtils.getYyMmDd2, which gives the date text after
        // the label.
        holder.setText(R.id.tv_deal_time, "成交时间：${DateUtils.getYyMmDd2(item.deal_time.toString())}")
        val ivCoverUri = holder.getView<ImageView>(R.id.iv_cover_uri)

        val optionsTag = RequestOptions()
                .fallback(R.drawable.icon_logo)
                .error(R.drawable.icon_logo)

        Glide.with(ivCoverUri.context).load(item.cover_uri).apply(optionsTag)
                .into(ivCoverUri)

    }


}
