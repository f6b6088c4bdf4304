/*
 * Shows the broker module's About Us screen by giving the base activity its layout and setting the
 * toolbar title.
 */
package com.dalmevio.chowglorious.activity

import com.dorrovo.base.activity.BaseDesignActivity
import com.dalmevio.chowglorious.R

/**
 * @Description:经纪人模块，关于我们界面
 */
class BrokerAboutActivity : BaseDesignActivity() {

    override fun getLayoutResId(): Int = R.layout.activity_broker_about

    override fun initData() {
        toolbarTitle?.text = "关于我们"
    }
}
