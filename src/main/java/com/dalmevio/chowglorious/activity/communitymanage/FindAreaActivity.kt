/*
 * Shows a paged, filterable list of communities for the current city, loaded over HTTP, and opens
 * a community's detail screen when its row is tapped. The region, price, type and sort headers
 * each open a popup. Confirming or resetting a popup writes private filter fields and calls
 * `refreshLayout.autoRefresh()`. `onRefresh` then sets `page` back to 1 and calls `initData`,
 * which builds the query from every field. Load-more raises `page` and appends rows. `onResume`
 * compares the cached `city` with `Global.City` and reloads both the list and the house-type
 * options when they differ. The `isChangeCity` flags tell the failure handlers to clear data left
 * over from the old city.
 */
package com.dalmevio.chowglorious.activity.communitymanage

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.PopupWindow

import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorrovo.base.util.OkHttp3UtilsForArea
import com.dorrovo.base.util.OkHttpCallback
import com.dalmevio.chowglorious.R
import com.dalmevio.chowglorious.activity.BaseActivity
import com.dalmevio.chowglorious.adapter.communitymanage.FindAreaRvAdapter
import com.dalmevio.chowglorious.bean.FindAreaBean
import com.dalmevio.chowglorious.bean.PropertyBean
import com.dalmevio.chowglorious.entity.ActionEntity
import com.dalmevio.chowglorious.entity.CustomScreenListData
import com.dalmevio.chowglorious.module.Global
import com.dalmevio.chowglorious.ui.dialog.LoadingDialog
import com.dalmevio.chowglorious.ui.popupwindow.AreaPopupWindow
import com.dalmevio.chowglorious.util.ActionUtil
import com.dalmevio.chowglorious.util.ToastUtils
import com.dalmevio.chowglorious.view.CustomListScreen
import com.dalmevio.chowglorious.view.CustomScreen
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_area_find.*

class FindAreaActivity : BaseActivity() , View.OnClickListener {
    // Set to this activity in onCreate. Used to inflate popup views and, cast to Activity, to post
    // work from HTTP callbacks back to the UI thread.
    lateinit var context: Context

