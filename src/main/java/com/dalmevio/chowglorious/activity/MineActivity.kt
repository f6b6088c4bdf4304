/*
 * Hosts the profile screen by putting a new MineFragment in flt_container, and creates a
 * UrlManager bound to this activity in onCreate.
 */
package com.dalmevio.chowglorious.activity

import android.content.Intent
import android.os.Bundle

import com.dorrovo.base.activity.BaseDesignActivity
import com.dalmevio.chowglorious.R
import com.dalmevio.chowglorious.api.UrlManager
import com.dalmevio.chowglorious.fragment.MineFragment

class MineActivity : BaseDesignActivity() {
    private lateinit var urlManager: UrlManager
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        urlManager= UrlManager(this)

    }

    override fun initData() {
        supportFragmentManager.beginTransaction().replace(R.id.flt_container, MineFragment.instance())
            .commitAllowingStateLoss()
    }
    companion object {
        /**
         * Lives in the companion, so one value is shared by every instance and can be read by
         * other classes without an activity reference.
         */
        var oauthToken="";
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
    }

    override fun getLayoutResId() = R.layout.activity_mine

    override fun isIOSTheme(): Boolean = true
}
