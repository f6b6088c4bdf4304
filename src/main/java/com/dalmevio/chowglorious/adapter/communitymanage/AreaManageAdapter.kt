/*
 * Binds each housekeeper list entry to one area_manage_rv_item row. Glide loads the avatar, and
 * name, role, department and visit count fill the text views. The row root is registered as a
 * child-click target, so taps reach the adapter's item-child click listener.
 */
package com.dalmevio.chowglorious.adapter.communitymanage

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dalmevio.chowglorious.R
import com.dalmevio.chowglorious.bean.HousekeeperListBean

class AreaManageAdapter :
    BaseQuickAdapter<HousekeeperListBean.DataBean, BaseViewHolder>(R.layout.area_manage_rv_item) {
    override fun convert(holder: BaseViewHolder, item: HousekeeperListBean.DataBean) {
        holder.addOnClickListener(R.id.rootView)
        val tagImageView = holder.getView<ImageView>(R.id.iv_avatar)


        // fallback applies when the avatar URL is null and error applies when loading fails; both
        // show the app logo.
        val optionsTag = RequestOptions()
            .fallback(R.drawable.icon_logo)
            .error(R.drawable.icon_logo)

        Glide.with(tagImageView.context).load(item.avatar).apply(optionsTag)
            .into(tagImageView)


        holder.setText(R.id.tv_username, item.username)
        holder.setText(R.id.tv_role_name, item.role_name)
        holder.setText(R.id.tv_dept_name, item.dept_name)
        // Wraps the count in a phrase, so a visit of 3 shows as 带看3次.
        holder.setText(R.id.tv_visit, "带看"+item.visit+"次")


    }


}
