/*
 * Handles a tap in the price list by recording the chosen index on the adapter and reporting it to
 * the price callback.
 */
package com.dalmevio.chowglorious.adapter

import android.view.View

class PriceSelectClickListener internal constructor(private val priceAdapter: MainPriceAdapter, private val adapter: MainTmpAdapter) : (View, Int) -> Unit {

    override fun invoke(view: View, index: Int) {
        adapter.priceSelectedPosition = index
        // A negative index means no price is chosen, so null is passed instead of looking up an
        // item.
        val bean = if (index < 0) null else priceAdapter.getItem(index)
        adapter.onPriceSelectedListener?.invoke(index, bean)
    }

}
