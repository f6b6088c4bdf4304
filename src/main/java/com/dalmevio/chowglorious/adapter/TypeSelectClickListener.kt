/*
 * Handles a tap in the type list and reports the chosen index and item to the type callback.
 */
package com.dalmevio.chowglorious.adapter

import android.view.View

class TypeSelectClickListener internal constructor(private val typeAdapter: MainTypeAdapter, private val adapter: MainTmpAdapter) : (View, Int) -> Unit {

    override fun invoke(view: View, index: Int) {
        adapter.typeSelectedPosition = index
        // Clears the price choice, since -1 means none is selected.
        adapter.priceSelectedPosition = -1
        adapter.onTypeSelectedListener?.invoke(index, typeAdapter.getItem(index))
    }

}
