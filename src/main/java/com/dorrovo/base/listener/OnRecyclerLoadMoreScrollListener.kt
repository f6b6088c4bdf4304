/*
 * Turns RecyclerView scroll events into load-more, top and bottom callbacks. onScrolled records
 * the first and last visible positions for a linear, grid or staggered layout manager, and
 * onScrollStateChanged reads them when the scroll state changes, so the positions are only current
 * after a scroll has been reported. Repeated stops at the bottom count up rollBottomCount and
 * reset rollTopCount, and stops at the top do the reverse.
 */
package com.dorrovo.base.listener

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.dorrovo.base.util.LogUtils

open class OnRecyclerLoadMoreScrollListener : RecyclerView.OnScrollListener(), OnRecyclerLoadMoreListener {
    private var rollTopCount: Int = 0
    private var rollBottomCount: Int = 0
    private var lastPositions: IntArray? = null
    private var lastVisibleItemPosition: Int = 0
    private var firstVisibleItemPosition: Int = 0
    private var currentScrollState: Int = 0
    private var layoutManagerType: LAYOUT_MANAGER_TYPE? = null
    private var dx: Int = 0
    private var dy: Int = 0

    enum class LAYOUT_MANAGER_TYPE {
        LINEAR, GRID, STAGGERED_GRID
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val layoutManager = recyclerView.layoutManager

        // The manager type is detected on the first scroll and then kept; GridLayoutManager is
        // tested before LinearLayoutManager because it is a subclass of it, and any other manager
        // throws.
        if (layoutManagerType == null) {
            when (layoutManager) {
                is GridLayoutManager -> layoutManagerType = LAYOUT_MANAGER_TYPE.GRID
                is LinearLayoutManager -> layoutManagerType = LAYOUT_MANAGER_TYPE.LINEAR
                is StaggeredGridLayoutManager -> layoutManagerType =
                    LAYOUT_MANAGER_TYPE.STAGGERED_GRID
                else -> throw RuntimeException("Unsupported LayoutManager used. Valid ones are LinearLayoutManager, GridLayoutManager and StaggeredGridLayoutManager")
            }
        }

        when (layoutManagerType) {
            // If the manager is later replaced by one of another kind, this is check fails and the
            // previously recorded positions are kept.
            LAYOUT_MANAGER_TYPE.LINEAR -> if (layoutManager is LinearLayoutManager) {
                lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
                firstVisibleItemPosition =
                    layoutManager.findFirstCompletelyVisibleItemPosition()
            }
            LAYOUT_MANAGER_TYPE.GRID -> if (layoutManager is GridLayoutManager) {
                lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
                firstVisibleItemPosition =
                    layoutManager.findFirstCompletelyVisibleItemPosition()
            }
            LAYOUT_MANAGER_TYPE.STAGGERED_GRID -> if (layoutManager is StaggeredGridLayoutManager) {
                if (lastPositions == null) lastPositions = IntArray(layoutManager.spanCount)
                layoutManager.findLastVisibleItemPositions(lastPositions)
                // For a staggered grid with two spans whose last positions are [17, 19], the last
                // visible position becomes 19.
                lastVisibleItemPosition = findMax(lastPositions!!)
                // The smallest first visible position across spans, 0 only when the top shows.
                firstVisibleItemPosition =
                    layoutManager.findFirstVisibleItemPositions(null).minOrNull() ?: 0
            }
            else -> {

            }
        }

        this.dy = dy
        this.dx = dx
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        currentScrollState = newState
        val layoutManager = recyclerView.layoutManager
        // 判断是否滚动到底部
        val visibleItemCount = layoutManager!!.childCount
        val totalItemCount = layoutManager.itemCount
        if (visibleItemCount > 0 && currentScrollState == RecyclerView.SCROLL_STATE_IDLE) {
            // With 20 items, a last visible position of 19 meets 19 and counts as the bottom; this
            // is checked before the top, so a list that fits entirely on screen only ever loads
            // more.
            if (lastVisibleItemPosition >= totalItemCount - 1) {
                // 加载更多
                rollTopCount = 0
                LogUtils.d("Loading More ${++rollBottomCount} top:$rollTopCount")
                onLoadMore(rollBottomCount)
            } else if (firstVisibleItemPosition == 0) {
                rollBottomCount = 0
                LogUtils.d("scroll top ${++rollTopCount} bottom:$rollBottomCount")
                onRollTop(rollTopCount)
            }
        }

        // This check runs on every state change, not only when idle; with no items totalItemCount
        // - 1 is -1, so it passes.
        if (lastVisibleItemPosition >= totalItemCount - 1) {
            onRollBottom()
        }
    }

    override fun onLoadMore() {

    }

    /**
     * Forwards to the no-argument onLoadMore, so subclasses may override either form.
     */
    override fun onLoadMore(rollBottomCount: Int) {
        super.onLoadMore(rollBottomCount)
        onLoadMore()
    }

    override fun onRollTop(rollTopCount: Int) {
        super.onRollTop(rollTopCount)
    }

    override fun onRollBottom() {

    }

    /**
     * Starts from the first span's value and keeps the largest entry.
     */
    private fun findMax(lastPositions: IntArray): Int {
        var max = lastPositions[0]
        for (value in lastPositions) {
            if (value > max) {
                max = value
            }
        }
        return max
    }
}
