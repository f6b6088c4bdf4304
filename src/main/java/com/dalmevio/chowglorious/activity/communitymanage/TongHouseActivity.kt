/*
 * Shows the houses in one community that are for rent or for sale, picked by the "type" extra, and
 * fetches them in a single large page. initView reads the intent extras and sets the title. It
 * also builds the adapter that binds each listing and opens a house detail action on row click,
 * and it wires pull-to-refresh. initData posts community_id, type and paging, then fills the
 * adapter on the UI thread. isRefresh decides whether a response replaces or appends to the list.
 * initView must run before initData, because the request reads type and community_id that initView
 * sets.
 */
package com.dalmevio.chowglorious.activity.communitymanage

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorrovo.base.util.OkHttp3UtilsForArea
import com.dorrovo.base.util.OkHttpCallback
import com.dalmevio.chowglorious.R
import com.dalmevio.chowglorious.activity.BaseActivity
import com.dalmevio.chowglorious.api.URLParams
import com.dalmevio.chowglorious.bean.TongAreaListBean
import com.dalmevio.chowglorious.entity.ActionEntity
import com.dalmevio.chowglorious.util.ActionUtil
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import com.dalmevio.chowglorious.util.ToastUtils
import kotlinx.android.synthetic.main.activity_tong_house.*

class TongHouseActivity : BaseActivity() {
    private var type: String? = ""
    // With page_size 5000 and page reset to 1 on refresh, one request covers the whole list, and
    // onLoadMore below never issues a request.
    private var page_size = 5000
    private var page = 1
    private var community_id: String? = ""
    // When true, the next successful response clears the list and then adds; when false, it
    // appends.
    internal var isRefresh = true
    internal var isNoMoreData = false
    internal lateinit var adapter:BaseQuickAdapter<TongAreaListBean.DataBeanX.DataBean,BaseViewHolder>
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tong_house)
        initView()
        initData()
    }
    private fun initView(){
        type = intent.getStringExtra("type")
        community_id = intent.getStringExtra("community_id")
        // Any other value, including null when the extra is missing, gets the for-sale title.
        if (type == "rent"){
            initTitleBar("同小区在租")
        }else{
            initTitleBar("同小区在售")
        }
        recyclerView.layoutManager = LinearLayoutManager(this)
        adapter = object : BaseQuickAdapter<TongAreaListBean.DataBeanX.DataBean,BaseViewHolder>(R.layout.area_tong_house_sr_rv_item){
            override fun convert(helper: BaseViewHolder, item: TongAreaListBean.DataBeanX.DataBean?) {
                helper.addOnClickListener(R.id.rootView)
                helper.setText(R.id.tv_title,item?.title)
                // Kotlin string concatenation turns a null field into the text "null" here, so a
                // missing area shows as ".../null/...".
                helper.setText(R.id.tv_attribute,item?.title.toString() + " " + item?.house_type + "/" + item?.area + "/" + item?.direction)
                helper.setText(R.id.tv_avg_price,item?.avg_price)
                // Rent listings have no average price, so the view is hidden for them.
                if (type == "rent"){
                    helper.getView<View>(R.id.tv_avg_price).visibility = View.GONE
                }else{
                    helper.getView<View>(R.id.tv_avg_price).visibility = View.VISIBLE
                }
                helper.setText(R.id.tv_single_price,item?.price)
                // Holders are recycled, so both tag views are hidden first; otherwise tags from a
                // previously bound item would stay visible.
                helper.getView<View>(R.id.tv_category1).visibility = View.GONE
                helper.getView<View>(R.id.tv_category2).visibility = View.GONE
                // category holds up to two tags separated by ';'
                var list : List<String>? = null
                if (item?.category != null){
                    list = item.category.split(";")
                }
                // split always yields at least one element: "A;B" shows two tags, "A" shows one,
                // and "" gives one empty string that stays hidden. Tags beyond the second are
                // ignored.
                if (list != null && list.size > 0){
                    if (list!!.size > 1){
                        if (!list[0].isNullOrEmpty()){
                            helper.getView<View>(R.id.tv_category1).visibility = View.VISIBLE
                            helper.setText(R.id.tv_category1,list!![0])
                        }
                        if (!list[1].isNullOrEmpty()){
                            helper.getView<View>(R.id.tv_category2).visibility = View.VISIBLE
                            helper.setText(R.id.tv_category2,list!![1])
                        }
                    }else{
                        if (!list[0].isNullOrEmpty()){
                            helper.getView<View>(R.id.tv_category1).visibility = View.VISIBLE
                            helper.setText(R.id.tv_category1,list!![0])
                        }
                    }
                }
                Glide.with(this@TongHouseActivity).load(item?.cover_image_url).into(helper.getView<ImageView>(R.id.iv_cover))
            }
        }
        adapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener{
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
                when(view.id){
                    R.id.rootView ->{
                        // The row's id and the screen's type go to the detail action as JSON, e.g.
                        // id 12 with type rent gives {"id":"12","type":"rent"}.
                        var id = (adapter?.data?.get(position) as TongAreaListBean.DataBeanX.DataBean).id
                        val actionEntity = ActionEntity()
                        actionEntity.type = "detail"
                        actionEntity.uri = "/house/ViewHouseDetail"
                        actionEntity.uri_param = "{\"id\":\"$id\",\"type\":\"$type\"}"
                        ActionUtil(this@TongHouseActivity,actionEntity).ActionClick()
                    }
                }
            }

        })
        refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener{
            // Load-more fetches nothing and marks the footer as having no more data, since the
            // single request already returned everything.
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                isRefresh = false
                refreshLayout.finishLoadMoreWithNoMoreData()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                page = 1
                isRefresh = true
                isNoMoreData = false
                // The header is closed after a 2000 ms delay, while onSuccess may close it sooner
                // through finishRefresh().
                refreshLayout.finishRefresh(2000)
                initData()
            }
        })
        recyclerView.adapter = adapter
        // The empty layout appears whenever the adapter holds no items, for example after a failed
        // first load.
        adapter.setEmptyView(R.layout.layout_empty_no_house,recyclerView.parent as ViewGroup)
    }
    private fun initData(){
        var params = URLParams.getURLParams(this)
        params.put("community_id", community_id)
        // The community id is sent under both keys, "community_id" and "id".
        params.put("id", community_id)
        params.put("type", type)
        params.put("page", page.toString())
        params.put("page_size", page_size.toString())
        OkHttp3UtilsForArea.httpPost(urlManager.houseViewTongHouseDetail,params,object :OkHttpCallback<TongAreaListBean>(){
            override fun onSuccess(t: TongAreaListBean) {
                runOnUiThread {
                    // Only the first element of t.data is used. A null or empty data array leaves
                    // the list unchanged and does not call finishRefresh or finishLoadMore.
                    if (t.data != null && t.data.size > 0){
                        if (isRefresh){
                            adapter.data.clear()
                            adapter.addData(t.data[0].data)
                            refreshLayout.finishRefresh()
                        }else{
                            adapter.addData(t.data[0].data)
                            // In the append branch, isNoMoreData becomes true only if the list is
                            // still empty after adding.
                            if (adapter.data.size == 0){
                                isNoMoreData = true
                            }
                            refreshLayout.finishLoadMore()
                        }
                    }
                }
            }

            override fun onFailure(error: String?) {
                super.onFailure(error)
                // Shows the error text if there is one, otherwise a fixed fallback message.
                ToastUtils.showToast(error?:"数据异常")
            }
        })
    }
}
