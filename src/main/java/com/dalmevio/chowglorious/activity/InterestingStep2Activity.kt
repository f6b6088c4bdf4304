/*
 * Runs the second step of an interest questionnaire. It shows a three-column, multi-select grid
 * built from a string array and preselects items using a JSON blob read from the "token"
 * preferences. From here the user either moves on to step 3 or skips to the main tab. The
 * adapter's list holds the selection state, and the submit view's checked flag mirrors whether any
 * item is selected, which gates moving on. On submit, the chosen items are copied into
 * InterestingStep1Activity's shared step2List and stepIndex, split into room and type tag strings,
 * and saved through saveDataToLocal before step 3 opens.
 */
package com.dalmevio.chowglorious.activity

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.widget.CheckedTextView
import android.widget.FrameLayout
import android.widget.TextView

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
import com.dalmevio.chowglorious.bean.InterestingSavedDataBean
import com.dalmevio.chowglorious.bean.InterestingStepBean
import com.dalmevio.chowglorious.util.DisplayUtil
import com.dalmevio.chowglorious.view.InlineRecyclerView

class InterestingStep2Activity : BaseDesignActivity() {
    private val titles by lazy { resources.getStringArray(R.array.interesting_step2) }
    private val interestingStepAdapter: InterestingStepAdapter by lazy {
        InterestingStepAdapter(
            this, mutableListOf()
        ).apply {
            // After each toggle this recomputes the submit view's checked state from the whole
            // list, so the button stays enabled while any item is still selected; it can refer to
            // interestingStepAdapter here because the lambda only runs on click, after the lazy
            // value exists.
            onClickListener = { position, bean ->
                findViewById<CheckedTextView>(R.id.tv_submit)?.isChecked =
                    interestingStepAdapter.list.any {
                        it.isSelected
                    }
            }
        }
    }
    /**
     * The container is passed only so the inflated view gets matching layout params; it is not
     * attached here, because initData clears the container first and then adds it.
     */
    private val step2View by lazy {
        layoutInflater.inflate(
            R.layout.include_interesting_step_head2, findViewById<FrameLayout>(R.id.flt_head_container), false
        )
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_interesting_step
    }

    /**
     * The stored JSON is read once and cached; a missing or empty string gives null, so every
     * later use goes through a safe call, and saves made later in this activity do not update the
     * cached value.
     */
    private val savedDataBean by lazy {
        val str = getSharedPreferences("token", Context.MODE_PRIVATE).getString("interesting_json", "")
        if (!TextUtils.isEmpty(str)) JSON.parseObject(str, InterestingSavedDataBean::class.java) else null
    }

    private val urlManager: UrlManager by lazy { UrlManager(this) }
    override fun initData() {
        findViewById<FrameLayout>(R.id.flt_head_container).removeAllViews()
        findViewById<FrameLayout>(R.id.flt_head_container).addView(step2View)

        findViewById<CheckedTextView>(R.id.tv_submit).setOnClickListener {
            // Taps are ignored unless the view is checked, which setStep and the adapter callback
            // keep true only while at least one item is selected.
            if (findViewById<CheckedTextView>(R.id.tv_submit)?.isChecked == true) {
                stepRouter()
            }
        }

        // Skipping sends empty tag fields to the server and opens MainTabActivity on both success
        // and failure, so a failed request never leaves the user stuck; the first-launch flag and
        // the empty local save run at once, without waiting for the response.
        findViewById<TextView>(R.id.tv_jump).setOnClickListener {
            val params = URLParams.getURLParams(this)
            params.put("house_tag_name", "")
            params.put("house_tag_type", "")
            params.put("house_tag_room", "")
            var url = urlManager.saveInteresting()
            OkHttp3Utils.httpPost(url, params, object : OkHttp3Callback<BaseBean>() {
                override fun onSuccess(json: BaseBean) {
                    startActivity(Intent(this@InterestingStep2Activity, MainTabActivity::class.java).also {
                        it.putExtra("hasRefreshInteresting", true)
                    })
                    finish()
                }

                override fun onFailure(response: String?) {
                    super.onFailure(response)
                    startActivity(Intent(this@InterestingStep2Activity, MainTabActivity::class.java).also {
                        it.putExtra("hasRefreshInteresting", true)
                    })
                    finish()
                }

            })

            getSharedPreferences("first_launcher", Context.MODE_PRIVATE).edit().putBoolean("is_first", false).apply()

            saveDataToLocal(this, "", "", "")
        }

        setStep()
    }

