/*
 * Shows transaction history as two tabs, buying/selling and leasing, each backed by a fragment,
 * plus a link that opens AreaManageActivity. initView fills the fragments and titles lists in
 * matching order and adds a tab per title. It then sets a FragmentStatePagerAdapter that serves
 * pages from those lists, and setupWithViewPager ties the tabs to the pager.
 */
package com.dalmevio.chowglorious.activity.communitymanage

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter

import com.dalmevio.chowglorious.R
import com.dalmevio.chowglorious.activity.BaseActivity
import com.dalmevio.chowglorious.fragment.areamanage.BusinessFragment
import com.dalmevio.chowglorious.fragment.areamanage.LeaseFragment
import kotlinx.android.synthetic.main.activity_transaction_history.*

import java.util.ArrayList

class TransactionHistoryActivity : BaseActivity() {
    private lateinit var context: Context
    var fragments = ArrayList<Fragment>()
    var titles = ArrayList<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_transaction_history)
        context = this
        initView()
    }
    private fun initView(){
        initTitleBar("成交历史")
        // Index order matters: position 0 pairs BusinessFragment with the first title and position
        // 1 pairs LeaseFragment with the second.
        fragments.add(BusinessFragment())
        fragments.add(LeaseFragment())
        titles.add("买卖成交")
        titles.add("租赁成交")
        tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#DE2921"))
        tabLayout.setTabTextColors(Color.parseColor("#999999"),Color.parseColor("#DE2921"))
        for (title in titles){
            val tabAt = tabLayout.newTab()
            tabAt.setText(title)
            tabLayout.addTab(tabAt)
        }
        // getItem hands back the instances kept in fragments rather than creating a new fragment
        // per call.
        mViewPager.adapter = object : FragmentStatePagerAdapter(supportFragmentManager) {
            override fun getItem(position: Int): Fragment {
                return fragments.get(position)
            }

            override fun getCount(): Int {
                return fragments.size
            }

            override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
                super.destroyItem(container, position, `object`)
            }

            override fun getPageTitle(position: Int): CharSequence? {
                return titles!![position]
            }
        }
        // After this call, tab selection and paging follow each other, and tab labels come from
        // getPageTitle.
        tabLayout.setupWithViewPager(mViewPager)
        tv_look_more.setOnClickListener {
            startActivity(Intent(this,AreaManageActivity::class.java))
        }
    }
}
