/*
 * Shows a list of strings in which at most one entry is selected, and selectedValue holds that
 * entry. Each bind compares the row's text with selectedValue to decide whether it shows the check
 * icon and the grey background. A tap selects the row, or clears the selection if the row was
 * already selected, and then every row is bound again.
 */
package com.dalmevio.chowglorious.adapter

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.dorrovo.base.adapter.BaseGridAndListAdapter
import com.dorrovo.base.holder.BaseGridAndListHolder
import com.dorrovo.base.util.setHide
import com.dalmevio.chowglorious.R

class BrokerBankOptionsAdapter(val context: Context) : BaseGridAndListAdapter<String>() {

    var selectedValue: String? = null

    override fun onCreateItemViewHolder(parent: ViewGroup, position: Int): BaseGridAndListHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.list_item_broker_houses, parent, false)
        return BaseGridAndListHolder(view)
    }

    override fun onBindItemViewHolder(holder: BaseGridAndListHolder, position: Int) {
        val item = getItem(position)
        holder.itemView.findViewById<TextView>(R.id.tv_title).text = item
        holder.itemView.findViewById<ImageView>(R.id.iv_right).setHide(!TextUtils.equals(selectedValue, item))
        val bgColor = if (TextUtils.equals(selectedValue, item)) {
            "#EEEEEE"
        } else {
            "#FFFFFF"
        }
        holder.itemView.setBackgroundColor(Color.parseColor(bgColor))
        holder.itemView.setOnClickListener {
            // Only one value is kept, so picking a new row drops the old one, and null marks no
            // row. Equal strings would all show as selected.
            selectedValue = if (TextUtils.equals(selectedValue, item)) null else item
            notifyDataSetChanged()
        }
    }
}
