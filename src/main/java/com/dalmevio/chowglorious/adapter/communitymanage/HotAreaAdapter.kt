/*
 * Adapter over ContractBean entries that uses the to-be-signed row layout; convert binds no data,
 * so every row shows that layout unchanged.
 */
package com.dalmevio.chowglorious.adapter.communitymanage

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dalmevio.chowglorious.R
import com.dalmevio.chowglorious.bean.ContractBean

/**
 * 热门区域
 */
class HotAreaAdapter : BaseQuickAdapter<ContractBean.DataBean, BaseViewHolder>(R.layout.fragment_layout_tobe_signed_rv_item) {
    override fun convert(holder: BaseViewHolder, item: ContractBean.DataBean) {

    }


}
