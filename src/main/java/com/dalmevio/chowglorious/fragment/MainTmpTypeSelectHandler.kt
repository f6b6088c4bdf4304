/*
 * Copies the type selection into the fixed type adapter, clears the price selection and swaps the
 * price options before reloading the data. Type 2 loads the rent tags; every other type loads the
 * sell tags.
 */
package com.dalmevio.chowglorious.fragment

import com.dalmevio.chowglorious.adapter.MainTmpAdapter

class MainTmpTypeSelectHandler(
    private val mainAdapter: MainTmpAdapter,
    private val fragment: MainTmpFragment
) : (Int, String) -> Unit {

    override fun invoke(position: Int, text: String) {

        fragment.fixMainTypeAdapter?.selectedPos = mainAdapter.typeSelectedPosition
        fragment.fixMainTypeAdapter?.notifyDataSetChanged()
        mainAdapter.priceSelectedPosition = -1
        val priceList = if (mainAdapter.typeSelectedPosition == 2) {
            fragment.tabTagRentArray.toList()
        } else {
            fragment.tabTagSellArray.toList()
        }
        fragment.fixMainPriceAdapter?.selectedPos = mainAdapter.priceSelectedPosition
        fragment.fixMainPriceAdapter?.replaceAll(priceList)
        fragment.replaceData()

    }
}
