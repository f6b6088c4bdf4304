/*
 * Binds BrokerServeDetailBean rows into two row shapes, chosen per position from each bean's own
 * viewType. Divider rows are only inflated. Item rows get hint and title text plus an optional
 * status badge. The badge text and colors come from a fixed mapping of the status code. The title
 * switches between a tag look and plain text depending on isTag. Each bound property is set on
 * both branches, so recycled views do not keep a previous row's look.
 */
package com.dalmevio.chowglorious.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dorrovo.base.adapter.BaseRecyclerAdapter
import com.dorrovo.base.holder.BaseRecyclerHolder
import com.dorrovo.base.util.setHide
import com.dalmevio.chowglorious.R
import com.dalmevio.chowglorious.bean.BrokerServeDetailBean

class BrokerServeDetailAdapter(val context: Context) : BaseRecyclerAdapter<BrokerServeDetailBean>() {

    /**
     * These codes are matched against BrokerServeDetailBean.viewType, so each bean must carry one
     * of them for its row to get a layout and binding.
     */
    companion object{
        const val VIEW_TYPE_ITEM = 1
        const val VIEW_TYPE_LINE = 2
    }

    /**
     * Only VIEW_TYPE_LINE gets the divider layout. Any other code, including VIEW_TYPE_ITEM, falls
     * through to the detail row layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseRecyclerHolder {
        val layout:View
        when(viewType){
            VIEW_TYPE_LINE->{
                layout = LayoutInflater.from(context).inflate(R.layout.recycler_item_broker_serve_detail_line,parent,false)
            }
            else->{
                layout = LayoutInflater.from(context).inflate(R.layout.recycler_item_broker_serve_detail,parent,false)
            }
        }
        return BaseRecyclerHolder(layout)
    }

    /**
     * The layout choice is delegated to the bean, so the list data decides where dividers appear.
     * Both onCreateViewHolder and onBindViewHolder depend on this value.
     */
    override fun getItemViewType(position: Int): Int {
        return getItem(position).viewType
    }

    override fun onBindViewHolder(holder: BaseRecyclerHolder, position: Int) {
        // Divider rows have nothing to bind, so only VIEW_TYPE_ITEM is handled.
        when(getItemViewType(position)){
            VIEW_TYPE_ITEM->{
                val item = getItem(position)
                holder.itemView.findViewById<TextView>(R.id.tv_hint).text = item.hint
                holder.itemView.findViewById<TextView>(R.id.tv_title).text = item.title
                // An empty or null status hides the badge entirely rather than showing a blank
                // chip.
                if(!TextUtils.isEmpty(item.status)){
                    // The grey defaults cover code "4", which only changes the text. They also
                    // cover any unmatched code, which leaves the text empty, so status "7" shows
                    // an empty grey badge.
                    var backgroundColor = Color.parseColor("#F5F5F5")
                    var fontColor = Color.parseColor("#A8A8A8")
                    var statusText = ""
                    when(item.status){
                        "1"->{
                            statusText = "已带看"
                            backgroundColor = Color.parseColor("#D6ECFF")
                            fontColor = Color.parseColor("#1795FF")
                        }
                        "2"->{
                            statusText = "已认购"
                            backgroundColor = Color.parseColor("#E4FFE5")
                            fontColor = Color.parseColor("#31BE3A")
                        }
                        "3"->{
                            backgroundColor = Color.parseColor("#FFE9E8")
                            fontColor = Color.parseColor("#DE2921")
                            statusText = "已签约"
                        }
                        "4"->{
                            statusText = "已回佣"
                        }
                        "0"->{
                            backgroundColor = Color.parseColor("#FFEBD1")
                            fontColor = Color.parseColor("#FF9100")
                            statusText = "已报备"
                        }
                        "-1"->{
                            backgroundColor = Color.parseColor("#F5F5F5")
                            fontColor = Color.parseColor("#A8A8A8")
                            statusText = "已失效"
                        }
                    }
                    holder.itemView.findViewById<TextView>(R.id.tv_status).setHide(false)
                    holder.itemView.findViewById<TextView>(R.id.tv_status).text = statusText
                    holder.itemView.findViewById<TextView>(R.id.tv_status).setTextColor(fontColor)
                    (holder.itemView.findViewById<TextView>(R.id.tv_status).background as GradientDrawable).setColor(backgroundColor)
                }else{
                    holder.itemView.findViewById<TextView>(R.id.tv_status).setHide(true)
                }
                // Both branches set the text color and the background, so a recycled title that
                // was once a tag goes back to dark text on a transparent background.
                if(item.isTag){
                    holder.itemView.findViewById<TextView>(R.id.tv_title).setTextColor(Color.parseColor("#ffffff"))
                    holder.itemView.findViewById<TextView>(R.id.tv_title).setBackgroundResource(R.drawable.broker_serve_detail_tag_bg)
                }else{
                    holder.itemView.findViewById<TextView>(R.id.tv_title).setTextColor(Color.parseColor("#333333"))
                    holder.itemView.findViewById<TextView>(R.id.tv_title).setBackgroundColor(0)
                }
            }
        }
    }
}
