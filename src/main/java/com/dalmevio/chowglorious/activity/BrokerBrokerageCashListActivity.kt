/*
 * Shows the broker's withdrawable commission and whether bank details are on file, and routes taps
 * to the bank-edit, withdrawal and record screens. Each onResume calls getData, which fires the
 * commission and bank requests together on the IO dispatcher, waits for both, closes the loading
 * dialog and then fills bankList, usableAmount and the views. The bank row and withdraw button get
 * click listeners only once a bank response succeeds, so their handling in onClick depends on
 * bankList already being loaded.
 */
package com.dalmevio.chowglorious.activity

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.dorrovo.base.activity.BaseDesignActivity
import com.dorrovo.base.util.GsonUtils
import com.dorrovo.base.util.OkHttp3Utils
import com.dalmevio.chowglorious.R
import com.dalmevio.chowglorious.api.UrlManager
import com.dalmevio.chowglorious.bean.BrokerBankBean
import com.dalmevio.chowglorious.bean.BrokerBrokerageBean
import com.dalmevio.chowglorious.fragment.dismissLoadingDialog
import com.dalmevio.chowglorious.fragment.showLoadingDialog
import com.dalmevio.chowglorious.util.ToastUtils
import java.text.DecimalFormat
import kotlinx.android.synthetic.main.activity_broker_brokerage_cash_list.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import okhttp3.MediaType
import okhttp3.RequestBody

/*
* Class 提现列表
*/
class BrokerBrokerageCashListActivity : BaseDesignActivity() {

    /**
     * Stays null until a bank request succeeds; null means the bank row and withdraw button have
     * no listeners yet, while an empty list means no bank details exist.
     */
    private var bankList: List<BrokerBankBean.DataBean>? = null
    private val urlManager: UrlManager by lazy { UrlManager(this@BrokerBrokerageCashListActivity) }
    /**
     * Raw withdraw_money string from the server, forwarded unchanged to the withdrawal screen;
     * stays "0" until a commission request succeeds.
     */
    private var usableAmount: String = "0"
    /**
     * Always two decimals, e.g. "12.5" shows as 12.50 and "3" as 3.00.
     */
    private val decimalFormat: DecimalFormat by lazy { DecimalFormat("0.00") }

    override fun getLayoutResId(): Int {
        return R.layout.activity_broker_brokerage_cash_list
    }

    override fun initData() {
        //初始化头标题
        toolbarTitle?.text = "佣金提现"
        //注册监听
        rlt_cash_record.setOnClickListener(this)
        //加载对话框
        showLoadingDialog(this@BrokerBrokerageCashListActivity, "加载数据中...", false)
    }

