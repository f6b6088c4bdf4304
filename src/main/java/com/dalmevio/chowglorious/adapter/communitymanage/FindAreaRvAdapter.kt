/*
 * Binds each area entry to an rv_item_main_hot_area row. It shows the name, the
 * district/sub-district path, the average sale price per ㎡ and the for-sale and for-rent counts.
 * Glide loads the image and falls back to the app logo on a null URL or a failed load. rootLL, not
 * rootView, is the view registered for child clicks.
 */
package com.dalmevio.chowglorious.adapter.communitymanage

import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dalmevio.chowglorious.R
import com.dalmevio.chowglorious.bean.FindAreaBean

class FindAreaRvAdapter :
    BaseQuickAdapter<FindAreaBean.DataBean, BaseViewHolder>(R.layout.rv_item_main_hot_area) {
    override fun convert(holder: BaseViewHolder, item: FindAreaBean.DataBean) {
        holder.addOnClickListener(R.id.rootLL)
        holder.getView<TextView>(R.id.tv_name).text = item.name
        holder.getView<TextView>(R.id.tv_position).text = item.district + "/" + item.second_district
        // The price has no label in front, so 15000 shows as 15000元/㎡.
        holder.getView<TextView>(R.id.tv_average_price).text =
            item.sale_house_average_price.toString() + "元/㎡"
        holder.getView<TextView>(R.id.tv_sale_house_number).text =
            "在售" + item.sale_house_number + "套"
        holder.getView<TextView>(R.id.tv_rent_house_number).text =
            "在租" + item.rent_house_number + "套"

        val tagImageView = holder.getView<ImageView>(R.id.iv_image_uri)


        val optionsTag = RequestOptions()
            .fallback(R.drawable.icon_logo)
            .error(R.drawable.icon_logo)

        Glide.with(tagImageView.context).load(item.image_uri).apply(optionsTag)
            .into(tagImageView)

    }


}
