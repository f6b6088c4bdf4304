/*
 * Runs a broker sign-in screen that switches between SMS-code login and password login, checks the
 * input, and posts JSON requests to the server. initData wires the click handlers and calls
 * switchLoginType, which shows the code row or the password row depending on hasPwdLogin. sendSms
 * and login both start from URLParams, add their own fields, serialize them with Gson, and run
 * OkHttp3Utils.syncRequest inside async(Dispatchers.IO), then await the result and update the UI
 * in the outer launch coroutine. The resend countdown is stored in TimeCountDownUtil under
 * COUNT_TIME_TAG, so onResume can reattach to it. A successful login saves the returned token in
 * UserPreference and closes the screen.
 */
package com.dalmevio.chowglorious.activity

import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import com.dorrovo.base.activity.BaseDesignActivity
import com.dorrovo.base.bean.BaseBean
import com.dorrovo.base.preferences.UserPreference
import com.dorrovo.base.util.GsonUtils
import com.dorrovo.base.util.OkHttp3Utils
import com.dorrovo.base.util.TimeCountDownUtil
import com.dorrovo.base.util.setHide
import com.dalmevio.chowglorious.R
import com.dalmevio.chowglorious.api.URLParams
import com.dalmevio.chowglorious.api.UrlManager
import com.dalmevio.chowglorious.bean.BrokerLoginBean
import com.dalmevio.chowglorious.fragment.dismissLoadingDialog
import com.dalmevio.chowglorious.fragment.showLoadingDialog
import com.dalmevio.chowglorious.module.Global
import com.dalmevio.chowglorious.util.ToastUtils
import java.util.regex.Pattern
import kotlinx.android.synthetic.main.activity_broker_login.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import okhttp3.MediaType
import okhttp3.RequestBody

class BrokerLoginActivity : BaseDesignActivity() {
    companion object {
        /**
         * Key shared by startTimeCount and onResume, so a countdown started earlier can be found
         * again after the screen comes back.
         */
        const val COUNT_TIME_TAG = "login_verify"
    }

    private val urlManager by lazy {
        UrlManager(this)
    }
    /**
     * False means SMS-code mode. tv_hint flips it, and both switchLoginType and login read it to
     * pick the visible fields, the request field and the endpoint.
     */
    var hasPwdLogin = false
    override fun initData() {
        tv_hint.setHide(false)
        toolbarTitle?.text = ""
        tv_submit.text = "登录"
        rlt_referrer.setHide(true)
        tv_register.setOnClickListener(this)
        tv_hint.setOnClickListener(this)
        tv_sms_code.setOnClickListener(this)
        tv_submit.setOnClickListener(this)
        tv_clause.setOnClickListener(this)
        // Runs last so the first layout matches the initial value of hasPwdLogin.
        switchLoginType()
    }

