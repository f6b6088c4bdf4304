/*
 * Collects a name and ID number for face-based real-name certification, then runs a chain of
 * network calls that ends by reporting the certification to the server. The save button checks the
 * ID number, starts recognition through FaceRealNameHelper and opens RealNameServeTwoActivity.
 * When the helper reports result code "0" with a score of at least 80, signCertifyAdd posts the
 * certification and closes this screen with RESULT_OK. signCertify reads the current certify type
 * and either shows the success screen or resolves a company by city and asks which certification
 * type it uses. A second chain posts the entered details for a sign, fetches a token, then posts a
 * check on a background thread that also ends in signCertifyAdd.
 */
package com.dalmevio.chowglorious.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView

import com.dorrovo.base.bean.BaseBean
import com.dorrovo.base.util.LogUtils
import com.dorrovo.base.util.OkHttp3Callback
import com.dorrovo.base.util.OkHttp3Utils
import com.dalmevio.chowglorious.R
import com.dalmevio.chowglorious.api.UrlManager
import com.dalmevio.chowglorious.bean.AuthenticationEncryQueryBean
import com.dalmevio.chowglorious.bean.CertifyTypeBean
import com.dalmevio.chowglorious.bean.CompanyId
import com.dalmevio.chowglorious.bean.DzFaceScBean
import com.dalmevio.chowglorious.bean.SignBean
import com.dalmevio.chowglorious.bean.SignCertifyBean
import com.dalmevio.chowglorious.fragment.helper.HttpUtil
import com.dalmevio.chowglorious.helper.FaceRealNameHelper
import com.dalmevio.chowglorious.module.Global
import com.dalmevio.chowglorious.util.AppUtil
import com.dalmevio.chowglorious.util.ToastUtils
import com.google.gson.Gson
import com.garmetix.dzpdf.fitz.bean.FaceParamsBean
import com.garmetix.dzpdf.fitz.net.primitive_http.HttpUrlTool
import com.garmetix.dzpdf.fitz.net.primitive_http.OnHttpConnectionListener
import com.garmetix.dzpdf.fitz.ui.face_recognition.RealNameServeTwoActivity

import kotlinx.android.synthetic.main.activity_real_name.*

import org.json.JSONException
import org.json.JSONObject

