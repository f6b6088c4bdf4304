/*
 * Shows a paged list of house titles where a tap toggles the row in a multi-selection held in
 * selectedList. Binding reads that list to show the check icon and grey background, and each tap
 * refreshes every row. The caller drives paging: addAll resets the status to more, then
 * hasMoreData switches the footer.
 */
package com.dalmevio.chowglorious.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import com.dorrovo.base.adapter.BaseRecyclerLoadMoreAdapter
import com.dorrovo.base.holder.BaseRecyclerHolder
import com.dorrovo.base.util.setHide
import com.dalmevio.chowglorious.R
import com.dalmevio.chowglorious.bean.BrokerHousesListBean
import kotlinx.android.synthetic.main.list_item_broker_houses.view.*

class BrokerHousesOptionsAdapter(val context: Context) : BaseRecyclerLoadMoreAdapter<BrokerHousesListBean.DataBean>() {

    // Membership is checked with contains and remove, so matching follows the bean's equals.
    // Selections are kept across addAll calls.
    val selectedList: MutableList<BrokerHousesListBean.DataBean> = ArrayList()

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): BaseRecyclerHolder {
        return BaseRecyclerHolder(LayoutInflater.from(context).inflate(R.layout.list_item_broker_houses,parent,false))
    }

    override fun onBindItemViewHolder(holder: BaseRecyclerHolder, position: Int) {
        val item = getItem(position)
        holder.itemView.tv_title.text = item.house_title
        holder.itemView.iv_right.setHide(!selectedList.contains(item))
        holder.itemView.setBackgroundColor(Color.parseColor(if(!selectedList.contains(item)){
            "#FFFFFF"
        }else{
            "#EEEEEE"
        }))

        holder.itemView.setOnClickListener{
            if(!selectedList.contains(item)){
                selectedList.add(item)
            }else{
                selectedList.remove(item)
            }
            // Refreshes all rows, since the tapped row's icon and colour are set only during
            // binding.
            notifyDataSetChanged()
        }
    }

    fun clearSelectedItem() {
        // Does not notify, so rows keep their selected look until the next refresh.
        selectedList.clear()
    }

    /**
     * 是否还有下一页：有则显示加载更多，没有则显示已全部加载
     */
    fun hasMoreData(hasMore: Boolean) {
        if (hasMore) notifyLoadMoreData() else notifyLoadWholeData()
    }

    // 每到一页数据先视为还有下一页，页不满时调用方再用hasMoreData(false)结束
    override fun addAll(collection: Collection<BrokerHousesListBean.DataBean>?) {
        mStatus = LoadMoreStatus.MORE
        super.addAll(collection)
    }

}
