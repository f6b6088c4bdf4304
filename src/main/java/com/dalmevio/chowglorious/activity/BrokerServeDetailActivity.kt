/*
 * Shows a read-only detail page for one broker report record passed in through the intent, and
 * lets the user phone either the steward or the client. initData fills a vertical list adapter
 * with label/value rows in a fixed order: client fields, a blank type-2 row, visit fields, another
 * type-2 row, then timeline rows chosen by report_status. Timestamps are treated as seconds and
 * formatted, with "-" for missing or non-positive values. Both call buttons go through onClick to
 * a bottom-sheet dialog, which requests CALL_PHONE before starting the call.
 */
package com.dalmevio.chowglorious.activity

import android.Manifest.permission
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.util.Base64
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorrovo.base.activity.BaseDesignActivity
import com.dorrovo.base.preferences.UserPreference
import com.dorrovo.base.util.DateUtils
import com.dorrovo.base.util.GsonUtils
import com.dorrovo.base.util.LogUtils
import com.dalmevio.chowglorious.R
import com.dalmevio.chowglorious.adapter.BrokerServeDetailAdapter
import com.dalmevio.chowglorious.bean.BrokerServeDetailBean
import com.dalmevio.chowglorious.bean.BrokerServeListBean
import com.dalmevio.chowglorious.bean.BrokerUserBean
import kotlinx.android.synthetic.main.activity_broker_serve_detail.*

class BrokerServeDetailActivity : BaseDesignActivity() {

    // The "data" extra must be present and of this type, since the cast runs on first access in
    // initData and throws otherwise.
    private val data: BrokerServeListBean.DataBean by lazy {
        intent.getSerializableExtra("data") as BrokerServeListBean.DataBean
    }

    private val brokerServeDetailAdapter by lazy {
        BrokerServeDetailAdapter(this)
    }

    // The access token holds the broker user as Base64-encoded JSON
    private val brokerUserBean: BrokerUserBean by lazy {
        // Decoded only on the first tap of the agent call button, so a malformed token surfaces
        // there and not when the page opens.
        GsonUtils.instance().fromJson(
            String(Base64.decode(UserPreference.getAccessToken(), Base64.DEFAULT)),
            BrokerUserBean::class.java
        )
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_broker_serve_detail
    }

