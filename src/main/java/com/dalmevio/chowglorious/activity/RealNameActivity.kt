/*
 * Collects a user's real name, ID number, phone and SMS code, and runs them through a chain of
 * network calls that ends in recording a real-name certification. The send-code button starts a
 * 60-second countdown and asks the server to text a code. The save button checks that code, and
 * unless isFace is set it continues: saveInfo gets a sign, getDzqzToken gets an access token,
 * saveInfoToDz posts the identity, and signCertifyAdd records the result and closes the screen
 * with RESULT_OK. loadingDialog is shown at the start of saveInfo and must be dismissed on every
 * failure branch or by the final success. A separate chain (signCertify, CertifyType,
 * signContractCertifyType) queries the existing certification status and can send the user to a
 * face-recognition screen instead.
 */
package com.dalmevio.chowglorious.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.dorrovo.base.bean.BaseBean
import com.dorrovo.base.util.OkHttp3Callback
import com.dorrovo.base.util.OkHttp3Utils
import com.dalmevio.chowglorious.R
import com.dalmevio.chowglorious.api.UrlManager
import com.dalmevio.chowglorious.bean.AuthenticationEncryQueryBean
import com.dalmevio.chowglorious.bean.CertifyTypeBean
import com.dalmevio.chowglorious.bean.CompanyId
import com.dalmevio.chowglorious.bean.SignBean
import com.dalmevio.chowglorious.bean.SignCertifyBean
import com.dalmevio.chowglorious.fragment.helper.HttpUtil
import com.dalmevio.chowglorious.module.Global
import com.dalmevio.chowglorious.ui.dialog.LoadingDialog
import com.dalmevio.chowglorious.util.AppUtil
import com.dalmevio.chowglorious.util.ToastUtils
import com.google.gson.Gson
import com.garmetix.dzpdf.fitz.bean.FaceParamsBean
import com.garmetix.dzpdf.fitz.net.primitive_http.HttpUrlTool
import com.garmetix.dzpdf.fitz.net.primitive_http.OnHttpConnectionListener
import com.garmetix.dzpdf.fitz.ui.face_recognition.RealNameServeTwoActivity
import java.io.Serializable
import java.util.HashMap
import org.json.JSONException
import org.json.JSONObject

class RealNameActivity : BaseActivity() {
    /**
     * Set to this in onCreate so that network callbacks can start activities from it.
     */
    private lateinit var mContext: Context
    /**
     * Built in initView and cancelled in onDestroy, so that its ticks stop touching this screen's
     * views once the activity is destroyed.
     */
    private var timer: CountDownTimer? = null
    /**
     * True while the countdown runs; the phone watcher reads it so that typing cannot re-enable
     * the send button mid-countdown.
     */
    private var isCodeIng = false
    /**
     * Read from the intent. It picks certify_type 1 or 2 in signCertifyAdd, and when true a
     * checked code does not continue to saveInfo.
     */
    private var isFace = false
    /**
     * Sent as the company_id query parameter on the code check, sign and token requests.
     */
    private var companyId = ""
    /**
     * Created on first use, which is the show call in saveInfo; every later step in the chain
     * dismisses this same instance.
     */
    internal val loadingDialog by lazy {
        LoadingDialog(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_real_name)
        mContext = this
        // Both extras come from the launching intent; isFace defaults to false when the extra is
        // absent.
        isFace = intent.getBooleanExtra("isFace", false)
        companyId = intent.getStringExtra("companyId")
        initView()

    }

    override fun onDestroy() {
        timer?.cancel()
        super.onDestroy()
    }

    private fun initData() {
        signCertify()
    }

