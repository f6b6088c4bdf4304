/*
 * Binds each area search result to a row showing its district/sub-district path and name. A
 * TagFlowLayout under them holds two tags with the for-sale and for-rent house counts. Each bind
 * clears that layout and attaches a new TagAdapter, so a recycled row keeps no tags from the item
 * it showed before. The row root is registered for child clicks.
 */
package com.dalmevio.chowglorious.adapter.communitymanage

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dalmevio.chowglorious.R
import com.dalmevio.chowglorious.bean.FindAreaBean
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout

class AreaSearchAdapter :
    BaseQuickAdapter<FindAreaBean.DataBean, BaseViewHolder>(R.layout.fragment_layout_area_search_rv_item) {
    override fun convert(holder: BaseViewHolder, item: FindAreaBean.DataBean) {
        holder.addOnClickListener(R.id.rootView)
        holder.setText(R.id.tv_position, item.district + "/" + item.second_district)
        holder.setText(R.id.tv_name, item.name)

        val tagFlowLayoutHouseSource = holder.getView<TagFlowLayout>(R.id.tag_flow_layout)
        // The row must be inflated with an Activity context or this cast throws; the Activity is
        // used only for its layoutInflater when tags are built.
        val tagActivity = tagFlowLayoutHouseSource.context as Activity
        tagFlowLayoutHouseSource.removeAllViews()

        // List order is tag order: the sale count comes first, then rent, e.g. 在售12套 then 在租3套.
        val tagsStr = arrayListOf<String>()
        tagsStr.add("在售" + item.sale_house_number + "套")
        tagsStr.add("在租" + item.rent_house_number + "套")

        val adapterHouseSource = object : TagAdapter<String>(tagsStr) {
            override fun getView(
                parent: FlowLayout,
                position: Int,
                houseSourceStr: String
            ): View {
                // attachToRoot is false because the flow layout adds the returned view itself.
                val tvHouseSource = tagActivity.layoutInflater.inflate(
                    R.layout.tv_completed_fl,
                    tagFlowLayoutHouseSource, false
                ) as TextView
                tvHouseSource.text = houseSourceStr

                val houseSourceParasm = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                // Margins are raw pixels, not dp: 30px on the left and bottom keep neighbouring
                // tags apart.
                houseSourceParasm.setMargins(30, 0, 0, 30)

                tvHouseSource.layoutParams = houseSourceParasm
                return tvHouseSource
            }
        }
        tagFlowLayoutHouseSource.adapter = adapterHouseSource
    }


}
