/*
 * Binds each area entry to an rv_item_search_hot_area row. It fills name, the
 * district/sub-district path, the average sale price, the for-sale and for-rent counts and the
 * image. Compared with the main hot-area list, only the layout changes and the price gains a
 * reference-price label. Glide loads the image with the app logo as fallback. rootLL is registered
 * for child clicks.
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

class SearchHotRvAdapter :
    BaseQuickAdapter<FindAreaBean.DataBean, BaseViewHolder>(R.layout.rv_item_search_hot_area) {
    override fun convert(holder: BaseViewHolder, item: FindAreaBean.DataBean) {
        holder.addOnClickListener(R.id.rootLL)
        holder.getView<TextView>(R.id.tv_name).text = item.name

        holder.getView<TextView>(R.id.tv_position).text = "${item.district}/${item.second_district}"

        // With the label the text is 参考均价：15000元/㎡ for an average of 15000.
        holder.getView<TextView>(R.id.tv_average_price).text =
            "参考均价：" + item.sale_house_average_price + "元/㎡"

        holder.getView<TextView>(R.id.tv_sale_house_number).text =
            "在售" + item.sale_house_number + "套"
        holder.getView<TextView>(R.id.tv_rent_house_number).text =
            "在租" + item.rent_house_number + "套"

        val tagImageView = holder.getView<ImageView>(R.id.iv_image_uri)

        // fallback covers a null image_uri and error covers a failed load; both show the app logo.
        val optionsTag = RequestOptions()
            .fallback(R.drawable.icon_logo)
            .error(R.drawable.icon_logo)

        Glide.with(tagImageView.context).load(item.image_uri).apply(optionsTag)
            .into(tagImageView)

    }
}
