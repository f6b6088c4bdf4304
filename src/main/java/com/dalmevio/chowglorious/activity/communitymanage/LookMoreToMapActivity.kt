/*
 * Shows a community's price-trend screen: the header text comes from the launching intent, and a
 * line chart of monthly average prices is loaded from the server. initData sends a GET request
 * with the community id, city, area scope and time window, then stores the returned
 * CommunityStatisticsBean. On the UI thread it then redraws the chart through setData and
 * setLineChartData. The type and perN fields hold the scope and the month span; the scope and
 * period buttons change them and call initData again, so each tap sends a new request. The help
 * and entrust buttons open their screens only when urlManager has a token, and the login screen
 * otherwise.
 */
package com.dalmevio.chowglorious.activity.communitymanage

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import com.dorrovo.base.util.OkHttp3UtilsForArea
import com.dorrovo.base.util.OkHttpCallback
import com.dalmevio.chowglorious.R
import com.dalmevio.chowglorious.activity.BaseActivity
import com.dalmevio.chowglorious.activity.EntrustActivity
import com.dalmevio.chowglorious.activity.HelpMeActivity
import com.dalmevio.chowglorious.activity.WaspLoginActivity
import com.dalmevio.chowglorious.activity.communitymanage.helper.LineChartHelper
import com.dalmevio.chowglorious.bean.CommunityStatisticsBean
import com.dalmevio.chowglorious.module.Global
import com.dalmevio.chowglorious.ui.dialog.LoadingDialog
import com.dalmevio.chowglorious.util.AppUtil
import com.dalmevio.chowglorious.util.MobClickEventUtil
import com.dalmevio.chowglorious.util.ToastUtils
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import kotlinx.android.synthetic.main.activity_look_to_map.*

