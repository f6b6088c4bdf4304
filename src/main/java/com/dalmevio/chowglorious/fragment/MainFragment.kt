/*
 * Drives the app's home screen: a pull-to-refresh list whose rows are a fixed header (top row,
 * menu entries, banner and other sections) followed by listing rows for the selected house type.
 * Startup runs initData, which wires the list, asks for permissions, and either locates the device
 * (then fetches the city list) or falls back to setDefaultCity. getData builds request parameters
 * from Global location, the selected type, an optional price tag and saved interests, then runs
 * loadHomeData in a coroutine. setData rebuilds the header rows and the pinned type/price
 * adapters, and replaceData appends the listings. currentCity is copied into Global.City, and
 * mainAdapter.typeSelectedPosition picks sale, newhouse or rent in both getData and replaceData.
 */
package com.dalmevio.chowglorious.fragment

import com.dalmevio.chowglorious.fragment.getCityListData as loadCityList
import com.dalmevio.chowglorious.fragment.setCity as postCity
import android.Manifest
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
import com.dorrovo.base.util.setHide
import com.dalmevio.chowglorious.R
import com.dalmevio.chowglorious.activity.MainActivity
import com.dalmevio.chowglorious.activity.WaspLoginActivity
import com.dalmevio.chowglorious.adapter.MainAdapter
import com.dalmevio.chowglorious.adapter.MainPriceAdapter
import com.dalmevio.chowglorious.adapter.MainTypeAdapter
import com.dalmevio.chowglorious.api.URLParams
import com.dalmevio.chowglorious.api.UrlManager
import com.dalmevio.chowglorious.bean.InterestingSavedDataBean
import com.dalmevio.chowglorious.bean.MainBean
import com.dalmevio.chowglorious.entity.ActionEntity
import com.dalmevio.chowglorious.entity.HomeDataEntity
import com.dalmevio.chowglorious.entity.SortData
import com.dalmevio.chowglorious.entity.SortEntity
import com.dalmevio.chowglorious.helper.RealNameTypeHelper
import com.dalmevio.chowglorious.module.Global
import com.dalmevio.chowglorious.ui.dialog.LoadingDialog
import com.dalmevio.chowglorious.util.ActionUtil
import com.dalmevio.chowglorious.util.JsonPaser
import com.dalmevio.chowglorious.util.MobClickEventUtil
import com.dalmevio.chowglorious.util.NetUtil
import com.tencent.qcloud.tim.uikit.TIMUtils
import `in`.srain.cube.views.ptr.PtrFrameLayout
import java.util.regex.Pattern
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject

/**
 * Pulling the list down calls getData; onResume also calls it when the city or the saved interests
 * changed.
 */
class MainFragment : BasePullRefreshFragment() {

    /**
     * Recomputed by checkShowBrokerMenu on every getData; setData uses it to choose the menu array
     * and the icon for menu entry 3.
     */
    internal var showBrokerMenu = false
    /**
     * Set in onPause so that onResume runs the city comparison only after a real pause, not on the
     * first resume.
     */
    private var isPause = false
    internal var urlManager: UrlManager? = null
    /**
     * Null until data is loaded. While it is null, setData adds no viewType 4 row and replaceData
     * adds no listing rows.
     */
    internal var homeDataEntity: HomeDataEntity? = null
    /**
     * Parsed from shared preferences in onResume; getData turns its tag fields into request
     * parameters.
     */
    private var interestingSavedDataBean: InterestingSavedDataBean? = null
    internal var mainAdapter: MainAdapter? = null
    private var fixSearchView: View? = null
    private var fixMenu: View? = null
    internal var fixMainTypeAdapter: MainTypeAdapter? = null
    internal var fixMainPriceAdapter: MainPriceAdapter? = null
    /**
     * City shown in the search bar; onResume compares it with Global.City to decide whether to
     * reload.
     */
    internal var currentCity: String? = null
    /**
     * City list that checkCurrentCity searches for currentCity; a null value makes that check fail
     * and fall back to setDefaultCity.
     */
    internal var sortEntity: SortEntity? = null
    private val menuArray: Array<String> by lazy {
        resources.getStringArray(R.array.main_menu)
    }
    private val menuNotBrokerArray: Array<String> by lazy {
        resources.getStringArray(R.array.main_menu_not_broker)
    }
    private val tabArray: Array<String> by lazy {
        requireContext().resources.getStringArray(R.array.main_tab)
    }
    private val tabTagArray: Array<String> by lazy {
        requireContext().resources.getStringArray(R.array.main_tab_tag)
    }
    /**
     * Price tags for the rent type (type position 2); every other type position uses
     * tabTagSellArray.
     */
    internal val tabTagRentArray: Array<String> by lazy {
        requireContext().resources.getStringArray(R.array.main_tab_tag_rent)
    }
    internal val tabTagSellArray: Array<String> by lazy {
        requireContext().resources.getStringArray(R.array.main_tab_tag_sell)
    }
    /**
     * Built on first access, so it needs the fragment to be attached to a context by then.
     */
    internal val loadingDialog: LoadingDialog by lazy {
        LoadingDialog(requireContext())
    }
    internal var actionAgent: ActionEntity? = null
    internal var actionCalculator: ActionEntity? = null
    /**
     * Header rows rebuilt by setData; replaceData copies them as the first rows of every new list.
     */
    private val headListData = mutableListOf<MainBean>()