class FaceRealNameActivity: BaseActivity() {
    private var isCodeIng = false
    lateinit var mContext: Context
    private var timer: CountDownTimer? = null// 定时器
    @JvmField
    var companyId=""
    /**
     * Chooses the certify_type that signCertifyAdd sends: true sends "1", false sends "2".
     * onCreate overwrites the default with the Intent extra, which reads false when the extra is
     * absent.
     */
    private var isFace = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_real_name)
        mContext = this
        isFace = intent.getBooleanExtra("isFace",false)
        companyId=intent.getStringExtra("companyId")
        // Must run after setContentView, because the synthetic view properties used in initView
        // look views up in the inflated layout.
        initView()
    }

    private fun initData() {
        signCertify()
    }

    private fun initView() {
        findViewById<TextView>(R.id.tv_title).text="人脸实名认证"
        findViewById<TextView>(R.id.tv_right).visibility= View.GONE
        findViewById<View>(R.id.back_iv).setOnClickListener { finish() }
        // Only the name and ID inputs stay visible; the code and phone groups are hidden for the
        // face flow.
        codeCl.visibility = View.GONE// 默认-人脸实名
        phoneCl.visibility = View.GONE
        changeTextListener()// 输入框内容改变时更新按钮是否可用
        saveBt.setOnClickListener {
            val faceNeedMessage = FaceParamsBean()//人脸
            // Marked not editable, unlike the bean built in signContractCertifyType, which carries
            // no name or ID and sets isEditable to true.
            faceNeedMessage.isEditable = false
            faceNeedMessage.setName(realNameEt.text.toString().trim())
            faceNeedMessage.cardNum = sfzEt.text.toString().trim()
            // An invalid ID shows a toast and returns early, so neither the helper nor the
            // recognition screen is started.
            if(!AppUtil.isIDNumber(faceNeedMessage.cardNum)){
                ToastUtils.showToast("身份证号码格式错误，请重新输入")
                return@setOnClickListener
            }
            val faceRealNameHelper=  FaceRealNameHelper(mContext,companyId)
                faceRealNameHelper.startFaceDistinguish("00757912727628435456")
            faceRealNameHelper.setFaceSuccessListener(object : FaceRealNameHelper.IFaceSuccessListener {
                    override fun onSuccess(mFaceResultData: String?) {
                        val mDzFaceScBean: DzFaceScBean = Gson().fromJson(mFaceResultData, DzFaceScBean::class.java)
                        // Both conditions must hold. A score of 79 does nothing, with no toast,
                        // and the screen stays open; 80 or more calls signCertifyAdd.
                        if ("0" == mDzFaceScBean.result_code) {
                            if (mDzFaceScBean.data.score >= 80) {
                                LogUtils.e("mDzFaceScBean.data.score " + mDzFaceScBean.data.score)
                                signCertifyAdd()
                            }
                        }
                    }
                })

            // Started with startActivity, so no activity result comes back here. The outcome
            // arrives only through the helper listener above.
            mContext.startActivity(
                Intent(mContext, RealNameServeTwoActivity::class.java)//去人脸识别
                    .putExtra("faceNeedMessage", faceNeedMessage)
            )
        }

    }

    /**
     * 请求当前状态
     */
    private fun signCertify() {
        // Returns silently with no toast when urlManager is null. CertifyType and
        // signContractCertifyType guard the same way.
        if(urlManager==null){
            return
        }
        // The phone number from Global.TEL is appended directly to the URL path, not sent as a
        // parameter.
        OkHttp3Utils.httpGet(urlManager.signCertify()+ Global.TEL, HashMap<String, String>(), object : OkHttp3Callback<SignCertifyBean>() {
            override fun onFailure(error: String?) {
                super.onFailure(error)
                ToastUtils.showToast(if (error == null) "数据异常" else error)
            }

            override fun onSuccess(mSignCertifyBean: SignCertifyBean) {
                // A missing data object is handled the same as certify_type 0.
                if (mSignCertifyBean.data == null){
                    CertifyType()
                   return
                }
                // Types 1 and 2 both open the success screen. Any other value takes no branch and
                // nothing happens.
                when (mSignCertifyBean.data.certify_type){
                    //0未实名,1人脸识别,2输入验证码
                    0->{
                        CertifyType()
                    }
                    1->{//人脸识别认证
                        mContext.startActivity(Intent(mContext, SuccessCertificationActivity::class.java))
                    }
                    2->{//验证码认证
                        mContext.startActivity(Intent(mContext, SuccessCertificationActivity::class.java))
                    }
                }
            }
        })
    }

    //判断使用哪种认证
    private fun CertifyType(){
        if(urlManager==null){
            return
        }
        // Global.City is concatenated into the query string as is, without encoding.
        OkHttp3Utils.httpGet(urlManager.companyIdByCity+"?city="+ Global.City, HashMap<String, String>(), object : OkHttp3Callback<CompanyId>() {
            override fun onFailure(error: String?) {
                super.onFailure(error)
                ToastUtils.showToast(if (error == null) "数据异常" else error)
            }

            override fun onSuccess(mCompanyId: CompanyId) {
                // The company id resolved for the city feeds the type lookup. It is passed as an
                // argument and does not replace the companyId field.
                signContractCertifyType(mCompanyId.data.company_id)
            }
        })
    }
    //判断使用哪种认证
    private fun signContractCertifyType(companyId: Int){
        if(urlManager==null){
            return
        }
        OkHttp3Utils.httpGet(urlManager.signContractCertifyType()+"?company_id="+companyId, HashMap<String, String>(), object : OkHttp3Callback<CertifyTypeBean>() {
            override fun onFailure(error: String?) {
                super.onFailure(error)
                ToastUtils.showToast(if (error == null) "数据异常" else error)
            }

            override fun onSuccess(mCertifyTypeBean: CertifyTypeBean) {
                // The type is compared to a fixed label string. Any other type leaves this screen
                // open with no message.
                if (mCertifyTypeBean.data.type == "人脸识别认证") {//认证
                    //进入可编辑页面
                    val faceNeedMessage = FaceParamsBean()//人脸
                    faceNeedMessage.isEditable = true

                    startActivity(
                            Intent(mContext, RealNameServeTwoActivity::class.java)//去可编辑页面
                                    .putExtra("faceNeedMessage", faceNeedMessage)
                    )
                    // Finishing here means returning from the editable page does not come back to
                    // this screen.
                    finish()
                }
            }
        })
    }

    /**
     * 保存更新姓名身份证件
     */
    private fun saveInfo() {
        val hashMap = HashMap<String, String>()
        hashMap["name"] = realNameEt.text.toString().trim()
        hashMap["id_card"] = sfzEt.text.toString().trim()
        hashMap["phone"] = phoneEt.text.toString().trim()
        // The same isNB check picks the token in getDzqzToken. Both methods read it fresh instead
        // of passing it along.
        val token = if (OkHttp3Utils.isNB()) {
            OkHttp3Utils.getNbToken()
        } else {
            OkHttp3Utils.getToken()
        }
        // On success, the returned sign and the same map are handed on to getDzqzToken.
        OkHttp3Utils.httpPost(UrlManager.calvalixSign() + "?token=$token", Gson().toJson(hashMap), object : OkHttp3Callback<SignBean>() {
            override fun onFailure(error: String?) {
                super.onFailure(error)
                ToastUtils.showToast(error)
            }
            override fun onSuccess(mSignBean: SignBean) {
                getDzqzToken(mSignBean.data.sign, hashMap)
            }
        })
    }

    private fun getDzqzToken(sign: String, hashMap: HashMap<String, String>) {
        if (OkHttp3Utils.isNB()) {
            // token is not declared in this class or as a local. The assignment writes a property
            // defined elsewhere and shared with any other user of it.
            token = OkHttp3Utils.getNbToken()
        } else {
            token = OkHttp3Utils.getToken()
        }

        val headers: MutableMap<String, String> = HashMap()
        headers["Authorization"] = "Bearer $token"
        val requestHttp = HttpUtil()
        requestHttp.requestGet(UrlManager.calvalixToken() + "?company_id=" + companyId, headers,
            HashMap(),
            object : HttpUtil.IResultCallback {
                override fun onResult(results: String?) {
                    try {
                        // org.json's getString turns a numeric code into text, so both 0 and "0"
                        // pass the check below.
                        val `object` = JSONObject(results)
                        if (`object`.getString("code") == "0") {
                            val data = `object`.getJSONObject("data")
                            saveInfoToDz(sign, hashMap, data.getString("token"))
                        } else {
                            ToastUtils.showToast("数据异常")
                        }
                    } catch (e: JSONException) {
                        // Malformed JSON is only logged; the user sees no toast.
                        e.printStackTrace()
                    }
                }
            }
        )
    }

    private fun saveInfoToDz(sign: String, hashMap: HashMap<String, String>,token:String) {
        // The values are read from the input fields again at call time, not taken from the map
        // passed in.
        val map: MutableMap<String?, String?> = HashMap()
        map["name"] = realNameEt.text.toString().trim()
        map["id_card"] = sfzEt.text.toString().trim()
        map["phone"] = phoneEt.text.toString().trim()
        val header: MutableMap<String?, String?> = HashMap()
        header["Content-Type"] = "application/json"
        // The sign returned by calvalixSign travels as a header, while the token fetched in
        // getDzqzToken goes in the query string.
        header["sign"] = sign
        // requestPost is called on a new thread. signCertifyAdd wraps setResult and finish in
        // runOnUiThread, so it does not depend on which thread delivers these callbacks.
        Thread(Runnable {
                HttpUrlTool(this@FaceRealNameActivity)
                        .requestPost(urlManager?.authenticationEncryQuery() + "?access_token=" + token, header,
                                map, object : OnHttpConnectionListener {
                            override fun onHttpConnectionSuccess(results: String?) {
                                val mAuthenticationEncryQueryBean: AuthenticationEncryQueryBean = Gson().fromJson(results, AuthenticationEncryQueryBean::class.java)
                                if (mAuthenticationEncryQueryBean.data != null) {
                                    // res 1 means the check passed. Any other value is turned into
                                    // a message by AppUtil.szfCheckResult using rescode.
                                    if (mAuthenticationEncryQueryBean.data.res == 1) {
                                        ToastUtils.showToast("验证成功")
                                        signCertifyAdd()
                                    }else{
                                        ToastUtils.showToast(AppUtil.szfCheckResult(mAuthenticationEncryQueryBean.data.rescode))
                                    }
                                }else{
                                    // With no data object, the server's own result_message is
                                    // shown.
                                    ToastUtils.showToast(mAuthenticationEncryQueryBean.result_message)
                                }
                            }

                            override fun onHttpConnectionError(error: String?) {
                                ToastUtils.showToast(if (error == null) "数据异常" else error)
                            }
                        })
        }).start()
    }

    fun signCertifyAdd() {
        val hashMap = HashMap<String, String>()
        if(isFace){
            hashMap["certify_type"] = "1"
        }else{
            hashMap["certify_type"] = "2"
        }
        hashMap["id_card"] = sfzEt.text.toString().trim()
        // The phone comes from Global.TEL, not from phoneEt, which stays hidden in this flow.
        hashMap["phone"] = Global.TEL
        hashMap["username"] = realNameEt.text.toString().trim()
        // This guard runs after the map is built. With no urlManager the call is silently skipped
        // and the screen stays open.
        if(urlManager==null){
            return
        }
        OkHttp3Utils.httpPost(urlManager.signCertifyAdd(), Gson().toJson(hashMap), object : OkHttp3Callback<BaseBean>() {
            override fun onFailure(error: String?) {
                super.onFailure(error)
                ToastUtils.showToast(error)
            }

            override fun onSuccess(mBaseBean: BaseBean) {
                // Switches to the main thread before setting the result and finishing, because
                // this method is reached from network callbacks.
                runOnUiThread {
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            }
        })
    }


    /**
     * EditText输入框内容改变时,更新按钮是否可用
     */
    private fun changeTextListener() {
        // Both watchers apply the same rule, since either field can change last. For example, name
        // "A" with an empty ID disables saveBt, and typing one ID character enables it.
        realNameEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
                saveBt.isEnabled = !(realNameEt.text.toString().length == 0
                        || sfzEt.text.toString().length == 0
                )
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        sfzEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
                saveBt.isEnabled = !(realNameEt.text.toString().length == 0
                        || sfzEt.text.toString().length == 0
                        )
            }

            override fun afterTextChanged(s: Editable?) {}
        })
    }
}
