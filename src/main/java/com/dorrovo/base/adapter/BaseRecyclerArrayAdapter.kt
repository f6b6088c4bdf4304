/*
 * Keeps a RecyclerView adapter's items in currentItems. Every mutator changes the list and then
 * either notifies the exact range, when animation is true, or refreshes the whole data set. The
 * overloads that take no animation flag pass false, so by default any change redraws every item.
 */
package com.dorrovo.base.adapter

import androidx.recyclerview.widget.RecyclerView
import com.dorrovo.base.holder.BaseRecyclerHolder

abstract class BaseRecyclerArrayAdapter<T, VH : BaseRecyclerHolder> :
    RecyclerView.Adapter<VH>() {
    /**
     * 获取列表当前元素
     */
    var currentItems: MutableList<T> = arrayListOf()

    /**
     * 加入这一条数据
     */
    fun add(data: T) {
        add(data, false)
    }

    /**
     * 加入这一条数据
     */
    fun add(data: T, animation: Boolean) {
        currentItems.add(data)
        if (animation) {
            // After an append the new item sits at size - 1. For example, adding a fourth item
            // inserts at index 3.
            notifyItemInserted(currentItems.size - 1)
        } else {
            notifyDataSetChanged()
        }
    }

    /**
     * 加入这一条数据
     */
    fun add(index: Int, data: T) {
        add(index, data, false)
    }

    /**
     * 加入这一条数据
     */
    fun add(index: Int, data: T, animation: Boolean) {
        currentItems.add(index, data)
        if (animation) {
            notifyItemInserted(index)
        } else {
            notifyDataSetChanged()
        }
    }

    /**
     * 移除索引为index的一条数据
     */
    fun remove(index: Int, animation: Boolean) {
        // An index outside 0 until size throws IndexOutOfBoundsException before any notification.
        currentItems.removeAt(index)
        if (animation) {
            notifyItemRemoved(index)
        } else {
            notifyDataSetChanged()
        }
    }

    /**
     * 加入这组默认数据
     */
    open fun addAll(collection: Collection<T>?) {
        addAll(collection, false)
    }

    /**
     * 加入这组默认数据
     */
    open fun addAll(collection: Collection<T>?, animation: Boolean) {
        // A null collection does nothing and triggers no refresh.
        collection?.run {
            currentItems.addAll(this)
            if (animation) {
                // Starting at the new size minus the added count marks just the appended block.
                // For example, 3 items plus 2 gives size 5, so the range starts at 3 with a count
                // of 2.
                notifyItemRangeInserted(currentItems.size - this.size, this.size)
            } else {
                notifyDataSetChanged()
            }
        }
    }

    /**
     * 替换原先的数据
     */
    fun replaceAll(collection: Collection<T>) {
        currentItems.clear()
        // This goes through the non-animated addAll, so a replacement always triggers a full
        // refresh.
        addAll(collection)
    }

    fun getItem(position: Int) = currentItems[position]

    override fun getItemCount() = currentItems.size

    /**
     * Returns the same live list as currentItems.
     */
    val all get() = currentItems
}
