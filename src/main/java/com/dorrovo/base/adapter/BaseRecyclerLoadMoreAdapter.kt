/*
 * Adds an optional footer row to an array-backed RecyclerView adapter, showing a progress bar, an
 * end message or a retry button. `mStatus` decides whether the footer exists: `getItemCount` adds
 * one row unless the status is `INVISIBLE`, and `getItemViewType` marks that last position as
 * `VIEW_TYPE_FOOTER`. Callers report each page result through `notifyLoadMoreOrWholeData` or the
 * `notify*` methods, which go through `showFooter` to change the status and send insert or change
 * notifications. `onBindViewHolder` then draws the footer from `mStatus` and leaves every other
 * row to the subclass's abstract create and bind methods.
 */
package com.dorrovo.base.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.dorrovo.base.R
import com.dorrovo.base.holder.BaseRecyclerHolder
import com.dorrovo.base.holder.LoadMoreRecyclerHolder

/**
 * Adapter基类
 */
abstract class BaseRecyclerLoadMoreAdapter<T> : BaseRecyclerArrayAdapter<T, BaseRecyclerHolder>() {
    enum class LoadMoreStatus {
        INVISIBLE, //不可见
        MORE, //读取更多
        END, //读取结束
        RETRY //加载错误
    }

    /**
     * The footer row exists whenever this is not `INVISIBLE`; `hasMoreData` counts both `MORE` and
     * `RETRY` as more to load.
     */
    protected var mStatus: LoadMoreStatus = LoadMoreStatus.INVISIBLE
    /**
     * When true, `checkStaggered` makes the footer span the full width of a staggered grid.
     */
    protected var mIsStaggered = false

    /**
     * Set only by `notifyLoadWholeData(text)` and kept for every later `END` binding; when it is
     * null or empty, the footer falls back to `base_load_end`.
     */
    private var moreText: String? = null
    private var onItemViewClickListener: ((View, Int) -> Unit)? = null
    private var onRetryViewClickListener: (() -> Unit)? = null

    companion object {
        /**
         * Subclass item view types must not be -1, because `onCreateViewHolder` would inflate the
         * footer layout for them.
         */
        protected const val VIEW_TYPE_FOOTER = -1
    }

