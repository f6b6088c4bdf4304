/*
 * Supplies a pager with one RoomFavoriteListFragment per entry of list, created from the page
 * position.
 */
package com.dalmevio.chowglorious.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.dalmevio.chowglorious.fragment.RoomFavoriteListFragment

class RoomFavoriteListFragmentAdapter(
    fragmentManager: FragmentManager,
    val list: List<String>
) : FragmentPagerAdapter(fragmentManager) {

    override fun getItem(position: Int): Fragment {
        return RoomFavoriteListFragment.instance(position)
    }

    /**
     * Here list only sets the page count; its strings are not read by this adapter.
     */
    override fun getCount(): Int {
        return list.size
    }
}
