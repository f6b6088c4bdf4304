/*
 * Drives a RecyclerView of home-style sections, where each MainBean's viewType picks both the
 * layout inflated and the binding branch. Shared selection state ties the rows together:
 * typeSelectedPosition decides which tag images, "more" text and price options are shown, and the
 * type and price grids write back into it when clicked. Binding the head row stores its ViewPager,
 * and a Timer started in the constructor flips that pager every five seconds. The context must be
 * an Activity for the casts used on clicks and on the timer, and a CompletedHouseActivity once a
 * hire-area row binds. Callers should set showDataList, homeDataEntity and tvCity before
 * notifying.
 */
package com.dalmevio.chowglorious.adapter.communitymanage

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.dorrovo.base.adapter.BaseRecyclerAdapter
import com.dorrovo.base.holder.BaseRecyclerHolder
import com.dorrovo.base.view.MutablePageIndicatorView
import com.dalmevio.chowglorious.R
import com.dalmevio.chowglorious.activity.RoomListActivity
import com.dalmevio.chowglorious.activity.communitymanage.CompletedHouseActivity
import com.dalmevio.chowglorious.adapter.BannerViewPagerAdapter
import com.dalmevio.chowglorious.adapter.MainPriceAdapter
import com.dalmevio.chowglorious.adapter.MainTypeAdapter
import com.dalmevio.chowglorious.bean.BannerBean
import com.dalmevio.chowglorious.bean.MainBean
import com.dalmevio.chowglorious.entity.HomeDataEntity
import com.dalmevio.chowglorious.fragment.home.ImageFragment
import com.dalmevio.chowglorious.module.Global
import com.dalmevio.chowglorious.util.ActionUtil
import com.dalmevio.chowglorious.util.AppUtil
import com.dalmevio.chowglorious.util.DisplayUtil
import com.dalmevio.chowglorious.util.MobClickEventUtil
import com.dalmevio.chowglorious.view.InlineViewPager
import com.google.android.material.tabs.TabLayout
import java.util.Timer
import java.util.TimerTask

/**
 * Each item is a MainBean whose viewType selects one of the sections below; clicks are reported to
 * onItemClickListener as (position, viewType).
 */
class AreaDetailsAdapter(val context: Context) : BaseRecyclerAdapter<MainBean>() {
    /**
     * The view type ids are matched by onCreateViewHolder and onBindViewHolder; any other value,
     * including VIEW_TYPE_MENU, falls through to the menu layout and binding.
     */
    companion object {
        const val VIEW_TYPE_HEAD = 1
        const val VIEW_TYPE_BANNER = 2
        const val VIEW_TYPE_MENU = 3
        const val VIEW_TYPE_TAG = 4
        const val VIEW_TYPE_HOUSE = 5
        const val VIEW_TYPE_TYPE = 6
        const val VIEW_TYPE_MORE = 7
        const val VIEW_TYPE_PRICE = 8
        const val VIEW_TYPE_HIRE_AREA = 9
    }

    /**
     * Rounds house thumbnails by 5dp converted to pixels; built on first use and then reused for
     * every house row.
     */
    private val requestOptions by lazy {
        RequestOptions.bitmapTransform(RoundedCorners(DisplayUtil.dip2px(context, 5f)))
    }

    /**
     * Created lazily on the first bind of their rows and kept, so later binds only refresh the
     * selection and items instead of replacing the listener.
     */
    var mainTypeAdapter: MainTypeAdapter? = null
    var mainPriceAdapter: MainPriceAdapter? = null
    /**
     * The type grid lists main_tab, and the price row lists main_tab_tag_rent or main_tab_tag_sell
     * depending on the selected type.
     */
    private val tabArray by lazy { context.resources.getStringArray(R.array.main_tab) }
    private val tabTagRentArray by lazy { context.resources.getStringArray(R.array.main_tab_tag_rent) }
    private val tabTagSellArray by lazy { context.resources.getStringArray(R.array.main_tab_tag_sell) }

