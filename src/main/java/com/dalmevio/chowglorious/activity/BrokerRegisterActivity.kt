/*
 * Registers a broker account from a phone number, an SMS verification code, a password and a
 * chosen referring steward. On start it loads the steward list for the community id from the
 * intent, and the referrer dropdown shows that list. Each network call builds a JSON body from
 * URLParams plus extra fields, posts it on Dispatchers.IO inside async, and handles the awaited
 * result in the launch block. The chosen steward is kept as the tag of tv_referrer, and register
 * reads it back from there. The SMS countdown lives in TimeCountDownUtil under a fixed tag, which
 * lets onResume reconnect the button to a countdown that is still running.
 */
package com.dalmevio.chowglorious.activity

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.View
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.TextView

import com.dorrovo.base.activity.BaseDesignActivity
import com.dorrovo.base.bean.BaseBean
import com.dorrovo.base.util.GsonUtils
import com.dorrovo.base.util.OkHttp3Utils
import com.dorrovo.base.util.TimeCountDownUtil
import com.dorrovo.base.util.setHide
import com.dalmevio.chowglorious.R
import com.dalmevio.chowglorious.adapter.BrokerReferrerAdapter
import com.dalmevio.chowglorious.api.URLParams
import com.dalmevio.chowglorious.api.UrlManager
import com.dalmevio.chowglorious.bean.BrokerStewardListBean
import com.dalmevio.chowglorious.bean.BrokerStewardListBean.DataBean
import com.dalmevio.chowglorious.fragment.dismissLoadingDialog
import com.dalmevio.chowglorious.fragment.showLoadingDialog
import com.dalmevio.chowglorious.module.Global
import com.dalmevio.chowglorious.util.DisplayUtil
import com.dalmevio.chowglorious.util.ToastUtils

import java.util.regex.Pattern

import kotlinx.android.synthetic.main.activity_broker_register.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

import okhttp3.MediaType
import okhttp3.RequestBody

class BrokerRegisterActivity : BaseDesignActivity() {
    companion object {
        /**
         * The same key is passed to TimeCountDownUtil.put and isRunning, so a running countdown
         * can be found again after the activity pauses.
         */
        const val COUNT_TIME_TAG = "register_verify"
    }

    private val urlManager: UrlManager by lazy { UrlManager(this) }
    /**
     * Defaults to 0 when the extra is absent; getStewardList then leaves out community_id and
     * filters only by city.
     */
    private val communityId: Int by lazy { intent.getIntExtra("community_id", 0) }

    /**
     * Cached dropdown. It is reset to null whenever a steward list arrives, so the next tap
     * rebuilds it with the new rows.
     */
    private var popupWindow: PopupWindow? = null
    var referrerList: List<DataBean>? = null

    override fun getLayoutResId(): Int {
        return R.layout.activity_broker_register
    }

    override fun initData() {
        setHide(tv_hint, true)
        toolbarTitle?.text = "注册账号"
        tv_title.text = "手机快捷注册"
        tv_submit.text = "注册"
        tv_submit.setOnClickListener(this)
        tv_referrer.setOnClickListener(this)
        tv_clause.setOnClickListener(this)
        tv_sms_code.setOnClickListener(this)
        getStewardList(communityId)
    }

