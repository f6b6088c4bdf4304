/*
 * Handles a price tag pick by copying the adapter's selected price index into the fixed price
 * adapter, showing the loading dialog if hidden, then reloading data for the picked tag content.
 */
package com.dalmevio.chowglorious.fragment

import com.dalmevio.chowglorious.adapter.MainAdapter

class MainPriceSelectHandler(private var adapter:MainAdapter,val fragment: MainFragment):Function2<Int, String?, Unit>{
    override fun invoke(pos: Int, content: String?) {
        fragment.fixMainPriceAdapter?.selectedPos = adapter.priceSelectedPosition
        fragment.fixMainPriceAdapter?.notifyDataSetChanged()
        if (!fragment.loadingDialog.isShowing) {
            fragment.loadingDialog.show()
        }
        fragment.getData(content)
    }
}
