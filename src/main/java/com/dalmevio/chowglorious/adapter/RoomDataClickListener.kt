/*
 * Handles a tap on a house listing by storing the tapped entity as the current detail room,
 * running its click action, logging an analytics event and then notifying the adapter's callback.
 */
package com.dalmevio.chowglorious.adapter

import android.app.Activity
import android.view.View
import com.dorrovo.base.holder.BaseRecyclerHolder
import com.dalmevio.chowglorious.entity.RoomDataEntity
import com.dalmevio.chowglorious.module.Global
import com.dalmevio.chowglorious.util.ActionUtil
import com.dalmevio.chowglorious.util.MobClickEventUtil

class RoomDataClickListener internal constructor(private val entity: RoomDataEntity, private val adapter: MainTmpAdapter, private val holder: BaseRecyclerHolder, private val position: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        // Set before the action runs, so the entity is already in Global when the action starts.
        Global.CURRENT_DETAIL_ROOM_DATA = entity
        // adapter.context must be an Activity, or this cast throws.
        ActionUtil((adapter.context as Activity), entity.click).ActionClick()
        MobClickEventUtil.onEvent(adapter.context, adapter.eventId)
        // The callback is optional; when present it gets the adapter position and VIEW_TYPE_HOUSE.
        adapter.onItemClickListener?.invoke(position, MainTmpAdapter.VIEW_TYPE_HOUSE)
    }
}
