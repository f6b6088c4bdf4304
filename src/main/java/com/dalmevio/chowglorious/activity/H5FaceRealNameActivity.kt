/*
 * Runs face-based real-name verification inside a WebView. onCreate reads the username and idCard
 * extras, and initData sets up JavaScript, storage and a file chooser that hands off to
 * WebH5FaceUtils, then loads the signing page with those values and a token. The page calls back
 * through the "android" bridge: a CLOSE message finishes the screen, a result with code 0 opens
 * the success screen and returns RESULT_OK, and any other message is posted to the server's face
 * log. Chooser results come back through onActivityResult to WebH5FaceUtils.
 */
package com.dalmevio.chowglorious.activity

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.webkit.JavascriptInterface
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient

import com.dorrovo.base.bean.BaseBean
import com.dorrovo.base.util.OkHttp3Callback
import com.dorrovo.base.util.OkHttp3Utils
import com.dalmevio.chowglorious.R
import com.dalmevio.chowglorious.bean.SignCertifyBean
import com.dalmevio.chowglorious.module.Global
import com.dalmevio.chowglorious.util.ToastUtils
import com.dalmevio.chowglorious.util.WebH5FaceUtils
import com.google.gson.Gson
import kotlinx.android.synthetic.main.activity_h_five_real_name.*

import java.io.Serializable

class H5FaceRealNameActivity : BaseActivity() {

