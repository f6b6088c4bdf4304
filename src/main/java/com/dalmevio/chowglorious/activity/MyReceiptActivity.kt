/*
 * Shows receipts in four fragment pages inside a ViewPager linked to a TabLayout. The fragments
 * and titles lists are filled in the same order, so index i gives both a page and its tab title.
 * The pager adapter serves the pages from these lists, and setupWithViewPager then ties tab
 * selection to paging.
 */
package com.dalmevio.chowglorious.activity

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import com.dalmevio.chowglorious.R
import com.dalmevio.chowglorious.fragment.myreceipt.AllReceiptFragment
import com.dalmevio.chowglorious.fragment.myreceipt.ReceiptSealedFragment
import com.dalmevio.chowglorious.fragment.myreceipt.VoidFragment
import com.dalmevio.chowglorious.fragment.myreceipt.VoidedFragment
import kotlinx.android.synthetic.main.activity_my_receipt.*

/**
 * 我的收据
 */
class MyReceiptActivity : BaseActivity() {

    // This list runs parallel to titles. getCount uses fragments.size, so titles needs at least as
    // many entries for getPageTitle.
    var fragments = ArrayList<Fragment>()
    var titles = ArrayList<String>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_receipt)
        initView()
    }

    private fun initView() {
        // The title is set from a literal, and the right-hand view is hidden.
        findViewById<TextView>(R.id.tv_title).text = "\u6211\u7684\u6536\u636e"
        findViewById<TextView>(R.id.tv_right).visibility = View.GONE
        findViewById<View>(R.id.backLayout).setOnClickListener {
            finish()
        }
        fragments.add(AllReceiptFragment())
        fragments.add(ReceiptSealedFragment())
        fragments.add(VoidFragment())
        fragments.add(VoidedFragment())
        titles.add("\u5168\u90e8")
        titles.add("\u5df2\u76d6\u7ae0")
        titles.add("\u4f5c\u5e9f\u4e2d")
        titles.add("\u5df2\u4f5c\u5e9f")
        //为TabLayout设置ViewPager
        tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#DE2921"))
        tabLayout.setTabTextColors(Color.parseColor("#585858"), Color.parseColor("#DE2921"))
        // Adds one tab per title, in list order.
        for (i in titles) {
            tabLayout.newTab().apply {
                this.text = i
                tabLayout.addTab(this)
            }
        }
        mViewPager.adapter = object : FragmentStatePagerAdapter(supportFragmentManager) {
            // Returns the instance held in fragments rather than building a new one on each call.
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
                return titles[position]
            }
        }
        // This links the tabs to the pager, with tab text coming from getPageTitle.
        tabLayout.setupWithViewPager(mViewPager)
    }

}
