/*
 * Forwards a tap on a hot-area item to the adapter's optional item-click callback, sending the
 * area bean's id converted to Int.
 */
package com.dalmevio.chowglorious.adapter

import android.view.View
import com.dorrovo.base.holder.BaseRecyclerHolder
import com.dalmevio.chowglorious.bean.FindAreaBean

class AreaClickListener internal constructor(private val bean: FindAreaBean.DataBean, private val adapter: MainTmpAdapter, private val holder: BaseRecyclerHolder) : View.OnClickListener {

    override fun onClick(view: View) {
        // Passes the area's id, not an adapter position, with VIEW_TYPE_HOT_AREA.
        adapter.onItemClickListener?.invoke(bean.id.toInt(), MainTmpAdapter.VIEW_TYPE_HOT_AREA)
    }
}
