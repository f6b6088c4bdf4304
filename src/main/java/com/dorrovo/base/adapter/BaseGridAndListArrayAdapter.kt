/*
 * Keeps the items of a BaseAdapter in an ArrayList. Every add, addAll and replaceAll calls
 * notifyDataSetChanged, so the view redraws all rows.
 */
package com.dorrovo.base.adapter

import android.widget.BaseAdapter
import com.dorrovo.base.holder.BaseGridAndListHolder

abstract class BaseGridAndListArrayAdapter<T, VH : BaseGridAndListHolder> : BaseAdapter() {

    protected var data: ArrayList<T> = arrayListOf()

    /**
     * 加入这一条数据
     * @param t
     */
    fun add(t: T) {
        data.add(t)
        notifyDataSetChanged()
    }

    /**
     * 加入这一条数据
     * @param index
     * @param t
     */
    fun add(index: Int, t: T) {
        data.add(index, t)
        notifyDataSetChanged()
    }

    /**
     * 加入这组默认数据
     * @param collection
     */
    fun addAll(collection: Collection<T>?) {
        // A null collection is ignored and triggers no refresh.
        collection?.run {
            data.addAll(this)
            notifyDataSetChanged()
        }
    }

    /**
     * 替换原先的数据
     * @param collection
     */
    fun replaceAll(collection: Collection<T>) {
        // After clearing, addAll still notifies for an empty collection, so
        // replaceAll(emptyList()) shows an empty view.
        data.clear()
        addAll(collection)
    }

    /**
     * Returns the live list, so changes made through it skip notifyDataSetChanged.
     */
    val all get() = data

    override fun getItem(position: Int) = data[position]

    override fun getCount() = data.size

    /**
     * The position serves as the id, so ids move when items are inserted or removed.
     */
    override fun getItemId(position: Int): Long  = position.toLong()
}
