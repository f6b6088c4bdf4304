/*
 * Shows the rental houses of one community in a list and links each row to its detail screen. The
 * community id comes from the fragment arguments. `initData(root)` first builds the `UrlManager`,
 * then `initView` sets up the adapter, footer and empty view, and only then `initData()` posts the
 * request, because the response callback writes into that adapter. A tap on a row stores a
 * `RoomDataEntity` in `Global` and dispatches an `ActionEntity` through `ActionUtil`. The footer
 * opens `TongHouseActivity` for the same community with type `rent`.
 */
package com.dalmevio.chowglorious.fragment.areamanage

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorrovo.base.fragment.BaseFragment
import com.dorrovo.base.util.OkHttp3UtilsForArea
import com.dorrovo.base.util.OkHttpCallback
import com.dalmevio.chowglorious.R
import com.dalmevio.chowglorious.activity.communitymanage.AreaDetailsActivity
import com.dalmevio.chowglorious.activity.communitymanage.TongHouseActivity
import com.dalmevio.chowglorious.api.URLParams
import com.dalmevio.chowglorious.api.UrlManager
import com.dalmevio.chowglorious.bean.TongAreaListBean
import com.dalmevio.chowglorious.entity.ActionEntity
import com.dalmevio.chowglorious.entity.RoomDataEntity
import com.dalmevio.chowglorious.module.Global
import com.dalmevio.chowglorious.util.ActionUtil
import com.dalmevio.chowglorious.util.ToastUtils
import kotlinx.android.synthetic.main.fragment_layout_zu_zhou.*

class ZaiZuFragment() : BaseFragment() {
    // The id goes into the arguments bundle rather than a field, so it survives when the system
    // recreates the fragment through the no-argument constructor.
    constructor(community_id: String) : this() {
        arguments = Bundle().apply { putString("community_id", community_id) }
    }
    // Read again on each access; it throws if the arguments are missing or lack the key.
    val community_id: String get() = requireArguments().getString("community_id")!!


    // Assigned in `initView`; the network callback reads it, so `initView` must run before the
    // request is sent.
    private lateinit var adapter: BaseQuickAdapter<TongAreaListBean.DataBeanX.DataBean, BaseViewHolder>

    private lateinit var urlManager: UrlManager


