/*
 * Builds and drives a home screen that shows a pull-to-refresh grid list with a header menu,
 * property-type and price tabs, a marquee of community names and a list of areas, all held in one
 * MainTmpAdapter. Start-up runs in a fixed order: initData wires the views and adapter, asks
 * MainActivity for permissions, then calls setData and setDefaultCity. Location, the city list,
 * city validation and home data loading are chained through coroutines launched on the main
 * dispatcher, and helpers such as loadData, loadCityListData and loadCommunity write back into the
 * internal fields. The shared state is split between this fragment (currentCity, homeDataEntity,
 * findAreaBean, sortEntity) and the Global object (city, coordinates, address, refresh flags), so
 * both must stay in step. Once data has arrived, setData rebuilds the header rows and replaceData
 * appends the rows for the selected tab.
 */
package com.dalmevio.chowglorious.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.dorrovo.amap.AmapUtils
import com.dorrovo.base.fragment.BasePullRefreshFragment
import com.dorrovo.base.util.LogUtils
import com.dorrovo.base.util.OkHttp3Utils
import com.dorrovo.base.util.OkHttp3UtilsForArea
import com.dorrovo.base.util.setHide
import com.dalmevio.chowglorious.R
import com.dalmevio.chowglorious.activity.EntrustActivity
import com.dalmevio.chowglorious.activity.MainActivity
import com.dalmevio.chowglorious.activity.RoomListActivity
import com.dalmevio.chowglorious.activity.WaspLoginActivity
import com.dalmevio.chowglorious.activity.communitymanage.AreaDetailsActivity
import com.dalmevio.chowglorious.activity.communitymanage.AreaSearchActivity
import com.dalmevio.chowglorious.adapter.MainPriceAdapter
import com.dalmevio.chowglorious.adapter.MainTmpAdapter
import com.dalmevio.chowglorious.adapter.MainTypeAdapter
import com.dalmevio.chowglorious.api.URLParams
import com.dalmevio.chowglorious.api.UrlManager
import com.dalmevio.chowglorious.bean.FindAreaBean
import com.dalmevio.chowglorious.bean.InterestingSavedDataBean
import com.dalmevio.chowglorious.bean.MainBean
import com.dalmevio.chowglorious.entity.ActionEntity
import com.dalmevio.chowglorious.entity.HomeDataEntity
import com.dalmevio.chowglorious.entity.RoomDataEntity
import com.dalmevio.chowglorious.entity.SortEntity
import com.dalmevio.chowglorious.helper.RealNameTypeHelper
import com.dalmevio.chowglorious.module.Global
import com.dalmevio.chowglorious.ui.dialog.LoadingDialog
import com.dalmevio.chowglorious.util.ActionUtil
import com.dalmevio.chowglorious.util.JsonPaser
import com.dalmevio.chowglorious.util.MobClickEventUtil
import com.dalmevio.chowglorious.util.NetUtil
import com.google.gson.Gson
import com.sunfusheng.marqueeview.MarqueeView
import com.tencent.qcloud.tim.uikit.TIMUtils
import `in`.srain.cube.views.ptr.PtrFrameLayout
import java.io.Serializable
import java.util.regex.Pattern
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import com.dalmevio.chowglorious.fragment.setCity as postCity
import org.json.JSONException
import org.json.JSONObject

/**
 * Fragment whose internal fields and methods are also used by the handler and callback classes it
 * builds, such as MainTmpTypeSelectHandler and AreaHotDataCallback.
 */
class MainTmpFragment : BasePullRefreshFragment() {
    /**
     * Decides which menu array and icon table setData uses; it is recomputed by
     * checkShowBrokerMenu on every getData call.
     */
    private var showBrokerMenu = false
    internal var mainAdapter: MainTmpAdapter? = null
    internal var homeDataEntity: HomeDataEntity? = null

    private var interestingSavedDataBean: InterestingSavedDataBean? = null

    internal var actionAgent: ActionEntity? = null
    internal var actionCalculator: ActionEntity? = null

    internal var sortEntity: SortEntity? = null
    internal var findAreaBean: FindAreaBean? = null
    internal var urlManager: UrlManager? = null

