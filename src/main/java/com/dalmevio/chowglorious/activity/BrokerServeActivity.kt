/*
 * Shows a customer list split by report status, with one ViewPager page per entry of tabArrayStr.
 * The pager is linked to a TabLayout whose tabs are rebuilt with a custom layout. When the
 * keyboard's search or done key is pressed, the search box sends its text to every callback in the
 * shared SEARCH_CALLBACK list, and that list is emptied when the activity is destroyed.
 */
package com.dalmevio.chowglorious.activity

import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView

import androidx.viewpager.widget.ViewPager

import com.dorrovo.base.activity.BaseDesignActivity
import com.dalmevio.chowglorious.R
import com.dalmevio.chowglorious.adapter.BrokerServeFragmentAdapter
import com.google.android.material.tabs.TabLayout

/**
 * 经纪人的客户报备列表：按报备状态分页，顶部搜索框按关键字筛选各页
 */
class BrokerServeActivity : BaseDesignActivity() {
    private val tabArrayStr = listOf("全部", "已报备", "已带看", "已认购", "已签约", "已失效")

    override fun getLayoutResId(): Int = R.layout.activity_broker_serve

    override fun initData() {
        toolbarTitle?.text = "我的客户"
        val vp = findViewById<ViewPager>(R.id.vp)
        val tabLayout = findViewById<TabLayout>(R.id.tab_layout)
        vp.adapter = BrokerServeFragmentAdapter(supportFragmentManager, tabArrayStr)
        // setupWithViewPager fills in default tabs from the adapter; they are removed and rebuilt
        // below, while the link to the pager stays in place.
        tabLayout.setupWithViewPager(vp)
        // 自定义标签样式，顺序与页一致
        tabLayout.removeAllTabs()
        tabArrayStr.forEach {
            val view = layoutInflater.inflate(R.layout.include_broker_serve_tab, null, false)
            view.findViewById<TextView>(R.id.tv_title).text = it
            tabLayout.addTab(tabLayout.newTab().setCustomView(view))
        }
        // A limit equal to the page count keeps every status page created while tabs are switched.
        vp.offscreenPageLimit = tabArrayStr.size
        findViewById<EditText>(R.id.et_search).setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE) {
                // 每个状态页都按新关键字重新加载
                SEARCH_CALLBACK.forEach { it.invoke(v.text.toString()) }
                // Returning true consumes the action; any other action falls through to the
                // default handling.
                true
            } else false
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        SEARCH_CALLBACK.clear()
    }

    /**
     * SEARCH_CALLBACK is static, so it outlives any one activity instance until onDestroy clears
     * it.
     */
    companion object {
        /**
         * 各状态页注册的搜索回调
         */
        val SEARCH_CALLBACK: MutableList<(String) -> Unit> = mutableListOf()
    }
}
