/*
 * Lets the user search communities in the current city, browse a paged list of hot communities,
 * and keep a local search history. Two SmartRefreshLayout lists run separately: hotAreaRel reloads
 * hot communities through initData using `page`, and refreshLayout reloads search results through
 * getSearchInfo using `searchPage` and `key`; both call the same communityList endpoint with
 * different is_hot values. History is a JSON array of strings stored under SAVEHISTORYTEXT,
 * appended in search order and shown reversed. onResume compares the remembered city with
 * Global.City and, on a change, sets isChangeCity and refreshes the hot list. Network callbacks
 * keep the last response bean and update the adapters on the UI thread.
 */
package com.dalmevio.chowglorious.activity.communitymanage

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dorrovo.base.preferences.UserPreference
import com.dorrovo.base.util.OkHttp3UtilsForArea
import com.dorrovo.base.util.OkHttpCallback
import com.dalmevio.chowglorious.R
import com.dalmevio.chowglorious.activity.BaseActivity
import com.dalmevio.chowglorious.adapter.communitymanage.AreaSearchAdapter
import com.dalmevio.chowglorious.adapter.communitymanage.SearchHotRvAdapter
import com.dalmevio.chowglorious.bean.FindAreaBean
import com.dalmevio.chowglorious.entity.ActionEntity
import com.dalmevio.chowglorious.module.Global
import com.dalmevio.chowglorious.util.ActionUtil
import com.dalmevio.chowglorious.util.DialogUtil
import com.dalmevio.chowglorious.util.ToastUtils
import com.google.gson.Gson
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout

class AreaSearchActivity : BaseActivity() {
    /**
     * One-based page of the hot list. onLoadMore raises it, onRefresh resets it to 1, and a failed
     * request or a request past the last page lowers it again.
     */
    private var page = 1
    /**
     * One-based page of the search results, kept the same way as `page` but by the refreshLayout
     * listener and getSearchInfo.
     */
    private var searchPage = 1
    /**
     * Sent as the pageSize parameter, and also used to turn a response's total count into a page
     * count.
     */
    private var pageSize = 20
    lateinit var mSearchHotRvAdapter: SearchHotRvAdapter
    internal lateinit var adapter: AreaSearchAdapter
    /**
     * Last city this screen showed. onResume compares it with Global.City to tell whether the city
     * changed while the screen was away.
     */
    private var city: String = ""
    internal lateinit var context: Context
    private var info: java.util.ArrayList<String>? = null
    /**
     * Last search response. Its page and count decide whether the result list may load another
     * page.
     */
    internal var mFindSearchAreaBean: FindAreaBean? = null
    /**
     * Last hot-list response. Load-more reads it, and the hot item click handler does nothing
     * while it or its data is null.
     */
    internal var mFindAreaBean: FindAreaBean? = null
    /**
     * Set by onResume when the city changed. Both failure handlers read it to empty their list,
     * then reset it to false.
     */
    internal var isChangeCity = false
    internal lateinit var mDialog: Dialog
    internal val SAVEHISTORYTEXT = "SaveHistoryText"
    /**
     * Community name sent by getSearchInfo. It is updated on each non-empty text change and on
     * history tag clicks.
     */
    private var key: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_area_search)
        // Capturing the city before the first onResume means that call finds it unchanged and does
        // not refresh the hot list a second time.
        city = Global.City
        // Must be set before initView, because the layout managers are built from it and the
        // network callbacks cast it back to an Activity.
        context = this
        info = intent.getStringArrayListExtra("info1")
        initView()
        initData()
    }

    private fun initView() {
        findViewById<View>(R.id.back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.houseTypeTV).setOnClickListener { getLocation() }
        initSearchHistory()
        initDataRv()
        initHotAreaRv()
        // Handles the IME search or unspecified action: it saves the query to history, then
        // refreshes the search list.
        findViewById<EditText>(R.id.contentSeachET).setOnEditorActionListener { v: TextView, actionId: Int, event: KeyEvent? ->
            if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED || actionId == EditorInfo.IME_ACTION_SEARCH) {
                // The search runs once per action: on a null event from the IME, or on the key-down
                // of a hardware key.
                if (event == null || event.action == KeyEvent.ACTION_DOWN) {
                    hideKeyboard()
                    // When results are already listed, onTextChanged has already refreshed them on
                    // each edit, so the action only hides the keyboard and skips the history
                    // update.
                    if (adapter.data.size > 0) {
                        return@setOnEditorActionListener false
                    }
                    // With no stored history, a non-empty query starts a new one-element array; an
                    // empty query stores nothing.
                    val mHistoryText = UserPreference.getString(SAVEHISTORYTEXT)
                    if (mHistoryText.isNullOrEmpty()) {
                        val editTextSearch = findViewById<EditText>(R.id.contentSeachET)
                        val msearch_autotext = editTextSearch.text.toString()
                        if (msearch_autotext.isNotEmpty()) {
                            val set = ArrayList<String>()
                            set.add(msearch_autotext)
                            val jsonStr = Gson().toJson(set)
                            UserPreference.setString(SAVEHISTORYTEXT, jsonStr)
                        }
                    } else {
                        //先取出本地历史记录，判断是否已存在相同数据，如果存在放置到最前显示
                        val editTextSearch = findViewById<EditText>(R.id.contentSeachET)
                        val msearch_autotext = editTextSearch.text.toString()
                        // Gson is given the raw ArrayList class, so the stored JSON strings come
                        // back as String elements.
                        val list = Gson().fromJson<java.util.ArrayList<String>>(
                                mHistoryText!!, java.util.ArrayList<String>().javaClass)
                        // Removing the earlier copy and appending moves a repeated query to the
                        // end of the list, which is shown first. For example, ["a","b"] searched
                        // with "a" becomes ["b","a"] and is shown as a, b.
                        for (i in list.indices) {
                            if (msearch_autotext == list[i]) {
                                list.removeAt(i)
                                break
                            }
                        }
                        if (msearch_autotext.isNotEmpty()) list.add(msearch_autotext)
                        val jsonStr = Gson().toJson(list)
                        UserPreference.setString(SAVEHISTORYTEXT, jsonStr)
                    }
                    // The tags are rebuilt before the search starts. autoRefresh runs
                    // refreshLayout's onRefresh, which resets searchPage to 1 and calls
                    // getSearchInfo with the current key.
                    initSearchHistory()
                    val refreshLayout = findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                    refreshLayout.autoRefresh()
                }
            }
            return@setOnEditorActionListener false
        }
        findViewById<EditText>(R.id.contentSeachET).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Empty text returns to the history panel and hides the results. Non-empty text stores
            // the key and re-runs the search on each keystroke, but only while the result list has
            // rows.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s == null || s.isEmpty()) {
                    val searchHistoryCL = findViewById<ConstraintLayout>(R.id.searchHistoryCl)
                    searchHistoryCL.visibility = View.VISIBLE
                    val refreshLayout = findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                    refreshLayout.visibility = View.GONE
                    val ivClose = findViewById<ImageView>(R.id.iv_close)
                    ivClose.visibility = View.GONE
                    // The history panel was made visible just before this call, so this re-shows
                    // the hot-list header, list and divider.
                    resetLayoutConstraint()
                } else {
                    val ivClose = findViewById<ImageView>(R.id.iv_close)
                    ivClose.visibility = View.VISIBLE
                    key = s.toString()
                    if (adapter.data.size > 0) {
                        val refreshLayout = findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                        refreshLayout.autoRefresh()
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        // Clearing the text goes through onTextChanged's empty branch, which switches back to the
        // history view.
        findViewById<ImageView>(R.id.iv_close).setOnClickListener { findViewById<EditText>(R.id.contentSeachET).setText("") }
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener { findViewById<EditText>(R.id.contentSeachET).setText("") }

    }

    /**
     * The hot-list header, list and divider are hidden only when the history panel is not visible
     * and the search returned rows. Otherwise they are shown, so an empty search still shows hot
     * communities.
     */
    internal fun resetLayoutConstraint() {
        val searchHistoryCL = findViewById<ConstraintLayout>(R.id.searchHistoryCl)
        if (searchHistoryCL.visibility == View.VISIBLE) {
            val textView = findViewById<TextView>(R.id.textView)
            textView.visibility = View.VISIBLE
            val hotAreaRel = findViewById<SmartRefreshLayout>(R.id.hotAreaRel)
            hotAreaRel.visibility = View.VISIBLE
            val view = findViewById<View>(R.id.view)
            view.visibility = View.VISIBLE
        } else if (adapter.data.size > 0) {
            val textView = findViewById<TextView>(R.id.textView)
            textView.visibility = View.GONE
            val hotAreaRel = findViewById<SmartRefreshLayout>(R.id.hotAreaRel)
            hotAreaRel.visibility = View.GONE
            val view = findViewById<View>(R.id.view)
            view.visibility = View.GONE
        } else {
            val textView = findViewById<TextView>(R.id.textView)
            textView.visibility = View.VISIBLE
            val hotAreaRel = findViewById<SmartRefreshLayout>(R.id.hotAreaRel)
            hotAreaRel.visibility = View.VISIBLE
            val view = findViewById<View>(R.id.view)
            view.visibility = View.VISIBLE
        }
    }


    /**
     * Sets up the hot-community list: item clicks open details, pull-to-refresh reloads page 1,
     * and load-more fetches later pages through initData.
     */
    private fun initHotAreaRv() {
        val mHotAreaRV = findViewById<RecyclerView>(R.id.hotAreaRV)
        mHotAreaRV.layoutManager = LinearLayoutManager(context)
        mSearchHotRvAdapter = SearchHotRvAdapter()
        // `position` indexes into the adapter's data, which holds every loaded page.
        mSearchHotRvAdapter.setOnItemChildClickListener { adapter: BaseQuickAdapter<*, *>, view: View, position: Int ->
            val mFindAreaBean = mFindAreaBean
            val dataBean: FindAreaBean.DataBean
            when (view.id) {
                R.id.rootLL -> {
                    if (mFindAreaBean == null) {
                        return@setOnItemChildClickListener
                    }
                    if (mFindAreaBean.data == null) {
                        return@setOnItemChildClickListener
                    }
                    dataBean = adapter.data[position] as FindAreaBean.DataBean
                    startActivity(Intent(this@AreaSearchActivity, AreaDetailsActivity::class.java).putExtra("community_id", dataBean.id.toString()))
                }
            }
        }


        val refreshLayout = findViewById<SmartRefreshLayout>(R.id.refreshLayout)
        // The empty view is attached to refreshLayout's parent, the same container the search list
        // uses.
        mSearchHotRvAdapter.setEmptyView(R.layout.layout_empty_no_house, refreshLayout.parent as ViewGroup)

        val hotAreaRel = findViewById<SmartRefreshLayout>(R.id.hotAreaRel)
        hotAreaRel.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // A missing response, or one whose page is 0, is taken to mean there are no
                // further pages.
                if (mFindAreaBean == null || mFindAreaBean!!.page == 0) {
                    refreshLayout.finishLoadMoreWithNoMoreData()
                } else {
                    page++
                    var i = mFindAreaBean!!.count / pageSize
                    i = if (mFindAreaBean!!.count % pageSize != 0) {
                        i + 1
                    } else {
                        i
                    }
                    if (page <= i) {
                        initData()
                    } else {
                        page--
                        refreshLayout.finishLoadMoreWithNoMoreData()
                    }
                    // Ends the loading indicator after 2000 ms even if no request was sent; a
                    // successful response ends it sooner through finishLoadMore.
                    refreshLayout.finishLoadMore(2000)
                }
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                // A response whose page is 1 makes initData replace the rows instead of appending
                // them.
                page = 1
                refreshLayout.finishRefresh(2000)
                initData()
            }
        })
        findViewById<RecyclerView>(R.id.hotAreaRV).adapter = mSearchHotRvAdapter
    }

    /**
     * An empty history shows noDataView in place of the tag layout.
     */
    private fun initNoDataView(hotTitle: java.util.ArrayList<String>) {
        if (hotTitle.size <= 0) {
            val idFlowlayout = findViewById<TagFlowLayout>(R.id.id_flowlayout)
            idFlowlayout.visibility = View.GONE
            val noDataView = findViewById<ConstraintLayout>(R.id.noDataView)
            noDataView.visibility = View.VISIBLE
        } else {
            val idFlowlayout = findViewById<TagFlowLayout>(R.id.id_flowlayout)
            idFlowlayout.visibility = View.VISIBLE
            val noDataView = findViewById<ConstraintLayout>(R.id.noDataView)
            noDataView.visibility = View.GONE
        }
    }

    /**
     * Sets up the search-result list. Its refresh and load-more call getSearchInfo, and clicks on
     * rootView open the community's details.
     */
    private fun initDataRv() {
        val mHotAreaRV = findViewById<RecyclerView>(R.id.recyclerView)
        mHotAreaRV.layoutManager = LinearLayoutManager(context)
        adapter = AreaSearchAdapter()
        adapter.setOnItemChildClickListener { adapter, view, position ->
            val dataBean : FindAreaBean.DataBean

            when (view.id) {
                R.id.rootView -> {
                    dataBean = adapter.data[position] as FindAreaBean.DataBean
                    startActivity(Intent(this@AreaSearchActivity,AreaDetailsActivity::class.java).putExtra("community_id",dataBean.id.toString()))
                }
            }
        }
        val refreshLayout = findViewById<SmartRefreshLayout>(R.id.refreshLayout)
        // The empty view for an empty search is attached to refreshLayout's parent.
        adapter.setEmptyView(R.layout.layout_empty_no_search, refreshLayout.parent as ViewGroup)

        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Same paging rule as the hot list, applied to mFindSearchAreaBean and searchPage.
                if (mFindSearchAreaBean == null || mFindSearchAreaBean!!.page == 0) {
                    refreshLayout.finishLoadMoreWithNoMoreData()
                } else {
                    searchPage++
                    var i = mFindSearchAreaBean!!.count / pageSize
                    i = if (mFindSearchAreaBean!!.count % pageSize != 0) {
                        i + 1
                    } else {
                        i
                    }
                    if (searchPage <= i) {
                        getSearchInfo()
                    } else {
                        searchPage--
                        refreshLayout.finishLoadMoreWithNoMoreData()
                    }
                    refreshLayout.finishLoadMore(2000)
                }
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                searchPage = 1
                refreshLayout.finishRefresh(2000)
                getSearchInfo()
            }
        })
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
    }

    /**
     * Requests one page of communities for Global.City, sending key as community_name and is_hot
     * as -1. initData sends is_hot as 1 for the hot list.
     */
    private fun getSearchInfo(){
        urlManager?. let {
            val map = HashMap<String,String>()
            map["community_name"] = key
            map["city"] = Global.City
            map["is_hot"] = "-1"
            map["page"] = searchPage.toString()
            map["pageSize"] = pageSize.toString()
            val url = it.communityList()
            OkHttp3UtilsForArea.httpGet(url, map, object : OkHttpCallback<FindAreaBean>() {
                override fun onSuccess(findAreaBean: FindAreaBean) {
                    mFindSearchAreaBean = findAreaBean
                    (context as Activity?)!!.runOnUiThread {
                        // A response switches the screen from the history panel to the results
                        // panel.
                        findViewById<ConstraintLayout>(R.id.searchHistoryCl).visibility = View.GONE
                        findViewById<SmartRefreshLayout>(R.id.refreshLayout).visibility = View.VISIBLE
                        // Page 0 or 1 replaces the rows; later pages are appended after the
                        // existing ones.
                        if (findAreaBean.page == 1 || findAreaBean.page == 0) {
                            adapter.data.clear()
                            adapter.addData(findAreaBean.data)
                            findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                            resetLayoutConstraint()
                        } else {
                            adapter.addData(adapter.data.size,findAreaBean.data )
                            findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
                            resetLayoutConstraint()
                        }
                    }
                }

                override fun onFailure(error: String?) {
                    super.onFailure(error)
                    // After a city change, a failed search shows an empty result list instead of the
                    // previous city's communities.
                    if (isChangeCity) {
                        findViewById<ConstraintLayout>(R.id.searchHistoryCl).visibility = View.GONE
                        findViewById<SmartRefreshLayout>(R.id.refreshLayout).visibility = View.VISIBLE
                        adapter.data.clear()
                        val emptyData = ArrayList<FindAreaBean.DataBean>()
                        (context as Activity?)!!.runOnUiThread {
                            adapter.addData(emptyData)
                            resetLayoutConstraint()
                        }
                    }
                    isChangeCity = false
                    // Undoes the load-more increment, so the next load-more asks for the same page
                    // again.
                    if (searchPage > 1) searchPage--
                    ToastUtils.showToast(error ?: "数据异常")
                }
            })
        }
    }

    /**
     * Rebuilds the history tags from the stored JSON, sets click and delete handlers, and switches
     * between the tags and the no-data view.
     */
    internal fun initSearchHistory() {
        findViewById<TagFlowLayout>(R.id.id_flowlayout).removeAllViews()
        //初始化历史记录
        val hotTitle = ArrayList<String>()
        val historyString = UserPreference.getString(SAVEHISTORYTEXT)

        if (!historyString.isNullOrEmpty()) {
            val list = Gson().fromJson<java.util.ArrayList<String>>(historyString, java.util.ArrayList<String>().javaClass)
            hotTitle.addAll(list)
            // Stored order is oldest first, so reversing puts the newest search first in the tags.
            hotTitle.reverse()
        }
        findViewById<TagFlowLayout>(R.id.id_flowlayout).adapter = object : TagAdapter<String>(hotTitle) {
            override fun getView(parent: FlowLayout, position: Int, t: String): View {
                val tv = layoutInflater.inflate(R.layout.tv, findViewById<TagFlowLayout>(R.id.id_flowlayout), false) as TextView
                tv.text = t
                val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                layoutParams.setMargins(30, 0, 0, 30)
                tv.layoutParams = layoutParams
                return tv
            }
        }
        // position indexes the reversed hotTitle list. setText(key) also goes through
        // onTextChanged, which sets key again and may refresh a second time if results are listed.
        findViewById<TagFlowLayout>(R.id.id_flowlayout).setOnTagClickListener { view, position, parent ->
            key = hotTitle[position]
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefresh()
            findViewById<EditText>(R.id.contentSeachET).setText(key)
            //自动加载历史记录增加最新搜索记录
            val list = Gson().fromJson<java.util.ArrayList<String>>(historyString, java.util.ArrayList<String>().javaClass)
            for (i in list.indices) {
                if (key == list[i]) {
                    list.removeAt(i)
                    break
                }
            }
            // The clicked entry moves to the end of the stored list, so it is shown first after
            // the rebuild below.
            list.add(key)
            val jsonStr = Gson().toJson(list)
            UserPreference.setString(SAVEHISTORYTEXT, jsonStr)
            initSearchHistory()

            // The value returned to the tag layout's click callback.
            false
        }
        findViewById<ImageView>(R.id.delete_iv).setOnClickListener {
            // On confirm, the history is stored as an empty string, which initSearchHistory treats
            // as no history and answers by showing the no-data view.
            mDialog = DialogUtil.showNewCommonConfirm(this@AreaSearchActivity, "", "确认删除全部历史记录？", View.OnClickListener {
                UserPreference.setString(SAVEHISTORYTEXT, "")
                initSearchHistory()
                mDialog.dismiss()
            }, "确定", "取消")

        }
        initNoDataView(hotTitle)
    }

    /**
     * Requests one page of hot communities (is_hot 1) for Global.City using `page`. Page 0 or 1
     * replaces the rows of mSearchHotRvAdapter; other pages are appended.
     */
    private fun initData() {
        urlManager?. let {
            val map = HashMap<String,String>()
            map["city"] = Global.City
            map["is_hot"] = "1"
            map["page"] = page.toString()
            map["pageSize"] = pageSize.toString()
            val url = it.communityList()
            OkHttp3UtilsForArea.httpGet(url, map, object : OkHttpCallback<FindAreaBean>() {
                override fun onSuccess(findAreaBean: FindAreaBean) {
                    mFindAreaBean = findAreaBean
                    (context as Activity?)!!.runOnUiThread {
                        if (findAreaBean.page == 1 || findAreaBean.page == 0) {
                            mSearchHotRvAdapter.data.clear()
                            mSearchHotRvAdapter.addData(findAreaBean.data)
                            findViewById<SmartRefreshLayout>(R.id.hotAreaRel).finishRefresh()
                        } else {
                            mSearchHotRvAdapter.addData(mSearchHotRvAdapter.data!!.size, findAreaBean.data)
                            findViewById<SmartRefreshLayout>(R.id.hotAreaRel).finishLoadMore()
                        }
                    }
                }

                override fun onFailure(error: String?) {
                    super.onFailure(error)
                    // After a city change, a failure empties the hot list so the previous city's
                    // communities are not left on screen.
                    if (isChangeCity) {
                        mSearchHotRvAdapter.data.clear()
                        val emptyData = ArrayList<FindAreaBean.DataBean>()
                        (context as Activity?)!!.runOnUiThread { mSearchHotRvAdapter.addData(emptyData) }
                    }
                    isChangeCity = false
                    // Undoes the load-more increment, so the next attempt asks for the same page.
                    if (page > 1) page--
                    ToastUtils.showToast(error ?: "数据异常")
                }
            })

        }

    }


    /**
     * Passes a filterList action pointing at the city list interface to ActionUtil, which handles
     * it.
     */
    private fun getLocation() {
        val entity = ActionEntity()
        entity.type = "filterList"
        entity.uri = urlManager.citylistinterface
        ActionUtil(this@AreaSearchActivity, entity).ActionClick()
    }

    /**
     * Updates the city label on each resume. When Global.City differs from the remembered city, it
     * records the new city and refreshes the hot list.
     */
    override fun onResume() {
        super.onResume()
        if (city == Global.City) {
            findViewById<TextView>(R.id.houseTypeTV).text = Global.City
            isChangeCity = false
        } else {
            isChangeCity = true
            city = Global.City
            findViewById<TextView>(R.id.houseTypeTV).text = Global.City
            val hotAreaRel = findViewById<SmartRefreshLayout>(R.id.hotAreaRel)
            // autoRefresh runs hotAreaRel's onRefresh, which resets page to 1 and calls initData
            // for the new city. The search results are not reloaded here.
            hotAreaRel.autoRefresh()
        }
    }

    /**
     * Hides the soft keyboard using the window's decor view token, so it works whichever view has
     * focus.
     */
    fun hideKeyboard() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(window.decorView.windowToken, 0)
    }

    private fun setSearchData() {
    }

}