    /**
     * -1 means no price chosen; it is reset to -1 whenever a new type is picked.
     */
    var priceSelectedPosition = -1
    /**
     * 0, 1 and 2 pick the sale, new and rent data in the tag, more and price rows.
     */
    var typeSelectedPosition = 0

    /**
     * Receives the adapter position or a fixed slot number, together with the section's view type.
     */
    var onItemClickListener: ((position: Int, viewType: Int) -> Unit)? = null
    var onTypeSelectedListener: ((position: Int, value: String) -> Unit)? = null
    var homeDataEntity: HomeDataEntity? = null
    var tvCity: String? = null
    var onPriceSelectedListener: ((position: Int, value: String?) -> Unit)? = null
    /**
     * Each entry becomes one head banner page in the same order, so a banner index also indexes
     * this list.
     */
    var showDataList: List<HomeDataEntity.ShowData> = ArrayList()
    /**
     * Both views are captured during binding of the type and head rows, so they stay null until
     * those rows have been bound.
     */
    var scrollingTypeView: View? = null
    var scrollingSearchView: View? = null
    var bannerViewPagerAdapter: BannerViewPagerAdapter? = null
    var beginNotifyIndex: Int = 0
    /**
     * Sent as the analytics event id whenever a house row is clicked.
     */
    var eventId: String = ""
    /**
     * Filled only on the first hire-area bind; while it is non-empty, later binds skip the tab and
     * pager setup.
     */
    var titles = ArrayList<String>()
    /**
     * Set when the head row binds; the banner timer reads it from a background thread.
     */
    var viewPager: ViewPager? = null
    /**
     * Created by the lazy call in init, so it exists from construction and ticks even before any
     * head row is bound.
     */
    private val timer by lazy {
        Timer()
    }
    init {
        // Advance the banner page every 5 seconds
        timer.schedule(object : TimerTask() {
            // Runs on the Timer thread: first after 5000 ms, then every 5000 ms.
            override fun run() {
                // Once the hosting activity is finishing or destroyed the timer is cancelled,
                // which ends every later tick; a non-Activity context skips this check.
                val host = context as? Activity
                if (host != null && (host.isFinishing || host.isDestroyed)) {
                    timer.cancel()
                    return
                }
                // Nothing happens until a head row has been bound and stored its pager.
                val pager = viewPager
                if (pager != null){
                    // The next page is the current one plus one, and the check below may reset it
                    // to 0.
                    var index = pager.currentItem+1
                    if ((bannerViewPagerAdapter?.count?:-1) == pager.currentItem){
                        index=0
                    }
                    (context as Activity?)!!.runOnUiThread {
                        pager.currentItem = index

                    }
                }
            }
        }, 5*1000L, 5*1000L)
    }
    override fun onViewDetachedFromWindow(holder: BaseRecyclerHolder) {
        super.onViewDetachedFromWindow(holder)
    }
    /**
     * The type comes from the item itself, so the order of the data list sets the order of the
     * sections.
     */
    override fun getItemViewType(position: Int): Int {
        return getItem(position).viewType
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) : BaseRecyclerHolder {
        // The when here mirrors the when in onBindViewHolder; a new view type needs an entry in
        // both, or it gets the menu layout and menu binding.
        var layout = when(viewType) {
            VIEW_TYPE_HEAD -> R.layout.recycler_item_main_head
            VIEW_TYPE_BANNER -> R.layout.recycler_item_main_banner
            VIEW_TYPE_TAG -> R.layout.recycler_item_main_tag
            VIEW_TYPE_HOUSE -> R.layout.recycler_item_main_house
            VIEW_TYPE_TYPE -> R.layout.recycler_item_main_type
            VIEW_TYPE_MORE -> R.layout.recycler_item_main_more
            VIEW_TYPE_PRICE -> R.layout.recycler_item_main_price
            VIEW_TYPE_HIRE_AREA -> R.layout.recycler_item_main_hire_area
            else -> R.layout.recycler_item_main_menu
        }

        // Inflated with parent but not attached, so RecyclerView can apply the parent's layout
        // params and add the view itself.
        return BaseRecyclerHolder(LayoutInflater.from(context).inflate(layout, parent, false))
    }
    override fun onBindViewHolder(baseHolder: BaseRecyclerHolder, position: Int) {
        val itemViewType = getItemViewType(position)
        when (itemViewType) {
            VIEW_TYPE_HEAD -> {
                // The banner is rebuilt only when the layout has a pager and showDataList has
                // entries; the search view and city text are set in any case.
                val pager = baseHolder.itemView.findViewById<InlineViewPager>(R.id.view_pager)
                if (pager != null) {
                    viewPager = pager
                    if (showDataList.isNotEmpty()) {
                        // One BannerBean per ShowData, keeping only its icon URL; e.g. three
                        // ShowData entries give three pages and an indicator count of 3.
                        val bannerList = ArrayList<BannerBean>()
                        showDataList.forEach {
                            val bannerBean = BannerBean()
                            bannerBean.imageUrl = it.icon
                            bannerList.add(bannerBean)
                        }

                        bannerViewPagerAdapter = BannerViewPagerAdapter(context, bannerList)
                        pager.adapter = bannerViewPagerAdapter
                        baseHolder.itemView.findViewById<MutablePageIndicatorView>(R.id.mpi_indicator).count = bannerViewPagerAdapter?.list?.size
                                ?: 0
                        // Tapping an indicator dot jumps the pager straight to that page.
                        baseHolder.itemView.findViewById<MutablePageIndicatorView>(R.id.mpi_indicator).onPageClickListener = {
                            baseHolder.itemView.findViewById<InlineViewPager>(R.id.view_pager).currentItem = it
                        }
                        // The clicked banner index indexes showDataList directly, which works
                        // because the banner list was built from it one-to-one; entries without an
                        // action do nothing.
                        bannerViewPagerAdapter?.onItemClickListener = {
                            if (showDataList.isNotEmpty()) {
                                val action = showDataList[it].action
                                if (action != null) {
                                    ActionUtil(context as Activity?, action).ActionClick()
                                }
                            }
                        }
                        pager.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                            override fun onPageScrollStateChanged(state: Int) {}
                            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
                            override fun onPageSelected(position: Int) {
                                bannerViewPagerAdapter?.let {
                                    // The modulo keeps the dot index inside the banner count, e.g.
                                    // with 3 banners, page 4 lights dot 1.
                                    baseHolder.itemView.findViewById<MutablePageIndicatorView>(R.id.mpi_indicator)?.activeIndex = position % it.list!!.size
                                }
                            }
                        })
                        // Every rebind resets the dot to the first one to match the freshly
                        // attached adapter.
                        baseHolder.itemView.findViewById<MutablePageIndicatorView>(R.id.mpi_indicator)?.activeIndex = 0
                        bannerViewPagerAdapter?.notifyDataSetChanged()
                    }
                }
                scrollingSearchView = baseHolder.itemView.findViewById<View>(R.id.llt_search)
                baseHolder.itemView.findViewById<TextView>(R.id.tv_city).text = tvCity
            }
            VIEW_TYPE_BANNER -> {
                val mainBean = getItem(position)
                baseHolder.itemView.findViewById<ImageView>(R.id.iv_logo).setImageResource(mainBean.iconResId)
            }
            VIEW_TYPE_TAG -> {
                val homeDataEntity1 = homeDataEntity //首页数据

                // With no home data, or a type outside 0..2, tags is null and no tag image is
                // bound.
                val tags = when (typeSelectedPosition) {
                    0 -> homeDataEntity1?.mid_sale
                    1 -> homeDataEntity1?.mid_new
                    2 -> homeDataEntity1?.mid_rent
                    else -> null
                }


                // The index j decides both the image slot and, on click, the analytics event id.
                tags?.forEachIndexed { j, showData ->
                    var ivTag: ImageView? = null
                    // Only the first four tags have a slot; for j of 4 or more ivTag stays null
                    // and the tag is skipped.
                    when (j) {
                        0 -> ivTag = baseHolder.itemView.findViewById(R.id.iv_tag1)
                        1 -> ivTag = baseHolder.itemView.findViewById(R.id.iv_tag2)
                        2 -> ivTag = baseHolder.itemView.findViewById(R.id.iv_tag3)
                        3 -> ivTag = baseHolder.itemView.findViewById(R.id.iv_tag4)
                        else -> {
                        }
                    }
                    ivTag?.let {
                        Glide.with(context).load(showData.icon).apply(RequestOptions().error(R.drawable.default_img).placeholder(R.drawable.default_img)).into(it) // 设置默认图

                        it.setOnClickListener {
                            var eventId = ""
                            var pageLocation = ""
                            // The page location and event id are chosen when the tag is clicked,
                            // using the type selected at that moment, e.g. type 1 and slot 2 give
                            // "newhouse" and "fangkuai07". A type outside 0..2 sends no event and
                            // opens with "sale".
                            when (typeSelectedPosition) {
                                0 -> {
                                    pageLocation = "sale"

                                    when (j) {
                                        0 -> eventId = "fangkuai01"
                                        1 -> eventId = "fangkuai02"
                                        2 -> eventId = "fangkuai03"
                                        3 -> eventId = "fangkuai04"
                                        else -> {
                                        }
                                    }


                                    // 埋点
                                    if (!TextUtils.isEmpty(eventId))
                                        MobClickEventUtil.onEvent(context, eventId)
                                }
                                1 -> {
                                    pageLocation = "newhouse"

                                    when (j) {
                                        0 -> eventId = "fangkuai05"
                                        1 -> eventId = "fangkuai06"
                                        2 -> eventId = "fangkuai07"
                                        3 -> eventId = "fangkuai08"
                                        else -> {
                                        }
                                    }


                                    // 埋点
                                    if (!TextUtils.isEmpty(eventId))
                                        MobClickEventUtil.onEvent(context, eventId)
                                }
                                2 -> {
                                    pageLocation = "rent"

                                    when (j) {
                                        0 -> eventId = "fangkuai09"
                                        1 -> eventId = "fangkuai10"
                                        2 -> eventId = "fangkuai11"
                                        3 -> eventId = "fangkuai12"
                                        else -> {
                                        }
                                    }

                                    // 埋点
                                    if (!TextUtils.isEmpty(eventId))
                                        MobClickEventUtil.onEvent(context, eventId)
                                }
                                else -> {
                                    pageLocation = "sale"
                                }
                            }
                            // Opens the room list with this tag's own action in every case,
                            // whatever the page location.
                            RoomListActivity.startRoomList(context, showData.action, pageLocation)
                        }
                    }

                }
            }
            VIEW_TYPE_HOUSE -> {
                // Rows without room data are left as the recycled view last showed them.
                val roomDataEntity = getItem(position).roomDataEntity
                if (roomDataEntity != null) {
                    baseHolder.itemView.findViewById<TextView>(R.id.tv_price).text = roomDataEntity.total
                    baseHolder.itemView.findViewById<TextView>(R.id.tv_house_title).text = roomDataEntity.title
                    baseHolder.itemView.findViewById<TextView>(R.id.tv_subhead).text = roomDataEntity.content
                    baseHolder.itemView.findViewById<TextView>(R.id.tv_unit).text = roomDataEntity.price

                    val path = roomDataEntity.icon
                    if (path != null) {
                        Glide.with(context)
                                .load(path)
                                .apply(requestOptions)
                                .into(baseHolder.itemView.findViewById<ImageView>(R.id.iv_house_logo))
                    }

                    val marks = roomDataEntity.marks
                    // Recycled holders still hold the mark views from an earlier bind, so they are
                    // cleared first; otherwise the tags would pile up on each rebind.
                    baseHolder.itemView.findViewById<LinearLayout>(R.id.llt_tag).removeAllViews()
                    if (marks != null) {
                        marks.forEach {
                            val textView = TextView(context)
                            textView.text = it
                            textView.setTextColor(Color.parseColor("#DE2921"))
                            textView.setBackgroundResource(R.drawable.main_house_tag_bg)
                            textView.textSize = 10f
                            // Each mark is a 10sp text chip with a 5dp right margin, laid out in a
                            // row inside llt_tag.
                            val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                            layoutParams.rightMargin = DisplayUtil.dip2px(context, 5f)
                            baseHolder.itemView.findViewById<LinearLayout>(R.id.llt_tag).addView(textView, layoutParams)
                        }
                    }

                    // The panorama icon is shown when either of the two panorama URLs is set.
                    if (TextUtils.isEmpty(roomDataEntity.fullscreen_url) && TextUtils.isEmpty(roomDataEntity.fullscreen_url_two))//判断全景地址是否为空
                        baseHolder.itemView.findViewById<ImageView>(R.id.iv_panorama_id).visibility = View.GONE
                    else
                        baseHolder.itemView.findViewById<ImageView>(R.id.iv_panorama_id).visibility = View.VISIBLE

                    if (TextUtils.isEmpty(roomDataEntity.video)) baseHolder.itemView.findViewById<ImageView>(R.id.iv_video_id).visibility = View.GONE
                    else baseHolder.itemView.findViewById<ImageView>(R.id.iv_video_id).visibility = View.VISIBLE

                    // The position captured here is the bound position, passed as-is to
                    // onItemClickListener.
                    baseHolder.itemView.setOnClickListener {
                        // The room is stored in Global before its click action runs, so that
                        // assignment happens first.
                        Global.CURRENT_DETAIL_ROOM_DATA = roomDataEntity

                        ActionUtil(context as Activity?, roomDataEntity.click).ActionClick()
                        MobClickEventUtil.onEvent(context, eventId)
                        onItemClickListener?.invoke(position, VIEW_TYPE_HOUSE)
                    }
                }
            }
            VIEW_TYPE_TYPE -> {
                // rlt_type is exposed through scrollingTypeView and rv_type shows the type
                // choices.
                scrollingTypeView = baseHolder.itemView.findViewById<RelativeLayout>(R.id.rlt_type)
                val rv = baseHolder.itemView.findViewById<RecyclerView>(R.id.rv_type)
                if (rv != null) {
                    // The click listener is attached once, when the adapter is created. Picking a
                    // type stores it, clears the price choice and reports the tab label.
                    if (mainTypeAdapter == null) {
                        mainTypeAdapter = MainTypeAdapter(context)
                        mainTypeAdapter!!.selectedPos = typeSelectedPosition
                        mainTypeAdapter!!.setOnItemClickListener { v, position ->
                            typeSelectedPosition = position
                            priceSelectedPosition = -1
                            onTypeSelectedListener?.invoke(position, mainTypeAdapter!!.getItem(position))
                        }
                    }
                    // The type choices are laid out three per row.
                    rv.layoutManager = GridLayoutManager(context, 3)
                    rv.adapter = mainTypeAdapter

                    // The selection is set again on every bind before the items are replaced, so a
                    // rebuilt row shows the current choice.
                    mainTypeAdapter?.selectedPos = typeSelectedPosition
                    mainTypeAdapter?.replaceAll(tabArray.toList())
                }
            }
            VIEW_TYPE_MORE -> {
                // Any type other than 0 or 1 gets the rent text, matching how index 2 maps to rent
                // elsewhere.
                val moreText = when (typeSelectedPosition) {
                    0 -> "查看更多二手房"
                    1 -> "查看更多新房"
                    else -> "查看更多租房"
                }
                baseHolder.itemView.findViewById<TextView>(R.id.tv_more).text = moreText

                baseHolder.itemView.setOnClickListener { onItemClickListener?.invoke(position, VIEW_TYPE_MORE) }
            }
            VIEW_TYPE_PRICE -> {
                val priceRecycler = baseHolder.itemView.findViewById<RecyclerView>(R.id.rv_price)
                if (priceRecycler != null) {
                    // Created once; the stored position also drives the selection shown on later
                    // binds.
                    if (mainPriceAdapter == null) {
                        mainPriceAdapter = MainPriceAdapter(context)
                        mainPriceAdapter!!.setOnItemClickListener { v, position ->
                            priceSelectedPosition = position
                            // A negative position reports a null value, which lets the price row
                            // signal that nothing is chosen.
                            val value = if (position < 0) null else mainPriceAdapter!!.getItem(position)
                            onPriceSelectedListener?.invoke(position, value)
                        }
                    }
                    priceRecycler.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                    priceRecycler.adapter = mainPriceAdapter

                    mainPriceAdapter?.selectedPos = priceSelectedPosition

                    // Type 2 lists the rent price tags; every other type lists the sell tags.
                    if (typeSelectedPosition == 2)
                        mainPriceAdapter?.replaceAll(tabTagRentArray.toList())
                    else
                        mainPriceAdapter?.replaceAll(tabTagSellArray.toList())
                }
            }
            VIEW_TYPE_HIRE_AREA -> {
                // Builds the two image pages and their titles once, each ImageFragment getting its
                // drawable through the "imageId" argument.
                if (titles.isEmpty()) {
                    var bundle = Bundle()
                    bundle.putInt("imageId", R.drawable.icon_hire_sell)
                    val fragments = ArrayList<Fragment>()
                    var fragment = ImageFragment(null).also { it.arguments = bundle }
                    fragments.add(fragment)
                    bundle = Bundle()
                    bundle.putInt("imageId", R.drawable.icon_home_area)
                    fragment = ImageFragment(null).also { it.arguments = bundle }
                    fragments.add(fragment)
                    titles.add("去卖房招租")
                    titles.add("我的小区")
                    baseHolder.itemView.findViewById<TabLayout>(R.id.tabLayout).setSelectedTabIndicatorColor(Color.parseColor("#DE2921"));
                    baseHolder.itemView.findViewById<TabLayout>(R.id.tabLayout).setTabTextColors(Color.parseColor("#A8A8A8"), Color.parseColor("#000000"))
                    for (title in titles) {
                        val tab: TabLayout.Tab = baseHolder.itemView.findViewById<TabLayout>(R.id.tabLayout).newTab()
                        tab.text = title
                        baseHolder.itemView.findViewById<TabLayout>(R.id.tabLayout).addTab(tab)
                    }

                    // Requires the context to be a CompletedHouseActivity, whose support fragment
                    // manager hosts the two pages; the fragment list built above is returned by
                    // position.
                    baseHolder.itemView.findViewById<ViewPager>(R.id.mViewPager).adapter = object : FragmentStatePagerAdapter((context as CompletedHouseActivity).supportFragmentManager) {
                        override fun getItem(position: Int): Fragment {
                            return fragments[position]
                        }
                        override fun getCount(): Int {
                            return fragments.size
                        }

                        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
                            super.destroyItem(container, position, `object`)
                        }

                        override fun getPageTitle(position: Int): CharSequence? {
                            return titles[position]
                        }
                    }
                    // Links the tabs to the pager, so tab selection and swipes stay in step, with
                    // titles from getPageTitle.
                    baseHolder.itemView.findViewById<TabLayout>(R.id.tabLayout).setupWithViewPager(baseHolder.itemView.findViewById(R.id.mViewPager))
                }