    override fun onResume() {
        super.onResume()
        // Putting the callback again under the same tag makes the running countdown update this
        // activity's button instead of a stale one.
        if (TimeCountDownUtil.isRunning(COUNT_TIME_TAG)) {
            startTimeCount()
        }
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.tv_sms_code -> {
                val phone = et_phone.text.toString()
                // Only emptiness is checked here; the digits-only format is enforced in register.
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showToast("请输入正确的手机号！")
                    return
                }
                getCode(phone)
            }
            // The id matched, so v cannot be null in this branch.
            R.id.tv_referrer -> showReferrerDialog(v!!)
            R.id.tv_submit -> register()
            R.id.tv_clause -> {
                startActivity(Intent(this, WapActivity::class.java).apply {
                    putExtra("uri", UrlManager.getH5BaseUri() + "/#/agreement/index?router=false")
                    putExtra("title", "大众经纪人协议")
                })
            }
        }
    }

    private fun getStewardList(communityId: Int) {
        launch {
            val result = async(Dispatchers.IO) {
                val hashMap = URLParams.getURLParams(this@BrokerRegisterActivity)
                // A community id of 0 or below means none was given, and the field is left out of
                // the request.
                if (communityId > 0)
                    hashMap["community_id"] = communityId.toString()
                hashMap["city"] = Global.City
                OkHttp3Utils.syncRequest(urlManager.stewardListByPost ?: "", RequestBody.create(MediaType.parse("application/json"), GsonUtils.instance().toJson(hashMap)), BrokerStewardListBean::class.java)
            }.await()
            // A code of 0 means success; any other code shows the server's msg.
            if (result.code == 0) {
                setStewardList(result.data)
            } else {
                ToastUtils.showToast(result.msg)
            }
        }

    }

    private fun setStewardList(data: List<DataBean>) {
        this@BrokerRegisterActivity.referrerList = data
        // Dismissing and clearing the popup makes showReferrerDialog build a new one that uses
        // this data.
        popupWindow?.dismiss()
        popupWindow = null
    }

    private fun getCode(phone: String) {
        showLoadingDialog("发送中...", false)
        launch {
            val result = async(Dispatchers.IO) {
                val hashMap = URLParams.getURLParams(this@BrokerRegisterActivity)
                hashMap["broker_phone"] = phone
                hashMap["city"] = Global.City
                OkHttp3Utils.syncRequest(urlManager.sendVerifyCodeByPost() ?: "", RequestBody.create(MediaType.parse("application/json"), GsonUtils.instance().toJson(hashMap)), BaseBean::class.java)
            }.await()
            // The loading dialog is closed before the result is checked, so it goes away on both
            // success and failure.
            dismissLoadingDialog()
            if (result.code == 0) {
                ToastUtils.showToast("验证码已发送！请注意查收")
                startTimeCount()
            } else {
                ToastUtils.showToast(result.msg)
            }

        }

    }

    private fun startTimeCount() {
        // The callback gets the seconds left and an isReset flag; if the button view is gone, that
        // tick is skipped.
        TimeCountDownUtil.put(COUNT_TIME_TAG) { time, isReset ->
            var tvSMSCode: TextView? = findViewById(R.id.tv_sms_code) ?: return@put
            // This line runs on every tick. On reset it is at once overwritten by the default
            // label.
            tvSMSCode?.text = "${time}s重新获取"
            if (isReset) {
                tvSMSCode?.isEnabled = true
                tvSMSCode?.text = "获取验证码"
                tvSMSCode?.setTextColor(Color.parseColor("#FF5C5A"))

            } else {
                // The button is disabled and greyed only on the first tick; later ticks change
                // just the text.
                if (tvSMSCode?.isEnabled == true) {
                    tvSMSCode?.isEnabled = false
                    tvSMSCode?.setTextColor(Color.parseColor("#DDDDDD"))
                }
            }
        }

    }

    private fun showReferrerDialog(view: View) {
        // The popup is built once per loaded list and reused on later taps, so its rows come from
        // referrerList as it was at that build.
        if (popupWindow == null) {
            // The adapter gets the rows from referrerList as it stands now. If the list has not
            // loaded yet, the popup stays empty until setStewardList clears it.
            val contentView = layoutInflater.inflate(R.layout.include_register_referrer, null, false)
            val lvContent: ListView = contentView.findViewById(R.id.lv_content)
            val adapter = BrokerReferrerAdapter(this@BrokerRegisterActivity)
            lvContent.adapter = adapter
            referrerList?.let {
                adapter.replaceAll(it)
            }
            lvContent.setOnItemClickListener { _, _, position, _ ->
                adapter.selectedPos = if (adapter.selectedPos == position) -1 else position
                var name: String
                if (adapter.selectedPos == -1) {
                    // A null tag marks "no steward", and register rejects this state.
                    tv_referrer?.tag = null
                    tv_referrer?.setTextColor(Color.parseColor("#A8A8A8"))
                    name = "请选择你的专属管家"
                } else {
                    val dataBean = adapter.getItem(position) as DataBean
                    tv_referrer?.tag = dataBean
                    tv_referrer?.setTextColor(Color.parseColor("#333333"))
                    name = dataBean.username
                }
                tv_referrer?.text = name
                adapter.notifyDataSetChanged()
                popupWindow?.dismiss()
            }
            // The popup is as wide as the anchor view and 100dp tall.
            popupWindow = PopupWindow(contentView, view.width, DisplayUtil.dip2px(this@BrokerRegisterActivity, 100f))
            // A background drawable together with isOutsideTouchable lets a tap outside the popup
            // dismiss it.
            popupWindow?.setBackgroundDrawable(ColorDrawable())
            popupWindow?.isOutsideTouchable = true
        }
        popupWindow?.showAsDropDown(view)
    }

    private fun register() {
        val phone = et_phone.text.toString()
        val code = et_code.text.toString()
        val password = et_pwd.text.toString()
        val referrer = tv_referrer.text.toString()
        val agree = cb_agree.isChecked
        val dataBean = tv_referrer.tag as DataBean?

        var tip: String? = null
        // Any non-empty run of digits passes, e.g. "123"; the length is not checked.
        if (!Pattern.matches("\\d+", phone)) {
            tip = "请输入正确的手机号"
        } else if (TextUtils.isEmpty(code)) {
            tip = "请输入验证码"
        } else if (TextUtils.isEmpty(password) || !Pattern.matches("^(?=.*[0-9])(?=.*[a-zA-Z])(.{8,20})$", password)) {
            tip = "请输入有效密码"
        } else if (TextUtils.isEmpty(referrer) || TextUtils.equals(referrer, "请选择你的专属管家") || dataBean == null) {
            tip = "请选择推荐人"
        } else if (!agree) {
            tip = "请同意协议！"
        }

        if (!TextUtils.isEmpty(tip)) {
            ToastUtils.showToast(tip)
            return
        }
        showLoadingDialog("提交中...", false)
        launch {
            val result = async(Dispatchers.IO) {
                val hashMap = URLParams.getURLParams(this@BrokerRegisterActivity)
                hashMap["broker_phone"] = phone
                hashMap["password"] = password
                hashMap["verify"] = code
                // The steward's id and department_id come from the bean stored on tv_referrer when
                // the row was picked.
                hashMap["steward_id"] = dataBean?.id
                hashMap["department_id"] = dataBean?.department_id
                OkHttp3Utils.syncRequest(urlManager.registerBrokerByPost ?: "", RequestBody.create(MediaType.parse("application/json"), GsonUtils.instance().toJson(hashMap)), BaseBean::class.java)
            }.await()
            dismissLoadingDialog()
            if (result.code == 0) {
                ToastUtils.showToast("注册成功！")
                // The screen closes only on success; on failure the form stays filled in so the
                // user can retry.
                finish()
            } else {
                ToastUtils.showToast(result.msg)
            }
        }
    }
}
