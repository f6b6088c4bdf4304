/*
 * Lists referrer usernames and highlights the one row whose index equals selectedPos.
 */
package com.dalmevio.chowglorious.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.dorrovo.base.adapter.BaseGridAndListAdapter
import com.dorrovo.base.holder.BaseGridAndListHolder
import com.dalmevio.chowglorious.R
import com.dalmevio.chowglorious.bean.BrokerStewardListBean

class BrokerReferrerAdapter(val context: Context) : BaseGridAndListAdapter<BrokerStewardListBean.DataBean>() {

    /**
     * -1 means nothing is selected. The adapter never changes this itself, so the code that sets
     * it must also refresh the list.
     */
    var selectedPos: Int = -1

    override fun onCreateItemViewHolder(parent: ViewGroup, position: Int): BaseGridAndListHolder {
        return BaseGridAndListHolder(LayoutInflater.from(context).inflate(R.layout.list_item_broker_referrer,parent,false))
    }

    override fun onBindItemViewHolder(holder: BaseGridAndListHolder, position: Int) {
        val item = getItem(position)
        holder.itemView.findViewById<TextView>(R.id.tv_title).text = item.username

        // Each branch sets both background and text colour, so a row's look depends only on
        // whether its position matches selectedPos. For example, with selectedPos 2 only row 2 is
        // pink with red text.
        if(position == selectedPos){
            holder.itemView.setBackgroundColor(Color.parseColor("#FFF1F1"))
            holder.itemView.findViewById<TextView>(R.id.tv_title).setTextColor(Color.parseColor("#FD6E68"))
        }else{
            holder.itemView.setBackgroundColor(Color.parseColor("#ffffff"))
            holder.itemView.findViewById<TextView>(R.id.tv_title).setTextColor(Color.parseColor("#A8A8A8"))
        }
    }

}