    protected abstract fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): BaseRecyclerHolder
    protected abstract fun onBindItemViewHolder(holder: BaseRecyclerHolder, position: Int)
    /**
     * True only for the footer position, and only while the footer is shown.
     */
    protected open fun isSingleRow(pos: Int) = pos == itemCount - 1 && mStatus != LoadMoreStatus.INVISIBLE

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseRecyclerHolder {
        return if (viewType == VIEW_TYPE_FOOTER) {
            // The footer holder never gets the item click listener.
            val holder = LoadMoreRecyclerHolder(LayoutInflater.from(parent.context).inflate(R.layout.base_recycler_load_more, parent, false))
            return holder
        } else {
            val holder = onCreateItemViewHolder(parent, viewType)
            // The listener is captured when the holder is created, so holders built before
            // `setOnViewClickListener` stay without it; `layoutPosition` is read at click time.
            onItemViewClickListener?.let { listener ->
                holder.itemView.setOnClickListener { view ->
                    listener.invoke(view, holder.layoutPosition)
                }
            }
            holder
        }
    }

    override fun onBindViewHolder(holder: BaseRecyclerHolder, position: Int) {
        if (getItemViewType(position) == VIEW_TYPE_FOOTER) {
            // `onCreateViewHolder` only creates `LoadMoreRecyclerHolder` for the footer type, so
            // this cast matches.
            holder as LoadMoreRecyclerHolder
            checkStaggered(holder)
            // `INVISIBLE` cannot reach here, because `getItemViewType` never returns the footer
            // type in that state.
            when (mStatus) {
                LoadMoreStatus.MORE -> {
                    holder.button.visibility = View.GONE
                    holder.progressBar.visibility = View.VISIBLE
                }
                LoadMoreStatus.END -> {
                    holder.progressBar.visibility = View.GONE
                    holder.button.visibility = View.VISIBLE
                    holder.button.isEnabled = false
                    // Clears the click listener a recycled `RETRY` footer may still carry.
                    holder.button.setOnClickListener(null)
                    if (TextUtils.isEmpty(moreText)) {
                        holder.button.setText(R.string.base_load_end)
                    } else {
                        holder.button.text = moreText
                    }
                }
                LoadMoreStatus.RETRY -> {
                    holder.progressBar.visibility = View.GONE
                    holder.button.visibility = View.VISIBLE
                    holder.button.isEnabled = true
                    holder.button.setText(R.string.base_load_retry)
                    // A retry first switches the footer back to `MORE` (progress shown), then lets
                    // the caller start the reload.
                    holder.button.setOnClickListener {
                        notifyLoadMoreData()
                        onRetryViewClickListener?.invoke()
                    }
                }
                else -> {
                }
            }
        } else {
            onBindItemViewHolder(holder, position)
        }
    }

    fun setOnRetryListener(listener: () -> Unit) {
        onRetryViewClickListener = listener
    }

    fun setOnViewClickListener(listener: (View, Int) -> Unit) {
        onItemViewClickListener = listener
    }

    /**
     * 根据返回数据刷新列表，并设置是否还有更多数据
     */
    fun notifyLoadMoreOrWholeData(data: Collection<T>?, page: Int = 1, size: Int = 20) {
        // Page 1 replaces the list; later pages append. With `size` 20, a page of 20 items keeps
        // `MORE`, while 7 items or an empty page switches to `END`.
        if (page == 1) {
            replaceAll(data ?: emptyList())
        } else {
            addAll(data)
        }
        if (data.isNullOrEmpty() || data.size < size) {
            notifyLoadWholeData()
        } else {
            notifyLoadMoreData()
        }
    }

    /**
     * 通知适配器读取对象
     */
    fun notifyLoadMoreData() {
        // If the footer was already shown, `showFooter` sent nothing, so the existing last row is
        // redrawn instead.
        if (!showFooter(LoadMoreStatus.MORE)) notifyItemChanged(itemCount - 1)
    }

    /**
     * 设置底部状态，隐藏的底部项作为新行插入；返回是否插入
     */
    private fun showFooter(status: LoadMoreStatus): Boolean {
        val hidden = mStatus == LoadMoreStatus.INVISIBLE
        mStatus = status
        // The status is set first, so itemCount - 1 is the footer's index. A hidden footer comes
        // back as a new row.
        if (hidden) notifyItemInserted(itemCount - 1)
        // Callers use this to decide whether they still need a change notification.
        return hidden
    }

    /**
     * 通知适配器没有更多数据
     */
    fun notifyLoadWholeData() {
        if (!showFooter(LoadMoreStatus.END)) notifyItemChanged(itemCount - 1)
    }

    /**
     * 通知适配器没有更多数据
     */
    fun notifyLoadWholeData(text: String) {
        // The text stays in effect for later `END` states until it is replaced.
        moreText = text
        if (!showFooter(LoadMoreStatus.END)) notifyItemChanged(itemCount - 1)
    }

    /**
     * 通知适配器读取对象
     */
    fun notifyLoadMoreData(size: Int) {
        showFooter(LoadMoreStatus.MORE)
        // The footer is inserted first if it was hidden, then rows from `size` onward are redrawn.
        notifyItemRangeChanged(size, itemCount - 1)
    }

    /**
     * 通知适配器没有更多数据
     */
    fun notifyLoadWholeData(size: Int) {
        showFooter(LoadMoreStatus.END)
        notifyItemRangeChanged(size, itemCount - 1)
    }

    /**
     * 通知适配器读取错误，起订按钮
     */
    fun notifyLoadWrong() {
        if (!showFooter(LoadMoreStatus.RETRY)) notifyItemChanged(itemCount - 1)
    }

    /**
     * 隐藏进度条
     */
    fun hideProgress() {
        // A full refresh removes the footer row, with no per-item removal.
        mStatus = LoadMoreStatus.INVISIBLE
        notifyDataSetChanged()
    }

    /**
     * 当前状态是否有更多数据
     */
    fun hasMoreData(): Boolean = mStatus == LoadMoreStatus.MORE || mStatus == LoadMoreStatus.RETRY

    /**
     * 当前列表的数量
     */
    fun getItemSize() = currentItems.size

    /**
     * Example: 10 items with status `END` give 11 rows, and the footer is at index 10.
     */
    override fun getItemCount(): Int =
        if (mStatus == LoadMoreStatus.INVISIBLE) super.getItemCount() else super.getItemCount() + 1

    /**
     * The footer is always the last position.
     */
    override fun getItemViewType(position: Int): Int =
        if (position == itemCount - 1 && mStatus != LoadMoreStatus.INVISIBLE)
            VIEW_TYPE_FOOTER
        else
            super.getItemViewType(position)

    /**
     * 瀑布流布局时让底部加载项占满整行
     */
    private fun checkStaggered(loadMoreHolder: LoadMoreRecyclerHolder) {
        // `layoutParams` is this type only when a `StaggeredGridLayoutManager` lays out the view.
        if (mIsStaggered) {
            val layoutParams = loadMoreHolder.itemView.layoutParams
            if (layoutParams is StaggeredGridLayoutManager.LayoutParams && !layoutParams.isFullSpan) {
                layoutParams.isFullSpan = true
            }
        }
    }

}
