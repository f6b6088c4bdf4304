/*
 * Shows the details of one community, picked by the "community_id" intent extra, and links out to
 * its listings, map, chat and phone. onCreate wires the click listeners first, then initData shows
 * a loading dialog and starts two GET requests that share one params map: one for the details and
 * one for the images. When the details arrive on the UI thread, setData fills the text views and
 * loads the contacts, the map and the sale/rent pager. Only then does initChartData fetch price
 * statistics, which setChartData draws as a line chart. Every network callback switches to the UI
 * thread with runOnUiThread before it touches views. phoneInfo holds the first contact from
 * whichever list loaded, and the bottom phone and message buttons use it.
 */
package com.dalmevio.chowglorious.activity.communitymanage

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.dorrovo.base.util.OkHttp3UtilsForArea
import com.dorrovo.base.util.OkHttpCallback
import com.dalmevio.chowglorious.R
import com.dalmevio.chowglorious.activity.BaseActivity
import com.dalmevio.chowglorious.activity.EntrustActivity
import com.dalmevio.chowglorious.activity.WaspLoginActivity
import com.dalmevio.chowglorious.activity.communitymanage.helper.BannerHelper
import com.dalmevio.chowglorious.activity.communitymanage.helper.LineChartHelper
import com.dalmevio.chowglorious.activity.communitymanage.helper.LoadMapHelper
import com.dalmevio.chowglorious.adapter.communitymanage.AreaDetailsAdapter
import com.dalmevio.chowglorious.api.URLParams
import com.dalmevio.chowglorious.bean.AgentListBean
import com.dalmevio.chowglorious.bean.CommunityDetailBean
import com.dalmevio.chowglorious.bean.CommunityImageBean
import com.dalmevio.chowglorious.bean.CommunityStatisticsBean
import com.dalmevio.chowglorious.bean.HousekeeperListBean
import com.dalmevio.chowglorious.chat.TIMChatActivity
import com.dalmevio.chowglorious.entity.ActionEntity
import com.dalmevio.chowglorious.entity.DetailDataEntity
import com.dalmevio.chowglorious.entity.ImageEntity
import com.dalmevio.chowglorious.fragment.areamanage.ZaiShouFragment
import com.dalmevio.chowglorious.fragment.areamanage.ZaiZuFragment
import com.dalmevio.chowglorious.module.Global
import com.dalmevio.chowglorious.ui.dialog.LoadingDialog
import com.dalmevio.chowglorious.util.ActionUtil
import com.dalmevio.chowglorious.util.AppUtil
import com.dalmevio.chowglorious.util.MobClickEventUtil
import com.dalmevio.chowglorious.util.ToastUtils
import com.dalmevio.chowglorious.view.AutoHeightViewPager
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo

/**
 * Implements the page listener to keep the sale/rent tab highlight in step with the pager, and one
 * shared click listener for the tabs, the map link, the phone and message buttons and the entrust
 * button.
 */
