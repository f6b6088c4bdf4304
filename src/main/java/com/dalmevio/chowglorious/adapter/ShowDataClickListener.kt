/*
 * Handles a tap on one of the home page's show-data tiles. The adapter's selected type tab chooses
 * a listing type string and, for tile indices 0 to 3, an analytics event name. The event is logged
 * only when a name was set. The room list screen then opens with the tile's action and the type.
 */
package com.dalmevio.chowglorious.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import com.dorrovo.base.holder.BaseRecyclerHolder
import com.dalmevio.chowglorious.activity.RoomListActivity
import com.dalmevio.chowglorious.entity.HomeDataEntity
import com.dalmevio.chowglorious.util.MobClickEventUtil

class ShowDataClickListener internal constructor(private val showData: HomeDataEntity.ShowData, private val index: Int, private val adapter: MainTmpAdapter, private val holder: BaseRecyclerHolder) : View.OnClickListener {

    override fun onClick(view: View) {
        val type: String
        var transferstring = ""
        // Tab 0 maps to sale, 1 to newhouse and 2 to rent, and any other position falls back to
        // sale with no logging. For example, tab 1 with index 2 logs fangkuai07 and opens the list
        // as newhouse.
        when (adapter.typeSelectedPosition) {
            0 -> {
                type = "sale"
                // Any index above 3 has no event name, so the empty check below skips logging.
                when (index) {
                    0 -> transferstring = "fangkuai01"
                    1 -> transferstring = "fangkuai02"
                    2 -> transferstring = "fangkuai03"
                    3 -> transferstring = "fangkuai04"
                }
                if (!TextUtils.isEmpty(transferstring)) {
                    MobClickEventUtil.onEvent(adapter.context, transferstring)
                }
            }
            1 -> {
                type = "newhouse"
                when (index) {
                    0 -> transferstring = "fangkuai05"
                    1 -> transferstring = "fangkuai06"
                    2 -> transferstring = "fangkuai07"
                    3 -> transferstring = "fangkuai08"
                }
                if (!TextUtils.isEmpty(transferstring)) {
                    MobClickEventUtil.onEvent(adapter.context, transferstring)
                }
            }
            2 -> {
                type = "rent"
                when (index) {
                    0 -> transferstring = "fangkuai09"
                    1 -> transferstring = "fangkuai10"
                    2 -> transferstring = "fangkuai11"
                    3 -> transferstring = "fangkuai12"
                }
                if (!TextUtils.isEmpty(transferstring)) {
                    MobClickEventUtil.onEvent(adapter.context, transferstring)
                }
            }
            else -> type = "sale"


        }
        // Runs for every tab and index, so the list opens even when no event was logged.
        RoomListActivity.startRoomList(adapter.context, showData.action, type)
    }
}
