/*
 * Positions the main adapter marks single span the whole row; with spanCount 4 they take 4 spans.
 * All others, including every position while mainAdapter is null, take 1.
 */
package com.dalmevio.chowglorious.fragment

import androidx.recyclerview.widget.GridLayoutManager

class MainTmpSpanSizeLookup(
    private val gridManager: GridLayoutManager,
    private val fragment: MainTmpFragment
) :
    GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        return if (fragment.mainAdapter?.isSingle(position) == true) {
            gridManager.spanCount
        } else 1
    }
}
