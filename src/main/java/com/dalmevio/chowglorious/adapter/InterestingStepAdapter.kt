/*
 * Shows a RecyclerView list of selectable step items. Each item uses one of two layouts, picked by
 * its bean's viewType: an icon with a title, or a checkable title. Tapping any item flips the
 * isSelected flag on that bean and reports the position and bean to onClickListener. When
 * singleSelect is on, the tap then clears every other bean before the whole list redraws.
 * Selection state is stored in the beans, so the caller's list holds the current choices.
 */
package com.dalmevio.chowglorious.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckedTextView
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dorrovo.base.holder.BaseRecyclerHolder
import com.dalmevio.chowglorious.R
import com.dalmevio.chowglorious.bean.InterestingStepBean

class InterestingStepAdapter(val context: Context, var list: MutableList<InterestingStepBean>) : RecyclerView.Adapter<BaseRecyclerHolder>() {
    /**
     * Runs after the tapped bean's flag has been flipped, but before the other items are cleared
     * in single-select mode.
     */
    var onClickListener: ((Int, InterestingStepBean) -> Unit)? = null
    /**
     * When true, choosing an item clears all the others. Tapping the already selected item still
     * toggles it off, which leaves nothing selected.
     */
    var singleSelect = false

    companion object {
        const val VIEW_TYPE_IMG=1
        const val VIEW_TYPE_TEXT=2
    }

    override fun getItemViewType(position: Int): Int {
        // Any viewType other than VIEW_TYPE_IMG gets the text layout, including values that are
        // neither constant.
        return list[position].viewType
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseRecyclerHolder {
        val layoutId = if (viewType == VIEW_TYPE_IMG)
            R.layout.recycler_item_interesting_step1
        else
            R.layout.recycler_item_interesting_step2
        return BaseRecyclerHolder(LayoutInflater.from(context).inflate(layoutId, parent, false))
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: BaseRecyclerHolder, position: Int) {
        // Rows with viewType 2, or any other non-image value, bind a CheckedTextView whose checked
        // state mirrors the bean.
        if (getItemViewType(position)!= VIEW_TYPE_IMG) {
            val bean = list[position]
            holder.itemView.findViewById<CheckedTextView>(R.id.ctv_title).text = bean.title
            holder.itemView.findViewById<CheckedTextView>(R.id.ctv_title).isChecked = bean.isSelected
            holder.itemView.setOnClickListener {
                bean.isSelected = !bean.isSelected
                onClickListener?.invoke(position, bean)
                if (singleSelect) {
                    changeSelectState(position)
                }
                // A full refresh is needed because changeSelectState may have cleared rows other
                // than the tapped one.
                notifyDataSetChanged()


            }
        } else {
            val bean = list[position]
            holder.itemView.findViewById<TextView>(R.id.tv_title).text = bean.title
            // Both branches set the icon and the bold state, because reused holders would
            // otherwise keep the previous row's look.
            if (bean.isSelected) {
                holder.itemView.findViewById<ImageView>(R.id.iv_logo).setImageResource(bean.iconSelectedResId)
                holder.itemView.findViewById<TextView>(R.id.tv_title).paint.isFakeBoldText=true
            }
            else{
                holder.itemView.findViewById<ImageView>(R.id.iv_logo).setImageResource(bean.iconResId)
                holder.itemView.findViewById<TextView>(R.id.tv_title).paint.isFakeBoldText=false
            }
            holder.itemView.setOnClickListener {
                bean.isSelected = !bean.isSelected
                onClickListener?.invoke(position, bean)
                if (singleSelect) {
                    changeSelectState(position)
                }
                notifyDataSetChanged()

            }
        }
    }

    // Deselects every item except the one at the given position
    private fun changeSelectState(position: Int) {
        list.forEachIndexed { index, interestingStepBean ->
            if (position!=index){
                interestingStepBean.isSelected=false
            }
        }
    }

}
