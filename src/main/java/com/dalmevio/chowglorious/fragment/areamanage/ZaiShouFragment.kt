/*
 * Shows the for-sale houses of one community in a list and links to their detail pages.
 * initData(root) creates the URL manager, sets up the adapter, then posts a "sale" request for
 * page 1 and replaces the list with the first group in the response. The first house id is also
 * passed to the host, which must be an AreaDetailsActivity. Tapping a row stores its summary in a
 * shared global and fires a detail action, and the footer opens the full list in
 * TongHouseActivity.
 */
package com.dalmevio.chowglorious.fragment.areamanage

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager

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

class ZaiShouFragment() : BaseFragment() {
    // Keeps the id in the arguments bundle, so it is still there when the framework recreates the
    // fragment through the no-argument constructor.
    constructor(community_id:String) : this() {
        arguments = Bundle().apply { putString("community_id", community_id) }
    }
    // Throws if the fragment was built without arguments or without this key.
    val community_id:String get() = requireArguments().getString("community_id")!!
    lateinit var adapter:BaseQuickAdapter<TongAreaListBean.DataBeanX.DataBean,BaseViewHolder>
    private lateinit var urlManager:UrlManager
    // Sent as the page_size request parameter, so each request asks for one item per page.
    private var page_size = 1
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

    }
    override fun getLayoutResId() = R.layout.fragment_layout_zu_zhou
    override fun initData(root: View) {
        // The order matters: the request needs urlManager, and the callback writes to the lateinit
        // adapter, so both are set up before initData() runs.
        urlManager = UrlManager(requireActivity())
        initView()
        initData()
    }

    private fun initData(){
        val hashMap = URLParams.getURLParams(requireActivity())
        hashMap["community_id"] = community_id
        hashMap["id"] = community_id
        hashMap["type"] = "sale"
        hashMap["page"] = "1"
        hashMap["page_size"] = "$page_size"
        OkHttp3UtilsForArea.httpPost(urlManager.houseViewTongHouseDetail, hashMap,
            object : OkHttpCallback<TongAreaListBean>() {
                override fun onSuccess(tongAreaListBean: TongAreaListBean) {
                    (context as? Activity)?.runOnUiThread {
                        if (tongAreaListBean.data!=null&&tongAreaListBean.data.size>0){
                            // Compares the number of outer groups with the number of rows shown;
                            // for example, one group against an empty list (1 <= 0 is false) takes
                            // the replace branch.
                            if (tongAreaListBean.data.size<=adapter.data.size){
                                ToastUtils.showToast("没有更多了")
                            }else{
                                // Replaces the rows instead of appending to them, so repeated
                                // loads do not duplicate items.
                                adapter.data.clear()
                                adapter.addData(tongAreaListBean.data[0].data)
                                if (tongAreaListBean.data[0].data.size>0){
                                    // The cast on the next line throws unless the host activity is
                                    // an AreaDetailsActivity.
                                    val id = tongAreaListBean.data[0].data[0].id
                                     (activity as AreaDetailsActivity).setSaleHouseId(id)
                                }
                            }
                        }
                    }
                }
                override fun onFailure(error:String?) {
                    super.onFailure(error)
                    // Falls back to a fixed message when the error text is null.
                    ToastUtils.showToast(error?:"数据异常")

                }
            })
    }
    private fun initView(){
        recyclerView.layoutManager = LinearLayoutManager(activity)
        adapter = object :BaseQuickAdapter<TongAreaListBean.DataBeanX.DataBean,BaseViewHolder>(R.layout.area_detail_sr_rv_item){
            override fun convert(helper: BaseViewHolder, item: TongAreaListBean.DataBeanX.DataBean?) {
                helper.addOnClickListener(R.id.rootView)
                helper.setText(R.id.tv_name,item?.title)
                helper.setText(R.id.tv_area,item?.area)//面积
                helper.setText(R.id.tv_direction,item?.direction)//朝向
                helper.setText(R.id.tv_zongjia,item?.price)
                helper.setText(R.id.tv_juney,item?.avg_price)

                // Only the first two ";"-separated tags are shown; empty parts leave their tag
                // view hidden.
                val split = item?.category?.split(";") //category 标签
                // Rows are reused, so both tags are hidden first; otherwise a recycled row would
                // keep the tags of an earlier house.
                helper.getView<View>(R.id.tv_category1).visibility = View.GONE
                helper.getView<View>(R.id.tv_category2).visibility = View.GONE
                // "a;b" shows both tags, ";b" shows only the second, "a" shows only the first, and
                // "" splits to [""] and shows none.
                if (split!=null&&split.isNotEmpty()){
                    if (split.size>1){
                        if (split[0].isNotEmpty()){
                            helper.getView<View>(R.id.tv_category1).visibility = View.VISIBLE
                            helper.setText(R.id.tv_category1,split[0])
                        }
                        if (split[1].isNotEmpty()){
                            helper.getView<View>(R.id.tv_category2).visibility = View.VISIBLE
                            helper.setText(R.id.tv_category2,split[1])
                        }
                    }else{
                        if (split[0].isNotEmpty()){
                            helper.getView<View>(R.id.tv_category1).visibility = View.VISIBLE
                            helper.setText(R.id.tv_category1,split[0])
                        }
                    }
                }
                val ivCover = helper.getView<ImageView>(R.id.iv_cover)
                // Throws if the fragment is detached from its activity while a row is being bound.
                Glide.with(activity!!).load(item?.cover_image_url).into(ivCover)
            }
        }
        adapter!!.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener{
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
                if (view.id==R.id.rootView){
                    // The position indexes the adapter's data list, which here holds only DataBean
                    // rows.
                    val itemsBean = adapter!!.data[position] as TongAreaListBean.DataBeanX.DataBean
                    val id = itemsBean.id
                    val actionEntity = ActionEntity().apply {
                        type = "detail"
                        uri = "/house/ViewHouseDetail"
                        // Builds the JSON parameter by inserting the id into a fixed template with
                        // type "sale".
                        uri_param="{\"id\":\"${id}\",\"type\":\"sale\"}"
                    }
                    // Each tap replaces the global entry; the price fills both price and total,
                    // and content joins community with house type, area and direction.
                    Global.CURRENT_DETAIL_ROOM_DATA = RoomDataEntity().apply {
                        click = actionEntity
                        title = "诚意出售"
                        icon = itemsBean.cover_image_url
                        price = itemsBean.price
                        total = itemsBean.price
                        content = "${itemsBean.community}     ${itemsBean.house_type}/${itemsBean.area}/${itemsBean.direction}"
                    }
                    ActionUtil(activity,actionEntity).ActionClick()
                }
            }

        })
        recyclerView.adapter = adapter
        // The footer is inflated without a parent and is always shown below the rows; it opens the
        // full for-sale list for this community.
        val inflateMore =  layoutInflater.inflate(R.layout.recycler_item_main_more,null)
        inflateMore.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                val intent = Intent(activity,TongHouseActivity::class.java)
                intent.putExtra("type","sale")
                intent.putExtra("community_id",community_id)
                activity?.startActivity(intent)
            }
        })
        adapter!!.addFooterView(inflateMore)
        // Shown when the adapter has no rows; this assumes the RecyclerView's parent is a
        // ViewGroup.
        adapter!!.setEmptyView(R.layout.layout_empty_no_house,recyclerView.parent as ViewGroup)
    }

}
