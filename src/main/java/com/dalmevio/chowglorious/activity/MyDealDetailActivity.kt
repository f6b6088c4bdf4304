/*
 * Shows the progress detail of one deal and fills a RecyclerView adapter from a single POST
 * request. initData reads deal_id and type from the launching intent, creates the UrlManager, then
 * calls getDataDetail. That call runs the request on the IO dispatcher and applies the result on
 * the coroutine's own context. The result drives the adapter, the toolbar title, the follow-person
 * bar and the click handlers for calling and evaluation. Pull-to-refresh only ends the refresh
 * animation after a delay and does not fetch again.
 */
package com.dalmevio.chowglorious.activity

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dorrovo.base.activity.BaseDesignPullRefreshActivity
import com.dorrovo.base.util.GsonUtils
import com.dorrovo.base.util.OkHttp3Utils
import com.dalmevio.chowglorious.R
import com.dalmevio.chowglorious.adapter.MyDealDetailAdapter
import com.dalmevio.chowglorious.api.UrlManager
import com.dalmevio.chowglorious.bean.MyDealDetailBean
import com.dalmevio.chowglorious.fragment.EvaluationBottomFragment
import com.dalmevio.chowglorious.fragment.HadEvaluationBottomFragment
import com.dalmevio.chowglorious.module.Global
import com.dalmevio.chowglorious.util.ToastUtils

import `in`.srain.cube.views.ptr.PtrFrameLayout

import java.util.HashMap

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

import okhttp3.MediaType
import okhttp3.RequestBody

class MyDealDetailActivity: BaseDesignPullRefreshActivity() {
    private val myDealDetailAdapter: MyDealDetailAdapter by lazy { MyDealDetailAdapter(this) }
    var dealId: String? = null
    var type:String? = null
    var urlManager: UrlManager? = null
    private var deal_type: String? = null

    override fun getPtrFrameLayout(): PtrFrameLayout {
        return findViewById<PtrFrameLayout>(R.id.layout_refresh)
    }
    /**
     * Only closes the refresh header 2000 ms after it starts; no new request is sent, so the shown
     * data stays as first loaded.
     */
    override fun onRefreshBegin(frame: PtrFrameLayout?) {
        super.onRefreshBegin(frame)
        Handler().postDelayed(
                Runnable { refreshComplete() }, 2000)
    }