    override fun initData() {

        getToolbarTitle()?.text = "详情"

        rv_content.layoutManager = LinearLayoutManager(this)
        rv_content.adapter = brokerServeDetailAdapter

        tv_call_agent.setOnClickListener(this)
        tv_call_guest.setOnClickListener(this)

        // Mask the middle digits of the client's phone number
        val clientPhone = if (TextUtils.isEmpty(data.client_phone))
            "-"
        else
            data.client_phone?.substring(0, 3) + "****" + data.client_phone?.substring(data.client_phone?.length!! - 4, data.client_phone?.length!!)

        // Rows appear in the order they are added; this first row alone also carries
        // report_status. The masked phone, for example "13812345678" shown as "138****5678", goes
        // into the third row.
        brokerServeDetailAdapter.add(BrokerServeDetailBean("报备小区", data.community_name, 1, data.report_status))
        brokerServeDetailAdapter.add(BrokerServeDetailBean("客户姓名", data.client_name, 1))
        brokerServeDetailAdapter.add(BrokerServeDetailBean("客户电话", clientPhone, 1))
        // A type-2 row with no label or value sits between the client group and the visit group,
        // and another follows the visit group.
        brokerServeDetailAdapter.add(BrokerServeDetailBean(null, null, 2))
        // Only visit_way "0" gives the steward-led label; any other value, null included, gives
        // the other label.
        val visitWay = if (TextUtils.equals(data.visit_way, "0"))
            "管家带访"
        else
            "其他"
        // This is the only row that passes true as the fifth argument.
        brokerServeDetailAdapter.add(BrokerServeDetailBean("到访方式", visitWay, 1, null, true))
        brokerServeDetailAdapter.add(BrokerServeDetailBean("到访时间", transferTimestamp(data.visit_time), 1))
        brokerServeDetailAdapter.add(BrokerServeDetailBean("到访人数", data.visit_num, 1))
        brokerServeDetailAdapter.add(BrokerServeDetailBean("备 注", data.note, 1))
        brokerServeDetailAdapter.add(BrokerServeDetailBean(null, null, 2))

        // Each status adds the timeline rows up to its own stage, for example "2" adds report,
        // lead and purchase times. "-1" adds all five, including update_time as the expiry time,
        // while "4" and unknown codes add none.
        val status = when (data.report_status) {
            "0" -> {
                brokerServeDetailAdapter.add(BrokerServeDetailBean("报备时间", transferTimestamp(data.create_time), 1))
                "已报备"
            }
            "1" -> {
                brokerServeDetailAdapter.add(BrokerServeDetailBean("报备时间", transferTimestamp(data.create_time), 1))
                brokerServeDetailAdapter.add(BrokerServeDetailBean("带看时间", transferTimestamp(data.lead_time), 1))
                "已带看"
            }
            "2" -> {
                brokerServeDetailAdapter.add(BrokerServeDetailBean("报备时间", transferTimestamp(data.create_time), 1))
                brokerServeDetailAdapter.add(BrokerServeDetailBean("带看时间", transferTimestamp(data.lead_time), 1))
                brokerServeDetailAdapter.add(BrokerServeDetailBean("认购时间", transferTimestamp(data.purchase_time), 1))
                "已认购"
            }
            "3" -> {
                brokerServeDetailAdapter.add(BrokerServeDetailBean("报备时间", transferTimestamp(data.create_time), 1))
                brokerServeDetailAdapter.add(BrokerServeDetailBean("带看时间", transferTimestamp(data.lead_time), 1))
                brokerServeDetailAdapter.add(BrokerServeDetailBean("认购时间", transferTimestamp(data.purchase_time), 1))
                brokerServeDetailAdapter.add(BrokerServeDetailBean("签约时间", transferTimestamp(data.change_sign_time), 1))
                "已签约"
            }
            "4" -> "已回佣"
            "-1" -> {
                brokerServeDetailAdapter.add(BrokerServeDetailBean("报备时间", transferTimestamp(data.create_time), 1))
                brokerServeDetailAdapter.add(BrokerServeDetailBean("带看时间", transferTimestamp(data.lead_time), 1))
                brokerServeDetailAdapter.add(BrokerServeDetailBean("认购时间", transferTimestamp(data.purchase_time), 1))
                brokerServeDetailAdapter.add(BrokerServeDetailBean("签约时间", transferTimestamp(data.change_sign_time), 1))
                brokerServeDetailAdapter.add(BrokerServeDetailBean("失效时间", transferTimestamp(data.update_time), 1))
                "已失效"
            }
            else -> ""
        }

        // The status label is used only for this log line, not shown in the list.
        LogUtils.d(status)
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.tv_call_agent -> {
                // The number comes from the decoded token, but the name shown comes from the
                // record.
                showCallDialog(v, brokerUserBean.steward_phone, data.steward_name)
            }

            R.id.tv_call_guest -> {
                showCallDialog(v, data.client_phone, data.client_name)
            }
        }
    }

    // Seconds are scaled to milliseconds, so 1700000000 becomes 1700000000000. Null, zero or
    // negative input gives "-", and a null formatter result gives an empty string.
    private fun transferTimestamp(timestamp: Long?): String {
        if (null != timestamp && timestamp > 0) {
            return DateUtils.getDateTimeStr(timestamp * 1000) ?: ""
        }
        return "-"
    }

    private fun showCallDialog(anchor: View?, phone: String?, name: String?) {

        val dialog = Dialog(this, R.style.MaterialDialogSheet)
        // Replaces the window attributes with fresh params, so the sheet spans the full width at
        // the bottom and every field not set here takes its default.
        if (dialog.window != null && dialog.window?.attributes != null) {
            val lp = WindowManager.LayoutParams()
            lp.gravity = Gravity.BOTTOM
            lp.x = 0
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            dialog.window?.attributes = lp
        }

        val customView = LayoutInflater.from(this).inflate(R.layout.include_broker_agent_call, null, false)
        customView?.findViewById<TextView>(R.id.tv_cancel)?.setOnClickListener {
            dialog.dismiss()
        }

        customView?.findViewById<TextView>(R.id.tv_call_phone)?.run {
            this.text = "$name $phone"
            setOnClickListener {
                // The dialog closes on any permission result; the call is placed only when nothing
                // was denied and a number exists.
                onRuntimePermissionRequest({ deniedPermissionList ->
                    dialog.dismiss()
                    if (deniedPermissionList.isEmpty() and (null != phone)) {
                        callPhone(phone!!)
                    }
                }, permission.CALL_PHONE)
            }
        }
        dialog.setContentView(customView)
        dialog.setCanceledOnTouchOutside(true)
        dialog.show()
    }

    internal fun callPhone(phone: String) {
        // ACTION_CALL dials straight away with no dialer confirmation, which is why the CALL_PHONE
        // permission is requested before this runs.
        val intent = Intent(Intent.ACTION_CALL, Uri.parse("tel:$phone"))
        startActivity(intent)
    }
}