                // The hire-area slots report fixed numbers instead of the adapter position: 0 for
                // the school image, 1 and 2 for the two added items, 3 for the check image.
                baseHolder.itemView.findViewById<ImageView>(R.id.iv_near_famous_school).setOnClickListener {
                    onItemClickListener?.invoke(0, VIEW_TYPE_HIRE_AREA)
                }
                baseHolder.itemView.findViewById<ImageView>(R.id.iv_check_with_bag).setOnClickListener {
                    onItemClickListener?.invoke(3, VIEW_TYPE_HIRE_AREA)
                }
                val addLinearLayout = baseHolder.itemView.findViewById<LinearLayout>(R.id.addLinearLayout)

                // The width of addLinearLayout is only known after layout, so the two items are
                // added from a one-time layout callback.
                addLinearLayout.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        // The listener removes itself on its first call, so it runs once per bind.
                        baseHolder.itemView.findViewById<LinearLayout>(R.id.addLinearLayout).viewTreeObserver.removeOnGlobalLayoutListener(this)
                        // The tag marks the layout as already filled; a recycled view that is
                        // bound again adds no duplicate items.
                        if (addLinearLayout.tag != null) return
                        addLinearLayout.tag = true
                        val linearLayoutWidth = baseHolder.itemView.findViewById<LinearLayout>(R.id.addLinearLayout).width

