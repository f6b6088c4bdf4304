/*
 * Lets a broker file a report of a client: it collects the client's name, phone, visit date, head
 * count, remark and one or more housing communities, then posts them as JSON. The chosen
 * communities are held in brokerGuestRegisterHousesAdapter and shown as a horizontal strip. The
 * picker popup works on a separate options adapter: its selectedList is seeded from the strip when
 * the popup opens and copied back to the strip when it is dismissed. Community options are fetched
 * page by page, and pageNum, keyword and isRunning are shared between the popup's listeners and
 * getHousesData. Requests run on Dispatchers.IO inside coroutines, and UI updates happen after the
 * request returns.
 */
package com.dalmevio.chowglorious.activity

import android.graphics.drawable.BitmapDrawable
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Base64
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.PopupWindow
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dorrovo.base.activity.BaseDesignActivity
import com.dorrovo.base.listener.OnRecyclerLoadMoreScrollListener
import com.dorrovo.base.preferences.UserPreference
import com.dorrovo.base.util.CommonUtil
import com.dorrovo.base.util.GsonUtils
import com.dorrovo.base.util.getRequiredText
import com.dorrovo.base.util.setHide
import com.dalmevio.chowglorious.R
import com.dalmevio.chowglorious.adapter.BrokerGuestRegisterHousesAdapter
import com.dalmevio.chowglorious.adapter.BrokerHousesOptionsAdapter
import com.dalmevio.chowglorious.api.UrlManager
import com.dalmevio.chowglorious.bean.BaseResultBean
import com.dalmevio.chowglorious.bean.BrokerHousesListBean
import com.dalmevio.chowglorious.bean.BrokerUserBean
import com.dalmevio.chowglorious.bean.HouseDetailDataBean
import com.dalmevio.chowglorious.fragment.dismissLoadingDialog
import com.dalmevio.chowglorious.fragment.showLoadingDialog
import com.dalmevio.chowglorious.util.DisplayUtil
import com.dalmevio.chowglorious.util.HttpUtil
import com.dalmevio.chowglorious.util.ToastUtils

import java.util.regex.Pattern