    private fun initView() {
        (findViewById<View>(R.id.tv_title) as TextView).text = "实名认证"
        (findViewById<View>(R.id.tv_right) as TextView).visibility = View.GONE
        findViewById<View>(R.id.backIv).setOnClickListener {
            finish()
        }
        (findViewById<EditText>(R.id.phoneEt)).setText(Global.TEL)
        // The send button starts enabled only when Global.TEL prefilled a non-empty phone, and a
        // prefilled phone is made non-focusable so the user cannot edit it.
        findViewById<TextView>(R.id.btSendcode).isEnabled = findViewById<EditText>(R.id.phoneEt).text.toString().isNotEmpty()
        if (findViewById<EditText>(R.id.phoneEt).text.toString().isEmpty()) {
            findViewById<EditText>(R.id.phoneEt).isFocusable = true
            findViewById<EditText>(R.id.phoneEt).isFocusableInTouchMode = true
        } else {
            findViewById<EditText>(R.id.phoneEt).isFocusable = false
            findViewById<EditText>(R.id.phoneEt).isFocusableInTouchMode = false
        }

        // Counts down 60 s in one-second ticks, and the first tick fires right after start.
        // Because of integer division, 42,300 ms left shows as "(42)". The button stays disabled
        // until onFinish restores its label and clears isCodeIng.
        timer = object : CountDownTimer(60 * 1000, 1 * 1000) {
            override fun onTick(millisUntilFinished: Long) {
                findViewById<TextView>(R.id.btSendcode).text = getString(R.string.retry_verify_code).toString() +
                        "(" + millisUntilFinished / 1000 + ")"
                findViewById<TextView>(R.id.btSendcode).isEnabled = false
                isCodeIng = true
            }

            override fun onFinish() {
                findViewById<TextView>(R.id.btSendcode).isEnabled = true
                findViewById<TextView>(R.id.btSendcode).text = getString(R.string.get_verify_code)
                isCodeIng = false
            }
        }
        findViewById<TextView>(R.id.btSendcode).setOnClickListener {
            // The countdown starts before the request is sent, so the button stays locked for 60 s
            // even if sending fails.
            timer?.start()
            smsSentVerifyCode()
        }
        changeTextListener()
        // The button's enabled state is driven by the watchers in changeTextListener; clicking it
        // only starts the code check.
        findViewById<Button>(R.id.saveBt).setOnClickListener {
            smsCheckVerifyCode()
        }
    }

    /**
     * Appends Global.TEL to the status URL. Null data or certify_type 0 means not yet certified
     * and moves on to CertifyType, and 1 or 2 opens SuccessCertificationActivity. Any other value
     * does nothing. When urlManager is null, this and the other request methods return without
     * sending.
     */
    private fun signCertify() { //请求是否已实名认证
        val manager = urlManager ?: return
        val params = HashMap<String, String>()
        val url = manager.signCertify() + Global.TEL
        OkHttp3Utils.httpGet(url, params, object : OkHttp3Callback<SignCertifyBean>() {
            override fun onFailure(error: String?) {
                super.onFailure(error)
                ToastUtils.showToast(error ?: "数据异常")
            }

            override fun onSuccess(signCertifyBean: SignCertifyBean) {
                if (signCertifyBean.data == null) {
                    CertifyType()
                } else {
                    when (signCertifyBean.data!!.certify_type) {
                        0 -> {
                            CertifyType()
                        }
                        1 -> {
                            mContext.startActivity(Intent(mContext, SuccessCertificationActivity::class.java))
                        }
                        2 -> {
                            mContext.startActivity(Intent(mContext, SuccessCertificationActivity::class.java))
                        }
                    }
                }
            }
        })
    }

    private fun CertifyType() { //查询实名认证方式
        val manager = urlManager ?: return
        val params = HashMap<String, String>()
        // Looks up a company by Global.City. The id it returns feeds the next request and is
        // separate from the companyId field taken from the intent.
        val url = manager.getCompanyIdByCity() + "?city=" + Global.City
        OkHttp3Utils.httpGet(url, params, object : OkHttp3Callback<CompanyId>() {
            override fun onFailure(error: String?) {
                super.onFailure(error)
                ToastUtils.showToast(error ?: "数据异常")
            }

            // This parameter shadows the companyId field inside the callback, so only the
            // response's data.company_id is used here.
            override fun onSuccess(companyId: CompanyId) {
                signContractCertifyType(companyId.data.company_id)
            }
        })
    }

