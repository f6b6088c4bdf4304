/*
 * Adapts a list of MainBean rows into a RecyclerView home feed, where each row's viewType picks
 * both the inflated layout and the branch of onBindViewHolder that fills it. Public fields hold
 * data set from outside (homeDataEntity, showDataList, arrayStr, tvCity, titles) and are read at
 * bind time. The type row writes typeSelectedPosition and the price row writes
 * priceSelectedPosition; later binds of the tag, more and price rows read these values. The head
 * row's bind hands its banner ViewPager to a Timer started in init, which pages it from a
 * background thread through runOnUiThread. Taps go out through onItemClickListener as an (index,
 * view type) pair, through MainTmpFragment methods, or through ActionUtil.
 */
package com.dalmevio.chowglorious.adapter

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.dorrovo.base.adapter.BaseRecyclerAdapter
import com.dorrovo.base.holder.BaseRecyclerHolder
import com.dalmevio.chowglorious.R
import com.dalmevio.chowglorious.activity.MainActivity
import com.dalmevio.chowglorious.bean.BannerBean
import com.dalmevio.chowglorious.bean.MainBean
import com.dalmevio.chowglorious.entity.HomeDataEntity
import com.dalmevio.chowglorious.fragment.MainTmpFragment
import com.dalmevio.chowglorious.fragment.home.ImageFragment
import com.dalmevio.chowglorious.util.ActionUtil
import com.dalmevio.chowglorious.util.DisplayUtil

import kotlinx.android.synthetic.main.recycler_item_main_banner.view.iv_logo
import kotlinx.android.synthetic.main.recycler_item_main_head.view.llt_search
import kotlinx.android.synthetic.main.recycler_item_main_head.view.mMarqueeView
import kotlinx.android.synthetic.main.recycler_item_main_head.view.mpi_indicator
import kotlinx.android.synthetic.main.recycler_item_main_head.view.tv_city
import kotlinx.android.synthetic.main.recycler_item_main_head.view.tv_search
import kotlinx.android.synthetic.main.recycler_item_main_head.view.view_pager
import kotlinx.android.synthetic.main.recycler_item_main_hire_area.view.addLinearLayout
import kotlinx.android.synthetic.main.recycler_item_main_hire_area.view.iv_assistant_helper
import kotlinx.android.synthetic.main.recycler_item_main_hire_area.view.iv_check_with_bag
import kotlinx.android.synthetic.main.recycler_item_main_hire_area.view.iv_contract_bill
import kotlinx.android.synthetic.main.recycler_item_main_hire_area.view.iv_near_famous_school
import kotlinx.android.synthetic.main.recycler_item_main_hire_area.view.iv_transfer_progress
import kotlinx.android.synthetic.main.recycler_item_main_hire_area.view.mArcView
import kotlinx.android.synthetic.main.recycler_item_main_hire_area.view.mViewPager
import kotlinx.android.synthetic.main.recycler_item_main_hire_area.view.tabLayout
import kotlinx.android.synthetic.main.recycler_item_main_house.view.iv_house_logo
import kotlinx.android.synthetic.main.recycler_item_main_house.view.iv_panorama_id
import kotlinx.android.synthetic.main.recycler_item_main_house.view.iv_video_id
import kotlinx.android.synthetic.main.recycler_item_main_house.view.llt_tag
import kotlinx.android.synthetic.main.recycler_item_main_house.view.tv_house_title
import kotlinx.android.synthetic.main.recycler_item_main_house.view.tv_price
import kotlinx.android.synthetic.main.recycler_item_main_house.view.tv_subhead
import kotlinx.android.synthetic.main.recycler_item_main_house.view.tv_unit
import kotlinx.android.synthetic.main.recycler_item_main_menu.view.tv_title
import kotlinx.android.synthetic.main.recycler_item_main_more.view.tv_more
import kotlinx.android.synthetic.main.recycler_item_main_price.view.rv_price
import kotlinx.android.synthetic.main.recycler_item_main_tag.view.iv_tag1
import kotlinx.android.synthetic.main.recycler_item_main_tag.view.iv_tag2
import kotlinx.android.synthetic.main.recycler_item_main_tag.view.iv_tag3
import kotlinx.android.synthetic.main.recycler_item_main_tag.view.iv_tag4
import kotlinx.android.synthetic.main.recycler_item_main_type.view.rlt_type
import kotlinx.android.synthetic.main.recycler_item_main_type.view.rv_type
import kotlinx.android.synthetic.main.rv_item_main_hot_area.view.tv_rent_house
import kotlinx.android.synthetic.main.rv_item_main_hot_area.view.tv_sale_house

