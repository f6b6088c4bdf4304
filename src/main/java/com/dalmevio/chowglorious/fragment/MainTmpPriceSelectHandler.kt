/*
 * Copies the main adapter's price selection into the fixed price adapter and redraws it. It then
 * shows the loading dialog unless it is already showing and reloads the data with the selected
 * text, which may be null.
 */
package com.dalmevio.chowglorious.fragment

import com.dalmevio.chowglorious.adapter.MainTmpAdapter

class MainTmpPriceSelectHandler(
    private val mainAdapter: MainTmpAdapter,
    private val fragment: MainTmpFragment
) : (Int, String?) -> Unit {

    override fun invoke(position: Int, text: String?) {
        fragment.fixMainPriceAdapter?.selectedPos = mainAdapter.priceSelectedPosition
        fragment.fixMainPriceAdapter?.notifyDataSetChanged()
        if (!fragment.loadingDialog.isShowing) {
            fragment.loadingDialog.show()
        }
        fragment.getData(text)
    }

}
