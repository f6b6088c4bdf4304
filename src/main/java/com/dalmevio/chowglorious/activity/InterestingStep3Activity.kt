/*
 * Runs the third and last step of an interest picker. It fetches options for the types chosen in
 * the earlier step, shows them as a multi-select grid, and marks the ones that match previously
 * saved tags. On submit it saves the picks locally and opens MainTabActivity. Data passes through
 * the shared lists InterestingStep1Activity.step2List, which this step reads, and step3List, which
 * stepRouter fills before submit reads it. The order is initData, then setStep, then getData, then
 * setData once the request returns.
 */
package com.dalmevio.chowglorious.activity

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.GridLayoutManager

import com.alibaba.fastjson.JSON
import com.dorrovo.base.activity.BaseDesignActivity
import com.dorrovo.base.bean.BaseBean
import com.dorrovo.base.util.OkHttp3Callback
import com.dorrovo.base.util.OkHttp3Utils
import com.dalmevio.chowglorious.R
import com.dalmevio.chowglorious.adapter.InterestingStepAdapter
import com.dalmevio.chowglorious.api.URLParams
import com.dalmevio.chowglorious.api.UrlManager
import com.dalmevio.chowglorious.bean.InterestingDataBean
import com.dalmevio.chowglorious.bean.InterestingSavedDataBean
import com.dalmevio.chowglorious.bean.InterestingStepBean
import com.dalmevio.chowglorious.util.DisplayUtil

