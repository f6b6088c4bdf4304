/*
 * Decides where a user goes for real-name verification, using a chain of up to three GET requests
 * that starts as soon as an instance is built. signCertify asks for the user's certify status.
 * Types 1 and 2 set the shared companion flag isRealName and, unless isCunChu is set, open either
 * the contract screen or the success screen. Type 0 or missing data leads to CertifyType, which
 * resolves Global.City to a company id. signContractCertifyType then fetches that company's
 * verification type and starts either the face screen or the plain real-name screen for a result.
 */
package com.dalmevio.chowglorious.helper

import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.dorrovo.base.util.OkHttp3Callback
import com.dorrovo.base.util.OkHttp3Utils
import com.dalmevio.chowglorious.activity.H5FaceRealNameActivity
import com.dalmevio.chowglorious.activity.MyContractActivity
import com.dalmevio.chowglorious.activity.RealNameActivity
import com.dalmevio.chowglorious.activity.SuccessCertificationActivity
import com.dalmevio.chowglorious.api.UrlManager
import com.dalmevio.chowglorious.bean.CertifyTypeBean
import com.dalmevio.chowglorious.bean.CompanyId
import com.dalmevio.chowglorious.bean.SignCertifyBean
import com.dalmevio.chowglorious.module.Global
import com.dalmevio.chowglorious.ui.dialog.LoadingDialog
import com.dalmevio.chowglorious.util.ToastUtils

class RealNameTypeHelper {
    /**
     * All three requests return early when this is null, but every constructor sets it before
     * calling signCertify, so the chain does start.
     */
    private var urlManager: UrlManager? = null
    private var mContext: Context? = null
    /**
     * Only the Int constructor sets this. It sends an already-certified user to MyContractActivity
     * instead of SuccessCertificationActivity.
     */
    private var isHome = false
    /**
     * Every constructor shows this dialog. It is dismissed for types 1 and 2, on both routes in
     * signContractCertifyType, and in every onFailure.
     */
    private var loadingDialog: LoadingDialog?= null

    companion object {
        /**
         * Set to true when the server reports certify_type 1 or 2. Only setIsRealName (on the broker
         * login) sets it back to false.
         */
        var isRealName = false
        fun getIsRealName() = isRealName
        fun setIsRealName(isRealName: Boolean) { this.isRealName = isRealName }
        /**
         * Request code passed to startActivityForResult for both the face and the plain real-name
         * screens.
         */
        val REALNAMESUCCESS = 111
    }

    /**
     * When true, the server is still queried and isRealName still updated, but none of the paths
     * opens a screen.
     */
    private var isCunChu = false
    /**
     * When non-null, this replaces the server's company_id in the companyId extra sent to the
     * verification screens.
     */
    private var companyId:String? = null

    /**
     * The shorter constructors delegate to the four-argument one, with isCunChu defaulting to
     * false and companyId to null.
     */
    constructor(mContext: Context) : this(mContext, false)
    constructor(mContext: Context, companyId: String?) : this(mContext, false, companyId)
    constructor(mContext: Context, isCunChu: Boolean) : this(mContext, isCunChu, null)
    constructor(mContext: Context, isCunChu: Boolean, companyId: String?) {
        urlManager = UrlManager(mContext)
        this.mContext = mContext
        this.isCunChu = isCunChu
        this.companyId = companyId
        loadingDialog = LoadingDialog(mContext)
        // Because the dialog and the first request start inside the constructor, building the
        // helper is itself the call that begins verification.
        loadingDialog!!.show()
        signCertify()
    }

    /**
     * 首页判断认证（isCunChu 参数未使用）
     */
    constructor(mContext: Context, isCunChu: Int) {
        // This constructor does not delegate, so isCunChu stays false and companyId stays null;
        // isHome being true is its only difference.
        urlManager = UrlManager(mContext)
        this.mContext = mContext
        isHome = true
        loadingDialog = LoadingDialog(mContext)
        loadingDialog!!.show()
        signCertify()
    }

