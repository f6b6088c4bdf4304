/*
 * Item click callback whose default does nothing, so overriding it is optional.
 */
package com.dorrovo.base.listener

import android.view.View

/**
 * 绑定RecyclerView中Item的点击事件
 *
 */
interface OnItemClickListener {
    fun onItemClick(view: View, position: Int) {}
}
