/*
 * Positions the adapter marks single span the whole row; all others, or any position while the
 * adapter is null, take one span.
 */
package com.dalmevio.chowglorious.fragment

import androidx.recyclerview.widget.GridLayoutManager

internal class MainFragmentSpanSizeLookup(
        private val gridLayoutManager: GridLayoutManager,
        private val fragment: MainFragment
) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        fragment.mainAdapter?.let {
            if (it.isSingle(position)) {
                return gridLayoutManager.spanCount
            }
        }
        return 1
    }
}
