/*
 * Supplies one BrokerServeFragment per ViewPager page, built from the page position. Only the size
 * of list sets how many pages exist, and the strings themselves are not read here.
 */
package com.dalmevio.chowglorious.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.dalmevio.chowglorious.fragment.BrokerServeFragment

class BrokerServeFragmentAdapter(fragmentManager: FragmentManager, val list: List<String>) :FragmentPagerAdapter(fragmentManager){

    override fun getItem(position: Int): Fragment {
        return BrokerServeFragment.instance(position)
    }

    override fun getCount(): Int {
        return list.size
    }
}