    /**
     * The lazy resource arrays read resources or requireContext, so they can only be touched while
     * the fragment is attached.
     */
    private val menuArray by lazy { resources.getStringArray(R.array.main_menu) }
    private val menuNotBrokerArray by lazy { resources.getStringArray(R.array.main_menu_not_broker) }
    private val tabArray by lazy { requireContext().resources.getStringArray(R.array.main_tab) }
    private val tabTagArray by lazy { requireContext().resources.getStringArray(R.array.main_tab_tag) }
    /**
     * Price tags for the rent tab (type position 2); the sell array below is used for every other
     * tab position.
     */
    internal val tabTagRentArray by lazy { requireContext().resources.getStringArray(R.array.main_tab_tag_rent) }
    internal val tabTagSellArray by lazy { requireContext().resources.getStringArray(R.array.main_tab_tag_sell) }
    internal var fixMainTypeAdapter: MainTypeAdapter? = null
    internal var fixMainPriceAdapter: MainPriceAdapter? = null

    /**
     * Passed unchanged to AreaSearchActivity as a Serializable extra by jumpAreaSearch.
     */
    private val info1: ArrayList<String> = ArrayList()
    /**
     * Set in onPause and consumed in onResume, so the city-change check only runs when returning
     * from a pause.
     */
    private var isPause = false

    private var fixSearchView: View? = null
    private var fixMenu: View? = null

    companion object {
        fun instance(): MainTmpFragment {
            return MainTmpFragment()
        }
    }

    internal val loadingDialog by lazy {
        LoadingDialog(requireContext())
    }

    override fun getPtrFrameLayout(): PtrFrameLayout {
        // Uses view!!, so it must only be called after the fragment's view has been created.
        return view!!.findViewById(R.id.ptr_layout)
    }

    override fun onRefreshBegin(frame: PtrFrameLayout) {
        super.onRefreshBegin(frame)

        // A pull-down refresh reloads the whole home data set with the current city, tab and
        // filters.
        getData()
    }

    override fun onPause() {
        super.onPause()
        isPause = true
    }

