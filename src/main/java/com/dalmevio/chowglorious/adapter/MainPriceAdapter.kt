/*
 * Shows a list of price labels in which at most one is checked. selectedPos holds the chosen row
 * index, or -1 when none is chosen. Each tap updates selectedPos, passes the new value to listener
 * and redraws every row.
 */
package com.dalmevio.chowglorious.adapter

import android.content.Context
import android.widget.CheckedTextView

import com.dorrovo.base.adapter.BaseRecyclerQuickAdapter
import com.dorrovo.base.holder.BaseRecyclerHolder
import com.dalmevio.chowglorious.R

class MainPriceAdapter(context: Context) : BaseRecyclerQuickAdapter<String>(context, R.layout.include_main_tab_price) {

    var selectedPos = -1

    override fun convert(baseHolder: BaseRecyclerHolder, item: String) {
        baseHolder.itemView.findViewById<CheckedTextView>(R.id.ctv_title).text = item
        baseHolder.itemView.findViewById<CheckedTextView>(R.id.ctv_title).isChecked = selectedPos == baseHolder.layoutPosition
        baseHolder.itemView.setOnClickListener {
            // Tapping the checked row again clears it. For example, with selectedPos 2, tapping
            // row 2 gives -1 and tapping row 4 gives 4.
            selectedPos = if (selectedPos == baseHolder.layoutPosition) {
                -1
            } else {
                baseHolder.layoutPosition
            }
            listener?.invoke(it, selectedPos)
            // Rebinds every row so the previously checked row is unchecked.
            notifyDataSetChanged()

        }
    }
}
