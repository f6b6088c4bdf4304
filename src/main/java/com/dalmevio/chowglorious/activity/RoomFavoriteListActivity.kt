/*
 * Shows followed listings in tabs over a ViewPager. The titles from one string array feed both the
 * fragment adapter and the custom tab views. setupWithViewPager first creates tabs from the
 * adapter; they are then removed and rebuilt with a custom layout in the same array order, so each
 * tab still lines up with its page.
 */
package com.dalmevio.chowglorious.activity

import android.widget.TextView
import com.dorrovo.base.activity.BaseDesignActivity
import com.dalmevio.chowglorious.R
import com.dalmevio.chowglorious.adapter.RoomFavoriteListFragmentAdapter
import kotlinx.android.synthetic.main.activity_favorite_list.*

/**
 * 房源关注列表
 */
class RoomFavoriteListActivity : BaseDesignActivity() {

    // Loaded lazily, on first use inside initData, because resources need an attached context.
    private val tabArrayStr: Array<String> by lazy {
        resources.getStringArray(R.array.room_favorite_tab)
    }

    override fun getLayoutResId(): Int = R.layout.activity_favorite_list

    override fun initData() {
        toolbarTitle?.text = "关注房源"
        val fragments = tabArrayStr.toList()
        val adapter = RoomFavoriteListFragmentAdapter(supportFragmentManager, fragments)
        vp.adapter = adapter
        tab_layout.setupWithViewPager(vp)
        // Drops the default tabs so the custom-view tabs added below replace them one for one.
        tab_layout.removeAllTabs()
        tabArrayStr.forEach {
            var view = layoutInflater.inflate(R.layout.include_broker_serve_tab, null, false)
            var tv_tab: TextView = view.findViewById(R.id.tv_title)
            tv_tab.text = it
            tab_layout.addTab(tab_layout.newTab().setCustomView(view))
        }
        // Keeps every page alive, since the limit equals the tab count.
        vp.offscreenPageLimit = tabArrayStr.size
    }
}