    override fun onResume() {
        super.onResume()

        //初始化URL
        urlManager = UrlManager(requireContext())

        // The saved interest filter lives in the "token" preferences; when it is empty the
        // previous interestingSavedDataBean is kept.
        val preferences = requireActivity().getSharedPreferences("token", Context.MODE_PRIVATE)
        val interestingJson = preferences.getString("interesting_json", "")
        if (!TextUtils.isEmpty(interestingJson)) {
            interestingSavedDataBean = JSON.parseObject(interestingJson, InterestingSavedDataBean::class.java)
        }

        if (isPause) {
            isPause = false
            // Reloads only when Global.City was changed elsewhere while paused and is not empty;
            // currentCity is updated first so getData and checkShowBrokerMenu see the new city.
            if (!TextUtils.equals(currentCity, Global.City) && !TextUtils.isEmpty(Global.City)) {
                currentCity = Global.City

                if (!loadingDialog.isShowing) loadingDialog.show()
                getData()
            }
        }

        // The flag is cleared before reloading, so each request to refresh the interest filter
        // triggers one reload.
        if (Global.IS_REFRESH_INTERESTING) {
            Global.IS_REFRESH_INTERESTING = false

            if (!loadingDialog.isShowing) loadingDialog.show()
            getData()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    @SuppressLint("SetTextI18n", "CheckResult")
    override fun initData(root: View) {
        // The pinned search bar and the pinned tab menu start hidden; the scroll listener below
        // shows them in place of the in-list copies.
        fixSearchView = root.findViewById<View?>(R.id.llt_search)
        fixMenu = root.findViewById<View?>(R.id.llt_menu)

        fixSearchView?.setHide(true)
        fixMenu?.setHide(true)

        // 设置滚动公告
        val marqueeList: MutableList<String> = mutableListOf("", "")
        view!!.findViewById<MarqueeView>(R.id.mMarqueeView).startWithList(
            marqueeList,
            R.anim.anim_bottom_in,
            R.anim.anim_top_out
        )

        view!!.findViewById<TextView>(R.id.tv_search)?.setOnClickListener {
            jumpAreaSearch()
        }

        view!!.findViewById<TextView>(R.id.tv_city)?.setOnClickListener {
            jumpCitys()
        }

        // The layout manager is set before the adapter, which is attached later when mainAdapter
        // is built.
        view!!.findViewById<RecyclerView>(R.id.rv_content).run {
            // Five spans per row; MainTmpSpanSizeLookup decides how many spans each item takes.
            val gridLayoutManager = GridLayoutManager(requireContext(), 5)
            gridLayoutManager.spanSizeLookup = MainTmpSpanSizeLookup(
                gridLayoutManager,
                this@MainTmpFragment
            )
            layoutManager = gridLayoutManager
        }

        view!!.findViewById<RecyclerView>(R.id.rv_content).addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            // Running total of vertical scroll since the listener was added; the tab-menu check
            // uses it together with screen positions.
            var totalDy = 0
            val scrollingIntArray = IntArray(2)
            var fixIntArray = IntArray(2)
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                totalDy += dy
                mainAdapter?.also { adapter ->
                    adapter.scrollingSearchView?.also { scrollingSearchView ->
                        fixSearchView?.also { fixSearchView ->
                            scrollingSearchView.getLocationOnScreen(scrollingIntArray)
                            fixSearchView.getLocationOnScreen(fixIntArray)
                            // Y of the pinned search bar on screen; when it is zero or less, the
                            // expected top is rebuilt from its top margin plus the top padding of
                            // llt_fix_top.
                            var paddingTop = fixIntArray[1]
                            if (paddingTop <= 0) {
                                paddingTop =
                                    (fixSearchView.layoutParams as LinearLayout.LayoutParams).topMargin + view!!.findViewById<LinearLayout>(
                                        R.id.llt_fix_top
                                    ).paddingTop
                            }
                            LogUtils.d("---> ${scrollingIntArray[1]} ${fixIntArray[1]} ${totalDy} ${paddingTop}")

                            // Once the in-list search bar reaches or passes above the pinned
                            // position, the pinned bar is shown on a white header and the in-list
                            // bar is removed. For example, pinned Y 120 and in-list Y 110 gives
                            // the pinned bar; in-list Y 300 restores the in-list bar with a
                            // transparent header.
                            if (paddingTop >= scrollingIntArray[1]) {
                                // Visibility is only written when it differs, which keeps the
                                // repeated scroll callbacks from resetting views that are already
                                // in the right state.
                                if (fixSearchView.visibility != View.VISIBLE) {
                                    fixSearchView.visibility = View.VISIBLE
                                    view!!.findViewById<LinearLayout?>(R.id.llt_fix_top)
                                        ?.setBackgroundColor(Color.WHITE)
                                }
                                if (scrollingSearchView.visibility != View.GONE) scrollingSearchView.visibility =
                                    View.GONE
                            } else {
                                if (fixSearchView.visibility != View.GONE) {
                                    fixSearchView.visibility = View.GONE
                                    view!!.findViewById<LinearLayout?>(R.id.llt_fix_top)
                                        ?.setBackgroundColor(Color.TRANSPARENT)
                                }
                                if (scrollingSearchView.visibility != View.VISIBLE) scrollingSearchView.visibility =
                                    View.VISIBLE
                            }
                        }
                    }
                    adapter.scrollingTypeView?.also { scrollingTypeView ->
                        fixMenu?.also { fixMenu ->
                            scrollingTypeView.getLocationOnScreen(scrollingIntArray)
                            fixMenu.getLocationOnScreen(fixIntArray)
                            // The tab menu is pinned when its in-list copy is at or above the
                            // pinned position, and either the in-list Y is still positive or the
                            // total scroll exceeds the pinned Y. For example, pinned 300, in-list
                            // 280 pins it; in-list 0 pins it only after more than 300 pixels of
                            // scroll.
                            if (fixIntArray[1] >= scrollingIntArray[1] && (scrollingIntArray[1] > 0 || totalDy > fixIntArray[1])) {
                                if (fixMenu.visibility != View.VISIBLE) fixMenu.visibility =
                                    View.VISIBLE
                                if (scrollingTypeView.visibility != View.GONE) scrollingTypeView.visibility =
                                    View.GONE
                            } else {
                                if (fixMenu.visibility != View.GONE) fixMenu.visibility =
                                    View.GONE
                                if (scrollingTypeView.visibility != View.VISIBLE) scrollingTypeView.visibility =
                                    View.VISIBLE
                            }
                        }
                    }
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }
        })

        // The adapter is attached here, and its type, price and item events go to handler objects
        // that call back into this fragment.
        mainAdapter = MainTmpAdapter(requireActivity(), this).apply {
            this@MainTmpFragment.view!!.findViewById<RecyclerView>(R.id.rv_content).adapter = this
            onTypeSelectedListener = MainTmpTypeSelectHandler(this, this@MainTmpFragment)
            onPriceSelectedListener = MainTmpPriceSelectHandler(this, this@MainTmpFragment)
            onItemClickListener = MainTmpItemClickHandler(this, this@MainTmpFragment)
        }

        // Location only starts when every requested permission is granted; any denial shows a
        // toast and falls back to the default city.
        if (requireActivity() is MainActivity) {
            (requireActivity() as MainActivity).onRuntimePermissionRequest(
                { deniedPermissionList ->
                    if (deniedPermissionList.isEmpty()) {
                        loadingDialog.show()
                        //启动定位
                        startLocation()
                    } else {
                        Toast.makeText(
                            activity,
                            "当前应用缺少对应权限,请到[设置]-[应用权限] 打开",
                            Toast.LENGTH_LONG
                        ).show()
                        setDefaultCity()
                    }
                },
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CHANGE_WIFI_STATE,
                Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.CALL_PHONE,
                Manifest.permission.RECORD_AUDIO
            )
        }

        // setData runs at once with homeDataEntity still null, so the header and tabs appear
        // before any data arrives.
        setData()

        // Always applies the default city at the end of start-up, independent of the permission
        // result above.
        setDefaultCity()
    }

