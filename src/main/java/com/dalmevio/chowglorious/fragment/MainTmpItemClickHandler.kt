/*
 * Routes clicks on the main adapter's items to other screens, choosing first by the type number
 * passed with each click. Type 3 chooses by the clicked item's title. Type 7 ignores the position
 * and uses the adapter's selected type tab. Type 9 chooses by position, and type 10 passes the
 * position on as a community id. Some branches check login first, through urlManager's token,
 * UserPreference.isSignIn or fragment.isLogin. Several also record an event through
 * MobClickEventUtil after launching. A type, title or position with no matching branch does
 * nothing.
 */
package com.dalmevio.chowglorious.fragment

import android.content.Intent
import com.dorrovo.base.preferences.UserPreference
import com.dalmevio.chowglorious.activity.BrokerLoginActivity
import com.dalmevio.chowglorious.activity.EmptyActivity
import com.dalmevio.chowglorious.activity.HelpMeActivity
import com.dalmevio.chowglorious.activity.MapPageHouseActivity
import com.dalmevio.chowglorious.activity.MyContractActivity
import com.dalmevio.chowglorious.activity.MyDealListActivity
import com.dalmevio.chowglorious.activity.RoomListActivity
import com.dalmevio.chowglorious.activity.WaspLoginActivity
import com.dalmevio.chowglorious.activity.communitymanage.AreaDetailsActivity
import com.dalmevio.chowglorious.activity.communitymanage.AreaManageActivity
import com.dalmevio.chowglorious.activity.communitymanage.AreaSearchActivity
import com.dalmevio.chowglorious.activity.communitymanage.FindAreaActivity
import com.dalmevio.chowglorious.activity.communitymanage.TransactionHistoryActivity
import com.dalmevio.chowglorious.adapter.MainTmpAdapter
import com.dalmevio.chowglorious.util.ActionUtil
import com.dalmevio.chowglorious.util.MobClickEventUtil

/**
 * Implements the (Int, Int) -> Unit function type, so an instance can be passed wherever the
 * adapter expects a click lambda taking position and type.
 */
