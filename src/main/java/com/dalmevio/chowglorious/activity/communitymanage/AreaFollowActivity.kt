/*
 * Sets up a community list screen with an AreaManageAdapter under a refresh layout that supports
 * pull-to-refresh and load-more. Paging state is kept in page and pageSize, and receiptBean
 * supplies the total count. Refresh resets page to 1 and closes its indicator after 500 ms. Load
 * more advances page only while it stays within the page count derived from receiptBean; otherwise
 * it rolls page back and marks the footer as having no more data.
 */
package com.dalmevio.chowglorious.activity.communitymanage

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.dalmevio.chowglorious.R
import com.dalmevio.chowglorious.activity.BaseActivity
import com.dalmevio.chowglorious.adapter.communitymanage.AreaManageAdapter
import com.dalmevio.chowglorious.bean.ReceiptBean
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_area_follow.*

class AreaFollowActivity : BaseActivity() {
    private lateinit var context: Context
    private lateinit var adapter: AreaManageAdapter
    private var receiptBean: ReceiptBean? = null
    private var mDialog: Dialog? = null
    // page is 1-based and holds the last page accepted, and pageSize divides receiptBean.count
    // into a page count.
    private var page = 1
    private var pageSize = 20

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_area_follow)
        context = this@AreaFollowActivity
        initView()
    }

    private fun initView() {
        initTitleBar("小区")
        initDataRv()
    }

    private fun initDataRv() {
        guessRecyclerView.layoutManager = LinearLayoutManager(context)
        adapter = AreaManageAdapter()
        val roleAuthorityIds = ArrayList<String>()
        adapter.setOnItemChildClickListener { _: BaseQuickAdapter<*, *>, view: View, _: Int ->
            when (view.id) {
                R.id.rootView -> {
                }
                else -> {
                }
            }
        }
        // The empty view is inflated into the parent of refreshLayout, and the adapter shows it
        // whenever it has no items.
        adapter.setEmptyView(R.layout.layout_empty_no_search, refreshLayout.parent as ViewGroup)
        guessRefreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // With no bean yet, or a bean whose page is 0, there is nothing to page through,
                // so the footer is closed as finished at once.
                if (null == receiptBean || receiptBean?.page == 0) {
                    refreshLayout.finishLoadMoreWithNoMoreData()
                } else {
                    // page is raised first and lowered again if it passes the last page, so it
                    // never rests beyond the computed page count.
                    page++
                    if (page > receiptBean!!.count / pageSize + if (receiptBean!!.count % pageSize != 0) 1 else 0) {
                        page--
                        refreshLayout.finishLoadMoreWithNoMoreData()
                    }
                }
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Refresh restarts paging from page 1 and closes the indicator after a 500 ms
                // delay.
                page = 1
                refreshLayout.finishRefresh(500)
            }
        })
        guessRecyclerView.adapter = adapter


    }


}