    /**
     * Opens the room list for the recommend entry at the given index; an index outside the list
     * does nothing. uri_param must be non-null, because its type is read with !! before the whole
     * object is serialised to JSON with Gson.
     */
    internal fun actionEntityFun(index: Int) {
        homeDataEntity?.also { homeDataEntity ->
            homeDataEntity.steward_recommend_mid?.also { stewardRecommendMidList ->
                if (stewardRecommendMidList.size > 0) {
                    stewardRecommendMidList.forEachIndexed { i, recommendMidData ->
                        if (i == index) {
                            val roomData = ActionEntity()
                            roomData.type = recommendMidData.uri_param!!.type
                            roomData.uri = recommendMidData.route
                            roomData.uri_param = Gson().toJson(recommendMidData.uri_param)
                            RoomListActivity.startRoomList(
                                activity,
                                roomData,
                                roomData.type
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * 跳转到查询区域
     */
    fun jumpAreaSearch() {
        startActivity(
            Intent(activity, AreaSearchActivity::class.java)
                .putExtra("info1", info1 as Serializable)
        )
    }

    /**
     * 跳转到查询
     */
    fun jumpSearch() {
        try {
            // Builds the search action from a fixed JSON literal through JsonPaser; a parse
            // failure is only printed, so neither the action nor the analytics event runs.
            val actionEntity =
                JsonPaser.parseAction(JSONObject("{\"type\":\"searchHouse\",\"house_types\":[\"二手房\",\"租房\",\"新房\"],\"action\":{\"type\":\"list\",\"uri\":\"/data/houseSearch\"}}"))
            ActionUtil(requireActivity(), actionEntity).ActionClick()
            MobClickEventUtil.onEvent(requireContext(), "youjia1")
        } catch (e: JSONException) {
            e.printStackTrace()
        }

    }

    /*
     * 跳转城市选择界面
     */
    fun jumpCitys() {
        // A filterList action whose uri is the city-list URL; if urlManager is still null, the uri
        // is null.
        val entity = ActionEntity()
        entity.type = "filterList"
        entity.uri = urlManager?.citylistinterface
        ActionUtil(requireActivity(), entity).ActionClick()
    }

    //获取用户位置信息
    private fun startLocation() {
        // Without mobile data or Wi-Fi, no location is attempted and the default city is applied.
        if (!NetUtil.isMobileConnected(requireContext()) && !NetUtil.isWifiConnected(
                requireContext()
            )
        ) {
            Toast.makeText(requireContext(), "定位失败！请检查网络或定位功能是否打开！", Toast.LENGTH_LONG)
                .show()
            setDefaultCity()
        } else {
            AmapUtils.startLocation {
                // Only errorCode 0 counts as success; coordinates go both to Global as strings and
                // to TIMUtils as numbers before the city list is fetched to validate the city.
                if (it != null && it.errorCode == 0) {
                    Global.Longitude = it.longitude.toString()
                    Global.Latitude = it.latitude.toString()
                    TIMUtils.Longitude = it.longitude
                    TIMUtils.Latitude = it.latitude
                    Global.City = it.city
                    Global.Address = it.address
                    LogUtils.d(it.address.toString())
                    getCityListData()
                } else {
                    Toast.makeText(requireContext(), "定位失败！请检查网络或定位功能是否打开！", Toast.LENGTH_LONG)
                        .show()
                    setDefaultCity()
                }
            }
        }
    }

    //更新房源列表
    internal fun replaceData() {
        // Rebuilds the full list as the header rows from setData, then one viewType 10 row per
        // area, then one closing viewType 7 row.
        val newData = ArrayList<MainBean>()

        newData.addAll(headListData)

        var roomDataEntity: ArrayList<RoomDataEntity>? = null

        //租售类型标签点击事件
        var eventId = "youjia10"

        homeDataEntity?.run {
            when (mainAdapter?.typeSelectedPosition) {
                1 -> {
                    eventId = "youjia3"
                    roomDataEntity = newhouse
                }
                2 -> {
                    eventId = "youjia4"
                    roomDataEntity = rent
                }
                else -> roomDataEntity = sale
            }

            LogUtils.d(JSON.toJSONString(roomDataEntity))
        }

        // Skipped entirely while findAreaBean is null, so the marquee and adapter.arrayStr keep
        // their earlier contents.
        findAreaBean?.run {
            val tempArrayList: MutableList<String> = ArrayList()
            data.forEach {
                tempArrayList.add(it.name)

                val mainBean = MainBean()
                mainBean.viewType = 10
                mainBean.findAreaData = it
                newData.add(mainBean)
            }

            // No areas leaves two empty strings, so the marquee and the first adapter row always
            // get a non-empty list.
            if (tempArrayList.size == 0) {
                tempArrayList.add("")
                tempArrayList.add("")
            }

            mainAdapter?.arrayStr?.clear()
            mainAdapter?.arrayStr?.addAll(tempArrayList)
            // Row 0 is the header item that shows arrayStr, so only it is refreshed here.
            mainAdapter?.notifyItemChanged(0)
            // 设置滚动公告
            view!!.findViewById<MarqueeView>(R.id.mMarqueeView).startWithList(
                tempArrayList,
                R.anim.anim_bottom_in,
                R.anim.anim_top_out
            )
        }

        val mainBean = MainBean()
        mainBean.viewType = 7
        newData.add(mainBean)

        mainAdapter?.also {
            it.eventId = eventId
            it.replaceAll(newData)
        }
    }

    /**
     * 获取热门小区数据
     */
    internal fun initAreaHotData() {
        // Requests page 1 with up to 30 hot communities for Global.City; nothing is sent while
        // urlManager is null.
        urlManager?.run {
            val params = java.util.HashMap<String, String>()
            params["city"] = Global.City
            params["is_hot"] = "1"
            params["page"] = "1"
            params["pageSize"] = "30"
            OkHttp3UtilsForArea.httpGet(
                communityList(),
                params,
                AreaHotDataCallback(
                    this@MainTmpFragment
                )
            )
        }
    }

    //获取首页数据
    fun getData(value: String? = null) {

        // Refreshes the city label first, so it shows currentCity even before the response
        // arrives.
        updateSearchText()

        val params = URLParams.getURLParams(requireContext())
        // Coordinates and address are sent only when both latitude and longitude are set.
        if (!TextUtils.isEmpty(Global.Longitude) && !TextUtils.isEmpty(Global.Latitude)) {
            params["longitude"] = Global.Longitude
            params["latitude"] = Global.Latitude
            params["address"] = Global.Address
        }
        var actionType = "sale"
        // Tab position maps to the request type: 1 gives newhouse, 2 gives rent, and anything
        // else, including no adapter, gives sale.
        when (mainAdapter?.typeSelectedPosition) {
            1 -> actionType = "newhouse"
            2 -> actionType = "rent"
        }
        params["type"] = actionType

        value?.also {
            // The price label has its CJK characters removed, and its shape picks the range. For
            // example, "100–200" plus a unit gives min 100 and max 200; a label with 下 and number
            // 50 gives min 0 and max 50; any other label, such as 500 plus a unit, gives min 500
            // and max 10000. The en dash split needs text on both sides, or priceRange[1] is out
            // of range.
            val price = Pattern.compile("[\\u4e00-\\u9fa5]").matcher(it).replaceAll("")
            if (it.contains("–")) {
                val priceRange = price.split("–")
                params["price"] =
                    "{\"min\":\"" + priceRange[0] + "\",\"max\":\"" + priceRange[1] + "\"}"
            } else if (it.contains("下")) {
                params["price"] = "{\"min\":\"0\",\"max\":\"" + price + "\"}"
            } else {
                params["price"] = "{\"min\":\"" + price + "\",\"max\":\"10000\"}"
            }
            // action_type is only sent when a price filter is applied.
            params["action_type"] = actionType
        }

        interestingSavedDataBean?.data?.also { data ->
            if (!TextUtils.isEmpty(data.house_tag_name)) {
                params["house_tag_name"] = data.house_tag_name
            }

            //拼接 选择的单项标签
            val stringBuilder = StringBuilder()
            if (!TextUtils.isEmpty(data.house_tag_type)) {
                stringBuilder.append(data.house_tag_type)
            }

            if (!TextUtils.isEmpty(data.house_tag_room)) {
                if (!TextUtils.isEmpty(stringBuilder) && !stringBuilder.endsWith(";")) {
                    stringBuilder.append(";")
                }
                stringBuilder.append(data.house_tag_room)
            }
            params["house_tag_type"] = stringBuilder.toString()
        }

        params["page_size"] = "30"

        // Computed before loading, so the menu layout chosen in setData matches the city used for
        // this request.
        showBrokerMenu = checkShowBrokerMenu()
        LogUtils.d("--->showBrokerMenu:$showBrokerMenu")

        // A fresh BooleanRef is passed on each load; loadData runs on the main dispatcher.
        GlobalScope.launch(
            Dispatchers.Main,
            block = { loadData(params, Ref.BooleanRef()) }
        )
    }

    /**
     * 检查当前城市开启顾问公开权限
     */
    private fun checkShowBrokerMenu(): Boolean {

        // Writes currentCity back to Global.City as a side effect, so every getData call realigns
        // the global city.
        Global.City = currentCity

        // Any city name containing 宁波 turns the broker menu on. When a token exists, the phone
        // number is also posted to the customer contract URL; the return value does not wait for
        // that call.
        if (TextUtils.equals(currentCity, "宁波市") || currentCity?.contains("宁波") == true) {
            val token = urlManager?.token
            if (!TextUtils.isEmpty(token)) {
                val params = URLParams.getURLParams(requireContext())
                params["phone"] = Global.TEL
                urlManager?.customerContractTokenUrl?.also {
                    OkHttp3Utils.httpPost(
                        it,
                        params,
                        CheckShowBrokerMenuCallback()
                    )
                }
            }
            return true
        }

        // Every other city clears the flag in OkHttp3Utils, and only a name containing 南宁 shows
        // the broker menu.
        OkHttp3Utils.setNB(false)
        return (TextUtils.equals(currentCity, "南宁市") || currentCity?.contains("南宁") == true)
    }

    /**
     * 获取区域信息
     */
    internal fun getCommunity(community: String?) {

        val sp = requireContext().getSharedPreferences(
            "district",
            Context.MODE_PRIVATE
        )
        sp.getString("district", "")

        // loadCommunity gets the "district" preferences and the requested community on the main
        // dispatcher.
        GlobalScope.launch(
            Dispatchers.Main,
            block = { loadCommunity(sp, community) }
        )
    }

    internal fun updateAppVersion() {
        // Runs a pending upgrade action once, then clears it so later calls do nothing.
        if (Global.upActionEntity != null) {
            ActionUtil(requireActivity(), Global.upActionEntity, null, null, null, null).ActionClick()
            Global.upActionEntity = null
        }
    }

    /**
     * Header rows built by setData and reused by replaceData each time the list beneath them is
     * rebuilt.
     */
    private val headListData: MutableList<MainBean> = ArrayList()

    //更新界面数据
    internal fun setData() {
        // Stores the agent action both here and in the static AreaDetailsActivity.actionEntity,
        // which can be null when no data has loaded.
        actionAgent = homeDataEntity?.user
        AreaDetailsActivity.actionEntity = homeDataEntity?.user
        actionCalculator = homeDataEntity?.dai

        headListData.clear()
        // Clears the adapter's backing list before rebuilding; the adapter gets its new contents
        // through replaceAll below.
        mainAdapter?.all?.clear()

        //向headListData填充数据
        val type0Bean = MainBean()
        type0Bean.viewType = 1
        headListData.add(type0Bean)

        // The two icon tables differ only in that the broker list puts the broker icon at index 4
        // and shifts the later items by one. Any index past the table gets icon_logo, so the
        // resource arrays and these tables must stay the same length and order.
        val menuArrayTmp = if (showBrokerMenu) menuArray else menuNotBrokerArray
        menuArrayTmp.forEachIndexed { index, menu ->
            val icon = if (showBrokerMenu) {
                when (index) {
                    0 -> R.drawable.icon_find_area
                    1 -> R.drawable.main_new_menu_used_house
                    2 -> R.drawable.main_new_menu_new_house
                    3 -> R.drawable.main_new_menu_rent_house
                    4 -> R.drawable.main_new_menu_broker
                    5 -> R.drawable.main_new_menu_map_house
                    6 -> R.drawable.main_new_menu_entrust_manager
                    7 -> R.drawable.main_new_menu_entrust_house
                    8 -> R.drawable.main_new_menu_house_loans
                    9 -> R.drawable.icon_find_economic_man
                    else -> R.drawable.icon_logo
                }
            } else {
                when (index) {
                    0 -> R.drawable.icon_find_area
                    1 -> R.drawable.main_new_menu_used_house
                    2 -> R.drawable.main_new_menu_new_house
                    3 -> R.drawable.main_new_menu_rent_house
                    4 -> R.drawable.main_new_menu_map_house
                    5 -> R.drawable.main_new_menu_entrust_manager
                    6 -> R.drawable.main_new_menu_entrust_house
                    7 -> R.drawable.main_new_menu_house_loans
                    8 -> R.drawable.icon_find_economic_man
                    else -> R.drawable.icon_logo
                }
            }
            val mainBean = MainBean()
            mainBean.viewType = 3
            mainBean.title = menu
            mainBean.iconResId = icon
            headListData.add(mainBean)
        }

        val type9Bean = MainBean()
        type9Bean.viewType = 9
        headListData.add(type9Bean)

        //悬浮的类型和价格标签栏
        if (fixMainTypeAdapter == null) {
            fixMainTypeAdapter = MainTypeAdapter(requireContext()).apply {
                setOnItemClickListener { view, position ->
                    mainAdapter?.typeSelectedPosition = position
                    mainAdapter?.priceSelectedPosition = -1
                    val data =
                        if (mainAdapter?.typeSelectedPosition == 2) tabTagRentArray.toList() else tabTagSellArray.toList()
                    fixMainPriceAdapter?.selectedPos = mainAdapter?.priceSelectedPosition ?: -1
                    fixMainPriceAdapter?.replaceAll(data)

                    replaceData()
                }
            }
        }


        view!!.findViewById<RecyclerView>(R.id.rv_fix_type)?.also {
            it.layoutManager = GridLayoutManager(requireContext(), 3)
            it.adapter = fixMainTypeAdapter
        }
        // Keeps the pinned tabs in step with the in-list selection, with tab 0 when there is no
        // adapter.
        fixMainTypeAdapter?.selectedPos = mainAdapter?.typeSelectedPosition ?: 0
        fixMainTypeAdapter?.replaceAll(tabArray.toList())

        if (fixMainPriceAdapter == null) {
            fixMainPriceAdapter = MainPriceAdapter(requireContext()).apply {
                setOnItemClickListener(MainTmpPriceClickHandler(this, this@MainTmpFragment))
            }
        }
        view!!.findViewById<RecyclerView>(R.id.rv_fix_price)?.also {
            it.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            it.adapter = fixMainPriceAdapter
        }
        val data =
            if (mainAdapter?.typeSelectedPosition == 2) tabTagRentArray.toList() else tabTagSellArray.toList()
        fixMainPriceAdapter?.selectedPos = mainAdapter?.priceSelectedPosition ?: -1
        fixMainPriceAdapter?.replaceAll(data)

        homeDataEntity?.also {
            // The server's city is only taken when no city has been set yet, and it then updates
            // both currentCity and Global.City.
            if (TextUtils.isEmpty(currentCity)) {
                Global.City = it.currentCity
                currentCity = it.currentCity
                updateSearchText()
            }

            mainAdapter?.also { adapter ->
                adapter.homeDataEntity = it
                adapter.showDataList.clear()
                it.top?.also { list ->
                    adapter.showDataList.addAll(list)
                }
                // beginNotifyIndex marks where the rows after the header start, and it is set in
                // both branches from the header size.
                adapter.beginNotifyIndex = headListData.size
            }
        } ?: kotlin.run {
            mainAdapter?.also { adapter ->
                adapter.homeDataEntity = null
                adapter.showDataList.clear()
                adapter.beginNotifyIndex = headListData.size
            }
        }

        // The header goes in first; replaceData then replaces the whole list again with the header
        // plus the area and footer rows.
        mainAdapter?.replaceAll(headListData)

        replaceData()

    }

    /**
     * The city this screen shows and requests for, kept separately from Global.City and compared
     * with it in onResume.
     */
    internal var currentCity: String? = null

    /**
     * 获取城市列表
     */
    private fun getCityListData() {

        GlobalScope.launch(
            Dispatchers.Main,
            block = { loadCityListData() }
        )
    }

    internal fun checkCurrentCity() {
        // Accepts the located city when it and any listed city name contain each other in either
        // direction, or are equal. For example, a located value with a suffix matches the shorter
        // listed name. An empty or missing list falls back to the default city.
        currentCity = Global.City
        var isContainsCity = false
        sortEntity?.also { sortEntity ->
            sortEntity.data?.citys?.also { citys ->
                currentCity?.also { currentCity ->
                    citys.forEach {
                        if (it.value != null) {
                            it.value.forEach { cityStr ->
                                if (currentCity.contains(cityStr) || cityStr.contains(
                                        currentCity
                                    ) || currentCity == cityStr
                                ) {
                                    isContainsCity = true
                                    return@forEach
                                }
                            }
                        }
                    }
                }
            }
        }

        if (!isContainsCity) {
            setDefaultCity()
        } else {
            setCity()
        }
    }

    private fun setDefaultCity() {
        // Fixed fallback city, coordinates and address; setCity then runs as it would for a
        // located city.
        currentCity = "南宁市"
        Global.City = "南宁市"
        Global.Latitude = "22.821894"
        Global.Longitude = "108.359303"
        Global.Address = "广西壮族自治区南宁市"
        setCity()
    }

    private fun updateSearchText() {
        view!!.findViewById<TextView>(R.id.tv_city)?.also {
            it.text = currentCity
        }
        // The adapter keeps its own copy of the city for header row 0, which is then redrawn.
        mainAdapter?.tvCity = currentCity
        mainAdapter?.notifyItemChanged(0)
    }

    //设置定位城市
    private fun setCity() {
        // Returns early when the fragment is detached, so no coroutine is launched.
        if (activity == null) return


        // postCity is the package-level setCity imported under another name, since this member
        // would otherwise shadow it.
        GlobalScope.launch(
            Dispatchers.Main,
            block = { postCity() }
        )
    }

    fun iv_logoClick() {
        val token = urlManager?.token
        // With no token the user is sent to login; otherwise the real-name check helper is started
        // with mode 0.
        if (TextUtils.isEmpty(token)) {
            startActivity(Intent(requireActivity(), WaspLoginActivity::class.java))
        } else {
            RealNameTypeHelper(activity!!, 0)
        }
    }

    /**
     * Returns true when a token exists; otherwise opens login as a side effect and returns false.
     */
    fun isLogin(): Boolean {
        val token = urlManager?.token
        if (!TextUtils.isEmpty(token)) {
            return true
        } else {
            startActivity(Intent(requireContext(), WaspLoginActivity::class.java))
            return false
        }
    }

    /**
     * 跳转到委托我的房子界面
     */
    fun goToEventHomeEntrust() {

        val token = urlManager?.token
        // Only a logged-in user opens the entrust screen and records the youjia7 event; everyone
        // else goes to login.
        if (!TextUtils.isEmpty(token)) {
            EntrustActivity.start(requireContext())
            MobClickEventUtil.onEvent(requireContext(), "youjia7")
        } else {
            startActivity(Intent(requireContext(), WaspLoginActivity::class.java))
        }
    }

    override fun getLayoutResId() = R.layout.fragment_main
}
