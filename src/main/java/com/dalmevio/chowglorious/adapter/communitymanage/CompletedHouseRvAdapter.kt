/*
 * Adapter for completed_house_rv_item rows over ContractBean entries; convert binds nothing, so
 * each row shows only the layout's own content.
 */
package com.dalmevio.chowglorious.adapter.communitymanage

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dalmevio.chowglorious.R
import com.dalmevio.chowglorious.bean.ContractBean

class CompletedHouseRvAdapter :
        BaseQuickAdapter<ContractBean.DataBean, BaseViewHolder>(R.layout.completed_house_rv_item) {
    override fun convert(holder: BaseViewHolder, item: ContractBean.DataBean) {

    }


}
