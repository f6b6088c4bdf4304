/*
 * Shows the user's profile page as a grid of section rows and counted entries, and opens other
 * screens when entries are tapped. onResume creates a new UrlManager and, when a token is present,
 * posts for the profile. On success the profile is stored in meEntity and the static name and
 * phone, then setData rebuilds the rows on the UI thread. Every tap first goes through checkLogin,
 * which sends users without a token to the login screen. A receiver registered in onStart handles
 * the settings screen's logout action: it drops meEntity and rebuilds the adapter, so every count
 * falls back to zero.
 */
package com.dalmevio.chowglorious.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dorrovo.base.fragment.BasePullRefreshFragment
import com.dorrovo.base.util.OkHttp3Callback
import com.dorrovo.base.util.OkHttp3Utils
import com.dalmevio.chowglorious.R
import com.dalmevio.chowglorious.activity.EntrustListActivity
import com.dalmevio.chowglorious.activity.LookRoomActivity
import com.dalmevio.chowglorious.activity.MyContractActivity
import com.dalmevio.chowglorious.activity.MyDealListActivity
import com.dalmevio.chowglorious.activity.MyReceiptActivity
import com.dalmevio.chowglorious.activity.RecordActivity
import com.dalmevio.chowglorious.activity.RoomListActivity
import com.dalmevio.chowglorious.activity.SettingActivity
import com.dalmevio.chowglorious.activity.WaspLoginActivity
import com.dalmevio.chowglorious.adapter.MineNewAdapter
import com.dalmevio.chowglorious.api.URLParams
import com.dalmevio.chowglorious.api.UrlManager
import com.dalmevio.chowglorious.bean.MineNewBean
import com.dalmevio.chowglorious.entity.MeEntity
import com.dalmevio.chowglorious.entity.MineBean
import com.dalmevio.chowglorious.helper.RealNameTypeHelper
import com.dalmevio.chowglorious.util.ActionUtil

class MineFragment : BasePullRefreshFragment() {
    var mineNewAdapter: MineNewAdapter? = null
    private var rvContent: RecyclerView? = null
    /**
     * Holds the latest profile. It stays null until a profile request succeeds and is set back to
     * null on logout, and setData reads it null-safely.
     */
    var meEntity: MeEntity? = null
    /**
     * Created again on every onResume and on logout, so the token it reports follows the current
     * login state. checkLogin and getUserInfo treat a null manager the same as an empty token,
     * because TextUtils.isEmpty(null) is true.
     */
    var urlManager: UrlManager? = null
    private var mLogoutReceiver: BroadcastReceiver? = null

    companion object {
        /**
         * These live in the companion object, so every instance shares them. Each successful
         * profile request overwrites them with the returned username and tel.
         */
        var userName: String? = ""
        var userPhone: String? = ""
        fun instance(): MineFragment {
            val fragment = MineFragment()
            return fragment
        }
    }

