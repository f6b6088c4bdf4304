/*
 * Handles a tap on a price tag: it records the tapped position in the main adapter, takes that tag
 * (or none), shows the loading dialog if it is hidden, and reloads the fragment's data with the
 * tag.
 */
package com.dalmevio.chowglorious.fragment

import android.view.View
import com.dalmevio.chowglorious.adapter.MainPriceAdapter

class MainPriceClickHandler(var priceAdapter: MainPriceAdapter, val fragment: MainFragment):Function2<View, Int, Unit>{
    override fun invoke(v: View, pos: Int) {
        fragment.mainAdapter?.priceSelectedPosition = pos
        // A negative position means no price filter, so getData receives null.
        var statisticsInfo = if (pos < 0) {
            null
        } else {
            priceAdapter.getItem(pos)
        }
        if (!fragment.loadingDialog.isShowing) {
            fragment.loadingDialog.show()
        }
        fragment.getData(statisticsInfo)
    }
}
