/*
 * Lists the housekeepers of one community, whose id comes from the intent under "community_id",
 * with search, pull-to-refresh and paging. initData builds GET parameters from Global.City, that
 * id, the search text and the current page, and sends them through OkHttp3UtilsForArea. On success
 * it stores the response in housekeeperListBean and, on the UI thread, either replaces or extends
 * the adapter's list. Text changes, refresh and load-more all lead back to initData, with page as
 * the shared counter that load-more raises, refresh resets and a failure rolls back. Tapping a row
 * turns it into a map and hands it to ActionUtil as a detail action.
 */
package com.dalmevio.chowglorious.activity.communitymanage

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.dorrovo.base.util.OkHttp3UtilsForArea
import com.dorrovo.base.util.OkHttpCallback
import com.dalmevio.chowglorious.R
import com.dalmevio.chowglorious.activity.BaseActivity
import com.dalmevio.chowglorious.adapter.communitymanage.AreaManageAdapter
import com.dalmevio.chowglorious.bean.HousekeeperListBean
import com.dalmevio.chowglorious.entity.ActionEntity
import com.dalmevio.chowglorious.module.Global
import com.dalmevio.chowglorious.ui.dialog.LoadingDialog
import com.dalmevio.chowglorious.util.ActionUtil
import com.dalmevio.chowglorious.util.ToastUtils
import com.google.gson.Gson
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_area_manage.*

class AreaManageActivity : BaseActivity() {
    private lateinit var context: Context
    private lateinit var adapter: AreaManageAdapter
    // This holds the last successful response, and onLoadMore reads its page and count to decide
    // whether another page exists.
    var housekeeperListBean: HousekeeperListBean? = null
    private var mDialog: Dialog? = null
    // page is the 1-based page sent with each request.
    private var page = 1
    private var pageSize = 20
    // The dialog is created on first use, and it is shown only for the first load started from
    // onCreate.
    internal val loadingDialog: LoadingDialog by lazy {
        LoadingDialog(this@AreaManageActivity)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_area_manage)
        context = this@AreaManageActivity
        initView()
        initData(true)
    }

    // isCreate only decides whether the blocking dialog appears, because refresh and load-more
    // already show the layout's own indicators.
    private fun initData(isCreate: Boolean) {
        if (isCreate)
            loadingDialog.show()

        val stringExtra = intent.getStringExtra("community_id")
        val map = HashMap<String, Any?>()
        map["city"] = Global.City
        map["community_id"] = stringExtra
        // search is sent only when the box has text, so an empty box asks for the unfiltered list.
        if (et_search.text.toString().isNotEmpty())
            map["search"] = et_search.text.toString()
        map["page"] = page.toString()
        map["page_size"] = pageSize.toString()
        var okHttpUtilUrl = urlManager.housekeeperList()
        OkHttp3UtilsForArea.httpGet(okHttpUtilUrl,map as Map<String, Any>,object : OkHttpCallback<HousekeeperListBean>(){
            override fun onSuccess(users: HousekeeperListBean) {
                housekeeperListBean=users
                if (loadingDialog.isShowing)
                    loadingDialog.dismiss()
                // The adapter and the refresh layout are changed only inside runOnUiThread.
                runOnUiThread {
                    //成功在主线程执行的代码
                    if (users.page == 1 || users.page == 0) {
                        adapter.data.clear()
                        adapter.addData(users.data)
                        findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                    } else {
                        // Inserting at data.size places the new rows after the existing ones.
                        adapter.addData(adapter.data.size, users.data)
                        findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
                    }
                }
            }
            override fun onFailure(error: String?) {
                super.onFailure(error)
                if (loadingDialog.isShowing)
                    loadingDialog.dismiss()
                // This undoes the increment made by onLoadMore, so the next load-more asks for the
                // same page again, and page 1 is never lowered.
                if (page > 1)
                    page--
                ToastUtils.showToast(error ?: "数据异常")
            }
        })
    }

    private fun initView() {
        initTitleBar("小区管家")
        initDataRv()
        et_search.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Every keystroke calls autoRefresh, which goes through onRefresh, so the list
                // restarts at page 1 with the current search text.
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefresh()
            }

        })
    }

    private fun initDataRv() {
        recyclerView.layoutManager = LinearLayoutManager(context)
        adapter = AreaManageAdapter()
        adapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.rootView -> {
                    val param = HashMap<String, Any?>()
                    // The row goes through Gson and back into a map so ActionUtil gets its fields
                    // by name. dept_name is copied into department first so that the department
                    // key named in entity.param is present.
                    val dataBean = (adapter.data[position] as HousekeeperListBean.DataBean)
                    dataBean.department = dataBean.dept_name
                    val dataBeanStr = Gson().toJson(dataBean)
                    val json = Gson().fromJson(dataBeanStr, param.javaClass)
                    val entity = ActionEntity()
                    // Every name in this param string is a field of the row map built above.
                    entity.param = "[\"id\",\"tel\",\"username\",\"role_name\",\"department\",\"followvisit_count\",\"housedeal_count\",\"followvisit_30_count\",\"avatar\",\"im\"]"
                    entity.type = "detail"
                    entity.uri = "/house/ViewUserDetail"
                    ActionUtil(this@AreaManageActivity, entity, view, json, null, null).ActionClick()
                }
                else -> {
                }
            }
        }
        adapter.setEmptyView(R.layout.layout_empty_no_search, refreshLayout.parent as ViewGroup)
        refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                if (null == housekeeperListBean || housekeeperListBean?.page == 0) {
                    refreshLayout.finishLoadMoreWithNoMoreData()
                } else {
                    page++
                    if (page <= housekeeperListBean!!.count / pageSize + if (housekeeperListBean!!.count % pageSize != 0) 1 else 0) {
                        initData(false)
                    } else {
                        page--
                        refreshLayout.finishLoadMoreWithNoMoreData()
                    }
                    // This closes the footer after 2 s in both branches, whether or not a request
                    // went out, and a successful response calls finishLoadMore sooner.
                    refreshLayout.finishLoadMore(2000)
                }

            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                // page is reset before initData so that the request asks for page 1 and the
                // success path replaces the list rather than appending to it.
                page = 1
                refreshLayout.finishRefresh(2000)
                initData(false)
            }
        })
        recyclerView.adapter = adapter


    }
}