    override fun getLayoutResId(): Int {
        return R.layout.fragment_main
    }

    override fun onRefreshBegin(frame: PtrFrameLayout) {
        super.onRefreshBegin(frame)
        // A pull reloads with no price tag, which also drops any active price filter from the
        // request.
        getData()
    }

    override fun getPtrFrameLayout(): PtrFrameLayout {
        return requireView().findViewById(R.id.ptr_layout)
    }

    companion object {
        fun instance() = MainFragment()
    }

    override fun onPause() {
        super.onPause()
        isPause = true
    }

    /**
     * urlManager is recreated and the saved interests are reread on every resume, so changes made
     * on other screens take effect here.
     */
    override fun onResume() {
        super.onResume()
        urlManager = UrlManager(requireContext())
        val interesting_json =
            requireActivity().getSharedPreferences("token", Context.MODE_PRIVATE)
                .getString("interesting_json", "")
        // A missing or empty preference keeps the previously parsed bean rather than clearing it.
        if (!interesting_json.isNullOrEmpty()) {
            interestingSavedDataBean =
                JSON.parseObject(interesting_json, InterestingSavedDataBean::class.java)
        }
        if (isPause) {
            isPause = false

            // For example, if currentCity is "南宁市" and Global.City became "宁波市" while paused, the
            // city is adopted and data reloads; an empty Global.City never triggers a reload.
            if (!TextUtils.equals(currentCity, Global.City)
                && !Global.City.isNullOrEmpty()
            ) {
                currentCity = Global.City
                if (!loadingDialog.isShowing) {
                    loadingDialog.show()
                }
                getData()
            }
        }
        // The flag is reset before loading, so each time it is set it causes one reload.
        if (Global.IS_REFRESH_INTERESTING) {
            Global.IS_REFRESH_INTERESTING = false
            if (!loadingDialog.isShowing) {
                loadingDialog.show()
            }
            getData()
        }
    }

