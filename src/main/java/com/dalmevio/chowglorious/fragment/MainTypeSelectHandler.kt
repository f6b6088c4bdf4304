package com.dalmevio.chowglorious.fragment

import com.dalmevio.chowglorious.adapter.MainAdapter

internal class MainTypeSelectHandler(private var adapter:MainAdapter, val fragment: MainFragment):Function2<Int, String, Unit>{
    override fun invoke(pos: Int, content: String) {
        fragment.fixMainTypeAdapter?.selectedPos = adapter.typeSelectedPosition
        fragment.fixMainTypeAdapter?.notifyDataSetChanged()
        // Clearing the price selection first means the price adapter's selectedPos below copies -1,
        // so no price tag starts selected in the new list.
        adapter.priceSelectedPosition = -1
        var list:List<String>
        // Type position 2 loads the rent price tags. Any other position loads the sell tags.
        list = if(adapter.typeSelectedPosition == 2){
            fragment.tabTagRentArray.toList()
        }else{
            fragment.tabTagSellArray.toList()
        }
        fragment.fixMainPriceAdapter?.selectedPos = adapter.priceSelectedPosition
        fragment.fixMainPriceAdapter?.replaceAll(list)
        fragment.replaceData()
    }
}
