/*
 * Shown after a contract is signed. onCreate reads three string ids and the isXy flag from the
 * intent, then initView wires the buttons. The view button opens the signed PDF through
 * ContractSdkHelp, and the close button finishes the screen. The extras must be read before
 * initView, because initView reads isXy to choose the button label.
 */
package com.dalmevio.chowglorious.activity

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.dalmevio.chowglorious.R
import com.dalmevio.chowglorious.fragment.helper.ContractSdkHelp
import kotlinx.android.synthetic.main.activity_signed_success.*

class SignedSuccessActivity : BaseActivity() {

    private var sign_contract_id: String? = null
    private var company_id: String? = null
    private var sign_user_id: String? = null
    // Defaults to false when the extra is missing. It only changes the label of the view button.
    private var isXy = false
    private lateinit var mContext: Context

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_signed_success)
        mContext = this
        sign_user_id = intent.getStringExtra("sign_user_id")
        sign_contract_id = intent.getStringExtra("sign_contract_id")
        company_id = intent.getStringExtra("company_id")
        isXy = intent.getBooleanExtra("isXy", false)
        initView()
    }

    private fun initView() {
        val title_bar: TextView = findViewById(R.id.tv_title)
        title_bar.text = "签署合同"
        findViewById<TextView>(R.id.tv_right).visibility = View.GONE
        findViewById<View>(R.id.left_arrow).setOnClickListener { finish() }

        if (isXy) {
            lookContractBtn.text = "查看协议"
        }
        lookContractBtn.setOnClickListener {
            // A new helper is created on each click. Any missing id is passed as an empty string
            // rather than null.
            ContractSdkHelp(this).loadPdf(
                sign_user_id ?: "", sign_contract_id ?: "", company_id ?: ""
            )
        }
        closeBtn.setOnClickListener {
            finish()
        }
    }
}
