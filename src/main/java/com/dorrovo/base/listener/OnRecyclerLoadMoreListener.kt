/*
 * Scroll-edge callbacks for a RecyclerView; onLoadMore() and onRollBottom() must be implemented,
 * while the counted variants default to doing nothing.
 */
package com.dorrovo.base.listener

import androidx.annotation.CallSuper
import androidx.annotation.UiThread

interface OnRecyclerLoadMoreListener {
    /**
     * 每一次加载更多
     */
    @UiThread
    fun onLoadMore()

    @UiThread
    fun onLoadMore(rollBottomCount: Int) {

    }

    /**
     * 滑动到顶
     */
    @UiThread
    @CallSuper
    fun onRollTop(rollTopCount: Int) {

    }

    /**
     * 滑动到底部
     */
    @UiThread
    fun onRollBottom()
}
