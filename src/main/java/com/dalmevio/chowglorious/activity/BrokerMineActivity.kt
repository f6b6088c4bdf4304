/*
 * Shows a broker's personal page as a four-column grid list and refreshes its header from two
 * server calls. Opening the screen builds a fixed list of entries and hands the adapter a user
 * object decoded from the stored access token. Every resume and pull-to-refresh runs getUserInfo,
 * which then always runs getBrokerageData in the same coroutine, so both calls finish in that
 * order. Both calls only update the adapter's fields and redraw position 0. showCallPhoneDialog is
 * a public entry that asks for the call permission before dialing.
 */
package com.dalmevio.chowglorious.activity

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.text.TextUtils
import android.util.Base64
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager

import com.dorrovo.base.activity.BaseDesignPullRefreshActivity
import com.dorrovo.base.preferences.UserPreference
import com.dorrovo.base.util.GsonUtils
import com.dorrovo.base.util.OkHttp3Utils
import com.dalmevio.chowglorious.R
import com.dalmevio.chowglorious.adapter.BrokerMineAdapter
import com.dalmevio.chowglorious.api.UrlManager
import com.dalmevio.chowglorious.bean.BrokerBrokerageBean
import com.dalmevio.chowglorious.bean.BrokerMineBean
import com.dalmevio.chowglorious.bean.BrokerUserBean
import com.dalmevio.chowglorious.bean.BrokerUserInfoBean
import com.dalmevio.chowglorious.fragment.dismissLoadingDialog
import com.dalmevio.chowglorious.util.ToastUtils

import `in`.srain.cube.views.ptr.PtrFrameLayout

import java.text.DecimalFormat

import kotlinx.android.synthetic.main.activity_broker_mine.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * description：经纪人个人
 */
class BrokerMineActivity : BaseDesignPullRefreshActivity() {
    override fun isIOSTheme(): Boolean {
        return false
    }

    override fun getPtrFrameLayout(): PtrFrameLayout? {
        return findViewById(R.id.ptr_layout)
    }

    /**
     * A pull gesture reloads the same data as onResume, and getUserInfo ends the pull indicator
     * once its response arrives.
     */
    override fun onRefreshBegin(frame: PtrFrameLayout?) {
        super.onRefreshBegin(frame)
        getUserInfo()
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_broker_mine
    }

    private val brokerMineAdapter by lazy { BrokerMineAdapter(this) }

    private val decimalFormat by lazy { DecimalFormat("0.00") }

    /**
     * Decoded once, on first access, from the Base64 JSON stored as the access token. The adapter
     * holds this same object, so the commission values written later through the adapter are kept
     * here too.
     */
    private val brokerUserBean: BrokerUserBean? by lazy {
        val base64Str = UserPreference.getAccessToken()
        val asJson = String(Base64.decode(base64Str, Base64.DEFAULT))
        val brokerUserBean = GsonUtils.instance().fromJson(asJson, BrokerUserBean::class.java)
        return@lazy brokerUserBean
    }

