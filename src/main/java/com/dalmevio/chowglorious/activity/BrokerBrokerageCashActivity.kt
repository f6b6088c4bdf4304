/*
 * Lets a broker withdraw commission. The withdrawable amount comes in as an intent extra and is
 * shown on screen. The submit button sends the typed amount to the withdraw endpoint. Submission
 * checks the input and shows a blocking loading dialog. It then runs the HTTP call on the IO
 * dispatcher inside a coroutine launched from the activity, and closes the dialog back on the
 * launching context. On code 0 it opens the withdrawal records screen, returns RESULT_OK and
 * finishes; otherwise it shows the server message in a toast.
 */
package com.dalmevio.chowglorious.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.dorrovo.base.activity.BaseDesignActivity
import com.dorrovo.base.bean.BaseBean
import com.dorrovo.base.util.GsonUtils
import com.dorrovo.base.util.OkHttp3Utils
import com.dorrovo.base.util.getRequiredText
import com.dalmevio.chowglorious.R
import com.dalmevio.chowglorious.api.UrlManager
import com.dalmevio.chowglorious.fragment.dismissLoadingDialog
import com.dalmevio.chowglorious.fragment.showLoadingDialog
import com.dalmevio.chowglorious.util.ToastUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * @Description:经纪人模块，提现界面
 */
class BrokerBrokerageCashActivity : BaseDesignActivity() {

    /**
     * Read lazily from the launching intent; if the extra is absent this is null and the label
     * shows the text null.
     */
    private val withDrawMoney by lazy { intent.getStringExtra("withdraw_money") }
    private val urlManager by lazy { UrlManager(this) }

    override fun initData() {
        toolbarTitle?.text = "提现"
        findViewById<TextView>(R.id.tv_hint).text = getRequiredText(findViewById<TextView>(R.id.tv_hint).text)
        findViewById<TextView>(R.id.tv_submit).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_withdraw_amount).text = "可提现金额：￥$withDrawMoney"
    }

    override fun getLayoutResId(): Int = R.layout.activity_broker_brokerage_cash

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.tv_submit -> {
                submit()
            }
        }
    }

    /** 提交 */
    private fun submit() {
        val withdrawMoneyStr = findViewById<EditText>(R.id.et_amount).text.toString()
        var money = 0
        try {
            // Only whole numbers parse, so input such as 12.5 or an empty field throws and leaves
            // money at 0, which the check below rejects.
            money = withdrawMoneyStr.toInt()
        } catch (e: NumberFormatException) {
            //不作处理
        }
        if (money <= 0) {
            ToastUtils.showToast("请输入有效的金额！")
            return
        }
        showLoadingDialog(this, "提交中...", false)
        val map = mutableMapOf<String, String>()
        map["withdraw_money"] = money.toString()
        // Produces a JSON body such as {"withdraw_money":"100"}, with the amount sent as a string.
        val body = RequestBody.create(MediaType.parse("application/json"), GsonUtils.instance().toJson(map))
        launch {
            val deferred = async(Dispatchers.IO) {
                OkHttp3Utils.syncRequest(urlManager.brokerCreateWithdraw, body, BaseBean::class.java)
            }
            val baseBean = deferred.await()
            // Dismissed before branching so that both the success and the failure paths close the
            // dialog.
            dismissLoadingDialog(this@BrokerBrokerageCashActivity)
            if (baseBean.code == 0) {
                ToastUtils.showToast("提现成功！")
                startActivity(Intent(this@BrokerBrokerageCashActivity, BrokerBrokerageCashRecordActivity::class.java))
                // The result is set before finish so the calling screen receives RESULT_OK.
                setResult(Activity.RESULT_OK)
                finish()
            } else {
                ToastUtils.showToast(baseBean.msg)
            }
        }
    }
}