                        // Splits the space left after two 80dp items into three equal gaps, e.g. a
                        // width of 1000 px at density 3 gives (1000 - 480) / 3 = 173 px.
                        val margin = (linearLayoutWidth - AppUtil.dp2px(context, 80f) * 2) / 3

                        val inflater = LayoutInflater.from(context)

                        val inflatedLayout1 = inflater.inflate(R.layout.text_and_image, null)
                        val textView1 = inflatedLayout1.findViewById<TextView>(R.id.textView)
                        textView1.text = "精选毛坯"
                        val textView = inflatedLayout1.findViewById<TextView>(R.id.textView)
                        textView.setTextColor(Color.WHITE)
                        val imageView1 = inflatedLayout1.findViewById<ImageView>(R.id.imageView)
                        imageView1.setImageResource(R.drawable.icon_roughcast)
                        val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        params.setMargins(margin, 0, 0, 0)
                        // Both items share these params, so each gets the same left margin.
                        baseHolder.itemView.findViewById<LinearLayout>(R.id.addLinearLayout).addView(inflatedLayout1, params)

                        val inflatedLayout2 = inflater.inflate(R.layout.text_and_image, null)
                        val textView2 = inflatedLayout2.findViewById<TextView>(R.id.textView)
                        textView2.text = "通勤首选"
                        val textView3 = inflatedLayout2.findViewById<TextView>(R.id.textView)
                        textView3.setTextColor(Color.WHITE)
                        val imageView2 = inflatedLayout2.findViewById<ImageView>(R.id.imageView)
                        imageView2.setImageResource(R.drawable.icon_commute)
                        baseHolder.itemView.findViewById<LinearLayout>(R.id.addLinearLayout).addView(inflatedLayout2, params)
                        inflatedLayout1.setOnClickListener {
                            onItemClickListener?.invoke(1, VIEW_TYPE_HIRE_AREA)
                        }
                        inflatedLayout2.setOnClickListener {
                            onItemClickListener?.invoke(2, VIEW_TYPE_HIRE_AREA)
                        }
                    }
                })
            }
            else -> {
                // The default branch binds the menu cell, reporting clicks as VIEW_TYPE_MENU even
                // for unknown types.
                val mainBean = getItem(position)
                baseHolder.itemView.findViewById<ImageView>(R.id.iv_logo).setImageResource(mainBean.iconResId)
                baseHolder.itemView.findViewById<TextView>(R.id.tv_title).text = mainBean.title

                baseHolder.itemView.setOnClickListener { onItemClickListener?.invoke(position, VIEW_TYPE_MENU) }
            }
        }
    }
    /**
     * Returns true for every section except menu cells, judged by the view type of the item at
     * that position.
     */
    fun isSingle(position: Int): Boolean {
        return getItem(position).viewType != VIEW_TYPE_MENU
    }
}
