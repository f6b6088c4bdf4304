/*
 * Hosts the main screen. onCreate initializes AmapUtils with the application, and initData places
 * a fresh MainTmpFragment in flt_container. A result for UpdateManager.REQUEST_INSTALL_PERMISSION
 * makes UpdateManager install its package, whatever the result code.
 */
package com.dalmevio.chowglorious.activity

import android.content.Intent
import android.os.Bundle

import com.dorrovo.amap.AmapUtils
import com.dorrovo.base.activity.BaseDesignActivity
import com.dalmevio.chowglorious.R
import com.dalmevio.chowglorious.fragment.MainTmpFragment
import com.dalmevio.chowglorious.update.UpdateManager

class MainActivity : BaseDesignActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AmapUtils.init(application);
    }


    override fun initData() {
        // commitAllowingStateLoss does not throw if the activity state was already saved, but this
        // replacement may then be missing after the state is restored.
        supportFragmentManager.beginTransaction().replace(R.id.flt_container, MainTmpFragment.instance())
            .commitAllowingStateLoss()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // the install right asked for by the home's update (UpdateManager), back from Android's settings
        if (requestCode == UpdateManager.REQUEST_INSTALL_PERMISSION) UpdateManager.installApk()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
    }

    override fun getLayoutResId() = R.layout.activity_main

    override fun isIOSTheme(): Boolean = true
}