    override fun initData() {
        setStatusBarTextColor(true,statusBarColor = Color.TRANSPARENT,hasFitsSystemWindows = true)
        // Rows the adapter marks as single span all 4 columns; every other item takes 1 span, so
        // four such items share one row.
        rv_content.layoutManager = GridLayoutManager(this, 4).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return if (brokerMineAdapter.isSingle(position)) {
                        spanCount
                    } else {
                        1
                    }
                }
            }
        }
        rv_content.adapter = brokerMineAdapter
        setData()
    }
    override fun onResume() {
        super.onResume()
        getUserInfo()
    }

    /**
     * Opens a full-width sheet at the bottom of the screen with the name and masked number;
     * tapping the number dials the full, unmasked one.
     */
    fun showCallPhoneDialog(it: View, phone: String, name: String) {
        val contentView =
            LayoutInflater.from(this).inflate(R.layout.include_broker_agent_call, null, false)
        val dialog = Dialog(this, R.style.MaterialDialogSheet)
        if (dialog.window != null && dialog.window?.attributes != null) {
            val lp = WindowManager.LayoutParams()
            lp.gravity = Gravity.BOTTOM
            lp.x = 0
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            dialog.window?.attributes = lp
        }

        val tv_agent_phone = contentView.findViewById<TextView>(R.id.tv_agent_phone)
        // show only the first three and last four digits of the number
        val phoneNum = if (!TextUtils.isEmpty(phone)) {
            // For example, "13812345678" is shown as "138****5678".
            val prePhone = phone.substring(0, 3)
            val afterPhone = phone.substring(phone.length - 4, phone.length)
            prePhone + "****" + afterPhone
        } else {
            ""
        }
        tv_agent_phone.text = "$name $phoneNum"
        tv_agent_phone.setOnClickListener {
            // Inside this callback `it` is the callback's own argument, not the View. The call
            // starts only when that argument is empty, and the dialog closes either way.
            onRuntimePermissionRequest({

                dialog.dismiss()
                if (it.isEmpty()) {
                    startCallPhone(phone)
                }

            }, Manifest.permission.CALL_PHONE)
        }

        contentView.findViewById<View>(R.id.tv_broker_join_broker_cancle).setOnClickListener {
            dialog?.dismiss()
        }
        dialog.setContentView(contentView)
        dialog.setCanceledOnTouchOutside(true)
        dialog.show()


    }


    /**
     * The order of the five entries fixes their positions, and the network callbacks redraw
     * position 0.
     */
    private fun setData() {
        brokerMineAdapter.brokerUserBean = brokerUserBean

        val arrayList = arrayListOf<BrokerMineBean>()
        arrayList.run {

            add(BrokerMineBean("", 0, 1))
            add(BrokerMineBean("", 0, 4))
            add(
                BrokerMineBean(
                    "在线客服",
                    R.drawable.broker_mine_online
                )
            )
            add(
                BrokerMineBean(
                    "关于我们",
                    R.drawable.broker_mine_about
                )
            )
            add(BrokerMineBean("", 0, 2))
        }
        brokerMineAdapter.replaceAll(arrayList)
    }

    internal fun startCallPhone(phone: String) {
        // ACTION_CALL dials at once without a confirmation screen, which is why the CALL_PHONE
        // permission is requested first.
        val intent = Intent(Intent.ACTION_CALL, Uri.parse("tel:$phone"))
        startActivity(intent)
    }

    private val urlManager by lazy { UrlManager(this) }

    /**
     * Sends {"type":"4"} by default, since the type is sent as a string.
     */
    private fun getBrokerageData(type: Int = 4) {

        val params = LinkedHashMap<String, String>()
        params["type"] = type.toString()

        val requestBody = RequestBody.create(MediaType.parse("application/json"), GsonUtils.instance().toJson(params))

        launch {

            // The blocking request runs on the IO dispatcher. Code after await resumes in the
            // launching coroutine, where the adapter is updated.
            val result = async(Dispatchers.IO) {
                return@async OkHttp3Utils.syncRequest(
                    urlManager.brokerCommissionByPost,
                    requestBody,
                    BrokerBrokerageBean::class.java
                )
            }
            val bean = result.await()
            dismissLoadingDialog()
            if (bean.code == 0) {

                // Each amount is converted to a float and formatted to two decimals, so 12.5
                // becomes "12.50". Both writes are skipped if the adapter has no user object.
                brokerMineAdapter.brokerUserBean?.commission_withdraw_money = decimalFormat.format(bean.data.withdraw_money.toFloat())
                brokerMineAdapter.brokerUserBean?.commission_earnings_money = decimalFormat.format(bean.data.earnings_money.toFloat())
                brokerMineAdapter.notifyItemChanged(0)

            } else {
                ToastUtils.showToast(bean.msg)
            }
        }

    }

    private fun getUserInfo() {
        val params = LinkedHashMap<String, String>()

        // The body is an empty JSON object, "{}".
        val requestBody = RequestBody.create(MediaType.parse("application/json"), GsonUtils.instance().toJson(params))

        launch {

            val result = async(Dispatchers.IO) {
                return@async OkHttp3Utils.syncRequest(
                    urlManager.brokerUserInfo,
                    requestBody,
                    BrokerUserInfoBean::class.java
                )
            }
            val bean = result.await()
            dismissLoadingDialog()
            refreshComplete()
            if (bean.code == 0) {
                brokerMineAdapter.brokerUserInfoBean = bean.data
                brokerMineAdapter.notifyItemChanged(0)
            } else {
                ToastUtils.showToast(bean.msg)
            }

            // Runs on both success and error, so every user-info refresh is followed by a
            // commission refresh.
            getBrokerageData()
        }

    }


}
