/*
 * Hooks a pull-to-refresh layout, supplied by a subclass through getPtrFrameLayout, into the
 * fragment once onViewCreated runs; with the default null nothing is wired. The fragment is the
 * refresh handler, so subclasses override onRefreshBegin and call refreshComplete, and
 * RecyclerView content gets a scroll listener whose load-more events reach onRecyclerViewLoadMore.
 */
package com.dorrovo.base.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dorrovo.base.listener.OnRecyclerLoadMoreScrollListener
import com.dorrovo.base.view.PtrHuLianHeader
import `in`.srain.cube.views.ptr.PtrDefaultHandler
import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrHandler

abstract class BasePullRefreshFragment : BaseFragment(), PtrHandler {
    /**
     * The accessors are renamed on the JVM so they do not clash with the explicit isRunning() and
     * setRunning() functions below.
     */
    @Volatile
    @get:JvmName("isRunningFlag") @set:JvmName("setRunningFlag")
    protected var isRunning: Boolean = false

    protected fun isRunning(): Boolean = isRunning

    fun setRunning(isRunning: Boolean) {
        this.isRunning = isRunning
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initPtrPull()
    }

    override fun onRefreshBegin(frame: PtrFrameLayout) {

    }

    override fun checkCanDoRefresh(frame: PtrFrameLayout, content: View?, header: View): Boolean {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header)
    }

    open fun refreshComplete() {
        getPtrFrameLayout()?.refreshComplete()
    }

    private fun initPtrPull() {
        getPtrFrameLayout()?.apply {
            setPtrHandler(this@BasePullRefreshFragment)
            // One header instance is both shown as the header view and registered to receive pull
            // progress updates.
            val ptrUIHandler = PtrHuLianHeader(requireActivity())
            addPtrUIHandler(ptrUIHandler)
            setHeaderView(ptrUIHandler)
            disableWhenHorizontalMove(true)
            (contentView as? RecyclerView)?.addOnScrollListener(object : OnRecyclerLoadMoreScrollListener() {
                override fun onLoadMore() {
                    super.onLoadMore()
                    this@BasePullRefreshFragment.onRecyclerViewLoadMore()
                }
            })
        }
    }

    open fun getPtrFrameLayout(): PtrFrameLayout? {
        return null
    }

    open fun onRecyclerViewLoadMore() {

    }

}
