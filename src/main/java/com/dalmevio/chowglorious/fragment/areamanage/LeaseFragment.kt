/*
 * Shows a paged list of house-deal entries of type "2", with the same refresh, load-more and
 * paging flow as the business list. initData(root) builds the URL helper and wires the
 * RecyclerView and SmartRefreshLayout. autoRefresh then triggers onRefresh, which resets page to 1
 * and fetches. Load-more moves the shared page counter forward while it is within the page count
 * derived from the last response. Responses are applied only while page still equals the page they
 * were requested for, and they either replace the list or append to it.
 */
package com.dalmevio.chowglorious.fragment.areamanage

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorrovo.base.fragment.BaseFragment
import com.dorrovo.base.util.OkHttp3UtilsForArea
import com.dorrovo.base.util.OkHttpCallback
import com.dalmevio.chowglorious.R
import com.dalmevio.chowglorious.adapter.communitymanage.LeaseRvAdapter
import com.dalmevio.chowglorious.api.UrlManager
import com.dalmevio.chowglorious.bean.HouseDealHouseListBean
import com.dalmevio.chowglorious.module.Global
import com.dalmevio.chowglorious.util.ToastUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

class LeaseFragment: BaseFragment() {

    private lateinit var urlManager: UrlManager

    private lateinit var adapter: LeaseRvAdapter
    /**
     * Most recent response, or null before any success; its count limits how far load-more may go.
     */
    private var houseDealHouseListBean: HouseDealHouseListBean? = null
    /**
     * One-based page of the latest request, shared by the load-more listener and the network
     * callbacks.
     */
    private var page = 1
    private var pageSize = 20

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_layout_lease
    }

    override fun initData(root: View) {
        // Assigned ahead of initView, since autoRefresh there ends in initData(), which needs
        // urlManager.
        urlManager = UrlManager(activity)
        initView()
    }

    private fun initView() {
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager =
            LinearLayoutManager(activity)
        adapter = LeaseRvAdapter()
        adapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {

            }
        }
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter

        adapter.setEmptyView(
            R.layout.layout_empty_no_transaction,
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).parent as ViewGroup
        )
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshLoadMoreListener(object: OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                houseDealHouseListBean?.apply {
                    if (page == 0) {
                        refreshLayout.finishLoadMoreWithNoMoreData()
                        return
                    } else {
                        this@LeaseFragment.page++
                        // Total page count, rounded up
                        var pageCount = count / pageSize
                        // Example: count 40 and pageSize 20 give pageCount 2 with no remainder, so
                        // a move to page 3 fails the next check and is undone.
                        if (count % pageSize != 0) {
                            pageCount++
                        }
                        if (this@LeaseFragment.page <= pageCount) {
                            initData()
                        } else {
                            // Restore the last loaded page before signalling that no data remains.
                            this@LeaseFragment.page--
                            refreshLayout.finishLoadMoreWithNoMoreData()
                        }
                    }
                    refreshLayout.finishLoadMore(2000)
                } ?: kotlin.run {
                    refreshLayout.finishLoadMoreWithNoMoreData()
                }
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                page = 1
                refreshLayout.finishRefresh(2000)
                initData()
            }
        })

        // Triggers onRefresh through the layout, and that call loads page 1.
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefresh()
    }

    fun initData() {
        var formMap: HashMap<String, String> = HashMap()
        formMap["city"] = Global.City
        formMap["community_id"] = "7484"
        formMap["type"] = "2"
        // Snapshot of page, used to discard a response after a refresh or another load has changed
        // page.
        val requestPage = page
        formMap["page"] = requestPage.toString()
        formMap["page_size"] = pageSize.toString()
        OkHttp3UtilsForArea.httpGet(
            urlManager.houseDealHouseList(),
            formMap,
            object : OkHttpCallback<HouseDealHouseListBean>() {
                override fun onSuccess(houseDealHouseListBean: HouseDealHouseListBean) {
                    // Saved before the stale check, so the count that load-more uses always comes
                    // from the newest response.
                    this@LeaseFragment.houseDealHouseListBean = houseDealHouseListBean
                    activity?.runOnUiThread {
                        // Skipped when a newer request has changed the page.
                        if (requestPage != page) return@runOnUiThread
                        // First page replaces the list, later pages are appended
                        houseDealHouseListBean.apply {
                            // After the guard, page equals requestPage. A refresh to page 1
                            // therefore clears the list, and later pages append after the existing
                            // rows.
                            if (page == 1 || page == 0) {
                                adapter.data.clear()
                                adapter.addData(data)
                                // Safe calls skip ending the animation when the fragment's view is
                                // already gone, while the adapter is still updated.
                                view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh()
                            } else {
                                adapter.addData(adapter.data.size, data)
                                view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore()
                            }
                        }
                    }
                }

                override fun onFailure(error: String?) {
                    super.onFailure(error)
                    // Lowers whichever page is current, so a failed page-3 load returns page to 2
                    // and the next load-more requests page 3 again.
                    if (page > 1) {
                        page--
                    }
                    ToastUtils.showToast(error ?: "数据异常")
                }
            })
    }
}