    /**
     * Publishes the selection to step 1's shared state, builds the tag strings, saves them locally
     * and then opens step 3.
     */
    private fun stepRouter() {
        val selectList = interestingStepAdapter.list.filter {
            it.isSelected
        }.toCollection(mutableListOf())

        InterestingStep1Activity.step2List.clear()
        InterestingStep1Activity.step2List.addAll(selectList)

        InterestingStep1Activity.stepIndex = 3

        val house_tag_name = StringBuilder()
        val house_tag_type = StringBuilder()
        val house_tag_room = StringBuilder()


        // Values ending in "居室" go to the room string and are deduplicated by substring match; all
        // others get a "标签" suffix and are deduplicated by exact match. For example, selected "X"
        // and "2居室" give type "X标签;" and room "2居室;", and each entry keeps its trailing ";".
        InterestingStep1Activity.step2List.forEach {
            if (it.value.endsWith("居室")) {
                //卧室数量
                if (!house_tag_room.contains(it.value)) {
                    house_tag_room.append(it.value)
                    house_tag_room.append(";")
                }
            } else {
                if (!house_tag_type.split(";").contains("${it.value}标签")) {
                    house_tag_type.append("${it.value}标签")
                    house_tag_type.append(";")
                }
            }
        }

        // The name tag is not chosen on this screen, so the saved value is carried over; otherwise
        // the save below would blank it.
        savedDataBean?.let {
            if (!TextUtils.isEmpty(it.data.house_tag_name)) {
                house_tag_name.append(it.data.house_tag_name)
            }
        }

        saveDataToLocal(
            this,
            house_tag_name.toString(),
            house_tag_type.toString(),
            house_tag_room.toString()
        )

        setStep3()

    }

    private fun setStep3() {
        // Finishing means Back from step 3 does not return to this screen.
        startActivity(Intent(this, InterestingStep3Activity::class.java))
        finish()
    }

    private fun setStep() {
        findViewById<CheckedTextView>(R.id.tv_submit).text = "下一步"
        // Multi-select mode; the list is cleared before refilling so repeated calls don't
        // duplicate items.
        interestingStepAdapter.singleSelect = false
        interestingStepAdapter.list.clear()
        findViewById<InlineRecyclerView>(R.id.rv_content).layoutManager = GridLayoutManager(this, 3)
        findViewById<InlineRecyclerView>(R.id.rv_content).adapter = interestingStepAdapter
        findViewById<InlineRecyclerView>(R.id.rv_content).setPadding(
            DisplayUtil.dip2px(
                this, 15f
            ), 0, DisplayUtil.dip2px(
                this, 15f
            ), 0
        )
        // Each title is both the shown text and the value that stepRouter later classifies by its
        // "居室" suffix.
        titles.mapTo(interestingStepAdapter.list) { title ->
            InterestingStepBean().apply {
                iconResId = R.drawable.icon_logo
                this.title = title
                value = title

                savedDataBean?.data?.let { data ->
                    if (!TextUtils.isEmpty(data.house_tag_type)) {
                        //已保存的标签类型
                        var list = if (data.house_tag_type.contains(";")) data.house_tag_type.split(";") else {
                            listOf(data.house_tag_type)
                        }
                        list.forEachIndexed { index, s ->
                            if (TextUtils.equals("${title}标签", s)) {
                                isSelected = true
                            }
                        }
                    }

                    if (!TextUtils.isEmpty(data.house_tag_room)) {
                        // Room values are saved without a suffix, so they are compared with the
                        // title directly.
                        var list = if (data.house_tag_room.contains(";")) data.house_tag_room.split(";") else {
                            listOf(data.house_tag_room)
                        }
                        list.forEachIndexed { index, s ->

                            if (TextUtils.equals(title, s)) {
                                isSelected = true
                            }
                        }
                    }

                }
            }
        }
        // Once preselection is applied, the grid is refreshed and the submit state is synced, so a
        // restored selection can move on at once.
        interestingStepAdapter.notifyDataSetChanged()
        findViewById<CheckedTextView>(R.id.tv_submit)?.isChecked = interestingStepAdapter.list.any {
            it.isSelected
        }
    }

    companion object {
        /**
         * Overwrites the whole saved JSON with the three given fields; root is stored as
         * house_tag_room, and the skip path calls this with empty strings to clear all three.
         */
        fun saveDataToLocal(
            context: Context,
            name: String,
            type: String,
            root: String
        ) {
            val bean = InterestingSavedDataBean().apply {
                data = InterestingSavedDataBean.DataBean().apply {
                    house_tag_name = name
                    house_tag_type = type
                    house_tag_room = root
                }
            }

            context.getSharedPreferences("token", Context.MODE_PRIVATE).edit().putString(
                "interesting_json", JSON.toJSONString(bean)
            ).apply()
        }

    }
}