    private fun signContractCertifyType(certifyCompanyId: Int) {
        val manager = urlManager ?: return
        val params = HashMap<String, String>()
        val url = manager.signContractCertifyType() + "?company_id=" + certifyCompanyId
        OkHttp3Utils.httpGet(url, params, object : OkHttp3Callback<CertifyTypeBean>() {
            override fun onFailure(error: String?) {
                super.onFailure(error)
                ToastUtils.showToast(error ?: "数据异常")
            }

            override fun onSuccess(certifyTypeBean: CertifyTypeBean) {
                // Only an exact match on this type string leads anywhere. It opens
                // RealNameServeTwoActivity with an editable FaceParamsBean and finishes this
                // screen; any other type leaves the screen unchanged.
                if (certifyTypeBean.data.type == "人脸识别认证") {
                    val faceNeedMessage = FaceParamsBean()
                    faceNeedMessage.isEditable = true
                    startActivity(Intent(mContext, RealNameServeTwoActivity::class.java).putExtra("faceNeedMessage", faceNeedMessage as Serializable))
                    finish()
                }
            }

        })
    }

    private fun smsCheckVerifyCode() {
        val manager = urlManager ?: return
        val params = HashMap<String, String>()
        // Phone and code become path segments, for example phone 555 and code 1234 give
        // ".../real_name_certification/555/1234", and company_id is then added as a query
        // parameter.
        val url = manager.smsCheckVerifyCode() + "real_name_certification/" + "${findViewById<EditText>(R.id.phoneEt).text}" + "/" + "${findViewById<EditText>(R.id.codeEt).text}"
        OkHttp3Utils.httpGet(url + "?company_id=" + companyId, params, object : OkHttp3Callback<BaseBean>() {
            override fun onFailure(error: String?) {
                super.onFailure(error)
                ToastUtils.showToast(error ?: "数据异常")
            }

            override fun onSuccess(baseBean: BaseBean) {
                // When isFace is true, a successful check ends the flow here.
                if (!isFace) {
                    saveInfo()
                }
            }
        })
    }

    private fun smsSentVerifyCode() {
        val manager = urlManager ?: return
        val params = HashMap<String, String>()
        // The phone is used exactly as typed, untrimmed, as the last path segment.
        val url = manager.smsSentVerifyCode() + "real_name_certification/" + "${findViewById<EditText>(R.id.phoneEt).text}"
        OkHttp3Utils.httpGet(url, params, object : OkHttp3Callback<BaseBean>() {
            override fun onFailure(error: String?) {
                super.onFailure(error)
                ToastUtils.showToast(error ?: "数据异常")
            }

            override fun onSuccess(baseBean: BaseBean) {
                ToastUtils.showToast("发送成功，请注意查收验证码")
            }
        })
    }

    /**
     * 实名认证调电子签接口
     */
    private fun saveInfo() {
        // The dialog is shown before validation, so the invalid-ID branch below must dismiss it
        // again before returning.
        runOnUiThread {
            loadingDialog.show()
        }
        val params = HashMap<String, String>()
        val name = findViewById<EditText>(R.id.realNameEt).text.toString().trim()
        params["name"] = name
        val sfz = findViewById<EditText>(R.id.sfzEt).text.toString().trim()
        // Only the ID number is checked here, through AppUtil.isIDNumber; the name and phone go
        // out as entered after trimming.
        if (!AppUtil.isIDNumber(sfz)) {
            runOnUiThread {
                loadingDialog.dismiss()
            }
            ToastUtils.showToast("身份证号码格式错误，请重新输入")
            return
        }
        val id_card = findViewById<EditText>(R.id.sfzEt).text.toString().trim()
        params["id_card"] = id_card
        val phone = findViewById<EditText>(R.id.phoneEt).text.toString().trim()
        params["phone"] = phone

        val dzqzToken: String
        // OkHttp3Utils.isNB() picks which stored token to use, and getDzqzToken repeats the same
        // choice.
        dzqzToken = if (OkHttp3Utils.isNB()) {
            OkHttp3Utils.nbToken
        } else {
            OkHttp3Utils.token
        }
        // Posts name, id_card and phone as JSON. The returned sign and these params are handed on
        // to getDzqzToken, and on failure the toast and dismiss end the chain.
        OkHttp3Utils.httpPost(UrlManager.calvalixSign() + "?token=" + dzqzToken + "&company_id=" + companyId, Gson().toJson(params), object : OkHttp3Callback<SignBean>() {
            override fun onSuccess(mSignBean: SignBean) {
                getDzqzToken(mSignBean.data.sign, params)
            }

            override fun onFailure(error: String?) {
                super.onFailure(error)
                ToastUtils.showToast(error)
                loadingDialog.dismiss()
            }
        })
    }

