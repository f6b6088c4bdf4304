/*
 * Shows a static electronic receipt screen: onCreate inflates the layout, then initView sets the
 * title text and makes the back icon close the activity.
 */
package com.dalmevio.chowglorious.activity

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.dalmevio.chowglorious.R

/**
 * 电子收据
 */
class ElectronicReceiptActivity : BaseActivity() {


    private var mContext: Context? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_electronic_receip)
        mContext = this

        initView()
    }


    private fun initView() {
        findViewById<TextView>(R.id.tv_title).text = "电子收据"
        findViewById<View>(R.id.iv_back).setOnClickListener {
            finish()
        }
    }
}