    override fun onStart() {
        super.onStart()
        // Registered once and kept until onDestroy, so a logout in settings, while this screen is
        // stopped, still reaches it.
        if (mLogoutReceiver != null) return
        val filter = IntentFilter()
        filter.addAction(SettingActivity.LOGINOUT_REFRESHME)
        // The logout broadcast clears meEntity, then rebuilds the adapter and list.
        mLogoutReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                meEntity = null
                // The manager is rebuilt before initData so that later checkLogin calls read the
                // token as it is after logout.
                urlManager = UrlManager(requireActivity())
                initData()
            }
        }
        activity?.registerReceiver(mLogoutReceiver!!, filter)
    }

    /**
     * Unregisters from the same activity it was registered on in onStart.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (mLogoutReceiver != null) {
            activity?.unregisterReceiver(mLogoutReceiver!!)
        }
    }

    override fun getLayoutResId() = R.layout.fragment_mine

    /**
     * The RecyclerView has to be found before initData runs, because initData skips the layout and
     * adapter setup while rvContent is null.
     */
    override fun initData(root: View) {
        rvContent = root.findViewById(R.id.rv_content)
        initData()
    }

    /**
     * Each call makes a new adapter with a new click listener and replaces the old one, so running
     * it again after logout leaves no old rows behind. It ends with setData to fill the new
     * adapter.
     */
    private fun initData() {
        // Returns while the fragment is not attached, because the adapter and the Intents below
        // need the activity.
        if (activity == null) return

        mineNewAdapter = MineNewAdapter(activity!!, this)

        rvContent?.let {
            val manager = GridLayoutManager(requireContext(), 4)

            manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // An item the adapter reports as single spans all 4 columns and takes a whole
                    // row. Any other item takes 1 column, so four such items following a
                    // full-width item share one row.
                    return if (mineNewAdapter?.isSingle(position) == true) {
                        manager.spanCount
                    } else {
                        1
                    }
                }
            }
            it.layoutManager = manager
        }

        rvContent?.adapter = mineNewAdapter

        // The listener gets the tapped view, the row's view type and a position. The whole
        // dispatch runs inside checkLogin, so nothing opens without a token.
        mineNewAdapter?.setOnItemClickListener { view, viewType, position ->
            checkLogin {
                // Only view types 1 and 3 are handled. Taps on other types, or on positions not
                // listed, do nothing.
                when (viewType) {
                    1 -> {
                        when (position) {
                            0 -> {
                                val intent = Intent(requireActivity(), MyDealListActivity::class.java)
                                startActivity(intent)
                            }
                            1 -> {
                                //合同
                                val intent = Intent(requireActivity(), MyContractActivity::class.java)
                                startActivity(intent)
                            }
                            2 -> {
                                val intent = Intent(requireActivity(), MyReceiptActivity::class.java)
                                startActivity(intent)
                            }
                            -1 -> {
                                // Position -1 does not pick a screen by position; the tapped
                                // view's id chooses between the browsing history, viewing records
                                // and real-name entries.
                                if (view.id == R.id.tv_browsing_history) {
                                    // 浏览记录
                                    RecordActivity.startActivity(
                                        requireActivity(),
                                        intArrayOf(
                                            R.string.second_room_text,
                                            R.string.renting_text,
                                            R.string.new_room_text
                                        ),
                                        urlManager?.browsingHistory,
                                        "浏览记录"
                                    )
                                }
                                if (view.id == R.id.tv_house_watching_records) {
                                    //看房记录
                                    LookRoomActivity.start(requireActivity())
                                }
                                if (view.id == R.id.tv_real_name) {
                                    //实名认证
                                    RealNameTypeHelper(activity!!)
                                }
                            }
                        }
                    }
                    // Positions 2–5 and 7–10 are the indices at which setData adds the counted
                    // entries. Index 1 and index 6 are the two headers, so they have no case here.
                    3 -> {
                        when (position) {
                            2 -> {
                                RoomListActivity.startRoomList(
                                    requireActivity(),
                                    "sale",
                                    1
                                )
                            }
                            3 -> {
                                RoomListActivity.startRoomList(
                                    requireActivity(),
                                    "newhouse",
                                    1
                                )
                            }
                            4 -> {
                                RoomListActivity.startRoomList(
                                    requireActivity(),
                                    "rent",
                                    1
                                )
                            }
                            // If the profile has not loaded yet, or it has no agent action,
                            // tapping this entry does nothing.
                            5 -> {
                                //经纪人
                                val action = meEntity?.agent?.action
                                if (action != null) {
                                    ActionUtil(requireActivity(), action).ActionClick()
                                }
                            }
                            // Positions 7 and 9 both pass "sale" but use different endpoints,
                            // saleAndRent and tosaleAndTorent. Positions 8 and 10 are paired the
                            // same way with "rent".
                            7 -> {
                                //我的出售
                                EntrustListActivity.startActivity(
                                    requireActivity(),
                                    "sale",
                                    urlManager?.saleAndRent,
                                    "我的委托",
                                    tabs
                                )
                            }
                            8 -> {
                                //我的出租
                                EntrustListActivity.startActivity(
                                    requireActivity(),
                                    "rent",
                                    urlManager?.saleAndRent,
                                    "我的委托",
                                    tabs
                                )
                            }
                            9 -> {
                                //我的求购
                                EntrustListActivity.startActivity(
                                    requireActivity(),
                                    "sale",
                                    urlManager?.tosaleAndTorent,
                                    "我的委托",
                                    tabs
                                )
                            }
                            10 -> {
                                //我的求租
                                EntrustListActivity.startActivity(
                                    requireActivity(),
                                    "rent",
                                    urlManager?.tosaleAndTorent,
                                    "我的委托",
                                    tabs
                                )
                            }
                            // Opens the record list with two tabs instead of the three used for
                            // browsing history.
                            12 -> {
                                //我的房子
                                RecordActivity.startActivity(
                                    requireActivity(),
                                    intArrayOf(R.string.second_room_text, R.string.renting_text),
                                    urlManager!!.mineHouse,
                                    "我的房子"
                                )
                            }
                            // Uses rentTabs, while the entrust entries above use tabs.
                            13 -> {
                                //我的需求
                                EntrustListActivity.startActivity(
                                    requireActivity(),
                                    "rent",
                                    urlManager?.myClientNeed,
                                    "我的需求",
                                    rentTabs
                                )
                            }
                        }
                    }
                }
            }
        }

        setData()
    }

    /**
     * Runs every time the screen comes back, for example after the login screen closes. A new
     * token is therefore seen at once and the profile is fetched again.
     */
    override fun onResume() {
        super.onResume()
        urlManager = UrlManager(requireActivity())
        getUserInfo()
    }

    /**
     * Runs block only when the current manager has a non-empty token; otherwise it only opens the
     * login screen.
     */
    fun checkLogin(block: () -> Unit) {
        if (TextUtils.isEmpty(urlManager?.token)) {
            val intentLogin = Intent(requireActivity(), WaspLoginActivity::class.java)
            startActivity(intentLogin)
        } else {
            block()
        }
    }

    /**
     * Rebuilds the whole row list from meEntity. A missing profile or count shows as 0: with
     * meEntity null the first counted entry reads "二手房(0)".
     */
    fun setData() {
        val list = ArrayList<MineNewBean>()
        // Index 0 and the last entry have no title or icon. They differ from each other only in
        // the third argument, 1 here and 2 at the end.
        list.add(MineNewBean("", 0, 1))
        list.add(MineNewBean("我的关注", 0, 4))
        list.add(
            MineNewBean(
                "二手房(${meEntity?.sale?.count ?: 0})",
                R.drawable.main_mine_sale
            )
        )
        list.add(
            MineNewBean(
                "新房(${meEntity?.newhouse?.count ?: 0})",
                R.drawable.main_mine_new_house
            )
        )
        list.add(
            MineNewBean(
                "租房(${meEntity?.rent?.count ?: 0})",
                R.drawable.main_mine_rent
            )
        )


        list.add(
            MineNewBean(
                "经纪人(${meEntity?.agent?.count ?: 0})",
                R.drawable.main_mine_broker
            )
        )
        list.add(MineNewBean("我的委托", 0, 4))
        list.add(
            MineNewBean(
                "出售(${meEntity?.sell?.count ?: 0})",
                R.drawable.main_mine_entrust_sale
            )
        )
        list.add(
            MineNewBean(
                "出租(${meEntity?.lease?.count ?: 0})",
                R.drawable.main_mine_entrust_rent
            )
        )
        list.add(
            MineNewBean(
                "求购(${meEntity?.toSale?.count ?: 0})",
                R.drawable.main_mine_entrust_buy
            )
        )
        list.add(
            MineNewBean(
                "求租(${meEntity?.toRent?.count ?: 0})",
                R.drawable.main_mine_entrust_renting
            )
        )
        list.add(MineNewBean("", 0, 2))

        // The adapter gets the profile before replaceAll, so rows bound during the replace see the
        // current profile.
        mineNewAdapter?.meEntity = meEntity
        mineNewAdapter?.replaceAll(list)
    }

    /**
     * Does nothing without a token, so a logged-out screen keeps its zero counts and makes no
     * request.
     */
    private fun getUserInfo() {
        if (TextUtils.isEmpty(urlManager?.token)) return

        // Builds the request parameters from URLParams for the current activity.
        val urlParams: MutableMap<String, String> = URLParams.getURLParams(requireActivity())
        urlManager?.let {
            OkHttp3Utils.httpPost(it.meData, urlParams, object : OkHttp3Callback<MineBean>() {

                // The result is stored at once, while the list refresh goes through runOnUiThread
                // so that adapter changes run on the main thread. If the fragment has detached,
                // activity is null and the list is not refreshed, although meEntity and the names
                // are still saved.
                override fun onSuccess(json: MineBean) {
                    meEntity = json.data
                    userName = meEntity?.username
                    userPhone = meEntity?.tel
                    activity?.runOnUiThread {
                        setData()
                    }
                }
            })
        }
    }

    /**
     * Tab titles passed to the entrust list opened from positions 7–10.
     */
    val tabs = arrayOf("未处理", "已处理")

    private val saleTabs = arrayOf("求购", "已购")

    /**
     * Tab titles passed to the needs list opened from position 13.
     */
    val rentTabs = arrayOf("求租", "已租")

}
