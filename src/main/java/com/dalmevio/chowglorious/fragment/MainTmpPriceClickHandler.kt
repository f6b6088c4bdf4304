/*
 * Handles a tap on a price filter. It stores the position in the main adapter and looks up the
 * matching price item. It then shows the loading dialog if it is not already showing and reloads
 * the data with that price.
 */
package com.dalmevio.chowglorious.fragment

import android.view.View
import com.dalmevio.chowglorious.adapter.MainPriceAdapter

class MainTmpPriceClickHandler(
    private val priceAdapter: MainPriceAdapter,
    private val fragment: MainTmpFragment
) : (View, Int) -> Unit {

    override fun invoke(v: View, pos: Int) {
        fragment.mainAdapter?.priceSelectedPosition = pos
        // A negative position such as -1 gives null, so getData receives no price.
        val price = if (pos < 0)
            null
        else
            priceAdapter.getItem(pos)
        if (!fragment.loadingDialog.isShowing) {
            fragment.loadingDialog.show()
        }
        fragment.getData(price)
    }

}
