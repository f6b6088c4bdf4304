/*
 * Shows the broker's profile as a list of rows built from the BrokerUserInfoBean passed in the
 * launching intent. initData wires the RecyclerView to BrokerSettingAdapter and calls setData,
 * which masks the phone number, picks fallbacks for empty fields and hands every row to the
 * adapter in one replaceAll call. A photo picked later replaces the adapter's avatar and refreshes
 * only the first row, and logout clears the stored user before closing this screen.
 */
package com.dalmevio.chowglorious.activity

import android.app.Dialog
import android.text.TextUtils

import androidx.recyclerview.widget.LinearLayoutManager

import com.dorrovo.base.activity.BasePhotoActivity
import com.dorrovo.base.preferences.UserPreference
import com.dorrovo.base.util.AppManager
import com.dalmevio.chowglorious.R
import com.dalmevio.chowglorious.adapter.BrokerSettingAdapter
import com.dalmevio.chowglorious.bean.BrokerSettingBean
import com.dalmevio.chowglorious.bean.BrokerUserInfoBean
import kotlinx.android.synthetic.main.activity_broker_setting.*

class BrokerSettingActivity : BasePhotoActivity() {

    private val brokerSettingAdapter by lazy { BrokerSettingAdapter(this) }
    // Read once, on first use, from the "data" extra; a missing extra gives null, and an extra of
    // another type fails the cast.
    private val brokerUserInfoBean by lazy { intent.getSerializableExtra("data") as BrokerUserInfoBean.DataBean? }

    override fun initData() {
        toolbarTitle?.text = "个人信息"
        rv_content.layoutManager = LinearLayoutManager(this)
        rv_content.adapter = brokerSettingAdapter
        setData()
    }

    /**
     * 设置界面数据
     */
    private fun setData() {
        val list = ArrayList<BrokerSettingBean>()
        brokerUserInfoBean?.let {
            // An empty or null head_img_url falls back to the bundled default avatar URI.
            val avatarUrl: String = if (!TextUtils.isEmpty(it.head_img_url)) it.head_img_url else "resources://broker_mine_avatar_default.png"
            //设置真实姓名
            var name: String? = null
            if (TextUtils.isEmpty(it.real_name)) {
                val mobile = it.broker_phone
                if (mobile != null) {
                    // Keeps the first three and last four characters, so 12345678901 becomes
                    // 123****8901; the masked phone is shown as the name only when real_name is
                    // empty.
                    name = mobile.substring(0, 3) + "****" + mobile.substring(mobile.length - 4, mobile.length)
                }
            } else {
                name = it.real_name
            }
            //设置手机号
            val bindPhone: String?
            if (!TextUtils.isEmpty(it.broker_phone)) {
                val mobile = it.broker_phone
                bindPhone = mobile!!.substring(0, 3) + "****" + mobile.substring(mobile.length - 4, mobile.length)
            } else {
                bindPhone = "未绑定"
            }
            //设置用户类型 broker_type 为 0 时该用户为普通经纪人
            var userType: String? = null
            // TextUtils.equals treats a null broker_type as unequal to "0", so null also shows
            // "-".
            if (TextUtils.equals("0", it.broker_type)) {
                userType = "普通经纪人"
            } else {
                userType = "-"
            }
            list.add(BrokerSettingBean("头    像", null, avatarUrl, 0, false))
            list.add(BrokerSettingBean("真实姓名", name, null))
            list.add(BrokerSettingBean("手 机 号", bindPhone, null, 0, false))
            list.add(BrokerSettingBean(null, null, null, 1))
            list.add(BrokerSettingBean("用户类型", null, null, 0, false, userType))
        }
        // This row is added even when there is no user data, so the adapter always receives at
        // least one item.
        list.add(BrokerSettingBean(null, null, null, 3))
        brokerSettingAdapter.replaceAll(list)
    }

    fun showMenu() {

    }

    /**
     * 头像回调
     */
    override fun onPhotoCallback(filePath: String?) {
        brokerSettingAdapter.avatarUrl = filePath
        brokerSettingAdapter.notifyItemChanged(0)
    }

    /**
     * 退出登录
     */
    fun logout() {
        UserPreference.logout()
        AppManager.popActivity(BrokerMineActivity::class.java)
        finish()
    }

    override fun getLayoutResId(): Int = R.layout.activity_broker_setting

    override fun onCreateDialogMenu(): Dialog? = null
}