import java.util.Timer
import java.util.TimerTask

/**
 * The context must be an Activity, because the timer task and the banner and tag clicks cast it.
 * For the hire-area row it must also be a MainActivity, because that row takes its
 * supportFragmentManager.
 */
class MainTmpAdapter(val context: Context, val mainFragment: MainTmpFragment) : BaseRecyclerAdapter<MainBean>() {

    /**
     * These are the viewType values held by each MainBean. They select the layout in
     * onCreateViewHolder and the bind branch in onBindViewHolder.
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
        const val VIEW_TYPE_HOT_AREA = 10
    }

    /**
     * Returns true for every type except VIEW_TYPE_MENU, including types that the adapter does not
     * name. For example, a HOUSE row gives true and a MENU row gives false.
     */
    fun isSingle(position: Int): Boolean {
        return getItem(position).viewType != VIEW_TYPE_MENU
    }

    override fun onViewDetachedFromWindow(holder: BaseRecyclerHolder) {
        super.onViewDetachedFromWindow(holder)
    }

    /**
     * The row's own MainBean.viewType is passed straight through, so RecyclerView only reuses
     * holders between rows whose viewType is equal.
     */
    override fun getItemViewType(position: Int): Int {
        return getItem(position).viewType
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseRecyclerHolder {
        // Inflates without attaching to the parent, because RecyclerView adds the view itself. Any
        // viewType not listed, including VIEW_TYPE_MENU, falls back to the menu layout.
        val inflate = LayoutInflater.from(context).inflate(
            when (viewType) {
                VIEW_TYPE_HEAD -> R.layout.recycler_item_main_head
                VIEW_TYPE_BANNER -> R.layout.recycler_item_main_banner
                VIEW_TYPE_TAG -> R.layout.recycler_item_main_tag
                VIEW_TYPE_HOUSE -> R.layout.recycler_item_main_house
                VIEW_TYPE_TYPE -> R.layout.recycler_item_main_type
                VIEW_TYPE_MORE -> R.layout.recycler_item_main_more
                VIEW_TYPE_PRICE -> R.layout.recycler_item_main_price
                VIEW_TYPE_HIRE_AREA -> R.layout.recycler_item_main_hire_area
                VIEW_TYPE_HOT_AREA -> R.layout.rv_item_main_hot_area
                else -> R.layout.recycler_item_main_menu
            }, parent, false
        )
        return BaseRecyclerHolder(inflate)
    }

    /**
     * Dispatches on the same viewType that chose the layout, so each branch can read the view ids
     * of its own layout. The else branch covers the menu rows and every unlisted type.
     */
    override fun onBindViewHolder(holder: BaseRecyclerHolder, position: Int) {
        when (getItemViewType(position)) {
            VIEW_TYPE_HEAD -> {

                // Pads the shared arrayStr in place, so the marquee always gets at least two
                // entries. With one line the list becomes [a, a]. The padding stays in the field
                // for later binds.
                if (arrayStr.size == 0) {
                    arrayStr.add("")
                    arrayStr.add("")
                } else if (arrayStr.size == 1) {
                    arrayStr.add(arrayStr[0])
                }
                holder.itemView.mMarqueeView.startWithList(arrayStr, R.anim.anim_bottom_in, R.anim.anim_top_out)

                // The pager reference is kept on the adapter so the init timer can advance it.
                // Until a head row has been bound, viewPager is null and each tick does nothing.
                val pager = holder.itemView.view_pager
                if (null != pager) {
                    viewPager = pager
                    // The banner is rebuilt from showDataList on every head bind, but only if that
                    // list has entries. With an empty list the pager keeps whatever adapter it had
                    // before.
                    if (showDataList.isNotEmpty()) {
                        val bannerBeanList = ArrayList<BannerBean>()
                        showDataList.forEach {
                            val bannerBean = BannerBean()
                            bannerBean.imageUrl = it.icon
                            bannerBeanList.add(bannerBean)
                        }

                        bannerViewPagerAdapter = BannerViewPagerAdapter(context, bannerBeanList)
                        pager.adapter = bannerViewPagerAdapter
                        // The indicator shows one dot per banner image. It shows 0 dots if the
                        // adapter or its list is null.
                        holder.itemView.mpi_indicator.count = bannerViewPagerAdapter?.list?.size ?: 0
                        // Tapping an indicator dot jumps the pager to that page index.
                        holder.itemView.mpi_indicator.onPageClickListener = {
                            holder.itemView.view_pager.currentItem = it
                        }
                        // The lambda reads showDataList when the tap happens, not when the row is
                        // bound. A tap therefore maps through the list as it is at that moment.
                        bannerViewPagerAdapter?.onItemClickListener = {
                            if (showDataList.isNotEmpty()) {
                                val action = showDataList[it].action
                                if (action != null) {
                                    ActionUtil(context as Activity, action).ActionClick()
                                }
                            }
                        }
                        // setOnPageChangeListener keeps a single listener, so rebinding the head
                        // row replaces the earlier one instead of adding a second.
                        pager.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                            override fun onPageScrollStateChanged(position: Int) {
                            }

                            override fun onPageScrolled(
                                position: Int,
                                positionOffset: Float,
                                positionOffsetPixels: Int
                            ) {
                            }

                            override fun onPageSelected(position: Int) {
                                if (null == bannerViewPagerAdapter) return
                                holder.itemView.mpi_indicator?.run {
                                    // Wraps the page index into the indicator's range. For
                                    // example, with 3 images, page 4 lights dot 4 % 3 = 1.
                                    this.activeIndex = position % bannerViewPagerAdapter!!.list.size
                                }
                            }
                        })
                        // Each rebuild resets the indicator to the first dot, to match the new
                        // adapter.
                        holder.itemView.mpi_indicator?.activeIndex = 0
                        bannerViewPagerAdapter?.notifyDataSetChanged()
                    }
                }

                // The search bar view is exposed so that code outside this class can reach the
                // currently bound head row.
                scrollingSearchView = holder.itemView.llt_search
                holder.itemView.tv_city.text = tvCity
                holder.itemView.tv_city.setOnClickListener {
                    mainFragment.jumpCitys()
                }
                holder.itemView.tv_search.setOnClickListener {
                    mainFragment.jumpAreaSearch()
                }
            }
            VIEW_TYPE_BANNER -> {
                val item = getItem(position)
                holder.itemView.iv_logo.setImageResource(item.iconResId)
                holder.itemView.iv_logo.setOnClickListener {
                    mainFragment.iv_logoClick()
                }
            }
            VIEW_TYPE_TAG -> {
                // Chooses the tag images for the selected type: 0 for sale, 1 for new and 2 for
                // rent. Any other value gives null, which binds nothing.
                val data: ArrayList<HomeDataEntity.ShowData>? =
                    when (typeSelectedPosition) {
                        0 -> homeDataEntity?.mid_sale
                        1 -> homeDataEntity?.mid_new
                        2 -> homeDataEntity?.mid_rent
                        else -> null
                    }
                // Only the first four entries have a slot. Any entry past index 3 maps to null and
                // is skipped. With fewer than four entries, the unused ImageViews keep what they
                // showed before.
                data?.forEachIndexed { index, showData ->

                    val imageView = when (index) {
                        0 -> holder.itemView.iv_tag1
                        1 -> holder.itemView.iv_tag2
                        2 -> holder.itemView.iv_tag3
                        3 -> holder.itemView.iv_tag4
                        else -> null
                    }
                    if (null != imageView) {
                        // The same default drawable is used while loading and on failure.
                        Glide.with(context)
                            .load(showData.icon)
                            .apply(
                                RequestOptions()
                                    .error(R.drawable.default_img)
                                    .placeholder(R.drawable.default_img)
                            )
                            .into(imageView)
                        imageView.setOnClickListener {
                            val action = showData.action
                            if (action != null) {
                                ActionUtil(context as Activity, action).ActionClick()
                            }
                        }
                    }
                }
            }
            VIEW_TYPE_HOUSE -> {

                // If the row has no roomDataEntity, the whole run block is skipped. The recycled
                // views then keep the values of the previous row.
                val item = getItem(position)
                val roomDataEntity = item.roomDataEntity
                roomDataEntity?.run {
                    holder.itemView.tv_price.text = this.total
                    holder.itemView.tv_house_title.text = this.title
                    holder.itemView.tv_subhead.text = this.content
                    holder.itemView.tv_unit.text = this.price
                    // When there is no icon, the view is cleared so that a recycled holder does
                    // not show the previous house's image or a late-finishing load.
                    if (null != this.icon) {
                        Glide.with(context)
                            .load(this.icon)
                            .apply(requestOptions)
                            .into(holder.itemView.iv_house_logo)
                    } else {
                        Glide.with(context).clear(holder.itemView.iv_house_logo)
                    }
                    // Old tag views are removed before adding new ones. Without this, a recycled
                    // row would pile up the tags of every house it has shown.
                    holder.itemView.llt_tag.removeAllViews()
                    if (null != this.marks) {
                        this.marks!!.forEach {
                            val tvTag = TextView(context)
                            tvTag.text = it
                            tvTag.setTextColor(Color.parseColor("#DE2921"))
                            tvTag.setBackgroundResource(R.drawable.main_house_tag_bg)
                            tvTag.textSize = 10f
                            val param = LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT
                            )
                            // Converts 5 dp to pixels for the gap after each tag, so the spacing
                            // scales with screen density.
                            param.rightMargin = DisplayUtil.dip2px(context, 5f)
                            holder.itemView.llt_tag.addView(tvTag, param)
                        }
                    }
                    // The panorama badge appears if either fullscreen URL is non-empty. It is
                    // hidden only when both are null or empty.
                    if ((!TextUtils.isEmpty(roomDataEntity.fullscreen_url)) || !TextUtils.isEmpty(roomDataEntity.fullscreen_url_two)) {
                        holder.itemView.iv_panorama_id.visibility = View.VISIBLE
                    } else {
                        holder.itemView.iv_panorama_id.visibility = View.GONE
                    }
                    if (!TextUtils.isEmpty(roomDataEntity.video)) {
                        holder.itemView.iv_video_id.visibility = View.VISIBLE
                    } else {
                        holder.itemView.iv_video_id.visibility = View.GONE
                    }
                    // Reports the adapter position, so the listener has to look up the row itself.
                    holder.itemView.setOnClickListener {
                        onItemClickListener?.invoke(position, VIEW_TYPE_HOUSE)
                    }
                }

            }
            VIEW_TYPE_TYPE -> {
                // The type bar view is exposed for outside code, in the same way as the search bar
                // in the head row.
                scrollingTypeView = holder.itemView.rlt_type
                val rvType = holder.itemView.rv_type
                if (null != rvType) {
                    // MainTypeAdapter is created once and kept across binds, so its click listener
                    // and selection survive recycling of this row.
                    if (mainTypeAdapter == null) {
                        mainTypeAdapter = MainTypeAdapter(context)
                        mainTypeAdapter!!.selectedPos = typeSelectedPosition
                        // A tap stores the index in typeSelectedPosition, which the tag, more and
                        // price branches read on their next bind. It then forwards the index and
                        // label to onTypeSelectedListener.
                        mainTypeAdapter!!.setOnItemClickListener { _, pos -> val text = mainTypeAdapter!!.getItem(pos)
                            typeSelectedPosition = pos
                            mainTypeAdapter?.selectedPos = pos
                            onTypeSelectedListener?.invoke(pos, text)
                        }
                    }
                    // Lays out the type labels three to a row.
                    rvType.layoutManager = GridLayoutManager(context, 3)
                    rvType.adapter = mainTypeAdapter
                    mainTypeAdapter?.selectedPos = typeSelectedPosition
                    // Resets the entries to the main_tab string array on every bind, after
                    // restoring the selected index.
                    mainTypeAdapter?.replaceAll(tabArray.toList())
                }


            }

