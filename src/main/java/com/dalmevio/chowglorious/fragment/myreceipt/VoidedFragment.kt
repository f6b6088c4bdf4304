/*
 * Shows, in a pull-to-refresh and load-more list, the receipts that the server returns for
 * receipt_status 4 and the user's phone. getInfo posts the query with the current page.
 * VoidedFragmentGetInfoCallback stores the reply in receiptBean, and a runnable on the UI thread
 * replaces or appends adapter rows, so paging state is split between page here and receiptBean's
 * count and page. Row clicks are routed by view id and by the button's current label to PDF
 * loading, a file download, a local status change or another screen. The fragment listens on
 * EventBus from onCreate to onDestroy and reloads the list on each matching event.
 */
package com.dalmevio.chowglorious.fragment.myreceipt

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.dorrovo.base.fragment.BaseFragment
import com.dorrovo.base.util.OkHttp3Callback
import com.dorrovo.base.util.OkHttp3Utils
import com.dalmevio.chowglorious.R
import com.dalmevio.chowglorious.activity.MainTabActivity
import com.dalmevio.chowglorious.activity.MakeUpAgreementActivity
import com.dalmevio.chowglorious.activity.ReceiptDetailActivity
import com.dalmevio.chowglorious.api.UrlManager
import com.dalmevio.chowglorious.bean.DownloadUrlBean
import com.dalmevio.chowglorious.bean.EventBean
import com.dalmevio.chowglorious.bean.ReceiptBean
import com.dalmevio.chowglorious.fragment.helper.ContractSdkHelp
import com.dalmevio.chowglorious.fragment.myreceipt.adapter.AllReceiptAdapter
import com.dalmevio.chowglorious.module.Global
import com.dalmevio.chowglorious.util.ContractDownload
import com.dalmevio.chowglorious.util.ToastUtils
import com.google.gson.Gson
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import kotlinx.android.synthetic.main.fragment_layout_allcontract.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class VoidedFragment : BaseFragment() {
  /**
   * Read by VoidedFragmentGetInfoCallbackRunnable; being lateinit, it throws if a response is
   * applied before initData(root) assigns it.
   */
  lateinit var adapter: AllReceiptAdapter
  private var urlManager: UrlManager? = null
  /**
   * A 1-based page number sent to the server; it is reset to 1 on refresh and raised by load-more
   * only while it stays within the total page count.
   */
  private var page = 1
  /**
   * Holds the last list response, set by VoidedFragmentGetInfoCallback; it is null until the first
   * reply, and load-more reads its count and page.
   */
  var receiptBean: ReceiptBean? = null
  private var pageSize = 20

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this)
    }
  }

  override fun onDestroy() {
    super.onDestroy()
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this)
    }
  }

  /**
   * Since EventBus matches on the erased EventBean class, any EventBean posted on the default bus
   * lands here, including the one receiptAbolish posts; autoRefresh shows the header and fires
   * onRefresh, which reloads page 1.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onGetEvent(eventBean: EventBean<ReceiptBean.DataBean>) {
    requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefresh()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
  }

  /**
   * Creates urlManager before the first getInfo, because getInfo does nothing while urlManager is
   * null.
   */
  private fun initData() {
    urlManager = UrlManager(requireActivity())
    getInfo()
  }

  override fun getLayoutResId(): Int {
    return R.layout.fragment_layout_allcontract
  }

  override fun initData(root: View) {
    initData()
    recyclerView.layoutManager = LinearLayoutManager(activity)
    adapter = AllReceiptAdapter()
    // Rows are found by pos in adapter.data, and each branch casts that row to
    // ReceiptBean.DataBean to read its ids.
    adapter.setOnItemChildClickListener { adapter, view, pos ->
      when (view.id) {
        // bt_end acts only on the same PDF label that bt_start also handles; any other label falls
        // through the when and nothing happens.
        R.id.bt_end -> {
          val btn = view as TextView
          when {
            btn.text == "电子收据" -> {//下载
              val apiuserid = (adapter.data[pos] as ReceiptBean.DataBean).api_user_id
              val apicontractid = (adapter.data[pos] as ReceiptBean.DataBean).api_contract_id
              val companyid = (adapter.data[pos] as ReceiptBean.DataBean).company_id
              // loadPdf needs both the user id and the contract id; if either is null or empty,
              // only a toast is shown.
              if(apiuserid.isNullOrEmpty() || apicontractid.isNullOrEmpty()){
                ToastUtils.showToast("用户id或合同id不存在")
              }else{
                val contractSdkHelp = ContractSdkHelp(activity!!)
                contractSdkHelp.loadPdf(apiuserid,apicontractid,companyid.toString())
              }
            }
          }
        }
        // The action depends on the label the adapter gave this button: a server download, the
        // local void step, or loadPdf.
        R.id.bt_start -> {
          val btn = view as TextView
          when {
            btn.text == "收据下载" -> {//下载
              val id = (adapter.data[pos] as ReceiptBean.DataBean).id
              getDownloadUrlAndDownloadFile(id)
            }
            btn.text == "确认作废" -> {//作废
              ToastUtils.showToast(btn.text.toString())
              val id = (adapter.data[pos] as ReceiptBean.DataBean).id
              receiptAbolish(id.toString(), pos)
            }
            btn.text == "电子收据" -> {//下载
              val apiuserid = (adapter.data[pos] as ReceiptBean.DataBean).api_user_id
              val apicontractid = (adapter.data[pos] as ReceiptBean.DataBean).api_contract_id
              val companyid = (adapter.data[pos] as ReceiptBean.DataBean).company_id
              if(apiuserid.isNullOrEmpty() || apicontractid.isNullOrEmpty()){
                ToastUtils.showToast("用户id或合同id不存在")
              }else{
                val contractSdkHelp = ContractSdkHelp(activity!!)
                contractSdkHelp.loadPdf(apiuserid,apicontractid,companyid.toString())
              }
            }
          }
        }
        // Opens the detail screen with the row's id as the "id" extra.
        R.id.constraint1 -> {//详情页面
          val id = (adapter.data[pos] as ReceiptBean.DataBean).id
          activity?.startActivity(Intent(activity, ReceiptDetailActivity::class.java).putExtra("id", id))
        }
        R.id.bt_make_up_agreement -> {//补充协议
          if (activity != null) {
            val intent = Intent(activity, MakeUpAgreementActivity::class.java)
            activity!!.startActivity(intent)
            //跳转到补充协议页面
          }
        }
      }
    }
    //空页面
    adapter.setEmptyView(R.layout.layout_empty_no_receipt, refreshLayout.parent as ViewGroup)
    // Leaving the empty state finishes the host activity and posts MainTabActivity.SWITCHTAG on
    // EventBus.
    adapter.emptyView.findViewById<View>(R.id.tv_go_find_home).setOnClickListener(View.OnClickListener {
      if (activity != null) {
        activity!!.finish()
      }
      EventBus.getDefault().post(MainTabActivity.SWITCHTAG)
    })
    //刷新数据
    refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
      override fun onLoadMore(refreshlayout: RefreshLayout) {
        // With no response yet, or with a response whose page is 0, there is nothing more to load.
        if (receiptBean != null && receiptBean!!.page != 0) {
          // Total pages are rounded up: count 45 with pageSize 20 gives 45/20 = 2, plus 1 for the
          // remainder of 5, so 3 pages.
          var totalPage = receiptBean!!.count / pageSize
          if (receiptBean!!.count % pageSize != 0) {
            totalPage += 1
          }
          // page is raised first and rolled back if it passes totalPage, so it always names the
          // last page actually requested; at page 3 of 3, 4 is rejected and page returns to 3.
          page++
          if (page <= totalPage) {
            getInfo()
          } else {
            page--
            refreshlayout.finishLoadMoreWithNoMoreData()//将不会再次触发加载更多事件
          }
        } else {
          refreshlayout.finishLoadMoreWithNoMoreData()
        }
      }

      override fun onRefresh(refreshlayout: RefreshLayout) {//下拉刷新
        page = 1
        // Closes the header after a 500 ms delay instead of waiting for the reply; the runnable
        // also calls finishRefresh when page 1 arrives.
        refreshlayout.finishRefresh(500)
        getInfo()
      }
    })
    recyclerView.adapter = adapter
  }

  /**
   * Builds the list query from the current page and pageSize and posts it as JSON; the callback
   * keeps a reference to this fragment for storing and showing the result.
   */
  private fun getInfo() {
    val hashMap = HashMap<String, String>()
    hashMap["phone"] = Global.TEL
    hashMap["receipt_status"] = "4"
    hashMap["page_size"] = pageSize.toString()
    hashMap["page"] = page.toString()
    if (null != urlManager) {
      OkHttp3Utils.httpPost(urlManager!!.receipt, Gson().toJson(hashMap), VoidedFragmentGetInfoCallback(this, hashMap))
    }
  }

  /**
   * 获取下载url并下载pdf文件
   * @param id Int
   */
  private fun getDownloadUrlAndDownloadFile(id: Int) {
    // Does nothing while urlManager is null; otherwise it fetches the file's uri from
    // receiptDownload with the receipt id appended.
    if (null != urlManager) {
      val params = HashMap<String, String>()
      OkHttp3Utils.httpGet(urlManager!!.receiptDownload + id, params, object :
        OkHttp3Callback<DownloadUrlBean>() {
        override fun onSuccess(bean: DownloadUrlBean) {
          val url = bean.data.uri
          // Returns without downloading if the fragment has lost its activity; the file name is
          // the id followed by .pdf.
          ContractDownload(activity ?: return, url, this@VoidedFragment).getDownloadUrlAndDownloadFile(id.toString() + ".pdf")
        }

        override fun onFailure(error: String?) {
          super.onFailure(error)
          ToastUtils.showToast(error ?: "数据异常")
        }
      })
    }
  }

  /**
   * 订单作废
   * @param id String
   * @param pos Int
   */
  private fun receiptAbolish(id: String, pos: Int) {
    val hashMap = HashMap<String, String>()
    ToastUtils.showToast("bean.msg")
    // Sets the row to status 4 locally, redraws only that row, then posts it in an EventBean,
    // which onGetEvent here also receives, so the list refreshes.
    adapter.data[pos].receipt_status = 4
    adapter.notifyItemChanged(pos)
    EventBus.getDefault().post(EventBean<Any>().setData(adapter.data[pos]))
  }
}
