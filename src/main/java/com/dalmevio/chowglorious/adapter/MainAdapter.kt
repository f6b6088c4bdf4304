/*
 * Builds a multi-type home list in which each MainBean's viewType picks a layout and a bind
 * branch: a header with an auto-advancing banner pager and a city label, a logo row, a tag image
 * row, house cards, a type selector grid, a price selector strip, a "more" row and menu entries.
 * The type and price selections live in this adapter. Clicks in the nested type and price adapters
 * write them, and the tag, price and "more" rows read them when they are bound or clicked. The
 * caller learns of these choices through the three listener properties. Binding the header row
 * stores its ViewPager in viewPager, and the timer started in init reads that field every five
 * seconds.
 */
package com.dalmevio.chowglorious.adapter

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.dorrovo.base.adapter.BaseRecyclerAdapter
import com.dorrovo.base.holder.BaseRecyclerHolder
import com.dorrovo.base.view.MutablePageIndicatorView
import com.dalmevio.chowglorious.R
import com.dalmevio.chowglorious.bean.BannerBean
import com.dalmevio.chowglorious.bean.MainBean
import com.dalmevio.chowglorious.entity.HomeDataEntity
import com.dalmevio.chowglorious.fragment.MainFragment
import com.dalmevio.chowglorious.module.Global
import com.dalmevio.chowglorious.activity.RoomListActivity
import com.dalmevio.chowglorious.util.ActionUtil
import com.dalmevio.chowglorious.util.DisplayUtil
import com.dalmevio.chowglorious.util.MobClickEventUtil
import com.dalmevio.chowglorious.view.InlineViewPager

import java.util.Timer
import java.util.TimerTask

class MainAdapter(val context: Context, val mainFragment: MainFragment) : BaseRecyclerAdapter<MainBean>() {

    var beginNotifyIndex: Int = 0
    /**
     * Built lazily because it needs the context's display metrics; it rounds corners by 5dp
     * converted to pixels and is used only for house card images.
     */
    private val requestOptions by lazy { RequestOptions.bitmapTransform(RoundedCorners(DisplayUtil.dip2px(context, 5.0F))) }
    var viewPager: ViewPager? = null
    var scrollingSearchView: View? = null
    var scrollingTypeView: View? = null
    /**
     * Labels for the type selector grid, pushed into mainTypeAdapter each time the type row is
     * bound.
     */
    private val tabArray: Array<String> by lazy { context.resources.getStringArray(R.array.main_tab) }
    /**
     * Price labels used when typeSelectedPosition is 2; the sell array below is used for every
     * other position.
     */
    private val tabTagRentArray: Array<String> by lazy { context.resources.getStringArray(R.array.main_tab_tag_rent) }
    private val tabTagSellArray: Array<String> by lazy { context.resources.getStringArray(R.array.main_tab_tag_sell) }

    /**
     * Replaced with a new instance on each header bind that has banner data; the timer reads its
     * count to decide when to wrap to page 0.
     */
    var bannerViewPagerAdapter: BannerViewPagerAdapter? = null

    private val timer: Timer by lazy { Timer() }


    /**
     * Receives the bound position and a view type; the house, "more" and menu rows invoke it, with
     * VIEW_TYPE_HOUSE, VIEW_TYPE_MORE and VIEW_TYPE_MENU respectively.
     */
    var onItemClickListener: ((Int, Int) -> Unit)? = null
    var onTypeSelectedListener: ((Int, String) -> Unit)? = null
    /**
     * The second argument is null only when the reported position is negative; otherwise it is the
     * price adapter's label at that position.
     */
    var onPriceSelectedListener: ((Int, String?) -> Unit)? = null

    /**
     * Supplies the tag row's image lists; while it is null the tag row is bound with nothing.
     */
    var homeDataEntity: HomeDataEntity? = null
    /**
     * 0, 1 and 2 select the mid_sale, mid_new and mid_rent lists in the tag row, the rent price
     * labels (2) and the "more" text.
     */
    var typeSelectedPosition: Int = 0
    /**
     * -1 means no price is selected; choosing a new type resets it to -1, so the next price row
     * bind shows no selection.
     */
    var priceSelectedPosition: Int = -1
    /**
     * Page index i of the banner maps to showDataList[i], which is how a banner click finds its
     * action.
     */
    var showDataList: MutableList<HomeDataEntity.ShowData> = mutableListOf()

