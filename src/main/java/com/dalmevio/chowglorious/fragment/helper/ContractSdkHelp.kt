/*
 * Sets up the shared PDF signing SDK and opens a contract in it, giving the SDK two fetchers it
 * calls back for a service token and a signature. The constructor configures the SDK singleton, so
 * an instance must exist before any loadPdf call. The three overloads that take a company id store
 * it in a shared field and delegate to the four-argument loadPdf with a browse mode. Both fetchers
 * read that field when their request runs, not when loadPdf was called, so a later loadPdf with
 * another company changes requests still pending.
 */
package com.dalmevio.chowglorious.fragment.helper

import android.annotation.SuppressLint
import android.content.Context
import android.os.AsyncTask
import android.util.Log
import com.dorrovo.base.util.OkHttp3Callback
import com.dorrovo.base.util.OkHttp3Utils
import com.dalmevio.chowglorious.R
import com.dalmevio.chowglorious.api.UrlManager
import com.dalmevio.chowglorious.bean.SignBean
import com.dalmevio.chowglorious.util.ToastUtils
import com.google.gson.Gson
import com.garmetix.dzpdf.fitz.bean.AreaInfo
import com.garmetix.dzpdf.fitz.bean.ParamsBean
import com.garmetix.dzpdf.fitz.inteface.OnGetSignCallBack
import com.garmetix.dzpdf.fitz.inteface.OnGetTokenCallBack
import com.garmetix.dzpdf.fitz.inteface.OnGetTokenListener
import com.garmetix.dzpdf.fitz.net.primitive_http.HttpUrlTool
import com.garmetix.dzpdf.fitz.utils.BaseInitPdfSDKUtil
import org.json.JSONException
import org.json.JSONObject

class ContractSdkHelp(val context: Context) {
    /**
     * Empty until an overload taking a company id runs; the mode-and-area overload sends whatever
     * value was stored last.
     */
    private var company_id = ""
    private var mHttpUrlTool: HttpUrlTool? = null
  /**
   * The SDK object is a singleton, so these colours and the base URL apply to every use of the
   * SDK, not just to this helper.
   */
  init {
      BaseInitPdfSDKUtil.getInstance().initSDKUtils(context)
      BaseInitPdfSDKUtil.getInstance().setStatusBarColor(context.resources.getColor(R.color.blue))
      BaseInitPdfSDKUtil.getInstance().setTextColor(context.resources.getColor(R.color.white))
      mHttpUrlTool = HttpUrlTool(context)
      BaseInitPdfSDKUtil.getInstance().setBaseUrl(UrlManager.DZQZ_BASEURL)
  }

    /**
     * Browse mode 1 with no signing area.
     */
    fun loadPdf(userId: String,contractId: String,company_id: String){
        this.company_id = company_id
        loadPdf(userId,contractId,1,null)
    }

    /**
     * Browse mode 2; a null area still selects mode 2 but sends no area list.
     */
    fun loadPdf(userId: String,contractId: String,company_id: String,areaInfo: AreaInfo?){
        this.company_id = company_id
        loadPdf(userId,contractId,2,areaInfo)
    }

    fun loadPdf(userId: String,contractId: String,company_id: String,mode: Int){
        this.company_id = company_id
        loadPdf(userId,contractId,mode,null)
    }
    /**
     * Builds the parameters, registers the log and error listeners, and hands the SDK the token
     * and sign fetchers, which run later on background threads.
     */
    fun loadPdf(userId: String,contractId: String,mode: Int,areaInfo: AreaInfo?){
        //签署配置参数
        val bean = ParamsBean()
        bean.browseType = mode
        BaseInitPdfSDKUtil.getInstance().setOnHttpSuccessListener { response -> Log.i("zjt", "=签署成功==>$response") }
        bean.userId = userId
        bean.contractId = contractId

        // A non-null area is wrapped as a one-element list; when it is null, bean.data is not
        // assigned.
        areaInfo?.let {
            // 有数据，则传
            val list = ArrayList<AreaInfo>()
            list.add(it)
            bean.data = list
        }
        BaseInitPdfSDKUtil.getInstance().setOnHttpErrorListener { response ->
            Log.i("TAG", response)
            ToastUtils.showToast(response.toString())
        }
        BaseInitPdfSDKUtil.getInstance().setPDFListener(bean, object : OnGetTokenListener {
            //设置token
            override fun onGetToken(
                parameters: Map<String, String>?,
                callBack: OnGetTokenCallBack
            ) {
                //注意访问的链接不要放在UI线程中
                Thread {
                    // Uses the NB token when OkHttp3Utils.isNB() is true, otherwise the normal
                    // login token, sent as a Bearer header.
                    val token = if(OkHttp3Utils.isNB()) OkHttp3Utils.getNbToken() else OkHttp3Utils.getToken()
                    //网络请求
                    val header = HashMap<String, String>().apply {
                        put("Authorization","Bearer $token")
                    }
                    val requestMap = HashMap<String, String>()
                    HttpUtil().requestGet("${com.dalmevio.chowglorious.api.UrlManager.calvalixToken()}?company_id=$company_id",header,requestMap,object : HttpUtil.IResultCallback {
                        override fun onResult(response: String?) {
                            try {
                                val obj = JSONObject(response)
                                // Only code "0" reaches onSetToken; any other code, or malformed
                                // JSON caught below, leaves the SDK callback uncalled.
                                if (obj.getString("code") == "0") {
                                    val dataStr = obj.getJSONObject("data")
                                    //拿到json对象后 解析获得token
                                    val token = dataStr.getString("token")
                                    callBack.onSetToken(token)
                                }
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }
                        }
                    })
                }.start()
            }

            //获取签名
            override fun onGetSign(
                requestBody: Map<String, Any>,
                token: String,
                callBack: OnGetSignCallBack
            ) {
                //注意访问的链接不要放在UI线程中
                @SuppressLint("StaticFieldLeak")
                val task = object : AsyncTask<Any?, Any?, Any?>() {
                    override fun doInBackground(vararg objects: Any?): Any? {
                        //网络请求
                        val token = if(OkHttp3Utils.isNB()) OkHttp3Utils.getNbToken() else OkHttp3Utils.getToken()
                        // The query token is the app's own login token, chosen as in onGetToken,
                        // and not the token argument passed in; the SDK's request body is sent as
                        // Gson JSON.
                        OkHttp3Utils.httpPost( "${UrlManager.calvalixSign()}?token=$token&company_id=$company_id",Gson().toJson(requestBody),object : OkHttp3Callback<SignBean>(){
                            override fun onSuccess(result: SignBean) {
                                //请求成功后再回调
                                //最后回调获取到的sign传递给SDK
                                callBack.onSetSign(result.data.sign)
                            }
                        })
                        // The sign reaches the SDK only through onSuccess; this return value is
                        // not used.
                        return null
                    }
                }
                // The "" argument is ignored by doInBackground.
                task.execute("")
            }
        })
    }
}