class AreaDetailsActivity : BaseActivity(), ViewPager.OnPageChangeListener, View.OnClickListener {
    private lateinit var context: Context
    private var housekeeperListBean: HousekeeperListBean? = null
    private var communityDetailBean: CommunityDetailBean? = null
    private var communityStatisticsBean: CommunityStatisticsBean? = null
    private var constraintSet: ConstraintSet? = null
    /**
     * Stays null until setHousekeeper or setHouseViewUser receives a non-empty list. While it is
     * null, the phone and message buttons only show a toast.
     */
    private var phoneInfo: PhoneInfo? = null
    private var saleHouseId = ""
    private var rentHouseId = ""
    companion object {
        /**
         * Lives in the companion, so every instance of this screen shares it. Nothing in this
         * class assigns it, and the agent "more" click returns early while it is null.
         */
        var actionEntity: ActionEntity? = null
    }
    /**
     * Kept so that setData, which runs later from a network callback, can still pass the restore
     * bundle to LoadMapHelper.
     */
    private var savedInstanceState: Bundle? = null
    private var name = ""
    /**
     * Read from the intent and may be null. Kotlin's string template turns null into the text
     * "null", so the request params would then carry "null" as the id.
     */
    private var community_id: String? = ""
    private var areaDetailsAdapter: AreaDetailsAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_area_details)
        context = this
        // context must be set before initData, because each callback casts it to Activity to reach
        // runOnUiThread.
        this.savedInstanceState = savedInstanceState
        community_id = intent.getStringExtra("community_id")
        initView(savedInstanceState)
        initData()
    }

    /**
     * Requests type "1" statistics for this community and city. The range starts at
     * AppUtil.perMouthTime(8) and ends now, in Unix seconds. It is called only from the details
     * success path, so setChartData can name the line after the community.
     */
    fun initChartData() {
        val params = hashMapOf(
            "community_id" to "$community_id",
            "city" to Global.City,
            "type" to "1",
            "begin_time" to AppUtil.perMouthTime(8).toString(),//开始时间
            "end_time" to (System.currentTimeMillis() / 1000).toString()//结束时间
        )
        // On success the bean is stored off the UI thread and read by setChartData on the UI
        // thread. On failure a toast is shown, and the screen closes only when the error text
        // equals the exact string compared below.
        OkHttp3UtilsForArea.httpGet(
            urlManager.communityStatisticsList(),
            params,
            object : OkHttpCallback<CommunityStatisticsBean>() {
                override fun onSuccess(t: CommunityStatisticsBean) {
                    // Assigned before posting to the UI thread, so setChartData finds it when the
                    // posted block runs.
                    communityStatisticsBean = t
                    (context as Activity).runOnUiThread {
                        loadingDialog.dismiss()
                        setChartData()
                    }
                }

                override fun onFailure(error: String?) {
                    super.onFailure(error)
                    loadingDialog.dismiss()
                    ToastUtils.showToast(error ?: "数据异常")
                    if (error == "数据解析出错") {
                        finish()
                    }
                }
            })
    }

    /**
     * Created lazily on first use in initData; every callback then dismisses this same instance.
     */
    private val loadingDialog: LoadingDialog by lazy { LoadingDialog(this) }

    /**
     * Both requests start together and share one params map, so their callbacks can arrive in
     * either order.
     */
    private fun initData() {
        loadingDialog.show()
        //小区详情
        val params = hashMapOf(
            "community_id" to "$community_id",
            "city" to Global.City
        )
        OkHttp3UtilsForArea.httpGet(
            urlManager.communityDetail(),
            params,
            object : OkHttpCallback<CommunityDetailBean>() {
                override fun onSuccess(t: CommunityDetailBean) {
                    communityDetailBean = t
                    (context as Activity).runOnUiThread {
                        loadingDialog.dismiss()
                        setData()
                        // Chained after setData so that communityDetailBean is already filled when
                        // the chart label is chosen.
                        initChartData()
                    }
                }

                override fun onFailure(error: String?) {
                    super.onFailure(error)
                    loadingDialog.dismiss()
                    ToastUtils.showToast(error ?: "数据异常")
                }
            })
        //小区图片
        OkHttp3UtilsForArea.httpGet(
            urlManager.communityImage(),
            params,
            object : OkHttpCallback<CommunityImageBean>() {
                override fun onSuccess(t: CommunityImageBean) {
                    // Returns without drawing a banner when the image list is null or empty.
                    if (t?.data == null || t.data?.size == 0) return
                    (context as Activity).runOnUiThread {
                        val entity = DetailDataEntity()
                        val entityList = ArrayList<DetailDataEntity>()
                        entity.images = ArrayList()
                        entity.type = "image"
                        // Replaces the community icon with the first image's uri only if the
                        // details response has already arrived. If the images come back first, the
                        // icon keeps the value the server sent.
                        if (t.data!!.size > 0 && communityDetailBean != null && communityDetailBean!!.data != null) {
                            communityDetailBean!!.data!!.icon = t.data!![0].uri
                        }

                        // Items with a null or empty uri are skipped. Every other item becomes one
                        // ImageEntity that uses the same uri for both url and big_url.
                        t.data?.forEach { item ->
                            val url = item.uri ?: return@forEach
                            if (url.isNotEmpty()) {
                                val imageEntity = ImageEntity()
                                imageEntity.url = item.uri
                                imageEntity.big_url = item.uri
                                imageEntity.desc = "小区"
                                entity.images.add(imageEntity)
                            }
                        }
                        // The banner always receives a single "image" entity that holds all
                        // collected pictures.
                        entityList.add(entity)
                        // The list is handed over through BannerHelper.entity, a class-level
                        // property. A new helper then renders into imageView8.
                        BannerHelper.entity = entityList
                        BannerHelper(this@AreaDetailsActivity).initDetailView(
                            findViewById(
                                R.id.imageView8
                            )
                        )
                    }
                }

                override fun onFailure(error: String?) {
                    super.onFailure(error)
                    loadingDialog.dismiss()
                    ToastUtils.showToast(error ?: "数据异常")
                }
            })
    }

    /**
     * Returns early when the statistics or their data list are null or empty. Each bean becomes
     * one point: y is average_price and x is the bean's position in the list. Its label is the
     * month number followed by 月.
     */
    fun setChartData() {
        if (communityStatisticsBean == null) return
        if (communityStatisticsBean!!.data == null || communityStatisticsBean!!.data!!.isEmpty()) return

        val yValus = ArrayList<Entry>()
        val xValus = ArrayList<String>()
        yValus.clear()
        xValus.clear()
        // Starts at zero, so the running maximum only picks up positive averages.
        var maxPrice = 0.0f
        communityStatisticsBean!!.data!!.forEachIndexed { index, bean ->
            yValus.add(Entry(bean.average_price.toFloat(), index))
            xValus.add("${bean.month}月")
            if (bean.average_price > maxPrice) {
                maxPrice = bean.average_price.toFloat()
            }
        }
        val dataSets = ArrayList<LineDataSet>()
        // The legend shows the community name, or the fixed fallback text when the details or
        // their name are missing.
        val communityName = communityDetailBean?.data?.name ?: "小区"
        val lineDataSet = LineDataSet(yValus, communityName)
        lineDataSet.valueTextSize = 9f
        lineDataSet.setDrawFilled(false)

        lineDataSet.color = Color.parseColor("#FFFF6669")
        lineDataSet.setCircleColor(Color.parseColor("#FFFF6669"))
        lineDataSet.setDrawCubic(true)
        lineDataSet.setDrawCircles(true)
        lineDataSet.setDrawValues(true)

        dataSets.add(lineDataSet)
        //Y轴最大值
        val maxRent = if (maxPrice < 10000) 10000f else maxPrice + 1000
        val lineData = LineData(xValus, dataSets)
        // The helper is given the point count, taken from the same data list that built the
        // entries.
        val chartRent = LineChartHelper(context, communityStatisticsBean!!.data!!.size)
        chartRent.showChart(
            findViewById(R.id.lineChart),
            lineData,
            Color.WHITE,
            Color.RED,
            maxRent.toFloat(), "")
    }

    /**
     * Stored from the details so the map link in onClick can pass both values on as strings.
     */
    private var avg_price: Double = 0.0
    private var avg_price_up: Double = 0.0
    /**
     * Returns when the details or their data are null. It runs once for each successful details
     * response and fills every info view from the data.
     */
    fun setData() {
        if (communityDetailBean == null) return
        val data = communityDetailBean!!.data ?: return

        avg_price = data.avg_price
        avg_price_up = data.avg_price_up
        name = data.name

        findViewById<TextView>(R.id.tv_name).text = data.name
        //均价
        findViewById<TextView>(R.id.tv_avg_price).text = "参考均价：${data.avg_price}元/㎡"
        //地区
        findViewById<TextView>(R.id.tv_district).text =
            data.district ?: ("-" + data.second_district)
        //参考均价涨幅
        findViewById<TextView>(R.id.tv_avg_price_up).text = "本月：${data.avg_price_up}%"
        //成交最高价
        findViewById<TextView>(R.id.tv_deal_price_max).text = "${data.deal_price_max ?: ""}元/㎡"
        //成交最低价
        findViewById<TextView>(R.id.tv_deal_price_min).text = "${data.deal_price_min ?: ""}元/㎡"
        //在售
        findViewById<TextView>(R.id.tv_sale_house_number).text = "${data.sale_house_number}套"
        //在租
        findViewById<TextView>(R.id.tv_rent_house_number).text = "${data.rent_house_number}套"
        //成交
        findViewById<TextView>(R.id.tv_deal_house_number).text = "${data.deal_house_number}套"
        //建筑年代
        findViewById<TextView>(R.id.tv_build_year).text = "${data.build_year}年"
        //物业费
        findViewById<TextView>(R.id.tv_property_fee).text = "${data.property_fee}元/㎡"
        //总栋数
        findViewById<TextView>(R.id.tv_total_building_number).text = "${data.total_building_number}栋"
        //电梯
        findViewById<TextView>(R.id.tv_lift).text = data.lift ?: ""
        //绿化率
        findViewById<TextView>(R.id.tv_greening_rate).text = data.greening_rate.toString() + "%"
        //容积率
        findViewById<TextView>(R.id.tv_volume_rate).text = data.volume_rate.toString() + "%"
        //楼型
        findViewById<TextView>(R.id.tv_building_type).text = data.building_type ?: ""
        //产权年限
        findViewById<TextView>(R.id.tv_property_right).text =
            (data.property_right ?: "") + "年"
        //小区地址
        findViewById<TextView>(R.id.tv_address).text = data.address

        // When a housekeeper is set, the housekeeper list is loaded and "more" opens
        // AreaManageActivity. Otherwise the agent list is loaded and "more" runs the shared
        // actionEntity and logs the "youjia5" event.
        if (data.isIs_set_housekeeper) {
            //房管家
            findViewById<TextView>(R.id.tv_change).text = "小区管家"
            initHousekeeper()
            //管家更多数据
            findViewById<TextView>(R.id.tv_manage_more).setOnClickListener {
                startActivity(
                    Intent(
                        this@AreaDetailsActivity,
                        AreaManageActivity::class.java
                    ).putExtra(
                        "community_id",
                        community_id
                    )
                )
            }
        } else {
            getHouseViewUserList()
            //经纪人
            findViewById<TextView>(R.id.tv_change).text = "经纪人"
            findViewById<TextView>(R.id.tv_manage_more).setOnClickListener {
                if (actionEntity == null) return@setOnClickListener
                ActionUtil(this, actionEntity!!).ActionClick()
                MobClickEventUtil.onEvent(this, "youjia5")
            }
        }

        // Passed to LoadMapHelper empty.
        val mapProp = HashMap<String, String>()
        // 设置经纬度
        val mapBean = DetailDataEntity()
        mapBean.longitude = data.longitude.toString()
        mapBean.latitude = data.latitude.toString()
        //传递地图参数
        val action = ActionEntity()
        action.longitude = data.longitude.toString()
        action.latitude = data.latitude.toString()
        action.type = "mapRound"
        mapBean.actionEntity = action
        // dataEntities is a field, so each call to setData appends another map entry instead of
        // replacing the old one.
        dataEntities.add(mapBean)
        LoadMapHelper(
            this@AreaDetailsActivity,
            savedInstanceState,
            mapProp,
            dataEntities,
            findViewById(R.id.linearLayout)
        )

        //初始化ViewPager
        val id = data.id
        // Order matters: index 0 is the sale list and index 1 the rent list, matching tv_zaishou
        // and tv_zaizu in onClick and onPageSelected.
        fragments.add(ZaiShouFragment(id))
        fragments.add(ZaiZuFragment(id))
        findViewById<AutoHeightViewPager>(R.id.mViewPager).adapter =
            object : FragmentStatePagerAdapter(supportFragmentManager) {
                override fun getItem(position: Int): Fragment {
                    return fragments[position]
                }

                override fun getCount(): Int {
                    return fragments.size
                }

                // Only delegates to the base class, so page fragments are released the usual way.
                override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
                    super.destroyItem(container, position, `object`)
                }
            }
        // This activity listens for page changes so onPageSelected can move the tab highlight and
        // adjust the height.
        findViewById<AutoHeightViewPager>(R.id.mViewPager).addOnPageChangeListener(this)
        findViewById<AutoHeightViewPager>(R.id.mViewPager).setCurrentItem(0)
        findViewById<TextView>(R.id.tv_zaishou).isSelected = true
        // Gives the pager its page count; onPageSelected later calls updateHeight for the page
        // that is shown.
        findViewById<AutoHeightViewPager>(R.id.mViewPager).initIndexList(fragments.size)
    }

    /**
     * Filled by setData in sale-then-rent order and read by the pager adapter through position.
     */
    var fragments = ArrayList<Fragment>()
    /**
     * Collects the map entries passed to LoadMapHelper.
     */
    var dataEntities = ArrayList<DetailDataEntity>()

    /**
     * Only wires listeners; none of them need the network data to be set up.
     */
    private fun initView(savedInstanceState: Bundle?) {
        findViewById<View>(R.id.tv_title_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_add_area).setOnClickListener {

        }
        findViewById<TextView>(R.id.tv_zaishou).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_zaizu).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_look_more_map).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_phone_consultation).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_msg).setOnClickListener(this)
        findViewById<Button>(R.id.btn_entrust).setOnClickListener(this)
        //在售
        findViewById<TextView>(R.id.tv_sale_house_number).setOnClickListener {
            goSaleHouse()
        }
        findViewById<TextView>(R.id.tv_sale_house_text).setOnClickListener {
            goSaleHouse()
        }

        //在租
        findViewById<TextView>(R.id.tv_rent_house_number).setOnClickListener {
            goRentHouse()
        }
        findViewById<TextView>(R.id.tv_rent_house_text).setOnClickListener {
            goRentHouse()
        }
    }

    /**
     * 租房
     */
    private fun goRentHouse() {
        // Differs from goSaleHouse only by the "type" extra, "rent" here, and both pass the
        // community id.
        val intent = Intent(this, TongHouseActivity::class.java)
        intent.putExtra("type", "rent")
        intent.putExtra("community_id", community_id)
        startActivity(intent)
    }

    /**
     * 售房
     */
    private fun goSaleHouse() {
        val intent = Intent(this, TongHouseActivity::class.java)
        intent.putExtra("type", "sale")
        intent.putExtra("community_id", community_id)
        startActivity(intent)
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    /**
     * Position 0 highlights the sale tab and any other position highlights the rent tab. The
     * pager's height is then updated for the new page.
     */
    override fun onPageSelected(position: Int) {
        if (position == 0) {
            findViewById<TextView>(R.id.tv_zaishou).isSelected = true
            findViewById<TextView>(R.id.tv_zaizu).isSelected = false
        } else {
            findViewById<TextView>(R.id.tv_zaishou).isSelected = false
            findViewById<TextView>(R.id.tv_zaizu).isSelected = true
        }
        findViewById<AutoHeightViewPager>(R.id.mViewPager).updateHeight(position)
    }

    /**
     * The tab clicks only change the pager page; onPageSelected then updates the highlight.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_zaishou -> {
                findViewById<AutoHeightViewPager>(R.id.mViewPager).setCurrentItem(0)
            }
            R.id.tv_zaizu -> {
                findViewById<AutoHeightViewPager>(R.id.mViewPager).setCurrentItem(1)
            }
            R.id.tv_look_more_map -> {
                //地图找房
                startActivity(
                    Intent(
                        this@AreaDetailsActivity,
                        LookMoreToMapActivity::class.java
                    ).putExtra(
                        "community_id",
                        community_id
                    ).putExtra("avg_price", avg_price.toString())
                        .putExtra("avg_price_up", avg_price_up.toString()).putExtra("name", name)
                )
            }
            //电话咨询
            R.id.tv_phone_consultation -> {
                // Uses the first contact of whichever list loaded last; with no contact, a toast
                // is shown instead.
                if (phoneInfo != null) {
                    callPhone(phoneInfo!!.tel)
                } else {
                    ToastUtils.showToast("小区管家或经纪人不存在")
                }
            }
            //在线沟通
            R.id.tv_msg -> {
                if (phoneInfo != null) {
                    // The chat is keyed by the contact's im id. The im id and manager flag are
                    // copied onto the detail bean before it goes to the chat screen.
                    val conversationInfo = ConversationInfo()
                    conversationInfo.id = phoneInfo!!.im
                    conversationInfo.tel = phoneInfo?.tel
                    communityDetailBean?.data?.im = phoneInfo!!.im
                    communityDetailBean?.data?.isCommunityManager = phoneInfo!!.isCommunityManager
                    TIMChatActivity.startChatActivity(context, conversationInfo, communityDetailBean)
                } else {
                    ToastUtils.showToast("小区管家或经纪人不存在")
                }
            }
            //我要委托
            R.id.btn_entrust -> {
                goToEventHomeEntrust()
            }
        }
    }

    /**
     * A non-empty token opens EntrustActivity and logs the "youjia7" event; otherwise the login
     * screen opens. The safe call means a null urlManager also counts as empty.
     */
    fun goToEventHomeEntrust() {
        if (!TextUtils.isEmpty(urlManager?.token)) {
            EntrustActivity.start(this)
            MobClickEventUtil.onEvent(this, "youjia7")
        } else {
            val intent = Intent(this, WaspLoginActivity::class.java)
            startActivity(intent)
        }
    }

    /**
     * Holds the one contact used by the bottom phone and message buttons.
     */
    class PhoneInfo {
        var tel = ""
        var im = ""
        var isCommunityManager = false
    }

    /**
     * Requests page 1 with at most 3 housekeepers for this community and city.
     */
    private fun initHousekeeper() {
        val params = hashMapOf(
            "city" to Global.City,
            "community_id" to "$community_id",
            "page" to "1",
            "page_size" to "3"
        )
        OkHttp3UtilsForArea.httpGet(
            urlManager.housekeeperList(),
            params,
            object : OkHttpCallback<HousekeeperListBean>() {
                // The dialog is dismissed if it is still showing, and the rows are then built on
                // the UI thread.
                override fun onSuccess(t: HousekeeperListBean) {
                    housekeeperListBean = t
                    if (loadingDialog.isShowing) loadingDialog.dismiss()
                    runOnUiThread {
                        setHousekeeper()
                    }
                }

                override fun onFailure(error: String?) {
                    super.onFailure(error)
                    if (loadingDialog.isShowing) loadingDialog.dismiss()
                    ToastUtils.showToast(error ?: "数据异常")
                }
            })
    }

    /**
     * Returns when the bean, its data or the list is empty. The container is cleared first, so
     * reloading does not duplicate rows. The first housekeeper becomes phoneInfo, marked as a
     * community manager.
     */
    fun setHousekeeper() {
        if (housekeeperListBean == null) return
        val data = housekeeperListBean!!.data ?: return
        if (data.size == 0) return

        findViewById<LinearLayout>(R.id.mLinearLayout).removeAllViews()
        //取第一个电话
        phoneInfo = PhoneInfo()
        phoneInfo!!.tel = data[0].tel
        phoneInfo!!.im = data[0].im
        phoneInfo!!.isCommunityManager = true
        // Each housekeeper gets an inflated row. Its avatar falls back to icon_logo when the url
        // is null or loading fails, and its chat and phone buttons use that row's own contact.
        data.forEach { item ->
            val view = layoutInflater.inflate(R.layout.area_details_manage_rv_item, null)
            findViewById<LinearLayout>(R.id.mLinearLayout).addView(view)
            val photo = view.findViewById<ImageView>(R.id.iv_avatar)
            Glide.with(photo.context).load(item.avatar)
                .apply(RequestOptions().fallback(R.drawable.icon_logo).error(R.drawable.icon_logo))
                .into(photo)
            view.findViewById<TextView>(R.id.tv_username).text = item.username
            view.findViewById<TextView>(R.id.tv_role_name).text = item.role_name
            //在线沟通
            view.findViewById<TextView>(R.id.tv_online_consultation).setOnClickListener {
                val info = ConversationInfo()
                info.id = item.im
                info.tel = item.tel
                // Marks the shared detail bean as a manager chat with this row's im id before
                // opening it.
                communityDetailBean?.data?.im = item.im
                communityDetailBean?.data?.isCommunityManager = true
                TIMChatActivity.startChatActivity(context, info, communityDetailBean)
            }
            //电话咨询
            view.findViewById<TextView>(R.id.tv_phone_consultation).setOnClickListener {
                callPhone(item.tel)
            }
        }
    }

    /**
     * POSTs the common URLParams plus page 1, page_size 3 and an empty sort. Failures only show a
     * toast, because the loading dialog is managed by the details request.
     */
    private fun getHouseViewUserList() {
        val houseViewUserList = urlManager.getHouseViewUserList()
        val params = URLParams.getURLParams(this)
        params["page"] = 1.toString()
        params["page_size"] = 3.toString()
        params["sort"] = ""

        OkHttp3UtilsForArea.httpPost(
            houseViewUserList,
            params,
            object : OkHttpCallback<AgentListBean>() {
                override fun onSuccess(t: AgentListBean) {
                    (context as Activity).runOnUiThread {
                        setHouseViewUser(t)
                    }
                }

                override fun onFailure(error: String?) {
                    super.onFailure(error)
                    ToastUtils.showToast(error ?: "数据异常")
                }
            })
    }

    /**
     * Walks agentListBean.data.data and stops at any null or empty level. The first agent becomes
     * phoneInfo, and isCommunityManager keeps its default of false.
     */
    fun setHouseViewUser(agentListBean: AgentListBean?) {
        if (agentListBean == null) return
        val data = agentListBean.data ?: return
        val list = data.data ?: return
        if (list.size == 0) return

        //取第一个电话
        phoneInfo = PhoneInfo()
        phoneInfo!!.tel = list[0].tel
        phoneInfo!!.im = list[0].im
        // Rows are built the same way as in setHousekeeper, but without clearing the container
        // first.
        list.forEach { item ->
            val view = layoutInflater.inflate(R.layout.area_details_manage_rv_item, null)
            findViewById<LinearLayout>(R.id.mLinearLayout).addView(view)
            val photo = view.findViewById<ImageView>(R.id.iv_avatar)
            Glide.with(photo.context).load(item.avatar)
                .apply(RequestOptions().fallback(R.drawable.icon_logo).error(R.drawable.icon_logo))
                .into(photo)
            view.findViewById<TextView>(R.id.tv_username).text = item.username
            view.findViewById<TextView>(R.id.tv_role_name).text = item.role_name
            //在线沟通
            view.findViewById<TextView>(R.id.tv_online_consultation).setOnClickListener {
                val info = ConversationInfo()
                info.id = item.im
                // Agent chats set the detail bean's manager flag to false and pass only the im id
                // in the conversation.
                communityDetailBean?.data?.im = item.im
                communityDetailBean?.data?.isCommunityManager = false
                TIMChatActivity.startChatActivity(context, info, communityDetailBean)
            }
            //电话咨询
            view.findViewById<TextView>(R.id.tv_phone_consultation).setOnClickListener {
                callPhone(item.tel)
            }
        }
    }

    /**
     * Goes through ActionUtil with a "phone" action whose uri is the number.
     */
    fun callPhone(tel: String) {
        val entity = ActionEntity()
        entity.type = "phone"
        entity.uri = tel
        ActionUtil(this, entity).ActionClick()
    }

    fun setSaleHouseId(id: String) {
        saleHouseId = id
    }

    fun setRentHouseId(id: String) {
        rentHouseId = id
    }

    override fun onDestroy() {
        super.onDestroy()
        // Resets the process-wide Global.CURRENT_DETAIL_ROOM_DATA when this screen is destroyed.
        Global.CURRENT_DETAIL_ROOM_DATA = null
    }
}
