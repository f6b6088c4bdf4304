/*
 * Base for grid and list adapters that reuse item views through a holder kept in the view's tag.
 * getView builds a holder through onCreateItemViewHolder for a new row. For a recycled row it
 * takes the holder back out of the tag. Either way it binds through onBindItemViewHolder, so
 * subclasses only create and bind.
 */
package com.dorrovo.base.adapter

import android.view.View
import android.view.ViewGroup
import com.dorrovo.base.holder.BaseGridAndListHolder

abstract class BaseGridAndListAdapter<T> : BaseGridAndListArrayAdapter<T, BaseGridAndListHolder>() {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val viewHolder: BaseGridAndListHolder
        val contentView: View
        if (convertView == null) {
            viewHolder = onCreateItemViewHolder(parent, position)
            contentView = viewHolder.itemView
            // Storing the holder in the tag is what lets a later recycled convertView give it
            // back.
            contentView.tag = viewHolder
        } else {
            // hasCacheViewHolder is final and returns true, so a recycled view always reuses its
            // tagged holder.
            if (hasCacheViewHolder()) {
                // The cast assumes convertView was created by this adapter, with a holder in its
                // tag.
                viewHolder = convertView.tag as BaseGridAndListHolder
                contentView = convertView
            } else {
                viewHolder = onCreateItemViewHolder(parent, position)
                contentView = viewHolder.itemView
            }
        }
        onBindItemViewHolder(viewHolder, position)
        return contentView
    }

    /**
     * <p>
     * 判断缓存的ViewHolder是否可用，默认可用
     * </p>
     */
    protected fun hasCacheViewHolder(): Boolean {
        return true
    }

    protected abstract fun onCreateItemViewHolder(parent: ViewGroup, position: Int): BaseGridAndListHolder

    protected abstract fun onBindItemViewHolder(holder: BaseGridAndListHolder, position: Int)
}