    private fun signCertify() {
        if (null == urlManager) {
            return
        }
        val map = HashMap<String, String>()
        // Global.TEL is appended straight onto the signCertify path, and the empty map adds no
        // parameters.
        OkHttp3Utils.httpGet(urlManager!!.signCertify() + Global.TEL, map, object : OkHttp3Callback<SignCertifyBean>() {
            override fun onSuccess(signCertifyBean: SignCertifyBean) {
                // Missing data is handled like certify_type 0 and continues to the city-based
                // lookup.
                if (signCertifyBean.getData() == null) {
                    CertifyType()
                    return
                }
                // Types 1 and 2 run identical code; only 0 continues the chain.
                when (signCertifyBean.data.certify_type ) {
                    0 -> //获取当前城市的的实名认证类型
                        CertifyType()
                    1 -> {
                        loadingDialog!!.dismiss()
                        isRealName = true
                        // With isCunChu only isRealName is recorded and no screen opens.
                        if (!isCunChu) {
                            if (isHome) {
                                if (null != mContext) {
                                    mContext!!.startActivity(
                                        Intent(
                                            mContext,
                                            MyContractActivity::class.java
                                        )
                                    )
                                }
                            } else {
                                // Every constructor takes a non-null Context, so mContext is set
                                // here even without the null check used in the isHome branch.
                                mContext!!.startActivity(
                                    Intent(
                                        mContext,
                                        SuccessCertificationActivity::class.java
                                    ).putExtra("signCertifyBean", signCertifyBean)
                                )
                            }
                        }
                    }
                    2 -> {
                        loadingDialog!!.dismiss()
                        isRealName = true
                        if (!isCunChu) {
                            if (isHome) {
                                if (null != mContext) {
                                    mContext!!.startActivity(
                                        Intent(
                                            mContext,
                                            MyContractActivity::class.java
                                        )
                                    )
                                }
                            } else {
                                mContext!!.startActivity(
                                    Intent(
                                        mContext,
                                        SuccessCertificationActivity::class.java
                                    ).putExtra("signCertifyBean", signCertifyBean)
                                )
                            }

                        }
                    }
                }
            }

            override fun onFailure(error: String?) {
                super.onFailure(error)
                loadingDialog!!.dismiss()
                // Falls back to the fixed message when the callback passes null.
                ToastUtils.showToast(if (null == error) "数据异常" else error)
            }
        })
    }

    private fun CertifyType() {

        if (null == urlManager) {
            return
        }
        val map = HashMap<String, String>()

        // Global.City goes in as the city query parameter, and the returned company_id feeds the
        // third request.
        OkHttp3Utils.httpGet(urlManager!!.companyIdByCity + "?city=" + Global.City, map, object : OkHttp3Callback<CompanyId>() {
            override fun onSuccess(companyId: CompanyId) {
                signContractCertifyType(companyId.data.company_id)

            }

            override fun onFailure(error: String?) {
                super.onFailure(error)
                loadingDialog!!.dismiss()
                ToastUtils.showToast(if (null == error) "数据异常" else error)
            }
        })
    }

    /**
     * @param companyId 公司id
     * */
    private fun signContractCertifyType(companyId: Int) {
        if (null == urlManager) {
            return
        }
        val map = HashMap<String, String>()
        // The company id from the city lookup, not the field passed to the constructor, selects
        // which certify type the server reports.
        OkHttp3Utils.httpGet(urlManager!!.signContractCertifyType() + "?company_id=" + companyId, map, object : OkHttp3Callback<CertifyTypeBean>() {
            override fun onSuccess(certifyTypeBean: CertifyTypeBean) {
                // Only an exact match with this type string selects the face screen with isFace
                // true; any other value opens RealNameActivity.
                if (certifyTypeBean.data.type == "人脸识别认证") {//人脸认证
                    loadingDialog!!.dismiss()
                    if (!isCunChu) {
                        // Example: built with "12" while the server returns 7, the extra is "12";
                        // built with null, it is "7". mContext must be a FragmentActivity on this
                        // path, because it is cast to one to call startActivityForResult.
                        val id = if (this@RealNameTypeHelper.companyId == null) companyId.toString() else this@RealNameTypeHelper.companyId.toString()
                        (mContext as FragmentActivity).startActivityForResult(Intent(mContext, H5FaceRealNameActivity::class.java)
                                .putExtra("isFace", true)
                                .putExtra("companyId", id), REALNAMESUCCESS)
                    }

                } else {
                    loadingDialog!!.dismiss()
                    if (!isCunChu) {
                        val id = if (this@RealNameTypeHelper.companyId == null) companyId.toString() else this@RealNameTypeHelper.companyId.toString()
                        (mContext as FragmentActivity).startActivityForResult(Intent(mContext, RealNameActivity::class.java).putExtra("companyId", id), REALNAMESUCCESS)
                    }

                }
            }

            override fun onFailure(error: String?) {
                super.onFailure(error)
                // Unlike the other failure handlers, this one shows the toast before dismissing
                // the dialog; the visible result is the same.
                ToastUtils.showToast(if (null == error) "数据异常" else error)
                loadingDialog!!.dismiss()
            }
        })
    }
}
