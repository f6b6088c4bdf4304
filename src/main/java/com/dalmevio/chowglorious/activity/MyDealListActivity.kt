/*
 * Shows the user's deals as a paged list with pull-to-refresh and load-more. A refresh and a
 * load-more each set isLoadMore, page and the running flag before calling getDealList. getDealList
 * posts a JSON body on the IO dispatcher and then, back in the launch's context, merges the result
 * into dealListData and the adapter. The running flag stops a second request while one is in
 * flight, and both the success and the error branch clear it. Tapping a row opens
 * MyDealDetailActivity with that row's deal_id and type, read from dealListData.
 */
package com.dalmevio.chowglorious.activity

import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorrovo.base.activity.BaseDesignPullRefreshActivity
import com.dorrovo.base.util.GsonUtils
import com.dorrovo.base.util.OkHttp3Utils
import com.dalmevio.chowglorious.R
import com.dalmevio.chowglorious.adapter.MyDealListAdapter
import com.dalmevio.chowglorious.api.URLParams
import com.dalmevio.chowglorious.api.UrlManager
import com.dalmevio.chowglorious.bean.MyDealsListBean
import com.dalmevio.chowglorious.module.Global
import com.dalmevio.chowglorious.util.ToastUtils
import `in`.srain.cube.views.ptr.PtrFrameLayout
import kotlinx.android.synthetic.main.activity_my_deal_list.*
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * 我的成交
 */
class MyDealListActivity : BaseDesignPullRefreshActivity() {

    /**
     * Holds the accumulated rows used to look up clicks, separate from the adapter's own list; it
     * stays null until a non-empty page arrives.
     */
    private var dealListData: MutableList<MyDealsListBean.DataBean>? = null
    /**
     * True makes getDealList append to the adapter; false sends the page through setData instead.
     */
    private var isLoadMore = false
    private var urlManager : UrlManager? = null
    /**
     * The page number sent in the request, starting at 1. A refresh resets it to 1 and each
     * load-more adds one before the call.
     */
    private var page = 1
    private var pagesize = 10

    private val myDealListAdapter: MyDealListAdapter by lazy { MyDealListAdapter(this@MyDealListActivity) }

    private var pageNum = 1

    override fun onRefreshBegin(frame: PtrFrameLayout?) {
        super.onRefreshBegin(frame)
        // A refresh that starts while a request is running is ignored, not queued.
        if (!isRunning()) {
            isLoadMore = false
            page = 1
            setRunning(true)
            //获取成交列表
            getDealList()
        }
    }

    override fun onRecyclerViewLoadMore() {

        super.onRecyclerViewLoadMore()
        // Load-more needs both an idle state and the adapter reporting more data, so page only
        // advances when another page is expected.
        if (!isRunning() && myDealListAdapter.hasMoreData()) {
            isLoadMore = true
            page += 1
            setRunning(true)
            getDealList()
        }
    }

    override fun getPtrFrameLayout(): PtrFrameLayout? {
        return findViewById(R.id.layout_refresh)
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_my_deal_list
    }

    override fun initData() {
        getToolbarTitle()?.text = resources.getString(R.string.my_deal)
        rv_content.layoutManager = LinearLayoutManager(this@MyDealListActivity)
        rv_content.adapter = myDealListAdapter
        // getDealList reads this for the request URL, so it is assigned before the first call
        // below.
        urlManager = UrlManager(this)
        myDealListAdapter.setOnViewClickListener {  view, position ->
            val data = dealListData
            if(data!=null){
                // The position indexes dealListData, which receives the same non-empty pages in
                // the same order as the adapter.
                val deal_id = data[position].deal_id
                val type = data[position].type
                val intent = Intent(this@MyDealListActivity,MyDealDetailActivity::class.java)
                intent.putExtra("deal_id",deal_id)
                intent.putExtra("type",type)
                startActivity(intent)
            }
        }
        // The first load runs with page 1 and isLoadMore false, so its result goes through
        // setData.
        getDealList()
    }

    /**
     * 获取成交列表
     */
    private fun getDealList() {
        launch {
            // The request body and the synchronous call run on Dispatchers.IO. The await below
            // suspends until the response is back.
            val deferred: Deferred<Any> = async(Dispatchers.IO) {
                val parmas: MutableMap<String, String> = URLParams.getURLParams(this@MyDealListActivity)
                parmas.put("city", Global.City)
                parmas.put("tel", Global.TEL)
                parmas.put("page", page.toString())
                parmas.put("page_size", pagesize.toString())
                val json = GsonUtils.instance().toJson(parmas)
                val requestBody = RequestBody.create(MediaType.parse("application/json"), json)
                OkHttp3Utils.syncRequest(urlManager?.myDealList ?: "", requestBody, MyDealsListBean::class.java)
            }
            val data: MyDealsListBean = deferred.await() as MyDealsListBean
            if (data?.code == 0) {
                if (data.data != null && data.data!!.isNotEmpty()) {
                    // The first non-empty page, or a refreshed first page, becomes the list. Later
                    // non-empty pages are appended, so click positions index into the accumulated pages.
                    if (!isLoadMore || dealListData == null || dealListData?.isEmpty()!!) {
                        dealListData = data.data
                    } else {
                        dealListData?.addAll(data.data!!)
                    }
                }
                setRunning(false)
                if (isLoadMore) {
                    if (data.data != null && data.data!!.isNotEmpty()) {
                        myDealListAdapter.all.addAll(data.data!!)
                        myDealListAdapter.notifyDataSetChanged()
                    }
                } else {
                    setData(data.data)
                }
                // This computes the last page by rounding count up: count 25 with pagesize 10
                // gives 2 plus 1 for the remainder, so 3. On page 3 the adapter is told all data
                // is loaded, and on pages 1–2 that more remains.
                var pageLast = data.count!! / pagesize
                if (data.count!! % pagesize != 0) pageLast += 1
                if (page == pageLast) {
                    myDealListAdapter.notifyLoadWholeData()
                } else if (page < pageLast) {
                    myDealListAdapter.notifyLoadMoreData()
                }
            } else {
                // On a non-zero code the request stops and the pull-to-refresh ends, leaving the
                // lists unchanged, and msg is shown.
                setRunning(false)
                refreshComplete()
                ToastUtils.showToast(data.msg)
            }
        }
    }

    private fun setData(data: List<MyDealsListBean.DataBean>) {
        // refreshComplete ends the pull-to-refresh state.
        myDealListAdapter.notifyLoadMoreOrWholeData(data)
        refreshComplete()
    }
}