    // Sent as the `page_size` request parameter; the code shown here never changes it.
    private var page_size = 1

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

    }

    // Order matters: `urlManager` and `adapter` must exist before `initData()` uses them.
    override fun initData(root: View) {
        urlManager = UrlManager(requireActivity())
        initView()
        initData()
    }

    private fun initView() {

        recyclerView.layoutManager = LinearLayoutManager(activity)
        adapter = object : BaseQuickAdapter<TongAreaListBean.DataBeanX.DataBean, BaseViewHolder>(R.layout.area_detail_sr_rv_item) {
            override fun convert(holder: BaseViewHolder, item: TongAreaListBean.DataBeanX.DataBean?) {
                // Routes taps on the row root to the item-child listener below, which checks for
                // this same id.
                holder.addOnClickListener(R.id.rootView)

                holder.setText(R.id.tv_title, item?.title)
                holder.setText(R.id.tv_house_type, item?.area)
                holder.setText(R.id.tv_direction, item?.direction)
                val tvAvgPrice = holder.getView<View>(R.id.tv_avg_price)
                tvAvgPrice.visibility = View.GONE

                holder.setText(R.id.tv_price, item?.price)
                // Category is a ";"-separated list; only the first two entries are shown
                val splits = item?.category?.split(";")

                // Both tags are hidden first because rows are recycled; otherwise a reused row
                // could keep a tag from an earlier item. For example, "a;b" shows both tags, "a"
                // shows only the first, ";b" shows only the second, and "" splits to [""] and
                // shows none.
                holder.getView<View>(R.id.tv_category1).visibility = View.GONE
                holder.getView<View>(R.id.tv_category2).visibility = View.GONE
                if (!splits.isNullOrEmpty()) {
                    if (splits.size > 1) {
                        if (splits[0].isNotEmpty()) {
                            val tv_category1 = holder.getView<View>(R.id.tv_category1)
                            tv_category1.visibility = View.VISIBLE
                            holder.setText(R.id.tv_category1, splits[0])
                        }

                        if (splits[1].isNotEmpty()) {
                            val tv_category2 = holder.getView<View>(R.id.tv_category2)
                            tv_category2.visibility = View.VISIBLE
                            holder.setText(R.id.tv_category2, splits[1])

                        }
                    } else {
                        if (splits[0].isNotEmpty()) {
                            val tv_category1 = holder.getView<View>(R.id.tv_category1)
                            tv_category1.visibility = View.VISIBLE
                            holder.setText(R.id.tv_category1, splits[0])
                        }

                    }

                }

                val iv_cover = holder.getView<ImageView>(R.id.iv_cover)
                // `activity!!` throws if a row is bound after the fragment is detached.
                Glide.with(activity!!).load(item?.cover_image_url).into(iv_cover)

            }

        }

        adapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {

                if (view?.id == R.id.rootView) {
                    // Only row roots are registered, so `position` indexes the adapter data and
                    // never the footer.
                    val data = adapter?.data?.get(position) as TongAreaListBean.DataBeanX.DataBean
                    val houseId = data.id
                    val actionEntity = ActionEntity()
                    actionEntity.type = "detail"
                    actionEntity.uri = "/house/ViewHouseDetail"
                    // The JSON text is built by concatenation, so the id is inserted unescaped.
                    actionEntity.setUri_param("{\"id\":\"" + houseId + "\",\"type\":\"rent\"}")

                    val roomDataEntity = RoomDataEntity()
                    roomDataEntity.click = actionEntity
                    roomDataEntity.title = "诚意出租"
                    roomDataEntity.icon = data.cover_image_url
                    roomDataEntity.price = data.price
                    roomDataEntity.total = data.price
                    roomDataEntity.content = data.community + "     " + data.house_type + "/" + data.area + "/" + data.direction
                    // The shared global is set before `ActionClick` runs, so it is already in
                    // place when the action is dispatched.
                    Global.CURRENT_DETAIL_ROOM_DATA = roomDataEntity
                    ActionUtil(activity, actionEntity).ActionClick()
                }
            }
        })


        recyclerView.adapter = adapter

        // Inflated with no parent and added as the adapter footer, so it shows below the rows.
        val loadView = layoutInflater.inflate(R.layout.recycler_item_main_more, null)
        loadView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val intent = Intent(activity, TongHouseActivity::class.java)
                intent.putExtra("type", "rent")
                intent.putExtra("community_id", community_id)
                activity?.startActivity(intent)
            }

        })
        adapter.addFooterView(loadView)

        // Shown by the adapter when it has no items, inside the `RecyclerView`'s parent.
        adapter.setEmptyView(R.layout.layout_empty_no_house, recyclerView.parent as ViewGroup)
    }


    private fun initData() {


        val urlParams = URLParams.getURLParams(requireActivity())
        urlParams.put("community_id", community_id)
        // The same community id is sent under both `community_id` and `id`.
        urlParams.put("id", community_id)
        urlParams.put("type", "rent")
        urlParams.put("page", "1")

        urlParams.put("page_size", "${page_size}")
        val houseViewTongHouseDetail = urlManager.getHouseViewTongHouseDetail()

        // The UI work is posted with `runOnUiThread`. If the fragment is detached, `activity` is
        // null and the response is dropped.
        OkHttp3UtilsForArea.httpPost(houseViewTongHouseDetail, urlParams, object : OkHttpCallback<TongAreaListBean>() {


            override fun onSuccess(tongAreaListBean: TongAreaListBean) {
                activity?.runOnUiThread {
                    if (tongAreaListBean.data != null && tongAreaListBean.data.isNotEmpty()) {

                        val oldDataSize = adapter.data.size
                        // This compares the number of outer groups with the number of rows on
                        // screen. On the first load, 0 rows and 1 group gives 1 > 0, so the list
                        // is filled. A later response with 1 group while 1 row is showing shows
                        // the toast instead.
                        if (tongAreaListBean.data.size <= oldDataSize) {

                            ToastUtils.showToast("没有更多了")
                        } else {
                            // Clearing and then adding replaces all rows with the items of the
                            // first group only; any other groups are not shown.
                            adapter.data.clear()
                            adapter.addData(tongAreaListBean.data[0].data)

                            if (tongAreaListBean.data[0].data.isNotEmpty()) {
                                // The first house id is handed to the host. The cast throws
                                // `ClassCastException` unless the host is `AreaDetailsActivity`.
                                val rentHouseId = tongAreaListBean.data[0].data[0].id
                                (activity as AreaDetailsActivity).setRentHouseId(rentHouseId)
                            }
                        }


                    }
                }
            }

            override fun onFailure(error: String?) {
                super.onFailure(error)
                // Falls back to a fixed message when the error text is null.
                ToastUtils.showToast(error ?: "数据异常")
            }
        })
    }

    // This layout supplies the synthetic `recyclerView` used in `initView`.
    override fun getLayoutResId(): Int {
        return R.layout.fragment_layout_zu_zhou
    }

}