            VIEW_TYPE_MORE -> {

                // Index 0 and index 1 each have their own label. Every other value, including 2,
                // gets the third label.
                val tv = if (typeSelectedPosition == 0) {
                    "查看更多热门小区"
                } else if (typeSelectedPosition == 1) {
                    "查看更多新房"
                } else
                    "查看更多租房"
                holder.itemView.tv_more.text = tv
                holder.itemView.setOnClickListener {
                    onItemClickListener?.invoke(position, VIEW_TYPE_MORE)
                }
            }
            VIEW_TYPE_PRICE -> {
                val rvPrice = holder.itemView.rv_price
                if (rvPrice != null) {
                    // MainPriceAdapter is built once in the same way as the type adapter, and is
                    // reused across binds.
                    if (mainPriceAdapter == null) {
                        mainPriceAdapter = MainPriceAdapter(context)
                        // A negative index passes null as the text, which lets the listener handle
                        // the no-selection state. This matches the starting value of -1 in
                        // priceSelectedPosition.
                        mainPriceAdapter!!.setOnItemClickListener { _, pos -> val text = if (pos < 0) null else mainPriceAdapter!!.getItem(pos)
                            priceSelectedPosition = pos
                            mainPriceAdapter?.selectedPos = pos
                            onPriceSelectedListener?.invoke(pos, text)
                        }
                    }
                    rvPrice.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                    rvPrice.adapter = mainPriceAdapter
                    mainPriceAdapter?.selectedPos = priceSelectedPosition
                    // The rent price tags are used only when type 2 is selected. Types 0, 1 and
                    // any other value use the sale tags.
                    if (typeSelectedPosition == 2)
                        mainPriceAdapter?.replaceAll(tabTagRentArray.toList())
                    else
                        mainPriceAdapter?.replaceAll(tabTagSellArray.toList())
                }

            }
            VIEW_TYPE_HOT_AREA -> {
                // Every label is filled from findAreaData. name is read through the run receiver,
                // so it comes from that same object.
                val findAreaData = getItem(position).findAreaData
                findAreaData.run {
                    holder.itemView.tv_house_title.text = name
                    holder.itemView.tv_subhead.text = "${findAreaData.district}/${findAreaData.second_district}"
                    holder.itemView.tv_price.text = "参考均价：${findAreaData.sale_house_average_price}元/㎡"
                    holder.itemView.tv_sale_house.text = "在售" + findAreaData.sale_house_number.toString() + "套"
                    holder.itemView.tv_rent_house.text = "在租" + findAreaData.rent_house_number.toString() + "套"
                    val ivHouseLogo = holder.itemView.iv_house_logo
                    // A null image_uri shows the fallback logo, and a failed load shows the same
                    // logo through error.
                    var options = RequestOptions()
                        .fallback(R.drawable.icon_logo)
                        .error(R.drawable.icon_logo)
                    Glide.with(ivHouseLogo.context)
                        .load(findAreaData.image_uri)
                        .apply(options)
                        .into(ivHouseLogo)
                }
                holder.itemView.setOnClickListener {
                    // Unlike the other rows, this one reports the area's id converted to Int, not
                    // the adapter position.
                    onItemClickListener?.invoke(findAreaData.id.toInt(), VIEW_TYPE_HOT_AREA)
                }
            }
            VIEW_TYPE_HIRE_AREA -> {

                // The tabs and pager adapter are built once for each row view (a row shown again in
                // a new view gets its own), not on every rebind.
                if (holder.itemView.mViewPager.adapter == null) {
                    val bundle = Bundle()
                    val fragments = ArrayList<Fragment>()
                    bundle.putInt("imageId", R.drawable.icon_hire_sell)
                    fragments.add(ImageFragment(mainFragment).apply { arguments = bundle })
                    // titles is shared on the adapter and gains its one entry only while empty.
                    // Rebinding therefore never adds duplicate titles, and getPageTitle finds one
                    // title per fragment.
                    if (titles.isEmpty()) titles.add("去卖房招租")

                    holder.itemView.tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#DE2921"))
                    holder.itemView.tabLayout.setTabTextColors(
                        Color.parseColor("#A8A8A8"),
                        Color.parseColor("#000000")
                    )

                    for (title in titles) {
                        holder.itemView.tabLayout.newTab().apply {
                            text = title
                        }.let {
                            holder.itemView.tabLayout.addTab(it)
                        }
                    }
                    // The pager serves the single ImageFragment built above from the activity's
                    // fragment manager. getCount and getItem both read the local fragments list.
                    holder.itemView.mViewPager.adapter = object : FragmentStatePagerAdapter((context as MainActivity).supportFragmentManager) {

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

                    // Binding the tab strip to the pager ties tab selection to the pages. The tabs
                    // follow the titles from getPageTitle.
                    holder.itemView.tabLayout.setupWithViewPager(holder.itemView.mViewPager)
                }

                // Loads the first recommendation image only when the list has at least one entry.
                // Otherwise the view keeps its layout image.
                if (homeDataEntity?.steward_recommend_mid != null && homeDataEntity?.steward_recommend_mid!!.size > 0) {
                    val options = RequestOptions()
                        .fallback(R.drawable.icon_near_famous_school)
                        .error(R.drawable.icon_near_famous_school)
                    Glide.with(context)
                        .load(homeDataEntity!!.steward_recommend_mid!![0]!!.image_url)  // 图片地址
                        .apply(options)
                        .into(holder.itemView.iv_near_famous_school)
                }
                // Index 3 is read only when the list has at least four entries. With exactly
                // three, this view is left alone.
                if (homeDataEntity?.steward_recommend_mid != null && homeDataEntity?.steward_recommend_mid!!.size > 3) {
                    val options = RequestOptions()
                        .fallback(R.drawable.icon_check_with_bag)
                        .error(R.drawable.icon_check_with_bag)
                    Glide.with(context)
                        .load(homeDataEntity!!.steward_recommend_mid!![3]!!.image_url)  // 图片地址
                        .apply(options)
                        .into(holder.itemView.iv_check_with_bag)
                }
                // These five taps report fixed indices (0, 3, 4, 5 and 6) in the position slot,
                // tagged VIEW_TYPE_HIRE_AREA, instead of an adapter position.
                holder.itemView.iv_near_famous_school.setOnClickListener {
                    onItemClickListener?.invoke(0, VIEW_TYPE_HIRE_AREA)
                }
                holder.itemView.iv_check_with_bag.setOnClickListener {
                    onItemClickListener?.invoke(3, VIEW_TYPE_HIRE_AREA)
                }
                holder.itemView.iv_assistant_helper.setOnClickListener {
                    onItemClickListener?.invoke(4, VIEW_TYPE_HIRE_AREA)
                }
                holder.itemView.iv_transfer_progress.setOnClickListener {
                    onItemClickListener?.invoke(5, VIEW_TYPE_HIRE_AREA)
                }
                holder.itemView.iv_contract_bill.setOnClickListener {
                    onItemClickListener?.invoke(6, VIEW_TYPE_HIRE_AREA)
                }

                // Waits for layout, because measuredHeight is 0 before the view has been measured.
                holder.itemView.addLinearLayout.viewTreeObserver.addOnGlobalLayoutListener(object :
                    ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        // Makes the arc's corner radius half the measured height. For example, 120
                        // px gives 60. The height is also kept in TmpHeight.
                        TmpHeight = holder.itemView.addLinearLayout.measuredHeight
                        holder.itemView.mArcView.cornerRadius = TmpHeight / 2
                        // The listener removes itself after its first call, so each bind adjusts
                        // the arc once.
                        holder.itemView.addLinearLayout.viewTreeObserver.removeGlobalOnLayoutListener(this)
                    }
                })
            }
            else -> {
                // Menu rows, and any unlisted type, show the bean's icon and title and report
                // their adapter position as VIEW_TYPE_MENU.
                val item = getItem(position)
                holder.itemView.iv_logo.setImageResource(item.iconResId)
                holder.itemView.tv_title.text = item.title
                holder.itemView.setOnClickListener {
                    onItemClickListener?.invoke(position, VIEW_TYPE_MENU)
                }
            }
        }
    }

    /**
     * Set when a type row is bound. It stays null until then and keeps the last bound view
     * afterwards.
     */
    var scrollingTypeView: View? = null
    var scrollingSearchView: View? = null
    /**
     * Copied into the head row's city label on each head bind. A change shows only after that row
     * is rebound.
     */
    var tvCity: String? = null

    /**
     * Built lazily, on the first house row with an icon, because it needs the context to convert 5
     * dp into a corner radius.
     */
    private val requestOptions by lazy {
        RequestOptions.bitmapTransform(RoundedCorners(DisplayUtil.dip2px(context, 5f)))
    }


    /**
     * Both fields are filled by the head row's bind and read by the banner timer on its own
     * thread.
     */
    var viewPager: ViewPager? = null
    var bannerViewPagerAdapter: BannerViewPagerAdapter? = null

    /**
     * The marquee lines. The head bind may append padding entries to this same list.
     */
    var arrayStr: ArrayList<String> = arrayListOf()

    /**
     * Declared above init, so its lazy delegate already exists when init touches it. If the
     * property were moved below init, the first access would happen before its delegate was set.
     */
    private val timer by lazy { Timer() }

    /**
     * Touching the lazy timer here starts it as soon as the adapter is built: the first tick comes
     * 5000 ms later, then one every 5000 ms until its Activity is destroyed.
     */
    init {
        // Advances the banner every five seconds
        timer.schedule(object : TimerTask() {
            // Runs on the Timer's background thread, so any change to the pager is posted to the
            // UI thread below.
            override fun run() {
                // Once the Activity is destroyed, the task cancels the timer and stops, so no more
                // ticks reach its views.
                if ((context as Activity).isDestroyed) {
                    timer.cancel()
                    return
                }
                // Does nothing on a tick before a head row has supplied its pager.
                val pager = viewPager ?: return
                var currentItem = pager.currentItem + 1
                // The elvis operator binds tighter than ==, so this compares the adapter count, or
                // -1 when there is no adapter, with the current index. With no adapter, -1 matches
                // no index and the pager simply advances.
                if (bannerViewPagerAdapter?.count ?: -1 == pager.currentItem) {
                    currentItem = 0
                }
                (context as Activity).runOnUiThread { pager.currentItem = currentItem }
            }
        }, 5000, 5000)
    }

    var eventId: String = ""
    /**
     * Source of the tag images and the hire-area recommendations. It is read at bind time, so rows
     * show new data only after they are rebound.
     */
    var homeDataEntity: HomeDataEntity? = null

    var hotDataSetListener: HotDataSetListener? = null


    interface HotDataSetListener {
        fun OnData(array: ArrayList<String>)
    }


    /**
     * Receives an index and the view type of the row that was tapped. The meaning of the index
     * depends on the type: the adapter position for house, more and menu rows, the area id for
     * hot-area rows, and a fixed slot for hire-area rows.
     */
    var onItemClickListener: ((position: Int, itemViewType: Int) -> Unit)? = null

    /**
     * Receives the tapped price index, and null text when that index is negative.
     */
    var onPriceSelectedListener: ((position: Int, selectText: String?) -> Unit)? = null

    var onTypeSelectedListener: ((position: Int, selectText: String) -> Unit)? = null

    /**
     * Holds 0 and is changed only by callers; nothing in this adapter reads it.
     */
    var beginNotifyIndex = 0

    /**
     * Acts as a shared index that selects the tag list, the more label and the price tag set. It
     * is written by taps in the type adapter.
     */
    var typeSelectedPosition = 0//1为新房 2为租房
    var priceSelectedPosition = -1 //选中的价格
    /**
     * The three string arrays are read from resources on first use. The type and price rows copy
     * them with toList on every bind.
     */
    private val tabArray by lazy { context.resources.getStringArray(R.array.main_tab) }
    private val tabTagRentArray by lazy { context.resources.getStringArray(R.array.main_tab_tag_rent) }
    private val tabTagSellArray by lazy { context.resources.getStringArray(R.array.main_tab_tag_sell) }
    /**
     * Created on the first bind of its row and then kept for the adapter's whole life.
     */
    var mainTypeAdapter: MainTypeAdapter? = null
    var mainPriceAdapter: MainPriceAdapter? = null
    /**
     * Banner entries for the head row. An index from a banner tap maps directly into this list.
     */
    var showDataList: MutableList<HomeDataEntity.ShowData> = mutableListOf()
    /**
     * Tab and page titles for the hire-area pager. It is filled once, on the first setup of that
     * row.
     */
    var titles = arrayListOf<String>()

    /**
     * Height last measured from the hire-area row's layout, written by its layout listener.
     */
    var TmpHeight = 0


}