    private var username: String? = ""
    private var idCard: String? = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_h_five_real_name)
        username = intent.getStringExtra("username")
        idCard = intent.getStringExtra("idCard")
        initData()
    }

    /**
     * 初始化数据
     */
    private fun initData() {
        val appVersionName = getVersion()
        val userAgent = webView.settings.userAgentString
        // Appends a tag and the app version to the default user agent, so version 3.1.0 gives
        // "...;android_HHYJ_3.1.0"; a null version falls back to 2.4.0.
        webView.settings.userAgentString = userAgent + ";android_HHYJ_" + (appVersionName ?: "2.4.0")

        val mWebSettings = webView.settings

        // 设置支持javascript
        mWebSettings.javaScriptEnabled = true
        mWebSettings.builtInZoomControls = false// 不使用内置缩放装置
        webView.webViewClient = WebViewClient()
        webView.webChromeClient = object : WebChromeClient() {

            // For Lollipop 5.0+ Devices
            override fun onShowFileChooser(mWebView: WebView?, filePathCallback: ValueCallback<Array<Uri>>?, fileChooserParams: FileChooserParams?): Boolean {
                // The chooser request and its callback go to WebH5FaceUtils. Returning true tells
                // WebView that the app will answer the callback.
                WebH5FaceUtils.getInstance().recordVideoForApi21(
                        mWebView,
                        filePathCallback,
                        this@H5FaceRealNameActivity,
                        fileChooserParams)
                return true
            }
        }
        webView.settings.domStorageEnabled = true
        // 1024 * 1024 is an Int, and multiplying it by 8L widens the result to Long, giving an
        // 8,388,608-byte cap.
        webView.settings.setAppCacheMaxSize(1024 * 1024 * 8.toLong())
        webView.settings.allowFileAccess = true// 设置允许访问文件数据
        webView.settings.setAppCacheEnabled(true)
        val appCachePath = this.application.cacheDir.absolutePath
        webView.settings.setAppCachePath(appCachePath)
        webView.settings.databaseEnabled = true


        // 与js交互
        webView.addJavascriptInterface(AndroidAndJSInterface(this), "android")
        // Chooses which stored token to send, based on OkHttp3Utils.isNB().
        val token = if (OkHttp3Utils.isNB()) OkHttp3Utils.getNbToken() else OkHttp3Utils.getToken()
        // Uri.encode keeps spaces and reserved characters in the name or ID from breaking the
        // query, so "A B" becomes "A%20B". Null extras are sent as empty strings.
        webView.loadUrl(urlManager.signWeb() + "/form?username=" + Uri.encode(username ?: "") + "&idCard=" + Uri.encode(idCard ?: "") + "&token=" + token)
    }


    /**
     * 人脸核身结果回调
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // When WebH5FaceUtils handles the result, nothing more is done here.
        if (WebH5FaceUtils.getInstance().receiveH5FaceVerifyResult(requestCode, resultCode, data)) {
            return
        }
    }


    class AndroidAndJSInterface(val activity: H5FaceRealNameActivity) {

        @JavascriptInterface
        fun postMessage(json: String) {
            Log.e("t", "json:$json")
            // Gson leaves any field missing from the JSON at its declared default: name "" and
            // data null, with code -1 when data is present.
            val message = Gson().fromJson(json, Message::class.java)
            // CLOSE is checked first; otherwise only a data object with code 0 counts as success,
            // and every other message is logged.
            if (message.name == "CLOSE") {
                activity.finish()
            } else if (message.data != null &&
                    message.data?.code == 0) {
                val username = message.data?.data?.username
                val idCard = message.data?.data?.idCard
                val signCertifyBean = SignCertifyBean()
                // A fresh DataBean is attached before its fields are filled in. The success screen
                // is started before this screen finishes with RESULT_OK.
                signCertifyBean.data = SignCertifyBean.DataBean()
                signCertifyBean.data.id_card = idCard
                signCertifyBean.data.username = username
                activity.startActivity(Intent(activity, SuccessCertificationActivity::class.java)
                        .putExtra("signCertifyBean", signCertifyBean as Serializable))
                activity.setResult(Activity.RESULT_OK)
                activity.finish()

            } else {
                // 添加人脸校验日志~
                addErrFaceLog(json)
            }
        }


        /**
         * 添加人脸校验日志
         */
        private fun addErrFaceLog(json: String) {

            // Gets the version the same way getVersion does, but uses "" when the lookup fails so
            // the String map can hold it.
            val appVersionName = run {
                val packageManager = activity.packageManager
                var packInfo: PackageInfo? = null
                try {
                    packInfo = packageManager.getPackageInfo(activity.packageName, 0)
                } catch (ex: PackageManager.NameNotFoundException) {
                }

                if (packInfo != null) packInfo.versionName else ""
            }

            val params = HashMap<String, String>()
            params["appCode"] = appVersionName
            params["logDetails"] = json
            params["osType"] = "Android"
            params["userId"] = Global.TEL
            // The log is posted with no follow-up: success is ignored and failure only runs the
            // base handling.
            OkHttp3Utils.httpPost(activity.urlManager.h5FaceLog(), Gson().toJson(params), object : OkHttp3Callback<BaseBean>() {
                override fun onFailure(error: String?) {
                    super.onFailure(error)
                }

                override fun onSuccess(mBaseBean: BaseBean) {
                }
            })

        }
    }


    /**
     * 实名认证
     */
    fun signCertifyAdd(username: String, idCard: String) {
        // Sends certify_type "1" with the ID card, the stored phone and the username. Nothing is
        // sent when urlManager is null.
        val params = HashMap<String, String>()
        params["certify_type"] = "1"
        params["id_card"] = idCard
        params["phone"] = Global.TEL
        params["username"] = username
        urlManager?.let {
            OkHttp3Utils.httpPost(it.signCertifyAdd(), Gson().toJson(params), object : OkHttp3Callback<BaseBean>() {
                override fun onSuccess(mBaseBean: BaseBean) {
                    // finish, setResult and startActivity touch the activity, so they are posted
                    // to the UI thread.
                    runOnUiThread {
                        setResult(Activity.RESULT_OK)
                        finish()
                        val bean = SignCertifyBean()
                        bean.data.id_card = idCard
                        bean.data.username = username
                        startActivity(Intent(this@H5FaceRealNameActivity, SuccessCertificationActivity::class.java)
                                .putExtra("signCertifyBean", bean as Serializable))
                    }
                }

                override fun onFailure(error: String?) {
                    super.onFailure(error)
                    ToastUtils.showToast(error)
                }
            })
        }
    }

    /**
     * Returns null when the package lookup throws NameNotFoundException.
     */
    private fun getVersion(): String? {
        var packInfo: PackageInfo? = null
        val packageManager = this.packageManager
        try {
            packInfo = packageManager.getPackageInfo(this.packageName, 0)
        } catch (ex: PackageManager.NameNotFoundException) {
        }

        return if (packInfo == null) null else packInfo.versionName
    }

    /**
     * Mirrors the JSON shape {name, data: {code, msg, data: {idCard, username}}} that the page
     * posts to postMessage.
     */
    class Message {
        var name: String = ""
        var data: DataBean? = null
    }

    class DataBean {
        var code: Int = -1
        var msg: String = ""
        var data: DataBean_2? = null

        class DataBean_2 {

            var idCard: String = ""
            var username: String = ""

        }

    }
}