import kotlinx.android.synthetic.main.activity_broker_guest_register.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BrokerGuestRegisterActivity : BaseDesignActivity() {
    private val brokerGuestRegisterHousesAdapter by lazy { BrokerGuestRegisterHousesAdapter(this) }
    private val brokerHousesOptionsAdapter by lazy { BrokerHousesOptionsAdapter(this) }
    private val simpleDateFormat by lazy { getSimpleDateFormat() }
    /**
     * Built on the first showDateDialog call. The callback writes the picked date into tv_date
     * using simpleDateFormat, and submit later sends that text exactly as shown.
     */
    private val timePickerView by lazy {
        getTimePickerView(this) {
            findViewById<TextView>(R.id.tv_date).text = simpleDateFormat.format(it)
        }
    }
    private val urlManager by lazy { UrlManager(this) }
    private var housesPopupWindow: PopupWindow? = null
    /**
     * Seed entry for the strip, built from the HouseDetailDataBean passed as the "data" intent
     * extra. The cast throws if that extra is missing or of another type, the first time this is
     * read in initData.
     */
    private val defaultCommunityData by lazy {
        val builder = BrokerHousesListBean.DataBean()
        val houseDetail = intent.getSerializableExtra("data") as HouseDetailDataBean
        builder.house_id = houseDetail.id
        builder.house_title = houseDetail.community
        builder
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_broker_guest_register
    }

    override fun initData() {
        toolbarTitle?.text = "报备客户"
        rv_houses.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        rv_houses.adapter = brokerGuestRegisterHousesAdapter
        brokerGuestRegisterHousesAdapter.let {
            // Removal copies the current items, drops the one at position and passes the shorter
            // list through updateHouses, so the placeholder toggling also applies. For example,
            // removing position 0 of two communities leaves one.
            it.listener = { _, position ->
                val items = it.all.toMutableList()
                items.removeAt(position)
                updateHouses(items)
            }
        }
        rlt_houses.setOnClickListener(this)
        tv_date.setOnClickListener(this)
        tv_submit.setOnClickListener(this)
        rv_houses.setOnClickListener(this)
        tv_houses_hint.text = getRequiredText(tv_houses_hint.text)
        tv_guest_hint.text = getRequiredText(tv_guest_hint.text)
        tv_phone_hint.text = getRequiredText(tv_phone_hint.text)
        tv_node_hint.text = getRequiredText(tv_node_hint.text)
        // Runs before getHousesData, so when page 1 arrives the strip already holds the launching
        // community and it gets marked selected in the options.
        updateHouses(listOf(defaultCommunityData))
        getHousesData()
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.rlt_houses -> {
                // The header row and the strip both open the popup anchored to the clicked view,
                // so the popup's width follows whichever was tapped.
                showHousesDialog(v)
            }
            R.id.tv_date -> {
                // Hides the keyboard raised by the phone field before the date picker appears.
                CommonUtil.hideSoftInput(et_phone)
                showDateDialog(v)
            }
            R.id.rv_houses -> {
                showHousesDialog(v)
            }
            R.id.tv_submit -> {
                submit()
            }
        }
    }


    private fun submit() {
        val guestName = et_guest.text.toString()
        val phoneNum = et_phone.text.toString()
        val date = tv_date.text.toString()
        val person = et_person.text.toString()
        val node = et_node.text.toString()
        val ids = mutableListOf<String>()
        for (item in brokerGuestRegisterHousesAdapter.all) {
            ids.add(item.house_id)
        }
        // Checks run in this order and only the first failure is reported; an empty string means
        // all passed. Date, person count and the remark's format are not checked.
        val msg = when {
            ids.size <= 0 -> {
                "请选择小区"
            }
            TextUtils.isEmpty(guestName) -> {
                "请输入客户姓名"
            }
            // Accepts digits only, at least 11 of them. For example, "13800138000" passes, while a
            // 10-digit string or one starting with "+" fails.
            TextUtils.isEmpty(phoneNum) || !Pattern.matches("^[0-9]{11,}\$", phoneNum) -> {
                "请输入报备客户手机号码全号"
            }
            TextUtils.isEmpty(node) -> {
                "请按照格式填写备注"
            }
            else -> {
                ""
            }
        }
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showToast(msg)
            return
        }
        showLoadingDialog("保存中...", false)
        launch {
            try {
                var resultJson = ""
                withContext(Dispatchers.IO) {
                    // The map is serialized by Gson, so house_ids goes out as a JSON array of the
                    // strip's house_id values.
                    resultJson = HttpUtil.postJson(urlManager.BROKER_CLIENT_REPORT, GsonUtils.instance().toJson(mapOf(
                            "top_level_user_id" to brokerUserBean.top_level_user_id,
                            "top_level_user_mobile" to brokerUserBean.top_level_user_mobile,
                            "report_name" to guestName,
                            "report_mobile" to phoneNum,
                            "anticipa_to_see_date" to date,
                            "anticipa_to_see_num" to person,
                            "house_ids" to ids,
                            "remark" to node
                    )))
                }
                // Runs after the IO block returns. Code 0 shows the server message and closes the
                // screen; any other code shows the message and keeps the form. A null parse result
                // shows nothing.
                dismissLoadingDialog()
                val resultBean = GsonUtils.instance().fromJson(resultJson, BaseResultBean::class.java)
                if (resultBean != null) {
                    if (resultBean.code == 0) {
                        ToastUtils.showSuccess(resultBean.message)
                        finish()
                    } else {
                        ToastUtils.showToast(resultBean.message)
                    }
                }
            } catch (e: Exception) {
                // Any exception from the request or the parsing lands here, and the form stays
                // open so the user can submit again.
                dismissLoadingDialog()
                ToastUtils.showToast("网络错误")
            }
        }
    }

    private fun showDateDialog(view: View) {
        timePickerView.show()
    }

    /**
     * Paging state for the popup: pageNum is the last requested page, keyword is the current
     * search term (null means no filter), and isRunning blocks a second load-more until a response
     * or error clears it.
     */
    var pageNum = 1
    var keyword: String? = null
    var isRunning = false
    internal fun showHousesDialog(view: View) {
        // A new content view is inflated on each opening, but the options adapter and keyword are
        // reused, so loaded options survive between openings.
        val contentView = layoutInflater.inflate(R.layout.include_broker_houses_options, null, false)
        contentView.findViewById<RecyclerView>(R.id.lv_content).let {
            it.layoutManager = LinearLayoutManager(this)
            it.adapter = brokerHousesOptionsAdapter
            it.addOnScrollListener(object : OnRecyclerLoadMoreScrollListener() {
                override fun onLoadMore() {
                    super.onLoadMore()
                    // Loads more only while the adapter reports more data and no request is
                    // running. pageNum is bumped first, so with page 1 loaded, scrolling to the
                    // end requests page 2 with the same keyword.
                    if (brokerHousesOptionsAdapter.hasMoreData()) {
                        if (!isRunning) {
                            isRunning = true
                            ++pageNum
                            getHousesData(keyword, pageNum)
                        }
                    }
                }
            })
        }
        // Makes the popup's selection mirror the strip. Because dismissal copies it back, the
        // strip stays the record of what is selected between openings.
        brokerHousesOptionsAdapter.selectedList.clear()
        brokerHousesOptionsAdapter.selectedList.addAll(brokerGuestRegisterHousesAdapter.all)
        contentView.findViewById<EditText>(R.id.et_search).let {
            // Restores the last search term. The TextWatcher bodies are empty, so typing alone
            // triggers no search.
            it.setText(keyword)
            it.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

            })
            // Each listed action resets to page 1 and reloads with the typed keyword; returning
            // true consumes the action, and any other action returns false.
            it.setOnEditorActionListener { _, action, _ ->
                when (action) {
                    EditorInfo.IME_ACTION_GO, EditorInfo.IME_ACTION_NEXT, EditorInfo.IME_ACTION_SEARCH, EditorInfo.IME_ACTION_SEND, EditorInfo.IME_ACTION_UNSPECIFIED -> {
                        keyword = it.text.toString()
                        pageNum = 1
                        getHousesData(keyword)
                        return@setOnEditorActionListener true
                    }
                }
                false
            }
        }

        // Width matches the anchor view; height is 300dp converted to pixels.
        housesPopupWindow = PopupWindow(contentView, view.width, DisplayUtil.dip2px(this, 300f))
        housesPopupWindow?.isOutsideTouchable = true
        housesPopupWindow?.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        // A background is set together with isOutsideTouchable and isFocusable so that a touch
        // outside, or back, dismisses the popup.
        housesPopupWindow?.setBackgroundDrawable(BitmapDrawable())
        housesPopupWindow?.isFocusable = true
        // Every dismissal makes the options adapter's selectedList the new strip content; there is
        // no separate confirm or cancel step.
        housesPopupWindow?.setOnDismissListener {
            updateHouses(brokerHousesOptionsAdapter.selectedList)
        }
        housesPopupWindow?.showAsDropDown(view)
    }

    /**
     * Replaces the strip contents. A non-empty list shows the strip and hides the placeholders
     * tv_houses and tv_options; an empty list does the reverse.
     */
    internal fun updateHouses(items: List<BrokerHousesListBean.DataBean>) {
        brokerGuestRegisterHousesAdapter.replaceAll(items)
        //更新ui
        if (items.isNotEmpty()) {
            tv_houses.setHide(true)
            rv_houses.setHide(false)
            tv_options.setHide(true)
        } else {
            rv_houses.setHide(true)
            tv_houses.setHide(false)
            tv_options.setHide(false)
        }
    }

    /**
     * Loads one page of community options for the popup. Defaults are page 1 with 30 items and no
     * keyword filter.
     */
    private fun getHousesData(communityName: String? = null, page: Int = 1, pageSize: Int = 30) {
        showLoadingDialog("加载中...")
        launch {
            try {
                val idsJson = withContext(Dispatchers.IO) {
                    HttpUtil.postJson(urlManager.BROKER_CLIENT_REPORT_HOUSES, GsonUtils.instance().toJson(mapOf(
                            "top_level_user_id" to brokerUserBean.top_level_user_id,
                            "keyword" to communityName,
                            "page_num" to page,
                            "page_size" to pageSize
                    )))
                }
                dismissLoadingDialog()
                // A first page clears the selection, then the loop below re-adds the strip's items
                // after a successful response, so a new search keeps current picks marked.
                if (page == 1) {
                    brokerHousesOptionsAdapter.clearSelectedItem()
                }
                // Cleared as soon as any response arrives, before parsing, so load-more works
                // again even when the server returns an error code.
                isRunning = false
                val resultBean = GsonUtils.instance().fromJson(idsJson, BrokerHousesListBean::class.java)
                if (resultBean != null && resultBean.code == 0) {
                    resultBean.data?.let {
                        // Page 1 replaces the list and later pages append. A page shorter than
                        // pageSize marks the end; for example, 12 items against 30 requested stops
                        // further loads.
                        if (page == 1) {
                            brokerHousesOptionsAdapter.replaceAll(it)
                        } else {
                            brokerHousesOptionsAdapter.addAll(it)
                        }
                        if (it.size < pageSize) {
                            brokerHousesOptionsAdapter.hasMoreData(false)
                        }
                    }
                    if (page == 1) {
                        for (item in brokerGuestRegisterHousesAdapter.all) {
                            brokerHousesOptionsAdapter.selectedList.add(item)
                        }
                    }
                    brokerHousesOptionsAdapter.notifyDataSetChanged()
                    // Holds only the latest page received, not the accumulated list. As a lateinit
                    // it throws if read before the first successful response.
                    housesList = resultBean.data
                }
            } catch (e: Exception) {
                isRunning = false
                dismissLoadingDialog()
                ToastUtils.showToast("网络错误")
            }
        }
    }

    lateinit var housesList: List<BrokerHousesListBean.DataBean>
    /**
     * Read lazily on first use: the stored access token is Base64-decoded and parsed as JSON into
     * BrokerUserBean. Its top-level user id is sent with both requests, and the mobile with the
     * report.
     */
    private val brokerUserBean by lazy { GsonUtils.instance().fromJson(String(Base64.decode(UserPreference.getAccessToken(), Base64.DEFAULT)), BrokerUserBean::class.java) }

}