    override fun onResume() {
        super.onResume()
        // Registers the callback again under the same tag, so a countdown still running after the
        // screen was left keeps updating the button.
        if (TimeCountDownUtil.isRunning(COUNT_TIME_TAG)) {
            startTimeCount()
        }
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.tv_submit -> {
                login()
            }
            R.id.tv_clause -> {
                val intent = Intent(this, WapActivity::class.java)
                intent.putExtra("uri", UrlManager.getH5BaseUri() + "/#/agreement/index?router=false")
                intent.putExtra("title", "大众经纪人协议")
                startActivity(intent)
            }
            R.id.tv_register -> {
                startActivity(Intent(this, BrokerRegisterActivity::class.java))
            }
            R.id.tv_hint -> {
                hasPwdLogin = !hasPwdLogin
                switchLoginType()
            }
            R.id.tv_sms_code -> {
                val phone = et_phone.text.toString()
                // Only emptiness is checked before sending a code; the digits-only check runs in
                // login.
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showToast("请输入正确的手机号！")
                    return
                }
                sendSms(phone)
            }
        }
    }

    /**
     * Each tick passes the remaining count and a finished flag; the ?. skips the update when the
     * view reference is null.
     */
    internal fun startTimeCount() {
        TimeCountDownUtil.put(COUNT_TIME_TAG) { count, isFinish ->
            tv_sms_code?.apply {
                // The countdown text is written on every tick and replaced by the reset text when
                // isFinish is true.
                text = "${count}s重新获取"
                if (isFinish) {
                    isEnabled = true
                    text = "获取验证码"
                    setTextColor(Color.parseColor("#FF5C5A"))
                } else {
                    // Checking isEnabled first means the grey colour is applied only on the first
                    // tick of a run, not on every tick.
                    if (isEnabled) {
                        isEnabled = false
                        setTextColor(Color.parseColor("#DDDDDD"))
                    }
                }
            }
        }
    }

    private fun sendSms(phone: String) {
        showLoadingDialog(this, "发送中...", false)
        launch {
            val result = async(Dispatchers.IO) {
                val params = URLParams.getURLParams(this@BrokerLoginActivity)
                params["broker_phone"] = phone
                params["is_login"] = "1"
                params["city"] = Global.City
                val body = RequestBody.create(MediaType.parse("application/json"), GsonUtils.instance().toJson(params))
                // A null endpoint from urlManager becomes an empty URL string.
                OkHttp3Utils.syncRequest(urlManager.sendVerifyCodeByPost() ?: "", body, BaseBean::class.java)
            }
            val data = result.await()
            dismissLoadingDialog(this@BrokerLoginActivity)
            // A code of 0 counts as success. The countdown starts only then, so a failed send
            // leaves the button enabled for a retry.
            if (data.code == 0) {
                ToastUtils.showToast("验证码已发送！请注意查收")
                startTimeCount()
            } else {
                ToastUtils.showToast(data.msg)
            }
        }
    }

    private fun switchLoginType() {
        if (!hasPwdLogin) {
            tv_title.text = "手机免密登录"
            tv_hint.text = "账号密码登录"
            tv_sms_code.setHide(false)
            rlt_code.setHide(false)
            rlt_pwd.setHide(true)
        } else {
            tv_title.text = "账号密码登录"
            tv_hint.text = "手机免密登录"
            tv_sms_code.setHide(true)
            rlt_code.setHide(true)
            rlt_pwd.setHide(false)
        }
    }

    private fun login() {
        val phone = et_phone.text.toString()
        val code = et_code.text.toString()
        val pwd = et_pwd.text.toString()
        val clause = cb_agree.isChecked
        // The password needs at least one digit and one letter, 8 to 20 characters long
        val errHint = when {
            // Checks run in order and the first failure sets the message; the phone must be all
            // digits of any length, so "138 0000" fails because of the space.
            !Pattern.matches("\\d+", phone) -> "请输入正确的手机号"
            (!hasPwdLogin && TextUtils.isEmpty(code)) -> "请输入验证码"
            (hasPwdLogin && !Pattern.matches("^(?=.*[0-9])(?=.*[a-zA-Z])(.{8,20})\$", pwd)) -> "请输入有效的密码"
            !clause -> "请同意协议！"
            else -> null
        }
        // A null errHint counts as empty, so valid input goes on to the request.
        if (!TextUtils.isEmpty(errHint)) {
            ToastUtils.showToast(errHint!!)
            return
        }
        showLoadingDialog(this, "提交中...", false)
        launch {
            val result = async(Dispatchers.IO) {
                val params = URLParams.getURLParams(this@BrokerLoginActivity)
                params["city"] = Global.City
                params["broker_phone"] = phone
                val url: String
                // The mode sends the password to the password endpoint, or the code as "verify" to
                // the SMS endpoint; the two are never mixed.
                if (hasPwdLogin) {
                    params["password"] = pwd
                    url = urlManager.getLoginPwdBrokerByPost()
                } else {
                    params["verify"] = code
                    url = urlManager.getLoginSmsCodeBrokerByPost()
                }
                val body = RequestBody.create(MediaType.parse("application/json"), GsonUtils.instance().toJson(params))
                OkHttp3Utils.syncRequest(url, body, BrokerLoginBean::class.java)
            }
            val data = result.await()
            dismissLoadingDialog(this@BrokerLoginActivity)
            if (data.code == 0) {
                ToastUtils.showToast("登录成功！")
                // data.data is stored as the access token before signIn is called.
                val token = data.data
                UserPreference.setAccessToken(token)
                UserPreference.signIn()
                // Closes the login screen once the session is saved.
                finish()
            } else {
                ToastUtils.showToast(data.msg)
            }
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_broker_login
    }
}