    /**
     * Stores the chosen token in token and sends it as a Bearer Authorization header to fetch a
     * second access token for company_id. mParams is passed through, but saveInfoToDz rebuilds its
     * body from the fields.
     */
    private fun getDzqzToken(sign: String, mParams: HashMap<String, String>) {
        val dzqzToken: String
        dzqzToken = if (OkHttp3Utils.isNB()) {
            OkHttp3Utils.nbToken
        } else {
            OkHttp3Utils.token
        }
        token = dzqzToken
        val header = java.util.HashMap<String, String>()
        header["Authorization"] = "Bearer $token"
        HttpUtil().requestGet(UrlManager.calvalixToken() + "?company_id=" + companyId, header, HashMap<String, String>(), object : HttpUtil.IResultCallback {
            override fun onResult(response: String) {
                Log.i("TAG", response)
                var jsonObject: JSONObject? = null
                try {
                    jsonObject = JSONObject(response)
                    // Continues only when "code" reads as the string "0". A non-zero code shows a
                    // toast. A missing "data" or "token" throws JSONException, which is caught and
                    // only dismisses the dialog.
                    if (jsonObject.getString("code") == "0") {
                        val accessToken = jsonObject.getJSONObject("data").getString("token")
                        saveInfoToDz(sign, mParams, accessToken)
                    } else {
                        loadingDialog.dismiss()
                        ToastUtils.showToast("数据异常")
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    loadingDialog.dismiss()
                }
            }
        })
    }

    /**
     * 实名认证
     */
    private fun saveInfoToDz(sign: String, mParams: HashMap<String, String>, dzqzToken: String) {
        // The body is rebuilt from the current field contents, so edits made while the earlier
        // requests ran are included.
        val map = HashMap<String, String>()
        val realName = findViewById<EditText>(R.id.realNameEt).text.toString().trim()
        val sfz = findViewById<EditText>(R.id.sfzEt).text.toString().trim()
        val phone = findViewById<EditText>(R.id.phoneEt).text.toString().trim()
        map["name"] = realName
        map["id_card"] = sfz
        map["phone"] = phone

        val headerMap = HashMap<String, String>()
        headerMap["Content-Type"] = "application/json"
        // The sign from saveInfo goes in a header, while the access token from getDzqzToken goes
        // in the URL query.
        headerMap["sign"] = sign


        // HttpUrlTool.requestPost runs on a new thread created here rather than on the caller's
        // thread.
        val thread = Thread(Runnable {
            val h = HttpUrlTool(this@RealNameActivity)
            h.requestPost(urlManager?.authenticationEncryQuery() + "?access_token=" + dzqzToken, headerMap, map, object : OnHttpConnectionListener {
                override fun onHttpConnectionSuccess(data: String) {
                    var mAuthenticationEncryQueryBean = Gson().fromJson(data, AuthenticationEncryQueryBean::class.java)
                    if (mAuthenticationEncryQueryBean.data != null) {
                        // res 1 means verified and hands off to signCertifyAdd, which keeps the
                        // dialog open until its own result. Other res values are turned into a
                        // message by AppUtil.szfCheckResult, and null data shows result_message.
                        if (mAuthenticationEncryQueryBean.data!!.res == 1) {
                            ToastUtils.showToast("验证成功")
                            signCertifyAdd()
                        } else {
                            loadingDialog.dismiss()
                            ToastUtils.showToast(AppUtil.szfCheckResult(mAuthenticationEncryQueryBean.data!!.rescode))
                        }
                    } else {
                        loadingDialog.dismiss()
                        ToastUtils.showToast(mAuthenticationEncryQueryBean.result_message)
                    }
                }

                override fun onHttpConnectionError(error: String?) {
                    ToastUtils.showToast(error ?: "数据异常")
                    loadingDialog.dismiss()
                }
            })
        })
        thread.start()
    }

    /**
     * certify_type is "1" for face and "2" otherwise, the same values signCertify treats as
     * already certified. It is posted with id_card, phone and username read again from the fields.
     */
    internal fun signCertifyAdd() {
        val maps = HashMap<String, String>()
        if (isFace) {
            maps["certify_type"] = "1"
        } else {
            maps["certify_type"] = "2"
        }
        val id_card = findViewById<EditText>(R.id.sfzEt).text.toString().trim()
        maps["id_card"] = id_card
        val phone = findViewById<EditText>(R.id.phoneEt).text.toString().trim()
        maps["phone"] = phone
        val signname = findViewById<EditText>(R.id.realNameEt).text.toString().trim()
        maps["username"] = signname

        val manager = urlManager ?: return
        OkHttp3Utils.httpPost(manager.signCertifyAdd(), Gson().toJson(maps), object : OkHttp3Callback<BaseBean>() {
            override fun onFailure(error: String?) {
                super.onFailure(error)
                loadingDialog.dismiss()
                ToastUtils.showToast(error)
            }

            override fun onSuccess(mBaseBean: BaseBean) {
                // Dismissing the dialog, setting RESULT_OK and finishing all run on the UI thread,
                // so the caller sees success only after the whole chain completes.
                runOnUiThread {
                    loadingDialog.dismiss()
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            }
        })
    }

    /**
     * Adds a watcher to each of the four fields. Each watcher enables the save button only when
     * name, ID, phone and code are all non-empty; one empty field disables it.
     */
    private fun changeTextListener() {
        findViewById<EditText>(R.id.realNameEt).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                findViewById<Button>(R.id.saveBt).isEnabled = findViewById<EditText>(R.id.realNameEt).text.toString().isNotEmpty() && findViewById<EditText>(R.id.sfzEt).text.toString().isNotEmpty() && findViewById<EditText>(R.id.phoneEt).text.toString().isNotEmpty() && findViewById<EditText>(R.id.codeEt).text.toString().isNotEmpty()
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        findViewById<EditText>(R.id.sfzEt).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                findViewById<Button>(R.id.saveBt).isEnabled = findViewById<EditText>(R.id.realNameEt).text.toString().isNotEmpty() && findViewById<EditText>(R.id.sfzEt).text.toString().isNotEmpty() && findViewById<EditText>(R.id.phoneEt).text.toString().isNotEmpty() && findViewById<EditText>(R.id.codeEt).text.toString().isNotEmpty()
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        findViewById<EditText>(R.id.phoneEt).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // While the countdown runs, phone edits change neither button; once it ends, the
                // send button follows whether the phone is empty.
                if (!isCodeIng) {
                    findViewById<Button>(R.id.saveBt).isEnabled = findViewById<EditText>(R.id.realNameEt).text.toString().isNotEmpty() && findViewById<EditText>(R.id.sfzEt).text.toString().isNotEmpty() && findViewById<EditText>(R.id.phoneEt).text.toString().isNotEmpty() && findViewById<EditText>(R.id.codeEt).text.toString().isNotEmpty()
                    findViewById<TextView>(R.id.btSendcode).isEnabled = findViewById<EditText>(R.id.phoneEt).text.toString().isNotEmpty()
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        findViewById<EditText>(R.id.codeEt).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The code field applies the same four-field rule as the name and ID fields, so
                // typing the code is usually what enables saving.
                findViewById<Button>(R.id.saveBt).isEnabled = findViewById<EditText>(R.id.realNameEt).text.toString().isNotEmpty() && findViewById<EditText>(R.id.sfzEt).text.toString().isNotEmpty() && findViewById<EditText>(R.id.phoneEt).text.toString().isNotEmpty() && findViewById<EditText>(R.id.codeEt).text.toString().isNotEmpty()
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
    }
}