    /**
     * The title starts as the certificate-progress string and may be replaced once the detail
     * arrives. urlManager must be set before getDataDetail runs, because a null urlManager makes
     * the request URL an empty string.
     */
    override fun initData() {
        dealId = intent?.getStringExtra("deal_id")
        type = intent?.getStringExtra("type")
        deal_type = intent?.getStringExtra("deal_type")
        toolbarTitle?.text = resources.getString(R.string.certificate_progress)
        var rv = findViewById<RecyclerView>(R.id.rv_content)
        rv.layoutManager = LinearLayoutManager(this)
        rv.adapter = myDealDetailAdapter
        urlManager = UrlManager(this)
        getDataDetail()
    }
    /**
     * Sends city, tel, deal_id and type as a JSON object. The `!!` calls throw if the intent
     * carried no deal_id or type extra. A code of 0 fills the screen; any other code only shows
     * msg as a toast.
     */
    private fun getDataDetail() {
        launch {
            val apiResult = async(Dispatchers.IO) {
                val params: MutableMap<String, String> = HashMap()
                params.put("city", Global.City)
                params.put("tel", Global.TEL)
                params.put("deal_id", dealId!!)
                params.put("type", type!!)
                val body = RequestBody.create(MediaType.parse("application/json"), GsonUtils.instance().toJson(params))
                val url = urlManager?.getMyDealDetail()?:""
                OkHttp3Utils.syncRequest(url, body, MyDealDetailBean::class.java)
            }
            val detailBean = apiResult.await()
            if (detailBean.code==0){
                val data = detailBean.data
                data?.let {
                    myDealDetailAdapter.setDetailData(it)

                    // The title checks run in order and the deal_type check comes last. So when
                    // deal_type matches its literal, the transfer-progress title wins over either
                    // user_type title.
                    if (it.user_type == "承租"){
                        toolbarTitle?.text = resources.getString(R.string.rent_detail)
                    } else if (it.user_type == "出租"){
                        toolbarTitle?.text = resources.getString(R.string.to_rent_detail)
                    }
                    if (it.deal_type == "二手"){
                        toolbarTitle?.text = resources.getString(R.string.transfer_progress)
                    }
                    //底部跟进人
                    findViewById<View>(R.id.layout_follow_person).visibility = if (it.type=="租赁") View.VISIBLE else View.GONE
                    findViewById<TextView>(R.id.tv_follow_name).text = it.deal_username
                    findViewById<TextView>(R.id.tv_follow_phone).text = it.deal_user_phone
                    //电话
                    findViewById<ImageView>(R.id.btn_call_phone).setOnClickListener({
                        showCallDialog(detailBean.data.deal_user_phone,detailBean.data.deal_username)
                    })
                    findViewById<ImageView>(R.id.btn_evaluation).setOnClickListener {
                        //evaluation没有值就显示去评价
                        if (detailBean.data.evaluation == null || detailBean.data.evaluation.isEmpty()){
                            if (bottomDailogEmpty == null) {
                                bottomDailogEmpty = detailBean.data?.let { EvaluationBottomFragment(it,0) }
                            }
                            bottomDailogEmpty?.show(supportFragmentManager, "Tag")
                        } else{
                            if (bottomDailogFull == null) {
                                bottomDailogFull = detailBean.data?.let { HadEvaluationBottomFragment(it,0) }
                            }
                            bottomDailogFull?.show(supportFragmentManager, "Tag")
                        }

                    }

                }
            }else {
               ToastUtils.showToast(detailBean.msg)
            }

        }
    }
    /**
     * These hold the evaluation sheets that are created on first use by the evaluation button.
     */
    var bottomDailogEmpty: EvaluationBottomFragment?=null
    var bottomDailogFull: HadEvaluationBottomFragment? = null
    var detailData:MyDealDetailBean?= null
    /**
     * Builds a bottom sheet dialog that fills the width. The confirm text shows the name and the
     * number.
     */
    fun showCallDialog(phoneStr: String?,name: String?) {
        val dialog = Dialog(this, R.style.MaterialDialogSheet)
        if (dialog.window != null && dialog.window?.attributes != null) {
            val params = WindowManager.LayoutParams()
            params.gravity = Gravity.BOTTOM
            params.x = 0
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
            dialog.window?.setAttributes(params)
        }
        val view = LayoutInflater.from(this).inflate(R.layout.include_broker_agent_call, null, false)
        view?.findViewById<TextView>(R.id.tv_dialog_call_cancel)?.setOnClickListener {
            dialog.dismiss()
        }
        view?.findViewById<TextView>(R.id.tv_dialog_call_confirm)?.run {
            text = "$name $phoneStr"
            setOnClickListener {
                // The dialog is dismissed whatever the permission result is. The call is placed
                // only when the list passed back is empty and phoneStr is not null.
                onRuntimePermissionRequest( {
                    dialog.dismiss()
                    if (it.isEmpty()) {
                        phoneStr?.let {
                            callPhone(it)
                        }
                    }
                },Manifest.permission.CALL_PHONE)
            }
        }
        dialog.setContentView(view)
        dialog.setCanceledOnTouchOutside(true)
        dialog.show()
    }
    /**
     * ACTION_CALL dials at once with no dialer step, which is why CALL_PHONE is requested first.
     */
    fun callPhone(phone: String){
        startActivity(Intent(Intent.ACTION_CALL, Uri.parse("tel:$phone")))
    }
    override fun getLayoutResId(): Int {
        return R.layout.activity_my_deal_detail
    }
}
