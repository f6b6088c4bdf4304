/*
 * Lists the user's favorited listings for one tab, page by page, from the server's listing
 * endpoint with favorite set to 1. initData maps the tab position to a listing type, attaches an
 * adapter and loads page 1. Pull-to-refresh resets paging and reloads, while load-more asks for
 * the next page. Both go through getData, which runs the request off the main thread and applies
 * the result on it. The running flag is checked first, so a refresh or load-more does not start
 * while another request is pending.
 */
package com.dalmevio.chowglorious.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorrovo.base.fragment.BasePullRefreshFragment
import com.dorrovo.base.util.OkHttp3Utils
import com.dalmevio.chowglorious.R
import com.dalmevio.chowglorious.adapter.HomeAdapter
import com.dalmevio.chowglorious.api.URLParams
import com.dalmevio.chowglorious.api.UrlManager
import com.dalmevio.chowglorious.entity.RoomDataEntity
import com.dalmevio.chowglorious.entity.RoomListDataEntity
import com.dalmevio.chowglorious.util.ToastUtils
import `in`.srain.cube.views.ptr.PtrFrameLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class RoomFavoriteListFragment : BasePullRefreshFragment() {
    companion object {
        /**
         * The default position 0 gives the sale tab.
         */
        fun instance(position: Int = 0): RoomFavoriteListFragment {
            val roomFavoriteListFragment = RoomFavoriteListFragment()
            val bundle = Bundle()
            bundle.putInt("position", position)
            roomFavoriteListFragment.arguments = bundle
            return roomFavoriteListFragment
        }
    }

    internal val urlManager: UrlManager by lazy {
        UrlManager(requireContext())
    }
    internal var page = 1
    internal var pageSize = 15
    internal var type = ""
    /**
     * A short page sets this to false, and only a refresh sets it back to true.
     */
    internal var hasMore = true
    private var position = 0
    private var ptrFrameLayout: PtrFrameLayout? = null
    internal var homeAdapter: HomeAdapter<RoomDataEntity>? = null
    private var job: Job? = null

    override fun onRefreshBegin(frame: PtrFrameLayout) {
        super.onRefreshBegin(frame)
        if (!isRunning()) {
            page = 1
            hasMore = true
            setRunning(true)
            getData()
        }
    }

    override fun getPtrFrameLayout(): PtrFrameLayout? {
        return ptrFrameLayout
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_room_favorite_list
    }

    override fun initData(root: View) {
        ptrFrameLayout = root.findViewById(R.id.ptr_frame_layout)
        val recyclerView = root.findViewById<RecyclerView>(R.id.recycler_view)
        val arguments = arguments
        // A missing bundle or key gives 0. A position other than 0, 1 or 2 matches no branch, so
        // type keeps its initial value.
        position = arguments?.getInt("position", 0) ?: 0
        // the tab position selects which listing type is requested
        when (position) {
            0 -> {
                type = "sale"
            }

            1 -> {
                type = "newhouse"
            }

            2 -> {
                type = "rent"
            }
        }
        homeAdapter = HomeAdapter(requireActivity(), arrayListOf())
        homeAdapter?.accountType = 0
        homeAdapter?.favorite = 1
        homeAdapter?.actionType = 1
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = homeAdapter
        getData()
    }


    override fun onRecyclerViewLoadMore() {
        super.onRecyclerViewLoadMore()
        if (!isRunning() && hasMore) {
            setRunning(true)
            // page is raised before the fetch because getData reads it, so after page 1 a
            // load-more requests page 2.
            page += 1
            showLoadingDialog()
            getData()
        }
    }

    override fun onDestroyView() {
        // Cancelling the job makes the pending await throw, so the UI steps after it never run
        // against a destroyed view.
        job?.cancel()
        setRunning(false)
        super.onDestroyView()
    }

    private fun getData() {
        job = GlobalScope.launch(Dispatchers.Main) {
            val entity = GlobalScope.async(Dispatchers.IO) {
                val urlParams = URLParams.getURLParams(requireContext())
                urlParams.put("favorite", "1")
                urlParams.put("page", page.toString())
                urlParams.put("type", type)
                OkHttp3Utils.syncRequest(
                    "post",
                    urlManager.newHouseList,
                    urlParams,
                    RoomListDataEntity::class.java
                )
            }.await()
            // These reset steps run before the code check, so an error response also ends the
            // loading state.
            setRunning(false)
            dismissLoadingDialog()
            refreshComplete()
            if (entity.code == 0) {
                val data = entity.data
                if (data != null) {
                    // With pageSize 15, a page of 9 rows clears hasMore, and load-more stops until
                    // a refresh. A full page of 15 keeps it true.
                    if (data.size < pageSize) {
                        hasMore = false
                    }
                    // setData appends, so page 1 (a refresh) first drops the rows shown before.
                    if (page == 1) homeAdapter?.data?.clear()
                    homeAdapter?.setData(data)
                }
            } else {
                ToastUtils.showToast(entity.msg)
            }
        }
    }

}
