/*
 * Inflates the same layout for every row and passes each item to the subclass's `convert`.
 * Clicking a row reports the view and its current layout position to `listener`, which is read at
 * click time, so it can be set before or after holders exist.
 */
package com.dorrovo.base.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dorrovo.base.holder.BaseRecyclerHolder

abstract class BaseRecyclerQuickAdapter<T>(
    private val mContext: Context,
    private val layoutResId: Int) : BaseRecyclerArrayAdapter<T, BaseRecyclerHolder>() {

    var listener: ((View, Int) -> Unit)? = null

    protected abstract fun convert(baseHolder: BaseRecyclerHolder, item: T)

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): BaseRecyclerHolder {
        val view = LayoutInflater.from(mContext).inflate(layoutResId, viewGroup, false)
        return BaseRecyclerHolder(view).apply {
            // The listener may be null here; clicks then do nothing.
            itemView.setOnClickListener {
                listener?.invoke(it, layoutPosition)
            }
        }
    }

    override fun onBindViewHolder(baseHolder: BaseRecyclerHolder, position: Int) {
        convert(baseHolder, getItem(position))
    }

    /**
     * This adapter has no footer, so no position is a single row.
     */
    fun isSingleRow(pos: Int) = false

    fun setOnItemClickListener(block: (View, Int) -> Unit) {
        listener = block
    }

}