    // The filter popup currently shown. Each initPop call replaces it, and the reset and OK
    // handlers dismiss whichever one is stored here.
    var popup: PopupWindow? = null
    // Set true by onResume when the city changed, so a failed list load clears the old city's
    // rows. Every list response sets it back to false.
    var isChangeCity:Boolean = false
    // Same as isChangeCity, but for the house-type options loaded by initPropertyData.
    var isChangeCityToHouseType:Boolean = false
    // Region filter from AreaPopupWindow. 0 for both ids means no region, which is what reset
    // restores.
    private var district_id:Int = 0
    private var second_district_id:Int = 0
    // Empty means no house-type filter. initData turns the 不限 label into an empty string before
    // sending it.
    private var houseType = ""
    // Set together with sort by the sort popup's OK handler from sortIndex. Two empty strings
    // request the server's default order.
    private var sort_field = ""
    private var sort = ""
    // 1-based page number. onLoadMore raises it before requesting and lowers it again if the page
    // is past the end or the request fails.
    private var page = 1
    private var pageSize = 20
    // Copied from the chosen price item on OK. Both start at the open-bound value.
    private var maxPrice = -111
    private var minPrice = -111
    // Search text written by MyTextWatcher and sent as community_name.
    private var key = ""
    // The city the list was last loaded for. onResume compares it with Global.City.
    private var city = ""
    // Taken from the launching intent, -1 when the extra is absent, and sent unchanged with every
    // list request.
    private var is_hot = -1
    // Index of the item last tapped in the sort popup. The OK handler maps it to sort and
    // sort_field.
    var sortIndex = 0
    // The CustomScreen inside the most recently built popup of each kind. Each rebuild reassigns
    // it, so the handlers read the current popup's selection through these fields at click time.
    var custom_price:CustomScreen? = null
    var custom_sort:CustomScreen? = null
    var custom_type:CustomScreen? = null
    // Option lists built in initView. dataType is rebuilt from server data by initPropertyData.
    var dataPrice:ArrayList<CustomScreenListData>? = null
    var dataSort:ArrayList<CustomScreenListData>? = null
    var dataType:ArrayList<CustomScreenListData>? = null
    // Confirmed price selection, null after reset. dismissListener pushes it to the header view.
    var priceData: CustomScreenListData? = null
    private var sortData: CustomScreenListData? = null
    // Created on first use. Shown at the start of each initData call and dismissed when the
    // response arrives.
    val loadingDialog:LoadingDialog by lazy {
        LoadingDialog(this)
    }
    // Confirmed house-type selection, null after reset.
    var typeData: CustomScreenListData? =null
    // Last successful list response. onLoadMore reads its page and count to decide whether another
    // page exists.
    var mFindAreaBean : FindAreaBean? = null
    lateinit var adapter:FindAreaRvAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_area_find)
        context = this
        city = Global.City
        // -1 is used when the launching intent carries no is_hot extra.
        is_hot = intent.getIntExtra("is_hot",-1)
        // initView must run first: it creates the adapter and the option lists that the callbacks
        // of initData and initPropertyData use.
        initView()
        initData()
        initPropertyData()
    }
    // Requests the house-type options for Global.City and rebuilds dataType from them. If the type
    // popup has been built, its screen is reset to the first item.
    private fun initPropertyData(){
        val map = HashMap<String, String>()
        map["city"] = Global.City
        map["property"] = "住宅类型"

        val url = urlManager.propertyGet()
        OkHttp3UtilsForArea.httpGet(url,map,object : OkHttpCallback<PropertyBean>(){
            override fun onSuccess(data: PropertyBean) {
                isChangeCityToHouseType = false
                dataType?.clear()
                dataType?.add(CustomScreenListData().apply {
                    show = "不限"
                    index = 0
                })
                // Server strings follow 不限 with indices shifted by one. For example, ["A","B"]
                // becomes 不限=0, A=1, B=2.
                data.data.forEachIndexed{index, s ->
                    val index1 = index + 1
                    dataType?.add(CustomScreenListData().apply {
                        show = s
                        this.index = index1
                    })
                }
                (context as Activity).runOnUiThread(object : Runnable{
                    override fun run() {
                        // custom_type is null until the type popup has been opened once, and then
                        // nothing is redrawn.
                        custom_type?.setData(this@FindAreaActivity,dataType,dataType!![0])
                    }
                })
            }

            override fun onFailure(error: String?) {
                super.onFailure(error)
                // After a city change, a failure cuts the list down to 不限 so the previous city's
                // types are not offered. Otherwise the existing list is kept.
                if(isChangeCityToHouseType){
                    dataType?.clear()
                    dataType?.add(CustomScreenListData().apply {
                        show = "不限"
                        index = 0
                    })
                    custom_type?.setData(this@FindAreaActivity,dataType,dataType!![0])
                }
                isChangeCityToHouseType = false
                ToastUtils.showToast(error?:"数据异常")
            }
        })
    }
    // Builds the list query from the current filter fields and page, then either replaces or
    // extends the adapter's rows with the response.
    private fun initData() {
        loadingDialog.show()
        // urlManager comes from BaseActivity. When it is null no request is made, and the loading
        // dialog already shown stays up.
        urlManager?.let {
            val map = HashMap<String, String>()
            map["city"] = Global.City
            map["community_name"] = key
            map["district_id"] = district_id.toString()
            map["second_district_id"] = second_district_id.toString()
            map["sort"] = sort
            map["sort_field"] = sort_field
            // -111 marks an open price bound
            map["avg_price_start"] = if(minPrice != -111)minPrice.toString() else ""
            map["avg_price_end"] = if(maxPrice != -111)maxPrice.toString() else ""
            // Rewrites the field itself, so the 不限 label never reaches the server.
            if(houseType == "不限")houseType = ""
            map["is_hot"] = is_hot.toString()
            map["house_type"] = houseType
            map["page"] = page.toString()
            map["pageSize"] = pageSize.toString()
            val url = it.communityList()
            OkHttp3UtilsForArea.httpGet(url, map, object : OkHttpCallback<FindAreaBean>() {
                override fun onSuccess(data: FindAreaBean) {
                    isChangeCity = false

                    mFindAreaBean = data
                    (context as Activity).runOnUiThread(object : Runnable{
                        override fun run() {
                            loadingDialog.dismiss()
                            // Page 1 (or 0, when the server does not page) replaces the rows and
                            // ends the pull-to-refresh. Any later page is appended after the
                            // existing rows and ends load-more.
                            if(data.page == 1||data.page == 0){
                                adapter.data.clear()
                                adapter.addData(data.data)
                                refreshLayout.finishRefresh()
                            }else{
                                adapter.addData(adapter.data.size, data.data)
                                refreshLayout.finishLoadMore()
                            }
                        }
                    })
                }

                override fun onFailure(error: String?) {
                    super.onFailure(error)
                    loadingDialog.dismiss()
                    // After a city change, the failed request's rows are cleared so the previous
                    // city's communities are not left on screen.
                    if(isChangeCity){
                        adapter.data.clear()
                        val emptyData = arrayListOf<FindAreaBean.DataBean>()
                        (context as Activity).runOnUiThread(object : Runnable{
                            override fun run() {
                                adapter.addData(emptyData)
                            }
                        })
                    }
                    isChangeCity = false
                    // Undoes the increment made by onLoadMore, so the next load-more asks for the
                    // same page again. For example, a failed request for page 3 leaves page at 2.
                    if(page > 1){
                        page--
                        (context as Activity).runOnUiThread { refreshLayout.finishLoadMore() }
                    }
                    ToastUtils.showToast(error?:"数据异常")
                }
            })
        }
    }

    private fun initView() {
        back_controlView.setOnClickListener {
            finish()
        }
        // These three views all open the city list. The city chosen there is picked up by onResume
        // when this screen returns.
        ivLocation.setOnClickListener {
            getLocation()
        }
        viewArrow.setOnClickListener {
            getLocation()
        }
        list_city.setOnClickListener {
            getLocation()
        }
        // Each keystroke sets key and triggers a full reload from page 1.
        contentSeachET.addTextChangedListener(MyTextWatcher(this))
        initDataRv()
        screen_region.setOnClickListener(this)
        screen_price.setOnClickListener(this)
        screen_type.setOnClickListener(this)
        screen_sort.setOnClickListener(this)
        // Each item's min and max are copied into minPrice and maxPrice by the price popup's OK
        // handler.
        dataPrice = arrayListOf()
        dataPrice?.add(CustomScreenListData().apply {
            show = "不限"
            // -111 as min sends no lower bound. max is left at whatever CustomScreenListData
            // defaults to. Index 0, as the other lists' 不限, leaves the header at 价格.
            index = 0
            min = -111
        })
        dataPrice?.add(CustomScreenListData().apply {
            show = "5000元以下"
            index = 1
            // Only max is set here. min keeps whatever CustomScreenListData defaults to.
            max = 4999
        })
        dataPrice?.add(CustomScreenListData().apply {
            show = "5000-8000元"
            index = 2
            min = 5000
            max = 8000
        })
        dataPrice?.add(CustomScreenListData().apply {
            show = "8000-10000元"
            index = 3
            min = 8000
            max = 10000
        })
        dataPrice?.add(CustomScreenListData().apply {
            show = "10000-12000元"
            index = 4
            min = 10000
            max = 12000
        })
        dataPrice?.add(CustomScreenListData().apply {
            show = "12000-15000元"
            index = 5
            min = 12000
            max = 15000
        })
        dataPrice?.add(CustomScreenListData().apply {
            show = "15000-18000元"
            index = 6
            min = 15000
            max = 18000
        })
        dataPrice?.add(CustomScreenListData().apply {
            show = "20000元以上"
            index = 7
            min = 20000
            // The open-bound value as max means 20000元以上 sends avg_price_start=20000 and an empty
            // avg_price_end.
            max = -111
        })
        // The indices 0 to 4 are the values that initPopSort's OK handler maps to sort and
        // sort_field.
        dataSort = arrayListOf()
        dataSort?.add(CustomScreenListData().apply {
            show = "默认排序"
            index = 0
        })
        dataSort?.add(CustomScreenListData().apply {
            show = "价格降序"
            index = 1
        })
        dataSort?.add(CustomScreenListData().apply {
            show = "价格升序"
            index = 2
        })
        dataSort?.add(CustomScreenListData().apply {
            show = "面积升序"
            index = 3
        })
        dataSort?.add(CustomScreenListData().apply {
            show = "面积降序"
            index = 4
        })
        // Default house types, shown until initPropertyData replaces them on success.
        dataType = arrayListOf()
        dataType?.add(CustomScreenListData().apply {
            show = "不限"
            index = 0
        })
        dataType?.add(CustomScreenListData().apply {
            show = "高层"
            index = 1
        })
        dataType?.add(CustomScreenListData().apply {
            show = "小高层"
            index = 2
        })
        dataType?.add(CustomScreenListData().apply {
            show = "板楼"
            index = 3
        })
        dataType?.add(CustomScreenListData().apply {
            show = "塔楼"
            index = 4
        })
        dataType?.add(CustomScreenListData().apply {
            show = "双拼"
            index = 5
        })
        dataType?.add(CustomScreenListData().apply {
            show = "联排"
            index = 6
        })



    }

    // Sets up the community list adapter, the row tap that opens AreaDetailsActivity, and the
    // paging logic for refresh and load-more.
    private fun initDataRv() {
        recyclerView.layoutManager = LinearLayoutManager(context)
        adapter = FindAreaRvAdapter()
        adapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener{
            override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View?, position: Int) {
                // Only taps on the row's rootLL child open details, passing the bean id as a
                // string extra.
                if(view?.id == R.id.rootLL){
                    val data = adapter.data
                    val bean = data[position] as FindAreaBean.DataBean
                    startActivity(Intent(this@FindAreaActivity,AreaDetailsActivity::class.java).putExtra("community_id",bean.id.toString()))
                }
            }
        })
        adapter.setEmptyView(R.layout.layout_empty_no_search,refreshLayout.parent as ViewGroup)
        refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener{
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Without a response, or when the server reports page 0, paging is treated as
                // unsupported and load-more is shut off.
                if(mFindAreaBean == null || mFindAreaBean!!.page == 0){
                    refreshLayout.finishLoadMoreWithNoMoreData()
                    return
                }
                page++
                val i = mFindAreaBean!!.count / pageSize
                val pages = if(mFindAreaBean!!.count % pageSize != 0) i + 1 else i
                if(page <= pages){
                    initData()
                }else{
                    page--
                    refreshLayout.finishLoadMoreWithNoMoreData()
                }
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                page = 1
                // Stops the spinner after 500 ms regardless of the response. initData's success
                // path also calls finishRefresh.
                refreshLayout.finishRefresh(500)
                initData()
            }
        })
        recyclerView.adapter = adapter
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.screen_price->{
                setText(screen_price)
                // Passes the selection left in the previous popup's screen, which is null the
                // first time, so the item tapped last is highlighted again.
                initPopprice(custom_price?.data)
            }
            R.id.screen_region->{
                setText(screen_region)
                // The region popup is built once and reused by show(). Reset drops it, so the next
                // click builds a fresh one.
                if(areaPopupWindow == null){
                    areaPopupWindow = AreaPopupWindow(this,screen_region,line)
                    areaPopupWindow!!.initPopWindow()
                    areaPopupWindow!!.setOkAndRestClickListener(object : AreaPopupWindow.OkAndResetClickListener{
                        override fun OnOkClick(firstId: Int, secondId: Int) {
                            district_id = firstId
                            second_district_id = secondId
                            // autoRefresh runs onRefresh, which sets page to 1 and reloads with
                            // the new district ids.
                            refreshLayout.autoRefresh()
                            areaPopupWindow!!.dismiss()
                        }

                        override fun OnResetClick() {
                            district_id = 0
                            second_district_id = 0
                            refreshLayout.autoRefresh()
                            areaPopupWindow!!.dismiss()
                            areaPopupWindow = null
                        }
                    })
                }else{
                    areaPopupWindow!!.show()
                }
            }
            R.id.screen_type->{
                setText(screen_type)
                initPopType(custom_type?.data)
            }
            R.id.screen_sort->{
                setText(screen_sort)
                initPopSort(custom_sort?.data)
            }
        }
    }

    // Builds a fresh type popup on each open. Reset and OK both trigger a reload from page 1.
    private fun initPopType(data: CustomScreenListData?) {
        val view = LayoutInflater.from(context).inflate(R.layout.pop_item_type,null)
        val price_item_reset = view.findViewById<Button>(R.id.price_item_reset)
        val price_item_ok = view.findViewById<Button>(R.id.price_item_ok)
        price_item_reset.setOnClickListener {
            houseType = ""
            typeData = null
            custom_type?.setData(this, dataType, dataType!![0])
            refreshLayout.autoRefresh()
            popup?.dismiss()
        }
        price_item_ok.setOnClickListener {
            // OK without a selection does nothing and leaves the popup open.
            if(custom_type?.data == null)return@setOnClickListener
            val data = custom_type?.data
            // The item's show text is sent as house_type.
            houseType = data!!.show
            typeData = data
            refreshLayout.autoRefresh()
            popup?.dismiss()
        }
        custom_type = view.findViewById<CustomScreen>(R.id.custom_type)
        if(custom_type != null)custom_type!!.setData(context,dataType,data)
        initPop(view)
    }
    private var areaPopupWindow : AreaPopupWindow? = null
    // Highlights a header and points its triangle up while its popup is open.
    fun setText(view: CustomListScreen){
        view.setTextColor(Color.parseColor("#DE2921"))
        view.setTriangleText("▲")
    }

    // Builds a fresh sort popup. Tapping an item only records sortIndex, and nothing is requested
    // until OK.
    fun initPopSort(data: CustomScreenListData?) {
        val view = LayoutInflater.from(context).inflate(R.layout.pop_item_sort,null)
        val price_item_reset = view.findViewById<Button>(R.id.price_item_reset)
        val price_item_ok = view.findViewById<Button>(R.id.price_item_ok)
        price_item_reset.setOnClickListener {
            sortIndex = 0
            sortData = null
            sort = ""
            sort_field = ""
            custom_sort?.setData(this, dataSort, dataSort!![0])
            refreshLayout.autoRefresh()
            popup?.dismiss()
        }
        price_item_ok.setOnClickListener {
            // Index 0 is the default order. 1 and 2 sort by avg_price descending and ascending. 3
            // and 4 sort by area ascending and descending.
            when(sortIndex){
                0 -> {
                    sort = ""
                    sort_field = ""
                    refreshLayout.autoRefresh()
                }
                1 -> {
                    sort = "desc"
                    sort_field = "avg_price"
                    refreshLayout.autoRefresh()
                }
                2 -> {
                    sort = "asc"
                    sort_field = "avg_price"
                    refreshLayout.autoRefresh()
                }
                3 -> {
                    sort = "asc"
                    sort_field = "area"
                    refreshLayout.autoRefresh()
                }
                4 -> {
                    sort = "desc"
                    sort_field = "area"
                    refreshLayout.autoRefresh()
                }
            }
            // Stored even for index 0, so the header keeps showing the chosen item.
            sortData = custom_sort?.data
            popup?.dismiss()
        }
        custom_sort = view.findViewById<CustomScreen>(R.id.custom_sort)
        if(custom_sort != null)custom_sort!!.setData(context,dataSort,data)
        // Fires on each tap inside the list, before OK is pressed.
        custom_sort?.setClickListener(object : CustomScreen.OnClickListener{
            override fun clickListener(data: CustomScreenListData) {
                sortIndex = data.index
            }
        })
        initPop(view)
    }

    // Builds a fresh price popup. OK copies the selected item's bounds, and reset restores both
    // open bounds.
    fun initPopprice(data: CustomScreenListData?) {
        val view = LayoutInflater.from(context).inflate(R.layout.pop_item_ave_price,null)
        val price_item_reset = view.findViewById<Button>(R.id.price_item_reset)
        val price_item_ok = view.findViewById<Button>(R.id.price_item_ok)
        price_item_reset.setOnClickListener {
            maxPrice = -111
            minPrice = -111
            priceData = null
            custom_price?.setData(this, dataPrice, dataPrice!![0])
            refreshLayout.autoRefresh()
            popup?.dismiss()
        }
        price_item_ok.setOnClickListener {
            if(custom_price?.data == null)return@setOnClickListener
            val data = custom_price?.data
            // For example, choosing 5000-8000元 sends avg_price_start=5000 and avg_price_end=8000.
            maxPrice = data!!.max
            minPrice = data!!.min
            priceData = data
            refreshLayout.autoRefresh()
            popup?.dismiss()
        }
        custom_price = view.findViewById<CustomScreen>(R.id.custom_price)
        if(custom_price != null)custom_price!!.setData(context,dataPrice,data)

        initPop(view)
    }

    // Runs on every dismissal, including an outside tap. The headers then show the confirmed
    // selections (null after reset), not a choice that was tapped but never confirmed.
    private val dismissListener = PopupWindow.OnDismissListener {
        screen_price.setData(priceData)
        screen_type.setData(typeData)
        screen_sort.setData(sortData)
    }
    // Shows contentView full-width below the line view and stores the window in popup. Each popup
    // gets the shared dismissListener.
    private fun initPop(contentView: View) {
        popup = PopupWindow(contentView,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT)
        popup?.isFocusable = true
        // A background drawable is set alongside isOutsideTouchable so that taps outside the popup
        // dismiss it.
        popup?.setBackgroundDrawable(BitmapDrawable())
        popup?.setOnDismissListener(dismissListener)
        popup?.isTouchable = true
        popup?.animationStyle = R.style.region_anim
        popup?.isOutsideTouchable = true
        popup?.showAsDropDown(line)
    }

    // Holds the activity and writes its private key directly. This works because the watcher is
    // nested in the activity class.
    class MyTextWatcher(val findAreaActivity: FindAreaActivity): TextWatcher {
        override fun afterTextChanged(s: Editable?) {
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            findAreaActivity.key = s.toString()
            findAreaActivity.refresh()
        }

    }

    fun refresh(){
        refreshLayout.autoRefresh()
    }
    // Hands a filterList action carrying the city-list URI to ActionUtil, which performs the
    // navigation.
    private fun getLocation() {
        val action = ActionEntity()
        action.type = "filterList"
        action.uri = urlManager.citylistinterface
        ActionUtil(this, action).ActionClick()
    }

    // Also runs right after onCreate. At that point city already equals Global.City, so only the
    // label is set.
    override fun onResume() {
        super.onResume()
        Log.e("City",city+"       "+Global.City)
        if(city == null || city != Global.City){
            // Both flags make a failed reload clear the previous city's rows and house types
            // instead of leaving them shown.
            isChangeCity = true
            isChangeCityToHouseType = true
            Log.e("City",false.toString())
            city = Global.City
            list_city.text = Global.City
            // Reloads the list from page 1 for the new city, and then the house-type options.
            refresh()
            initPropertyData()
        }else{
            Log.e("City",true.toString())

            list_city.text = Global.City
            isChangeCity = false
            isChangeCityToHouseType = false
        }
    }
}