    /**
     * Created once on the first type row bind and reused afterwards, so its click listener is
     * registered only once however often the row rebinds.
     */
    var mainTypeAdapter: MainTypeAdapter? = null
    var mainPriceAdapter: MainPriceAdapter? = null

    var tvCity: String? = null


    /**
     * Analytics event id sent with every house card click.
     */
    var eventId = ""

    /**
     * The timer runs on its own background thread and is cancelled only when a tick finds the
     * Activity destroyed. The context must be an Activity, or the cast in run() throws.
     */
    init {
        // Advance the banner page every 5 seconds
        timer.schedule(object : TimerTask() {
            override fun run() {
                if ((context as Activity).isDestroyed) {
                    timer.cancel()
                    return
                }
                // Nothing happens until a header row has been bound and has stored its pager.
                viewPager?.let { viewPager ->
                    var index = viewPager.currentItem
                    index++
                    if ((bannerViewPagerAdapter?.count ?: -1) == viewPager.currentItem) {
                        index = 0
                    }

                    (context as Activity).runOnUiThread { viewPager.currentItem = index }

                }
            }
        }, 5000, 5000)
    }

    companion object {
        const val VIEW_TYPE_HEAD = 1
        const val VIEW_TYPE_BANNER = 2
        const val VIEW_TYPE_MENU = 3
        const val VIEW_TYPE_TAG = 4
        const val VIEW_TYPE_HOUSE = 5
        const val VIEW_TYPE_TYPE = 6
        const val VIEW_TYPE_MORE = 7
        const val VIEW_TYPE_PRICE = 8
    }


    override fun onViewDetachedFromWindow(holder: BaseRecyclerHolder) {
        super.onViewDetachedFromWindow(holder)
    }

