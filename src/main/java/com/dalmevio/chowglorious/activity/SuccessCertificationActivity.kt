/*
 * Shows a finished real-name verification as a read-only screen. onCreate takes a SignCertifyBean
 * from the launching intent, and initView writes its name, gender label and masked ID card number
 * into the layout. It also hides the right title action and makes the back view close the screen.
 */
package com.dalmevio.chowglorious.activity

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.dalmevio.chowglorious.R
import com.dalmevio.chowglorious.bean.SignCertifyBean
import com.dalmevio.chowglorious.util.AppUtil

class SuccessCertificationActivity : BaseActivity() {

    private var mContext: Context? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_success_certification)
        mContext=this
        val intent = intent
        // The launching intent must carry this extra, because the non-null cast throws if it is
        // absent or of another type.
        val signCertifyBean = intent.getSerializableExtra("signCertifyBean") as SignCertifyBean
        initView(signCertifyBean)
    }

    private fun initView(signCertifyBean: SignCertifyBean?) {
        val tvTitle = findViewById<TextView>(R.id.tv_title)
        tvTitle.text = "实名认证"
        val tvRight = findViewById<TextView>(R.id.tv_right)
        tvRight.visibility = View.GONE
        val backView = findViewById<View>(R.id.image_back)
        backView.setOnClickListener {
            finish()
    }
        val tvName = findViewById<TextView>(R.id.tv_name)
        tvName.text = signCertifyBean?.data?.username
        val tvSex = findViewById<TextView>(R.id.tv_sex)
        // A null bean or a null gender becomes 0 and reaches the else branch, as does any code
        // other than 1 or 2.
        tvSex.text = when (signCertifyBean?.data?.gender ?: 0) {
            1 -> "男"
            2 -> "女"
            else -> "未知"
        }
        val tvCard = findViewById<TextView>(R.id.idCard)
        // The ID number is shown only after it passes through AppUtil.idCardHide.
        tvCard.text = AppUtil.idCardHide(signCertifyBean?.data?.id_card)
    }


}
