/*
 * Confirms a finished visitor registration and offers the broker a call to their steward. "Again"
 * only closes this screen. The toolbar back button also removes the registration screen from the
 * app's activity stack. The agent link opens a bottom sheet with the steward's name and masked
 * phone, and tapping that entry asks for the call permission and dials if it is granted. The
 * steward details come from the stored access token, which is Base64-decoded into JSON and parsed
 * once on first use.
 */
package com.dalmevio.chowglorious.activity

import android.Manifest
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

import com.dorrovo.base.activity.BaseDesignActivity
import com.dorrovo.base.preferences.UserPreference
import com.dorrovo.base.util.AppManager
import com.dorrovo.base.util.GsonUtils
import com.dalmevio.chowglorious.R
import com.dalmevio.chowglorious.bean.BrokerUserBean

import kotlinx.android.synthetic.main.activity_broker_guest_register_finish.*

/**
 * 到访注册完成界面
 */
class BrokerGuestRegisterFinishActivity : BaseDesignActivity() {
    override fun getLayoutResId(): Int {
        return R.layout.activity_broker_guest_register_finish
    }

    override fun initData() {
        toolbarTitle?.text = ""
        tv_again.setOnClickListener { finish() }
        tv_agent.setOnClickListener { showAgentDialog(it) }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ib_toolbar_back -> {
                // The registration screen is popped first so that going back skips the form as
                // well as this screen.
                AppManager.popActivity(BrokerGuestRegisterActivity::class.java)
                finish()
            }
        }
    }

    /**
     * 管家Dialog
     */
    private fun showAgentDialog(v: View) {
        //Dialog外层View
        val inflate =
                LayoutInflater.from(this).inflate(R.layout.include_broker_agent_call, null, false)
        val dialog = Dialog(this, R.style.MaterialDialogSheet)

        val window = dialog.window
        // A fresh LayoutParams replaces the window attributes as a whole, pinning the sheet to the
        // bottom at full width and content height.
        if (window != null && window.attributes != null) {
            val lp = WindowManager.LayoutParams()
            lp.gravity = Gravity.BOTTOM
            lp.x = 0
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            dialog.window?.attributes = lp
        }

        //管家
        val guardianTextView = inflate.findViewById<TextView>(R.id.tv_guardian)
        // The number keeps its first 3 and last 4 digits, so "13812345678" shows as "138****5678",
        // and an empty phone shows only the name.
        val phone =
                if (!TextUtils.isEmpty(brokerUserBean.steward_phone)) "${brokerUserBean.steward_phone.substring(
                        0,
                        3
                )}****${brokerUserBean.steward_phone.substring(
                        brokerUserBean.steward_phone.length - 4,
                        brokerUserBean.steward_phone.length
                )}" else ""
        guardianTextView.text = "${brokerUserBean.steward_name} $phone"
        //取消
        val cancelTextView = inflate.findViewById<TextView>(R.id.tv_cancel)
        guardianTextView.setOnClickListener {
            // The dialog closes whatever the permission result is, and the call starts only when
            // the denied list is empty.
            onRuntimePermissionRequest({ permissionDenyList ->
                dialog.dismiss()
                if (permissionDenyList.isEmpty()) {
                    //权限通过
                    callPhone(brokerUserBean.steward_phone)
                }
            }, Manifest.permission.CALL_PHONE)
        }
        cancelTextView.setOnClickListener { dialog.dismiss() }

        dialog.setContentView(inflate)
        dialog.setCanceledOnTouchOutside(true)
        dialog.show()


    }

    private fun callPhone(phone: String) {
        // ACTION_CALL dials directly without the dialer confirming, which is why CALL_PHONE is
        // requested first.
        startActivity(Intent(Intent.ACTION_CALL, Uri.parse("tel:$phone")))
    }

    private val brokerUserBean by lazy {
        // The access token is treated as Base64 text whose UTF-8 decoding is the user JSON.
        val decode = Base64.decode(UserPreference.getAccessToken(), Base64.DEFAULT)
        val base64Json = String(decode, charset("UTF-8"))

        GsonUtils.instance().fromJson(base64Json, BrokerUserBean::class.java)
    }

}