class LookMoreToMapActivity : BaseActivity(), View.OnClickListener {
    private var communityStatisticsBean: CommunityStatisticsBean? = null
    private lateinit var context: Context
    // Created on first use and reused by every reload, so each request shows and dismisses the
    // same dialog.
    val loadingDialog: LoadingDialog by lazy { LoadingDialog(this@LookMoreToMapActivity) }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_look_to_map)
        context = this@LookMoreToMapActivity
        // These extras must be read before initView, because initView writes name and both price
        // values into the header views.
        community_id = intent.getStringExtra("community_id")
        avg_price = intent.getStringExtra("avg_price")
        avg_price_up = intent.getStringExtra("avg_price_up")
        name = intent.getStringExtra("name")
        // initView runs first so the labels and click listeners exist before the first request is
        // sent.
        initView()
        initData()
    }

    // Month span of the request window: 3, 6 or 12, set by the period buttons in onClick.
    private var perN = 3
    private fun initData() {
        loadingDialog.show()
        // end_time is the current time in epoch seconds, and begin_time is what
        // AppUtil.perMouthTime returns for perN.
        var map = hashMapOf<String, String>(
                ("community_id" to community_id.toString()),
                ("city" to Global.City),
                ("type" to type.toString()),
                ("begin_time" to AppUtil.perMouthTime(perN).toString()),
                ("end_time" to (System.currentTimeMillis() / 1000).toString()))
        val url = urlManager.communityStatisticsList()
        OkHttp3UtilsForArea.httpGet(url, map, object : OkHttpCallback<CommunityStatisticsBean>() {

            override fun onSuccess(data: CommunityStatisticsBean) {
                communityStatisticsBean = data
                (context as Activity).runOnUiThread {
                    loadingDialog.dismiss()
                    setData()
                }
            }

            override fun onFailure(error: String?) {
                super.onFailure(error)
                loadingDialog.dismiss()
                ToastUtils.showToast(error ?: "数据异常")
            }
        })
    }


    fun setData() {
        setLineChartData()
        setLineChartData()
    }

    private var community_id: String? = ""
    private lateinit var avg_price: String
    private lateinit var avg_price_up: String
    private lateinit var name: String
    private fun initView() {
        back_iv.setOnClickListener { finish() }
        initTitleBar("小区房价")
        tv_name.text = name
        tv_avg_price.text = "$avg_price" + "元/㎡"
        tv_avg_price_up.text = avg_price_up + "%"
        tv_three_num_month.isSelected = true
        tv_local_area.isSelected = true
        tv_local_area.setOnClickListener {
            tv_local_area.isSelected = true
            tv_city.isSelected = false
            type = 1
            initData()
        }
        tv_city.textView.text = Global.City
        tv_city.setOnClickListener {
            type = 2
            initData()
            tv_local_area.isSelected = false
            tv_city.isSelected = true
        }
        tv_three_num_month.setOnClickListener(this)
        tv_six_num_month.setOnClickListener(this)
        tv_year.setOnClickListener(this)
        tv_three_num_month.isSelected = true
        tv_help_me_find_house.setOnClickListener(this)
        tv_entrust_house.setOnClickListener(this)
    }

    // Scope of the statistics: 1 for the local area, 2 for the whole city; it is also sent as the
    // type parameter and picks the dataset label.
    private var type = 1
    private fun setLineChartData() {
        // Returns early when there is no response, its data is null or its data is empty, which
        // leaves the chart as it was.
        communityStatisticsBean?:return
        communityStatisticsBean?.data ?:return
        if (communityStatisticsBean?.data?.isEmpty() == true) return

        var mDataArrayList = ArrayList<Entry>()
        var xListString = ArrayList<String>()
        mDataArrayList.clear()
        xListString.clear()
        var maxPrice = 0F
        communityStatisticsBean?.data?.forEachIndexed { index, it ->
            //小区房价数据
            val averagePrice = it.average_price.toFloat()
            // Each entry holds the price as its value and the list position as its x index, so
            // labels and points line up. For example, months 5 and 6 at 8000 and 8200 give entries
            // (8000, 0) and (8200, 1) with labels "5月" and "6月".
            mDataArrayList.add(Entry(averagePrice, index))
            xListString.add("${it.month}月")
            if (it.average_price > maxPrice)
                maxPrice = it.average_price.toFloat()

        }

        val mLineDataSet = ArrayList<LineDataSet>()
        var lineDataSet = LineDataSet(mDataArrayList, if (type == 2) Global.City else "小区")
        lineDataSet.valueTextSize = 9F // 文字
        lineDataSet.setDrawFilled(false)// 填充区域可见
        lineDataSet.color = Color.parseColor("#FFFF6669") // 线
        lineDataSet.setCircleColor(Color.parseColor("#FFFF6669")) // 小圆点
        lineDataSet.setDrawCubic(true)// 线条是否曲线
        lineDataSet.setDrawCircles(true)//是否显示节点
        lineDataSet.setDrawValues(true)//是否显示数值
        mLineDataSet.add(lineDataSet)
        var mLineData = LineData(xListString, mLineDataSet)

        // The y axis shows at least 10000. For example, a top price of 8200 gives an axis maximum
        // of 10000, while 12500 gives 13500, which leaves headroom above the highest point.
        val yAxisMax = if (maxPrice < 10000) 10000F else maxPrice + 1000
        // The helper receives the number of points from the same data list used to build the
        // entries.
        val helper = LineChartHelper(this, communityStatisticsBean?.data?.size?:0)
        helper.showChart(lineChart, mLineData, Color.WHITE, Color.RED, yAxisMax, "")
    }

    // Each period button sets perN, reloads the data and keeps exactly one of the three period
    // views selected. The help button needs a non-empty token and opens the login screen
    // otherwise.
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_three_num_month -> {
                perN = 3
                initData()
                tv_three_num_month.isSelected = true
                tv_six_num_month.isSelected = false
                tv_year.isSelected = false
            }
            R.id.tv_six_num_month -> {
                perN = 6
                initData()
                tv_three_num_month.isSelected = false
                tv_six_num_month.isSelected = true
                tv_year.isSelected = false
            }
            R.id.tv_year -> {
                perN = 12
                initData()
                tv_three_num_month.isSelected = false
                tv_six_num_month.isSelected = false
                tv_year.isSelected = true
            }
            R.id.tv_entrust_house -> {
                goToEventHomeEntrust()
            }
            R.id.tv_help_me_find_house -> {
                if (!TextUtils.isEmpty(urlManager?.token))
                    HelpMeActivity.startActivity(this@LookMoreToMapActivity)
                else
                    startActivity(Intent(this@LookMoreToMapActivity, WaspLoginActivity::class.java))
            }
        }
    }

     // The analytics event is logged only on the logged-in path, after the entrust screen is
     // started.
     fun goToEventHomeEntrust() {
        if (!TextUtils.isEmpty(urlManager?.token)) {
            EntrustActivity.start(this)
            MobClickEventUtil.onEvent(this@LookMoreToMapActivity, "youjia7")
        } else
            startActivity(Intent(this, WaspLoginActivity::class.java))
    }
}