import kotlinx.android.synthetic.main.activity_interesting_step.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class InterestingStep3Activity : BaseDesignActivity() {

    private val interestingStepAdapter by lazy {
        InterestingStepAdapter(
            this,
            mutableListOf()
        ).apply {
            // This handler does nothing; stepRouter later reads each item's isSelected flag
            // instead.
            onClickListener = { _, _ ->
            }
        }
    }

    private val step3View by lazy {
        // The header is inflated with attachToRoot false so that initData can add it itself after
        // clearing the container.
        val view = layoutInflater.inflate(
            R.layout.include_interesting_step_head2,
            flt_head_container,
            false
        )

        view.findViewById<TextView>(R.id.tv_hint1).apply {
            text = "我希望房子"
        }
        view
    }

    private val urlManager by lazy {
        UrlManager(this)
    }


    override fun initData() {
        tv_submit?.isChecked = true
        // The container is cleared first so that only this step's header is shown.
        flt_head_container.removeAllViews()
        flt_head_container.addView(step3View)
        tv_submit.setOnClickListener {
            stepRouter()
        }

        // Skipping posts empty tag fields and opens MainTabActivity with the refresh flag in both
        // the success and the failure callback, so a failed save still leaves this screen.
        tv_jump.setOnClickListener {
            var params = URLParams.getURLParams(this)

            params["house_tag_name"] = ""
            params["house_tag_type"] = ""
            params["house_tag_room"] = ""

            OkHttp3Utils.httpPost(
                urlManager.saveInteresting(),
                params,
                object : OkHttp3Callback<BaseBean>() {
                    override fun onSuccess(json: BaseBean) {
                        startActivity(
                            Intent(
                                this@InterestingStep3Activity,
                                MainTabActivity::class.java
                            ).apply {
                                putExtra("hasRefreshInteresting", true)
                            }
                        )
                        finish()
                    }

                    override fun onFailure(error: String?) {
                        super.onFailure(error)
                        startActivity(
                            Intent(
                                this@InterestingStep3Activity,
                                MainTabActivity::class.java
                            ).apply {
                                putExtra("hasRefreshInteresting", true)
                            }
                        )
                        finish()
                    }
                }
            )


            // These two calls sit in the click handler, not in a callback, so the first-launch
            // flag is cleared and empty local data is saved whatever the post returns.
            getSharedPreferences("first_launcher", Context.MODE_PRIVATE).edit()
                .putBoolean("is_first", false).apply()
            InterestingStep2Activity.saveDataToLocal(this, "", "", "")
        }

        setStep()
    }

    /**
     * Builds three ";"-terminated strings from the shared lists. Room values ending in "居室" go to
     * one builder, other step2 values get "标签" appended and go to the style builder, and step3
     * values go to the third. For step2 values "2居室" and "现代", the room string is "2居室;" and the
     * style string is "现代标签;".
     */
    private fun submit() {
        var stringBuilder = StringBuilder()
        var stringStyleBuilder = StringBuilder()
        var stringRoomBuilder = StringBuilder()
        for (next in InterestingStep1Activity.step2List) {
            if (next.value.endsWith("居室")) {
                // A room value is skipped if its text already appears anywhere in the accumulated
                // string. The other two builders compare against whole ";"-separated entries.
                if (!stringRoomBuilder.contains(next.value)) {
                    stringRoomBuilder.append(next.value).append(";")
                }
            } else {
                val style = next.value + "标签"
                if (!stringStyleBuilder.split(";").contains(style)) {
                    stringStyleBuilder.append(style).append(";")
                }
            }
        }
        for (next in InterestingStep1Activity.step3List) {
            if (!stringBuilder.split(";").contains(next.value)) {
                stringBuilder.append(next.value).append(";")
            }
        }
        InterestingStep2Activity.saveDataToLocal(
            this,
            stringBuilder.toString(),
            stringStyleBuilder.toString(),
            stringRoomBuilder.toString()
        )
        getSharedPreferences("first_launcher", Context.MODE_PRIVATE).edit()
            .putBoolean("is_first", false).apply()
        Intent(
            this,
            MainTabActivity::class.java
        ).apply {
            // CLEAR_TOP removes any activities above an existing MainTabActivity in the task
            // instead of stacking a new one on top.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            putExtra("hasRefreshInteresting", true)
            startActivity(this)
            finish()
        }
    }

    private fun stepRouter() {
        // Only the items the user selected replace step3List, and submit reads that list right
        // after.
        var selectedList = interestingStepAdapter.list.filter { it.isSelected }
        InterestingStep1Activity.step3List.clear()
        InterestingStep1Activity.step3List.addAll(selectedList)
        submit()
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_interesting_step
    }

    private fun setStep() {
        tv_submit.text = "开启安家之旅"
        // Allows more than one option to be selected at once. The list is cleared here because
        // setData appends to it.
        interestingStepAdapter.singleSelect = false
        interestingStepAdapter.list.clear()
        rv_content.layoutManager = GridLayoutManager(this, 3)
        rv_content.adapter = interestingStepAdapter
        rv_content.setPadding(
            DisplayUtil.dip2px(this, 15F),
            0,
            DisplayUtil.dip2px(this, 15F),
            0
        )
        getData()
    }

    private val progressDialog by lazy {
        ProgressDialog(this).apply {
            setMessage("获取数据中...")
        }
    }

    /**
     * Sends the step2 choices as the types parameter in the same suffix format that submit uses.
     * For "2居室" and "现代" twice, it sends "2居室;现代标签;", because entries already present are not
     * added again.
     */
    private fun getData() {
        progressDialog.show()
        var builder = StringBuilder()
        InterestingStep1Activity.step2List.forEach {
            var typeString = if (it.value.endsWith("居室")) {
                it.value
            } else {
                it.value + "标签"
            }

            if (!builder.split(";").contains(typeString)) {
                builder.append(typeString).append(";")
            }
        }
        var params = URLParams.getURLParams(this)
        params["types"] = builder.toString()
        // The request runs on the IO dispatcher and is awaited. The dialog dismissal and the UI
        // updates then run in launch's own context, which comes from the activity's coroutine
        // scope.
        launch {
            val getSellerListResponse = async(Dispatchers.IO) {
                OkHttp3Utils.syncRequest(
                    "GET",
                    urlManager.interestingStep3List,
                    params,
                    InterestingDataBean::class.java
                )
            }.await()
            progressDialog.dismiss()
            // Only code 0 fills the grid. Any other code shows the server's msg and leaves the
            // grid empty.
            if (getSellerListResponse.code == 0) {
                setData(getSellerListResponse.data)
            } else {
                Toast.makeText(
                    this@InterestingStep3Activity,
                    getSellerListResponse.msg,
                    Toast.LENGTH_LONG
                ).show()
            }

        }
    }

    /**
     * A null data string leaves the grid unchanged. Otherwise the data is split on "," into one
     * item per option, and each item is preselected when it equals an entry of the saved
     * house_tag_name split on ";". For data "A,B,C" and a saved value "B;C;", items B and C start
     * selected.
     */
    private fun setData(data: String?) {
        data?.apply {
            val json =
                getSharedPreferences(
                    "token",
                    Context.MODE_PRIVATE
                ).getString("interesting_json", "")
            // When no saved JSON exists, the bean is null and no item is preselected.
            val interestingSavedDataBean =
                if (!TextUtils.isEmpty(json)) JSON.parseObject(
                    json,
                    InterestingSavedDataBean::class.java
                ) else null

            split(",").map {
                val savaData = interestingSavedDataBean?.data
                InterestingStepBean().apply {
                    iconResId = R.drawable.icon_logo
                    title = it
                    value = it
                    // 已选的判定
                    if (savaData != null && !TextUtils.isEmpty(savaData.house_tag_name)) {
                        var savedList = if (savaData.house_tag_name.contains(";")) {
                            savaData.house_tag_name.split(";")
                        } else {
                            // A saved value without ";" is matched as a single whole tag.
                            arrayListOf(savaData.house_tag_name)
                        }
                        for (savedValue in savedList) {
                            if (it == savedValue) {
                                isSelected = true
                            }
                        }
                    }
                }
            }.toMutableList().apply {
                interestingStepAdapter.list.addAll(this)
            }

            // A full refresh is used because the list is replaced in bulk rather than changed item
            // by item.
            interestingStepAdapter.notifyDataSetChanged()
        }
    }
}