    override fun onResume() {
        super.onResume()
        // Fetching on every resume refreshes the status and amount after returning from the
        // bank-edit, withdrawal or record screens.
        getData()
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.rlt_cash_record -> {
                startActivity(Intent(this@BrokerBrokerageCashListActivity, BrokerBrokerageCashRecordActivity::class.java))
            }
            R.id.rlt_bank_info -> {
                val bankBeanData = bankList
                // Only the first bank entry is used: it is passed as "data" with type 1, while
                // with no entry type 0 is sent without data.
                val intent = if (bankBeanData != null && bankBeanData.size > 0) {
                    //存在
                    val bankBean = bankBeanData[0]
                    val intent = Intent(this@BrokerBrokerageCashListActivity, BrokerCashBankEditActivity::class.java)
                    intent.putExtra("data", bankBean)
                    intent.putExtra("type", 1)
                    intent
                } else {
                    //不存在
                    val intent = Intent(this@BrokerBrokerageCashListActivity, BrokerCashBankEditActivity::class.java)
                    intent.putExtra("type", 0)
                    intent
                }
                startActivity(intent)
            }

            R.id.tv_cash -> {
                val bankBeanData = bankList
                if (bankBeanData != null && bankBeanData.size > 0) {
                    //存在，直接进入 佣金提现页
                    val intent = Intent(this@BrokerBrokerageCashListActivity, BrokerBrokerageCashActivity::class.java)
                    intent.putExtra("withdraw_money",usableAmount)
                    // Request code 2002 is matched in onActivityResult.
                    startActivityForResult(intent,2002)
                } else {
                    //不存在,弹出提示框
                    showNotBankInfoDialog(v)
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when(requestCode){
            2002->{
                if (resultCode == Activity.RESULT_OK){
                    // onActivityResult runs before onResume, so this dialog is closed by the
                    // refetch that onResume then starts.
                    showLoadingDialog(this@BrokerBrokerageCashListActivity, "获取数据中...")
                }
            }
        }
    }

    /*
    * Method 网络请求
    */
    private fun getData(type: Int = 4) {

        val map = mutableMapOf<String, String>()
        map["type"] = type.toString()
        val body = RequestBody.create(MediaType.parse("application/json"), GsonUtils.instance().toJson(map))

        // Both async blocks start before either await, so the two requests run at the same time;
        // results are applied only after both finish, bank data first.
        launch {
            val getBrokerBrokerage = async(Dispatchers.IO) {
                OkHttp3Utils.syncRequest(urlManager.brokerCommissionByPost, body, BrokerBrokerageBean::class.java)
            }
            val getBankInfo = async(Dispatchers.IO) {
                val bankUrl = urlManager.brokerBank
                val paramsMap = mutableMapOf<String, String>()
                OkHttp3Utils.syncRequest("post", bankUrl, paramsMap, BrokerBankBean::class.java)
            }
            val brokerageBean = getBrokerBrokerage.await()
            val bankBean = getBankInfo.await()
            dismissLoadingDialog(this@BrokerBrokerageCashListActivity)

            // On failure only a toast appears, and bankList and the listeners keep their previous
            // state.
            if (bankBean.code == 0) {
                //请求成功
                bankList = bankBean.data
                setBankData()
            } else {
                //请求失败
                ToastUtils.showToast(bankBean.msg)
            }

            if (brokerageBean.code == 0) {
                //请求成功
                val beanData = brokerageBean.data
                usableAmount = beanData.withdraw_money
                // The string is parsed to a float and then formatted, e.g. "100" is shown as
                // ￥100.00.
                tv_amount?.text  = "￥"+decimalFormat.format(usableAmount.toFloat())
            } else {
                //请求失败
                ToastUtils.showToast(brokerageBean.msg)
            }

        }


    }

    /*
    * Method 设置银行信息
    */
    private fun setBankData() {
        bankList?.let {
            // Setting the listeners again on each refresh replaces the earlier ones, so the view
            // does not keep duplicates.
            rlt_bank_info.setOnClickListener(this)
            tv_cash.setOnClickListener(this)
            if (it.isNotEmpty()) {
                //填写了
                tv_bank_status.text = "已填写"
                tv_bank_status.setTextColor(Color.parseColor("#A8A8A8"))

            } else {
                //未填写
                tv_bank_status.text = "未填写"
                tv_bank_status.setTextColor(Color.parseColor("#DE2921"))
            }
        }
    }


    /**
     * 显示银行未填写弹窗
     */
    private fun showNotBankInfoDialog(it: View) {
        val dialog = Dialog(this)
        val view = layoutInflater.inflate(R.layout.include_broker_not_bank_info, null, false)
        view.findViewById<View>(R.id.iv_close).setOnClickListener { dialog.dismiss() }
        // Opens bank editing with no "type" or "data" extra, unlike the bank row in onClick.
        view.findViewById<TextView>(R.id.tv_bank).setOnClickListener {
            dialog.dismiss()
            startActivity(Intent(this@BrokerBrokerageCashListActivity, BrokerCashBankEditActivity::class.java))

        }

        dialog.setContentView(view)
        // Tapping outside the dialog closes it just like the close icon does.
        dialog.setCanceledOnTouchOutside(true)
        dialog.setOnDismissListener {

        }
        dialog.show()
    }

}
