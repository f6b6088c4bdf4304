/*
 * Adds pull-to-refresh on a PtrFrameLayout that a subclass supplies by overriding
 * getPtrFrameLayout. The default of null turns the feature off. onCreate installs it after the
 * toolbar setup. This activity becomes the refresh handler, and a PtrHuLianHeader serves as both
 * the header view and a UI handler. Subclasses load data in onRefreshBegin and call
 * refreshComplete when done. If the content is a RecyclerView, scrolling it also triggers
 * onRecyclerViewLoadMore. The volatile isRunning flag lets subclasses mark a data update as in
 * progress, and its writes are seen across threads.
 */
package com.dorrovo.base.activity

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dorrovo.base.listener.OnRecyclerLoadMoreScrollListener
import com.dorrovo.base.view.PtrHuLianHeader
import `in`.srain.cube.views.ptr.PtrDefaultHandler
import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrHandler

abstract class BaseDesignPullRefreshActivity : BaseDesignActivity(), PtrHandler {
    //用于更新数据时使用的变量
    @Volatile
    @get:JvmName("isRunningFlag") @set:JvmName("setRunningFlag")
    protected var isRunning = false

    protected fun isRunning(): Boolean = isRunning

    fun setRunning(isRunning: Boolean) {
        this.isRunning = isRunning
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initPtrPull()
    }


    override fun onRefreshBegin(frame: PtrFrameLayout?) {
    }

    /**
     * A pull is allowed only when the content cannot scroll up any further, that is, when it sits
     * at its top.
     */
    override fun checkCanDoRefresh(frame: PtrFrameLayout?, content: View?, header: View?): Boolean {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header)
    }

    /**
     * 下拉刷新布局完成
     */
    open fun refreshComplete() {
        getPtrFrameLayout()?.refreshComplete()
    }

    /**
     * @desc 初始化下拉刷新，使用框架内的头部布局PtrHuLianHeader
     */
    private fun initPtrPull() {
        val ptrFrameLayout = getPtrFrameLayout()
        // This is null unless a subclass overrides getPtrFrameLayout, in which case no handler,
        // header or scroll listener is installed.
        if (ptrFrameLayout != null) {
            ptrFrameLayout.setPtrHandler(this)
            val header = PtrHuLianHeader(this)
            ptrFrameLayout.addPtrUIHandler(header)
            ptrFrameLayout.headerView = header
            // A mostly horizontal drag does not start a pull, so horizontal scrolling inside the
            // content still works.
            ptrFrameLayout.disableWhenHorizontalMove(true)

            //内容布局是RecyclerView时添加加载更多的滚动监听
            if (ptrFrameLayout.contentView is RecyclerView) {
                val recyclerView = ptrFrameLayout.contentView as RecyclerView
                // Wiring happens once, during onCreate. It applies only when the frame's content
                // view is itself a RecyclerView, not one nested deeper.
                recyclerView.addOnScrollListener(object : OnRecyclerLoadMoreScrollListener() {
                    override fun onLoadMore() {
                        super.onLoadMore()
                        onRecyclerViewLoadMore()
                    }
                })
            }
        }
    }

    open fun getPtrFrameLayout(): PtrFrameLayout? = null

    open fun onRecyclerViewLoadMore() {

    }
}
