/*
 * Routes click callbacks from the main adapter to other screens. For type 3 it matches the clicked
 * item's title against fixed labels and opens the matching list, map, login or tool screen,
 * logging an analytics event on several of them. For type 7 it opens a house list chosen by the
 * adapter's selected type tab. Any other type value does nothing.
 */
package com.dalmevio.chowglorious.fragment

import android.content.Intent
import android.text.TextUtils
import com.dorrovo.base.preferences.UserPreference
import com.dalmevio.chowglorious.activity.BrokerLoginActivity
import com.dalmevio.chowglorious.activity.EntrustActivity
import com.dalmevio.chowglorious.activity.HelpMeActivity
import com.dalmevio.chowglorious.activity.MapPageHouseActivity
import com.dalmevio.chowglorious.activity.RoomListActivity
import com.dalmevio.chowglorious.activity.WaspLoginActivity
import com.dalmevio.chowglorious.adapter.MainAdapter
import com.dalmevio.chowglorious.util.ActionUtil
import com.dalmevio.chowglorious.util.MobClickEventUtil

/**
 * Implementing Function2 lets an instance be handed to the adapter wherever an (Int, Int) -> Unit
 * click callback is expected.
 */
class MainItemClickHandler(private var adapter:MainAdapter,val fragment: MainFragment):Function2<Int, Int, Unit>{
    override fun invoke(pos: Int, type: Int) {
        if (type == 3) {
            // Titles not listed below fall through with no action and no event.
            when (adapter.getItem(pos).title) {
                "金融产品" -> {
                    // This branch checks sign-in through UserPreference and sends signed-out users
                    // to BrokerLoginActivity, unlike the token checks further down.
                    if (!UserPreference.isSignIn()) {
                        fragment.startActivity(Intent(fragment.requireContext(), BrokerLoginActivity::class.java))
                    } else {
                        RoomListActivity.startRoomList(fragment.requireContext(), 1, "newhouse", 0, true)
                    }
                }
                "委托找房" -> {
                    // Login here is judged by a non-empty token on urlManager; a null urlManager
                    // counts as logged out and opens WaspLoginActivity.
                    if(!TextUtils.isEmpty(fragment.urlManager?.token))
                        HelpMeActivity.startActivity(fragment.requireContext())
                    else
                        fragment.startActivity(Intent(fragment.requireContext(), WaspLoginActivity::class.java))
                }
                "新房" -> {
                    RoomListActivity.startRoomList(fragment.requireContext(), "newhouse")
                    MobClickEventUtil.onEvent(fragment.requireContext(), "youjia3")
                }
                "二手房" -> {
                    RoomListActivity.startRoomList(fragment.requireContext(), "sale")
                    MobClickEventUtil.onEvent(fragment.requireContext(), "youjia2")
                }
                "租房" -> {
                    RoomListActivity.startRoomList(fragment.requireContext(), "rent")
                    MobClickEventUtil.onEvent(fragment.requireContext(), "youjia4")
                }
                "地图找房"-> {
                    MapPageHouseActivity.startActivity(fragment.requireContext(), "sale")
                    MobClickEventUtil.onEvent(fragment.requireContext(), "youjia6")
                }
                "找经纪人"->{
                    // When actionAgent is null the click is silently ignored and no event is
                    // logged.
                    if (fragment.actionAgent != null) {
                        ActionUtil(fragment.requireActivity(), fragment.actionAgent)
                                .ActionClick()
                        MobClickEventUtil.onEvent(fragment.requireContext(), "youjia5")
                    }
                }
                "委托管理"->{
                    // The analytics event is logged only when the entrust screen actually opens,
                    // not when the user is sent to log in.
                    if(!TextUtils.isEmpty(fragment.urlManager?.token)){
                        EntrustActivity.start(fragment.requireContext())
                        MobClickEventUtil.onEvent(fragment.requireContext(), "youjia7")
                    } else {
                        fragment.startActivity(Intent(fragment.requireContext(), WaspLoginActivity::class.java))
                    }
                }
                "房贷计算"->{
                    // As with the agent item, nothing happens and no event is logged while
                    // actionCalculator is null.
                    if (fragment.actionCalculator != null) {
                        ActionUtil(fragment.requireActivity(), fragment.actionCalculator)
                                .ActionClick()
                        MobClickEventUtil.onEvent(fragment.requireContext(), "youjia8")
                    }
                }
            }
        } else if(type==7){
            // The clicked pos is ignored; the list type comes from the adapter's selected tab,
            // where 0 is sale, 1 is newhouse and 2 is rent, and any other index opens nothing.
            when(adapter.typeSelectedPosition){
                0->{
                    RoomListActivity.startRoomList(fragment.requireContext(),"sale")
                    MobClickEventUtil.onEvent(fragment.requireContext(), "youjia2")
                }
                1->{
                    RoomListActivity.startRoomList(fragment.requireContext(),"newhouse")
                    MobClickEventUtil.onEvent(fragment.requireContext(), "youjia3")
                }
                2->{
                    RoomListActivity.startRoomList(fragment.requireContext(),"rent")
                    MobClickEventUtil.onEvent(fragment.requireContext(), "youjia4")
                }
            }
        }
    }
}
