/*
 * Binds each house item's title into a row and hands taps on its delete icon to the inherited
 * listener, if one is set.
 */
package com.dalmevio.chowglorious.adapter

import android.content.Context
import com.dorrovo.base.adapter.BaseRecyclerQuickAdapter
import com.dorrovo.base.holder.BaseRecyclerHolder
import com.dalmevio.chowglorious.R
import com.dalmevio.chowglorious.bean.BrokerHousesListBean
import kotlinx.android.synthetic.main.recycler_item_broker_guest_register_houses.view.*

class BrokerGuestRegisterHousesAdapter(context: Context) : BaseRecyclerQuickAdapter<BrokerHousesListBean.DataBean>(context, R.layout.recycler_item_broker_guest_register_houses) {

    override fun convert(baseHolder: BaseRecyclerHolder, item: BrokerHousesListBean.DataBean) {
        baseHolder.itemView.tv_title.text = item.house_title
        // The position is read when the tap happens, not at bind time, so it reflects rows removed
        // since this row was bound.
        baseHolder.itemView.iv_del.setOnClickListener { listener?.invoke(it, baseHolder.layoutPosition) }
    }

}