class MainTmpItemClickHandler(
    private val mainAdapter: MainTmpAdapter,
    private val fragment: MainTmpFragment
) : (Int, Int) -> Unit {

    override fun invoke(pos: Int, type: Int) {
        when (type) {
            // The title is matched against fixed strings; a title with no matching branch falls
            // through and nothing happens.
            3 -> when (mainAdapter.getItem(pos).title) {
                "搜索" -> {
                    fragment.startActivity(Intent(fragment.activity, AreaSearchActivity::class.java))
                }
                "新房" -> {
                    RoomListActivity.startRoomList(fragment.requireContext(), "newhouse")
                    MobClickEventUtil.onEvent(fragment.requireContext(), "youjia3")
                }
                "租房" -> {
                    RoomListActivity.startRoomList(fragment.requireContext(), "rent")
                    MobClickEventUtil.onEvent(fragment.requireContext(), "youjia4")
                }
                "二手房" -> {
                    RoomListActivity.startRoomList(fragment.requireContext(), "sale")
                    MobClickEventUtil.onEvent(fragment.requireContext(), "youjia2")
                }
                "找小区" -> {
                    // With activity?., a detached fragment skips the launch without an error.
                    fragment.activity?.startActivity(
                        Intent(
                            fragment.activity,
                            FindAreaActivity::class.java
                        )
                    )
                }
                "地图找房" -> {
                    MapPageHouseActivity.startActivity(fragment.requireContext(), "sale")
                    MobClickEventUtil.onEvent(fragment.requireContext(), "youjia6")
                }
                "委托找房" -> {
                    // A null or empty token sends the user to the login screen instead of
                    // HelpMeActivity.
                    if (fragment.urlManager?.token.isNullOrEmpty()) {
                        fragment.startActivity(
                            Intent(
                                fragment.requireContext(),
                                WaspLoginActivity::class.java
                            )
                        )
                    } else {
                        HelpMeActivity.startActivity(fragment.requireContext())
                    }
                }
                "委托管理" -> {
                    fragment.goToEventHomeEntrust()
                }
                "小区管家" -> {
                    fragment.startActivity(
                        Intent(
                            fragment.activity,
                            AreaManageActivity::class.java
                        )
                    )
                }
                "成交历史" -> {
                    fragment.startActivity(
                        Intent(
                            fragment.activity,
                            TransactionHistoryActivity::class.java
                        )
                    )
                }
                "找经纪人" -> {
                    // If actionAgent is null, nothing is launched and no event is recorded;
                    // actionCalculator below works the same way.
                    fragment.actionAgent?.let {
                        ActionUtil(fragment.requireActivity(), it).ActionClick()
                        MobClickEventUtil.onEvent(fragment.requireContext(), "youjia5")
                    }
                }
                "房贷计算" -> {
                    fragment.actionCalculator?.let {
                        ActionUtil(fragment.requireActivity(), it).ActionClick()
                        MobClickEventUtil.onEvent(fragment.requireContext(), "youjia8")
                    }
                }
                "税费计算" -> {
                    fragment.startActivity(
                        Intent(
                            fragment.activity,
                            AreaDetailsActivity::class.java
                        )
                    )
                }
                "金融产品" -> {
                    // Users who are not signed in get BrokerLoginActivity; signed-in users get the
                    // room list opened with the extra arguments below.
                    if (!UserPreference.isSignIn()) {
                        fragment.startActivity(
                            Intent(
                                fragment.requireContext(),
                                BrokerLoginActivity::class.java
                            ))
                    } else {
                        RoomListActivity.startRoomList(
                            fragment.requireContext(),
                            1,
                            "newhouse",
                            0,
                            true
                        )
                    }
                }

            }
            // The clicked position is ignored here. Selection 0 opens FindAreaActivity with is_hot
            // set to 1, 1 opens new houses, and 2 opens rentals; any other selection does nothing.
            7 -> {
                when (mainAdapter.typeSelectedPosition) {
                    0 -> fragment.activity?.startActivity(
                        Intent(
                            fragment.activity,
                            FindAreaActivity::class.java
                        ).putExtra("is_hot", 1)
                    )
                    1 -> {
                        RoomListActivity.startRoomList(fragment.requireContext(), "newhouse")
                        MobClickEventUtil.onEvent(fragment.requireContext(), "youjia3")
                    }
                    2 -> {
                        RoomListActivity.startRoomList(fragment.requireContext(), "rent")
                        MobClickEventUtil.onEvent(fragment.requireContext(), "youjia4")
                    }
                }

            }
            9 -> {
                when (pos) {
                    // Positions 0 to 3 all hand the same index to actionEntityFun.
                    0 -> fragment.actionEntityFun(pos)
                    1 -> fragment.actionEntityFun(pos)
                    2 -> fragment.actionEntityFun(pos)
                    3 -> fragment.actionEntityFun(pos)
                    4 -> fragment.activity?.startActivity(
                        Intent(
                            fragment.activity,
                            EmptyActivity::class.java
                        )
                    )
                    // Positions 5 and 6 only start their screens when isLogin() returns true;
                    // otherwise this handler does nothing more.
                    5 -> {
                        if (fragment.isLogin())
                            fragment.startActivity(
                                Intent(
                                    fragment.requireActivity(),
                                    MyDealListActivity::class.java
                                )
                            )
                    }
                    6 -> {
                        if (fragment.isLogin())
                            fragment.startActivity(
                                Intent(
                                    fragment.requireActivity(),
                                    MyContractActivity::class.java
                                )
                            )
                    }
                }

            }
            // The position is sent as the community_id string, so pos 42 becomes "42". The !!
            // requires an attached fragment and throws NullPointerException otherwise.
            10 -> {
                fragment.activity!!.startActivity(
                    Intent(
                        fragment.activity,
                        AreaDetailsActivity::class.java
                    ).putExtra("community_id", pos.toString())
                )
            }
        }
    }
}