    /**
     * The row type comes straight from the item's viewType, so the list's contents alone decide
     * the layout sequence.
     */
    override fun getItemViewType(position: Int): Int {
        return getItem(position).viewType
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseRecyclerHolder {
        val resId = when (viewType) {
            VIEW_TYPE_HEAD -> R.layout.recycler_item_main_head
            VIEW_TYPE_BANNER -> R.layout.recycler_item_main_banner
            VIEW_TYPE_MENU -> R.layout.recycler_item_main_menu
            VIEW_TYPE_TAG -> R.layout.recycler_item_main_tag
            VIEW_TYPE_HOUSE -> R.layout.recycler_item_main_house
            VIEW_TYPE_TYPE -> R.layout.recycler_item_main_type
            VIEW_TYPE_MORE -> R.layout.recycler_item_main_more
            VIEW_TYPE_PRICE -> R.layout.recycler_item_main_price
            else -> R.layout.recycler_item_main_menu
        }

        return BaseRecyclerHolder(LayoutInflater.from(context).inflate(resId, parent, false))
    }


    /**
     * True for every row type except the menu value 3.
     */
    fun isSingle(position: Int): Boolean = getItem(position).viewType != 3

    override fun onBindViewHolder(holder: BaseRecyclerHolder, position: Int) {
        val itemViewType = getItemViewType(position)
        when (itemViewType) {
            VIEW_TYPE_HEAD -> {
                // The pager reference is stored before the data check, so the timer can drive it
                // even when no new banner data is bound.
                holder.itemView.findViewById<InlineViewPager>(R.id.view_pager)?.let { inlineViewPager ->
                    viewPager = inlineViewPager

                    // With no banner data the pager keeps whatever adapter it already had, and the
                    // indicator is left untouched.
                    if (showDataList.isNotEmpty()) {
                        val list = ArrayList<BannerBean>()
                        showDataList.let {
                            it.forEach {
                                BannerBean().apply {
                                    imageUrl = it.icon
                                }.also {
                                    list.add(it)
                                }
                            }
                            // A fresh adapter is built from the icon of each ShowData entry on
                            // every bind, so the banner always mirrors the current showDataList.
                            bannerViewPagerAdapter = BannerViewPagerAdapter(context, list)
                            inlineViewPager.adapter = bannerViewPagerAdapter
                            holder.itemView.findViewById<MutablePageIndicatorView>(R.id.mpi_indicator).count = bannerViewPagerAdapter?.list?.size
                                ?: 0
                            // Tapping an indicator dot jumps the pager to that page.
                            holder.itemView.findViewById<MutablePageIndicatorView>(R.id.mpi_indicator).onPageClickListener = { position ->
                                holder.itemView.findViewById<InlineViewPager>(R.id.view_pager).currentItem = position
                            }
                            bannerViewPagerAdapter?.onItemClickListener = { position ->
                                if (showDataList.isNotEmpty()) {
                                    val action = showDataList[position].action
                                    if (action != null) {
                                        ActionUtil((context as Activity), action).ActionClick()
                                    }
                                }
                            }
                            inlineViewPager.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                                override fun onPageScrollStateChanged(state: Int) {

                                }

                                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

                                }

                                // The modulo keeps the indicator index in range; for example, 5
                                // banners and page 7 give active dot 2.
                                override fun onPageSelected(position: Int) {
                                    bannerViewPagerAdapter?.let { adapter ->
                                        holder.itemView.findViewById<MutablePageIndicatorView>(R.id.mpi_indicator)?.activeIndex =
                                            position % adapter.list.size
                                    }
                                }

                            })
                            // Resets the indicator to the first dot each time the banner is
                            // rebuilt.
                            holder.itemView.findViewById<MutablePageIndicatorView>(R.id.mpi_indicator)?.activeIndex = 0
                            bannerViewPagerAdapter?.notifyDataSetChanged()
                        }


                    }
                }

                // The search bar view is exposed on the adapter after each header bind.
                scrollingSearchView = holder.itemView.findViewById<View>(R.id.llt_search)
                holder.itemView.findViewById<TextView>(R.id.tv_city).text = tvCity


                // The city label forwards taps to the fragment's jumpCitys().
                holder.itemView.findViewById<TextView>(R.id.tv_city).setOnClickListener {
                    mainFragment.jumpCitys()
                }
            }
            VIEW_TYPE_BANNER -> {

                val mainBean = getItem(position)

                holder.itemView.findViewById<ImageView>(R.id.iv_logo).setImageResource(mainBean.iconResId)

                // Logo taps are forwarded to the fragment's iv_logoClick().
                holder.itemView.findViewById<ImageView>(R.id.iv_logo).setOnClickListener { mainFragment.iv_logoClick() }


            }
            VIEW_TYPE_TAG -> {
                homeDataEntity?.let {

                    // A position outside 0..2 leaves the list null, so no tag images are bound.
                    val tagList: ArrayList<HomeDataEntity.ShowData>? = when (typeSelectedPosition) {
                        0 -> it.mid_sale
                        1 -> it.mid_new
                        2 -> it.mid_rent
                        else -> null
                    }

                    tagList?.forEachIndexed { index, showData ->
                        val imageView = when (index) {
                            0 -> holder.itemView.findViewById<ImageView>(R.id.iv_tag1)
                            1 -> holder.itemView.findViewById<ImageView>(R.id.iv_tag2)
                            2 -> holder.itemView.findViewById<ImageView>(R.id.iv_tag3)
                            3 -> holder.itemView.findViewById<ImageView>(R.id.iv_tag4)
                            else -> null
                        }

                        imageView?.let { imageView ->
                            Glide.with(context).load(showData.icon)
                                    .apply(RequestOptions().error(R.drawable.default_img).placeholder(R.drawable.default_img)).into(imageView)
                            // typeSelectedPosition is read when the image is tapped, not when it
                            // is bound. For example, type 1 and index 2 send event fangkuai07 and
                            // open the room list with type "newhouse".
                            imageView.setOnClickListener {
                                var tag = ""
                                val type: String
                                when (typeSelectedPosition) {
                                    0 -> {
                                        tag = when (index) {
                                            0 -> "fangkuai01"
                                            1 -> "fangkuai02"
                                            2 -> "fangkuai03"
                                            3 -> "fangkuai04"
                                            else -> ""
                                        }
                                        if (!TextUtils.isEmpty(tag)) {
                                            MobClickEventUtil.onEvent(context, tag)
                                        }
                                        type = "sale"
                                    }
                                    1 -> {
                                        tag = when (index) {
                                            0 -> "fangkuai05"
                                            1 -> "fangkuai06"
                                            2 -> "fangkuai07"
                                            3 -> "fangkuai08"
                                            else -> ""
                                        }
                                        if (!TextUtils.isEmpty(tag)) {
                                            MobClickEventUtil.onEvent(context, tag)
                                        }
                                        type = "newhouse"
                                    }
                                    2 -> {
                                        tag = when (index) {
                                            0 -> "fangkuai09"
                                            1 -> "fangkuai10"
                                            2 -> "fangkuai11"
                                            3 -> "fangkuai12"
                                            else -> ""
                                        }
                                        if (!TextUtils.isEmpty(tag)) {
                                            MobClickEventUtil.onEvent(context, tag)
                                        }
                                        type = "rent"
                                    }
                                    else -> {
                                        type = "sale"
                                    }
                                }
                                RoomListActivity.startRoomList(context, showData.action, type)

                            }
                        }
                    }


                }
            }
            VIEW_TYPE_HOUSE -> {

                // House rows whose item has no roomDataEntity are left showing whatever a recycled
                // view last held.
                getItem(position).roomDataEntity?.let { roomData ->

                    holder.itemView.findViewById<TextView>(R.id.tv_price).text = roomData.total
                    holder.itemView.findViewById<TextView>(R.id.tv_house_title).text = roomData.title
                    holder.itemView.findViewById<TextView>(R.id.tv_subhead).text = roomData.content
                    holder.itemView.findViewById<TextView>(R.id.tv_unit).text = roomData.price


                    // Clearing the image when the icon is null stops a recycled card from keeping
                    // the previous house's picture.
                    roomData.icon?.let {
                        Glide.with(context).load(it).apply(requestOptions).into(holder.itemView.findViewById<ImageView>(R.id.iv_house_logo))
                    } ?: Glide.with(context).clear(holder.itemView.findViewById<ImageView>(R.id.iv_house_logo))


                    // Earlier tags are removed first because the holder is recycled and would
                    // otherwise pile up marks from earlier bindings.
                    holder.itemView.findViewById<LinearLayout>(R.id.llt_tag).removeAllViews()
                    roomData.marks?.let { marks ->
                        marks.forEach { text ->
                            TextView(context).apply {
                                this.text = text
                                setTextColor(Color.parseColor("#DE2921"))
                                setBackgroundResource(R.drawable.main_house_tag_bg)
                                textSize = 10.0f

                                // Each mark becomes a small red label with a 5dp right margin,
                                // added in list order.
                                LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.WRAP_CONTENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT).also { lp ->
                                    lp.rightMargin = DisplayUtil.dip2px(context, 5.0F)
                                    holder.itemView.findViewById<LinearLayout>(R.id.llt_tag).addView(this, lp)
                                }
                            }
                        }
                    }

                    // The panorama badge is shown when at least one of the two fullscreen URLs is
                    // non-empty.
                    if (!TextUtils.isEmpty(roomData.fullscreen_url) || !TextUtils.isEmpty(roomData.fullscreen_url_two)) {
                        holder.itemView.findViewById<ImageView>(R.id.iv_panorama_id).visibility = View.VISIBLE
                    } else {
                        holder.itemView.findViewById<ImageView>(R.id.iv_panorama_id).visibility = View.GONE
                    }

                    holder.itemView.findViewById<ImageView>(R.id.iv_video_id).visibility = if (TextUtils.isEmpty(roomData.video)) View.GONE else View.VISIBLE

                    holder.itemView.setOnClickListener {
                        // The room is stored globally before the action runs, so it already holds
                        // this room when the action executes.
                        Global.CURRENT_DETAIL_ROOM_DATA = roomData
                        ActionUtil(context as Activity, roomData.click).ActionClick()
                        MobClickEventUtil.onEvent(context, eventId)
                        // The position passed is the one captured at bind time.
                        onItemClickListener?.invoke(position, VIEW_TYPE_HOUSE)

                    }


                }
            }
            VIEW_TYPE_TYPE -> {
                // The type row container is exposed on the adapter after each bind.
                scrollingTypeView = holder.itemView.findViewById<RelativeLayout>(R.id.rlt_type)
                holder.itemView.findViewById<RecyclerView>(R.id.rv_type)?.let { recyclerView ->
                    if (mainTypeAdapter == null) {
                        MainTypeAdapter(context).also { adapter ->
                            mainTypeAdapter = adapter
                            adapter.selectedPos = typeSelectedPosition
                            // Picking a type also clears the price selection before the listener
                            // runs, so the caller sees the reset state.
                            adapter.setOnItemClickListener { _, position ->
                                typeSelectedPosition = position
                                priceSelectedPosition = -1
                                onTypeSelectedListener?.invoke(position, adapter.getItem(position))
                            }
                        }
                    }
                    // The layout manager and adapter are set again on each bind, because the
                    // holder's RecyclerView may differ from the one last used.
                    recyclerView.layoutManager = GridLayoutManager(context, 3)
                    recyclerView.adapter = mainTypeAdapter
                    // Re-syncing selectedPos on every bind reflects selections made through other
                    // bindings of this row.
                    mainTypeAdapter?.selectedPos = typeSelectedPosition
                    mainTypeAdapter?.replaceAll(tabArray.toList()) // 刷新列表
                }
            }
            VIEW_TYPE_MORE -> {
                // The label follows the selected type, with every position other than 0 and 1
                // getting the rent text.
                val more = when (typeSelectedPosition) {
                    0 -> "查看更多二手房"
                    1 -> "查看更多新房"
                    else -> "查看更多租房"
                }

                holder.itemView.findViewById<TextView>(R.id.tv_more).text = more
                // The click reports the position captured when the row was bound.
                holder.itemView.setOnClickListener { onItemClickListener?.invoke(position, VIEW_TYPE_MORE) }
            }

            VIEW_TYPE_PRICE -> {
                holder.itemView.findViewById<RecyclerView>(R.id.rv_price)?.let { recyclerView ->

                    if (mainPriceAdapter == null) {
                        // Created on the first price row bind; later binds reuse it and only
                        // refresh its labels and selection.
                        MainPriceAdapter(context).also { adapter ->
                            adapter.setOnItemClickListener { _, position ->
                                priceSelectedPosition = position
                                // A negative position is passed on with a null label instead of
                                // indexing the adapter.
                                onPriceSelectedListener?.invoke(position, if (position < 0) null else adapter.getItem(position))
                            }
                            mainPriceAdapter = adapter
                        }
                    }
                    recyclerView.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(context, androidx.recyclerview.widget.LinearLayoutManager.HORIZONTAL, false)
                    recyclerView.adapter = mainPriceAdapter
                    mainPriceAdapter?.selectedPos = priceSelectedPosition
                    // Type position 2 shows the rent price labels; every other position shows the
                    // sell labels.
                    if (typeSelectedPosition == 2) {
                        mainPriceAdapter?.replaceAll(tabTagRentArray.toList())
                    } else {
                        mainPriceAdapter?.replaceAll(tabTagSellArray.toList())
                    }
                }
            }
            else -> {
                // Menu rows, and any unknown types inflated with the menu layout, show the item's
                // icon and title.
                val mainBean = getItem(position)
                holder.itemView.findViewById<ImageView>(R.id.iv_logo).setImageResource(mainBean.iconResId)
                // The title view must exist in the layout, or the non-null assertion throws.
                holder.itemView.findViewById<TextView>(R.id.tv_title)!!.text = mainBean.title
                holder.itemView.setOnClickListener { onItemClickListener?.invoke(position, VIEW_TYPE_MENU) }
            }
        }
    }

}
