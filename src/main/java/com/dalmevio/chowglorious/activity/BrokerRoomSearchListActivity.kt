/*
 * Loads a paged, keyword-filtered room list from the server and shows it in a RecyclerView.
 * Pull-to-refresh, the keyboard search action and scroll-to-bottom load-more all set the page
 * (and, for search, the keyword) and then call getData. getData posts the page, a fixed page size
 * and an optional title filter as JSON. The response is passed to setData, which builds the
 * adapter on first use. The shared isRunning flag is cleared when each response arrives.
 */
package com.dalmevio.chowglorious.activity

import android.text.TextUtils
import android.view.View
import android.view.inputmethod.EditorInfo

import androidx.recyclerview.widget.LinearLayoutManager

import com.dorrovo.base.activity.BaseDesignPullRefreshActivity
import com.dorrovo.base.util.GsonUtils
import com.dorrovo.base.util.OkHttp3Utils
import com.dalmevio.chowglorious.R
import com.dalmevio.chowglorious.adapter.HomeAdapter
import com.dalmevio.chowglorious.api.UrlManager
import com.dalmevio.chowglorious.entity.RoomDataEntity
import com.dalmevio.chowglorious.entity.RoomListDataEntity
import com.dalmevio.chowglorious.fragment.dismissLoadingDialog
import com.dalmevio.chowglorious.fragment.showLoadingDialog
import com.dalmevio.chowglorious.util.ToastUtils

import `in`.srain.cube.views.ptr.PtrFrameLayout

import kotlinx.android.synthetic.main.activity_broker_room_search_list.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

import okhttp3.MediaType
import okhttp3.RequestBody

class BrokerRoomSearchListActivity : BaseDesignPullRefreshActivity() {

	internal val urlManager by lazy {
		UrlManager(this)
	}
	/**
	 * One-based page number: reset to 1 by refresh and search, and incremented by load-more.
	 */
	private var page = 1
	private var homeAdapter: HomeAdapter<RoomDataEntity>? = null
	/**
	 * A null or empty keyword means no title filter is sent.
	 */
	private var keyword: String? = null

	override fun getLayoutResId(): Int = R.layout.activity_broker_room_search_list

	override fun getPtrFrameLayout(): PtrFrameLayout {
		return findViewById(R.id.ptr_layout)
	}

	override fun onRefreshBegin(frame: PtrFrameLayout?) {
		super.onRefreshBegin(frame)
		// isRunning is set here and only cleared in getData's coroutine after the response, so a
		// refresh while a request is in flight is ignored.
		if (!isRunning) {
			isRunning = true
			page = 1
			getData()
		}
	}

	override fun initData() {
		rv_content.layoutManager = LinearLayoutManager(this)
		ib_back.setOnClickListener(this)
		et_keyword.setOnEditorActionListener { _, actionId, _ ->
			if (actionId == EditorInfo.IME_ACTION_SEARCH) {
				keyword = et_keyword?.text.toString()
				page = 1
				showLoadingDialog("搜索中...")
				// Rows from the earlier keyword are dropped before page 1 of the new search is
				// fetched.
				homeAdapter?.data?.clear()
				getData()
				// Returning true consumes the search action; any other action returns false.
				true
			} else {
				false
			}
		}
		getData()
	}

	override fun onRecyclerViewLoadMore() {
		super.onRecyclerViewLoadMore()
		if (!isRunning) {
			showLoadingDialog("加载中...")
			isRunning = true
			page++
			getData()
		}
	}

	override fun onClick(v: View?) {
		super.onClick(v)
		when (v?.id) {
			R.id.ib_back -> this.finish()
		}
	}

	private fun getData() {
		val params = mutableMapOf<String, String>()
		// For page 2 and keyword "sofa" the body is {"page":"2","page_size":"20","title":"sofa"},
		// with every value sent as a string.
		params["page"] = page.toString()
		params["page_size"] = "20"
		if (!TextUtils.isEmpty(keyword)) {
			params["title"] = keyword as String
		}
		val body = RequestBody.create(MediaType.parse("application/json"), GsonUtils.instance().toJson(params))
		launch {
			// The blocking request runs on the IO dispatcher, while await resumes in launch's
			// context, where the dialog and views are updated.
			val deferred = async(Dispatchers.IO) {
				return@async OkHttp3Utils.syncRequest(urlManager.brokerRoomList, body, RoomListDataEntity::class.java)
			}
			val roomListDataEntity = deferred.await()
			dismissLoadingDialog()
			isRunning = false
			if (roomListDataEntity.code == 0) {
				setData(roomListDataEntity.data)
			} else {
				ToastUtils.showToast(roomListDataEntity.msg)
			}
		}
	}

	internal fun setData(data: ArrayList<RoomDataEntity>?) {
		if (data != null) {
			// The adapter is created on the first non-null data and reused after that; null data
			// leaves the list unchanged.
			if (homeAdapter == null) {
				homeAdapter = HomeAdapter(this, ArrayList())
				homeAdapter?.accountType = 1
				homeAdapter?.favorite = 1
				rv_content.adapter = homeAdapter
			}
			homeAdapter?.setData(data)
		}
	}
}