    /**
     * Only forwards to the base class.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Order matters: the views and adapter must exist before setData, which reads mainAdapter and
     * the fixed RecyclerViews.
     */
    override fun initData(view: View) {
        fixSearchView = view.findViewById(R.id.fl_fix_top)
        fixMenu = view.findViewById<LinearLayout>(R.id.llt_menu)
        // Both pinned views start hidden; only the scroll listener shows them.
        if (fixSearchView != null) setHide(fixSearchView!!, true)
        if (fixMenu != null) setHide(fixMenu!!, true)
        requireView().findViewById<TextView>(R.id.tv_search)?.apply {
            setOnClickListener {
                jumpSearch()
            }
        }
        requireView().findViewById<TextView>(R.id.tv_city)?.apply {
            setOnClickListener {
                jumpCitys()
            }
        }
        //设置RecyclerView
        requireView().findViewById<RecyclerView>(R.id.rv_content).apply {
            // Five spans per row; MainFragmentSpanSizeLookup decides how many spans each position
            // takes.
            val gridLayoutManager = GridLayoutManager(requireContext(), 5)
            gridLayoutManager.spanSizeLookup = MainFragmentSpanSizeLookup(gridLayoutManager, this@MainFragment)
            layoutManager = gridLayoutManager
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                // Running total of vertical scroll since the listener was attached; upward scrolls
                // make it smaller.
                private var totalDy = 0
                // Scratch arrays reused on every scroll event to receive screen coordinates.
                private val scrollingIntArray = IntArray(2)
                private var fixIntArray = IntArray(2)
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    totalDy += dy
                    // The adapter exposes the row views that are currently bound; when they are
                    // null the matching block is skipped.
                    val scrollingSearchView = mainAdapter?.scrollingSearchView
                    if (scrollingSearchView != null && fixSearchView != null) {
                        scrollingSearchView.getLocationOnScreen(scrollingIntArray)
                        fixSearchView?.getLocationOnScreen(fixIntArray)

                        // If the pinned bar reports no positive screen y, its top is estimated as
                        // its top margin plus the top padding of llt_fix_top. This cast requires
                        // the bar's layout params to be LinearLayout.LayoutParams.
                        var fixTopY = if (fixIntArray[1] > 0) {
                            fixIntArray[1]
                        } else {
                            (fixSearchView!!.layoutParams as LinearLayout.LayoutParams).topMargin + requireView().findViewById<LinearLayout>(
                                R.id.llt_fix_top
                            ).paddingTop
                        }
                        LogUtils.d("---> ${scrollingIntArray[1]} ${fixIntArray[1]} $totalDy $fixTopY")
                        // The pinned bar takes over once the scrolling bar's top reaches it; for
                        // example, fixTopY 80 and scrolling y 60 show the pinned bar with a white
                        // background and hide the scrolling one.
                        if (fixTopY >= scrollingIntArray[1]) {
                            // Visibility is changed only when it differs, so repeated scroll
                            // events do not reset views again and again.
                            if (fixSearchView!!.visibility != View.VISIBLE) {
                                fixSearchView!!.visibility = View.VISIBLE
                                requireView().findViewById<LinearLayout>(R.id.llt_fix_top)
                                    ?.setBackgroundColor(Color.WHITE)
                            }
                            if (scrollingSearchView.visibility != View.GONE) {
                                scrollingSearchView.visibility = View.GONE
                            }
                        } else {
                            if (fixSearchView!!.visibility != View.GONE) {
                                fixSearchView!!.visibility = View.GONE
                                requireView().findViewById<LinearLayout>(R.id.llt_fix_top)
                                    ?.setBackgroundColor(Color.TRANSPARENT)
                            }
                            if (scrollingSearchView.visibility != View.VISIBLE) {
                                scrollingSearchView.visibility = View.VISIBLE
                            }
                        }
                    }
                    val scrollingTypeView = mainAdapter?.scrollingTypeView
                    if (fixMenu != null && scrollingTypeView != null) {
                        scrollingTypeView.getLocationOnScreen(scrollingIntArray)
                        fixMenu?.getLocationOnScreen(fixIntArray)
                        // Pins the menu when the scrolling menu is at or above it and is either
                        // still below the screen top or scrolled far enough. For example, with
                        // fixed y 300 and scrolling y -50, totalDy 400 pins it and totalDy 200
                        // does not.
                        if (fixIntArray[1] >= scrollingIntArray[1] && (scrollingIntArray[1] > 0 || totalDy > fixIntArray[1])) {
                            if (fixMenu!!.visibility != View.VISIBLE) {
                                fixMenu!!.visibility = View.VISIBLE
                            }
                            if (scrollingTypeView.visibility != View.GONE) {
                                scrollingTypeView.visibility = View.GONE
                            }
                        } else {
                            if (fixMenu!!.visibility != View.GONE) {
                                fixMenu!!.visibility = View.GONE
                            }
                            if (scrollingTypeView.visibility != View.VISIBLE) {
                                scrollingTypeView.visibility = View.VISIBLE
                            }
                        }
                    }
                }

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                }
            })

            // The adapter is created after the scroll listener is attached; the listener reaches
            // it through a null-safe call, so early scroll events are ignored.
            mainAdapter = MainAdapter(requireActivity(),this@MainFragment)
            requireView().findViewById<RecyclerView>(R.id.rv_content).adapter = mainAdapter
            mainAdapter?.apply {
                // Type, price and item clicks are handled by separate handler objects that get
                // both the adapter and this fragment.
                onTypeSelectedListener = MainTypeSelectHandler(this, this@MainFragment)
                onPriceSelectedListener = MainPriceSelectHandler(this, this@MainFragment)
                onItemClickListener = MainItemClickHandler(this, this@MainFragment)
            }
        }

        // Only when the host is MainActivity. An empty denied list starts location; any denial
        // shows a toast and uses the default city.
        if (requireActivity() is MainActivity) {
            (requireActivity() as MainActivity).onRuntimePermissionRequest({ deniedPermissionList: List<String> ->
                if (deniedPermissionList.isEmpty()) {
                    loadingDialog.show()
                    startLocation()
                } else {
                    Toast.makeText(
                        activity,
                        "当前应用缺少对应权限,请到[设置]-[应用权限] 打开",
                        Toast.LENGTH_LONG
                    ).show()
                    setDefaultCity()
                }
            }, Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CHANGE_WIFI_STATE,
                Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.CALL_PHONE, Manifest.permission.RECORD_AUDIO)
        }
        // The first build runs with homeDataEntity null, so the header shows without listings.
        // setDefaultCity then runs whatever the permission result is.
        setData()
        setDefaultCity()
    }

    /**
     * Parses a fixed action JSON on each call; a JSONException is only printed, so nothing opens
     * and no event is logged.
     */
    fun jumpSearch() {
        try {
            val jsonStr =
                "{\"type\":\"searchHouse\",\"house_types\":[\"二手房\",\"租房\",\"新房\"],\"action\":{\"type\":\"list\",\"uri\":\"/data/houseSearch\"}}"
            val actionEntity = JsonPaser.parseAction(JSONObject(jsonStr))
            ActionUtil(requireActivity(), actionEntity).ActionClick()
            MobClickEventUtil.onEvent(requireContext(), "youjia1")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    fun jumpCitys() {
        val actionEntity = ActionEntity()
        actionEntity.type = "filterList"
        // urlManager is created in onResume, so the uri stays null if this runs before the first
        // resume.
        actionEntity.uri = urlManager?.citylistinterface
        ActionUtil(requireActivity(), actionEntity).ActionClick()
    }

    private fun startLocation() {
        // Reports failure and uses the default city when neither mobile data nor Wi-Fi is
        // connected, and also when the location callback gives null or a nonzero errorCode.
        if (!NetUtil.isMobileConnected(requireContext()) && !NetUtil.isWifiConnected(requireContext())) {
            Toast.makeText(requireContext(), "定位失败！请检查网络或定位功能是否打开！", Toast.LENGTH_LONG).show()
            setDefaultCity()
        } else {
            AmapUtils.startLocation { aMapLocation ->
                if (aMapLocation == null || aMapLocation.errorCode != 0) {
                    Toast.makeText(requireContext(), "定位失败！请检查网络或定位功能是否打开！", Toast.LENGTH_LONG).show()
                    setDefaultCity()
                } else {
                    // Coordinates go to Global as strings for request params and to TIMUtils as
                    // doubles; the city list is requested only after a successful fix.
                    Global.Longitude = aMapLocation.longitude.toString()
                    Global.Latitude = aMapLocation.latitude.toString()
                    TIMUtils.Longitude = aMapLocation.longitude
                    TIMUtils.Latitude = aMapLocation.latitude
                    Global.City = aMapLocation.city
                    Global.Address = aMapLocation.address
                    LogUtils.d(aMapLocation.address.toString())
                    getCityListData()
                }
            }
        }
    }

    /**
     * Builds the full list: header rows, one viewType 5 row per listing of the selected type, then
     * one closing viewType 7 row.
     */
    internal fun replaceData() {
        val newList = mutableListOf<MainBean>()
        newList.addAll(headListData)
        var eventId = "youjia10"
        homeDataEntity?.apply {
            val list =
            when (mainAdapter?.typeSelectedPosition) {
                1 -> {
                    eventId = "youjia3"
                    newhouse
                }
                2 -> {
                    eventId = "youjia4"
                    rent
                }
                else -> sale
            }
            // Serialized only for the debug log.
            val jsonString = JSON.toJSONString(list)
            LogUtils.d(jsonString)
            list.forEach {
                val mainBean = MainBean()
                mainBean.viewType = 5
                mainBean.roomDataEntity = it
                newList.add(mainBean)
            }
        }
        val mainBean = MainBean()
        mainBean.viewType = 7
        newList.add(mainBean)
        if (mainAdapter != null) {
            // The event id is set before replaceAll so that the adapter has it when the new rows
            // bind.
            mainAdapter?.eventId = eventId
            mainAdapter?.replaceAll(newList)
        }
    }

    /**
     * newTag is a price tag label from the price list; null means no price filter and no
     * action_type parameter.
     */
    internal fun getData(newTag: String? = null) {
        updateSearchText()
        val urlParams = URLParams.getURLParams(requireContext())
        var isFilter = false
        // Location parameters are sent only when both coordinates are non-empty.
        if (!Global.Longitude.isNullOrEmpty() && !Global.Latitude.isNullOrEmpty()) {
            urlParams["longitude"] = Global.Longitude
            urlParams["latitude"] = Global.Latitude
            urlParams["address"] = Global.Address
        }

        // Uses the same position-to-type mapping as replaceData, so the request and the shown list
        // agree.
        val newType = when (mainAdapter?.typeSelectedPosition) {
            1 -> {
                "newhouse"
            }
            2 -> {
                "rent"
            }
            else -> {
                "sale"
            }
        }
        urlParams["type"] = newType
        // isFilter is true only when a price tag was passed in, and it is handed to the coroutine
        // together with the params.
        if (newTag != null) {
            isFilter = true
            //去掉价格标签中的汉字，生成价格区间
            val pattern = Pattern.compile("[\\u4e00-\\u9fa5]")
            val price = pattern.matcher(newTag).replaceAll("")
            // Checks for an en dash, not an ASCII hyphen. With Chinese characters removed,
            // "100–200万" gives min 100 and max 200, "50万以下" gives min 0 and max 50, and any other
            // tag, such as "300万以上", gives min 300 and max 10000.
            if (newTag.contains("–")) {
                // Needs text on both sides of the dash; with nothing after it, split yields one
                // element and reading priceRange[1] throws.
                val priceRange = price.split("–")
                urlParams["price"] = "{\"min\":\"" + priceRange[0] + "\",\"max\":\"" + priceRange[1] + "\"}"
            } else if (newTag.contains("下")) {
                urlParams["price"] = "{\"min\":\"0\",\"max\":\"" + price + "\"}"
            } else {
                urlParams["price"] = "{\"min\":\"" + price + "\",\"max\":\"" + "10000" + "\"}"
            }
            urlParams["action_type"] = newType
        }
        // The tag type and room strings are joined with ";", adding one only when the first part
        // lacks it. For example, "a" and "b" give "a;b", "a;" and "b" give "a;b", and empty and
        // "b" give "b"; the key is sent even when the result is empty.
        if (interestingSavedDataBean != null) {
            if (!interestingSavedDataBean!!.data.house_tag_name.isNullOrEmpty())
                urlParams["house_tag_name"] = interestingSavedDataBean!!.data.house_tag_name
            val builder = java.lang.StringBuilder()
            if (!interestingSavedDataBean!!.data.house_tag_type.isNullOrEmpty())
                builder.append(interestingSavedDataBean!!.data.house_tag_type)
            if (!interestingSavedDataBean!!.data.house_tag_room.isNullOrEmpty()) {
                if (builder.isNotEmpty() && !builder.endsWith(";")) {
                    builder.append(";")
                }
                builder.append(interestingSavedDataBean!!.data.house_tag_room)
            }
            urlParams["house_tag_type"] = builder.toString()
        }
        urlParams["page_size"] = "30"

        // Runs before the coroutine starts and also writes currentCity into Global.City.
        showBrokerMenu = checkShowBrokerMenu()
        LogUtils.d("--->showBrokerMenu:$showBrokerMenu")

        // loadHomeData runs on the main dispatcher with the parameters and filter flag built
        // above.
        GlobalScope.launch(Dispatchers.Main) {
            loadHomeData(urlParams, isFilter)
        }
    }

    /**
     * Names containing 宁波 return true and, when a token exists, also post the phone number to the
     * contract token URL. Any other city calls setNB(false) and returns true only for names
     * containing 南宁, so "南宁市" gives true and other cities give false.
     */
    private fun checkShowBrokerMenu(): Boolean {
        Global.City = currentCity
        if (TextUtils.equals(currentCity, "宁波市") || currentCity?.contains("宁波") == true) {
            if (!TextUtils.isEmpty(urlManager?.token)) {
                val urlParams = URLParams.getURLParams(requireContext())
                urlParams["phone"] = Global.TEL
                OkHttp3Utils.httpPost(
                    urlManager!!.customerContractTokenUrl,
                    urlParams, CheckShowBrokerMenuCallback()
                )
            }
            return true
        }
        OkHttp3Utils.setNB(false)
        return TextUtils.equals(currentCity, "南宁市") || currentCity?.contains("南宁") == true
    }

    /**
     * Hands the district preferences and the community name to fetchCommunity on the main
     * dispatcher.
     */
    internal fun getCommunity(community: String) {
        val sp = requireContext().getSharedPreferences("district", Context.MODE_PRIVATE)
        sp.getString("district", "")
        GlobalScope.launch(Dispatchers.Main) {
            fetchCommunity(sp, community)
        }
    }

    /**
     * Runs the pending upgrade action once, then clears it so later calls do nothing.
     */
    internal fun updateAppVersion() {
        if (Global.upActionEntity != null) {
            ActionUtil(requireActivity(), Global.upActionEntity, null, null, null, null).ActionClick()
            Global.upActionEntity = null
        }
    }

    /**
     * Both header storage and the adapter's list are cleared first, so rows are never doubled.
     * Rows go in this order: viewType 1, the menu entries (3), banner (2), 6, 8, then 4 only when
     * data exists.
     */
    internal fun setData() {
        actionAgent = homeDataEntity?.user
        actionCalculator = homeDataEntity?.dai
        headListData.clear()
        mainAdapter?.all?.clear()
        headListData.add(MainBean().apply { viewType = 1 })
        val menu = if (showBrokerMenu) { menuArray } else { menuNotBrokerArray }
        var index = 0
        menu.forEach { menuName ->
            headListData.add(MainBean().apply {
                this.viewType = 3
                this.title = menuName
                // The menu position picks the icon. Entry 3 depends on showBrokerMenu, and
                // positions past 8 get the logo.
                this.iconResId = when (index++) {
                    0 -> R.drawable.main_menu_used_house
                    1 -> R.drawable.main_menu_new_house
                    2 -> R.drawable.main_menu_rent_house
                    3 -> if (showBrokerMenu) R.drawable.main_menu_broker else R.drawable.main_menu_agent
                    4 -> R.drawable.main_menu_map_house
                    5 -> R.drawable.main_menu_entrust_manager
                    6 -> R.drawable.main_menu_entrust_house
                    7 -> R.drawable.main_menu_house_loans
                    8 -> R.drawable.main_menu_agent
                    else -> R.drawable.icon_logo
                }
            })
        }

        headListData.add(MainBean().apply {
            viewType = 2
            iconResId = R.drawable.icon_dzqz_banner
        })
        headListData.add(MainBean().apply { viewType = 6 })
        headListData.add(MainBean().apply { viewType = 8 })
        if (homeDataEntity != null) headListData.add(MainBean().apply { viewType = 4 })

        // Created once. Choosing a type resets the price selection to -1 and reloads the price
        // tags for that type before rebuilding the listings.
        if (fixMainTypeAdapter == null) {
            fixMainTypeAdapter = MainTypeAdapter(requireContext())
            fixMainTypeAdapter?.setOnItemClickListener { view: View?, position: Int ->
                mainAdapter?.typeSelectedPosition = position
                mainAdapter?.priceSelectedPosition = -1
                val listTag: List<String> = if (mainAdapter?.typeSelectedPosition == 2) {
                    tabTagRentArray.toList()
                } else {
                    tabTagSellArray.toList()
                }
                fixMainPriceAdapter?.selectedPos = mainAdapter?.priceSelectedPosition ?: -1
                fixMainPriceAdapter?.replaceAll(listTag)
                replaceData()
            }
        }
        requireView().findViewById<RecyclerView>(R.id.rv_fix_type)?.apply {
            layoutManager = GridLayoutManager(requireContext(), 3)
            adapter = fixMainTypeAdapter
        }
        // Falls back to type 0 when the adapter is not created yet.
        fixMainTypeAdapter?.selectedPos = mainAdapter?.typeSelectedPosition ?: 0
        fixMainTypeAdapter?.replaceAll(tabArray.toList())

        if (fixMainPriceAdapter == null) {
            fixMainPriceAdapter = MainPriceAdapter(requireContext())
            fixMainPriceAdapter?.setOnItemClickListener(
                MainPriceClickHandler(
                    fixMainPriceAdapter!!, this
                )
            )
        }
        requireView().findViewById<RecyclerView>(R.id.rv_fix_price)?.apply {
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
            adapter = fixMainPriceAdapter
        }
        // Same rule as the click handler: rent tags for type position 2, sell tags otherwise.
        val listTag: List<String> = if (mainAdapter?.typeSelectedPosition == 2) {
            tabTagRentArray.toList()
        } else {
            tabTagSellArray.toList()
        }
        fixMainPriceAdapter?.selectedPos = mainAdapter?.priceSelectedPosition ?: -1
        fixMainPriceAdapter?.replaceAll(listTag)

        if (homeDataEntity != null) {
            homeDataEntity?.let { entity ->
                if (TextUtils.isEmpty(currentCity)) {
                    Global.City = entity.currentCity
                    currentCity = entity.currentCity
                    updateSearchText()
                }
                mainAdapter?.apply {
                    this.homeDataEntity = entity
                    showDataList.clear()
                    entity.top?.also {
                        showDataList.addAll(it)
                    }
                    // Set to the header row count, which is the index where replaceData's listing
                    // rows begin.
                    beginNotifyIndex = headListData.size
                }
            }
        } else {
            mainAdapter?.apply {
                this.homeDataEntity = null
                showDataList.clear()
                beginNotifyIndex = headListData.size
            }
        }
        // The header-only list is shown first; replaceData then adds the listings for the current
        // type.
        mainAdapter?.replaceAll(headListData)
        replaceData()
    }

    private fun getCityListData() {
        // Runs loadCityList on the main dispatcher after a successful location fix.
        GlobalScope.launch(Dispatchers.Main) {
            loadCityList()
        }
    }

    /**
     * A city matches when either name contains the other or they are equal. For example, "南宁市"
     * matches a list value "南宁", which leads to setCity; with no match, the default city is used.
     */
    internal fun checkCurrentCity() {
        var isContains = false
        currentCity = Global.City
        sortEntity?.apply {
            if (data != null && data.citys != null && currentCity != null) {
                data.citys.forEach { city: SortData.City ->
                    city.value?.forEach {
                        if (currentCity!!.contains(it) || it.contains(currentCity!!)
                            || TextUtils.equals(currentCity, it)
                        ) {
                            isContains = true
                            return@forEach
                        }
                    }
                }
            }
        }
        if (!isContains) {
            setDefaultCity()
        } else {
            setCity()
        }
    }

    /**
     * Replaces any located coordinates and address with fixed fallback values, then posts the
     * city.
     */
    private fun setDefaultCity() {
        currentCity = "南宁市"
        Global.City = "南宁市"
        Global.Latitude = "22.821894"
        Global.Longitude = "108.359303"
        Global.Address = "广西壮族自治区南宁市"
        setCity()
    }

    /**
     * Refreshes the city text in the top bar and in adapter row 0, which is the viewType 1 header
     * row.
     */
    private fun updateSearchText() {
        requireView().findViewById<TextView>(R.id.tv_city)?.apply {
            text = currentCity
        }
        mainAdapter?.tvCity = currentCity
        mainAdapter?.notifyItemChanged(0)
    }

    private fun setCity() {
        // Skipped when the fragment is detached from its activity.
        if (activity == null) return
        GlobalScope.launch(Dispatchers.Main) {
            postCity()
        }
    }

    fun iv_logoClick() {
        // Without a token the login screen opens; otherwise RealNameTypeHelper is created with the
        // activity and 0.
        if (TextUtils.isEmpty(urlManager?.token)) {
            startActivity(Intent(requireActivity(), WaspLoginActivity::class.java))
        } else {
            RealNameTypeHelper(activity!!, 0)
        }
    }
}
