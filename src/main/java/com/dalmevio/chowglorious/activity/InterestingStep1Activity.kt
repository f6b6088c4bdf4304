/*
 * Shows the first screen of a three-step selection flow: a single-select grid with three house
 * kinds. "Next" only acts once an item is selected; it then sets the shared stepIndex to 2 and
 * replaces this screen with step 2. "Skip" posts empty tags, clears the first-launch flag and the
 * locally saved choices, and opens MainTabActivity whether the request succeeds or fails. The
 * companion object holds step state that outlives each step activity.
 */
package com.dalmevio.chowglorious.activity

import android.content.Context
import android.content.Intent
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager

import com.dorrovo.base.activity.BaseDesignActivity
import com.dorrovo.base.bean.BaseBean
import com.dorrovo.base.util.OkHttp3Callback
import com.dorrovo.base.util.OkHttp3Utils
import com.dalmevio.chowglorious.R
import com.dalmevio.chowglorious.adapter.InterestingStepAdapter
import com.dalmevio.chowglorious.api.URLParams
import com.dalmevio.chowglorious.api.UrlManager
import com.dalmevio.chowglorious.bean.InterestingStepBean
import kotlinx.android.synthetic.main.activity_interesting_step.*

/**
 * 兴趣引导第一步：选择找房类型，之后进入第二步；第二、三步的选择保存在伴生对象里
 */
class InterestingStep1Activity : BaseDesignActivity() {
    // The adapter is created lazily on first use from initData. After each tap, the listener sets
    // tv_submit's checked state to whether any item is selected, and that state gates "next".
    private val interestingStepAdapter: InterestingStepAdapter by lazy {
        InterestingStepAdapter(this, mutableListOf()).apply {
            onClickListener = { _, _ ->
                tv_submit.isChecked = list.any { it.isSelected }
            }
        }
    }

    private val urlManager: UrlManager by lazy { UrlManager(this) }

    override fun getLayoutResId(): Int {
        return R.layout.activity_interesting_step
    }

    override fun initData() {
        val head = layoutInflater.inflate(
            R.layout.include_interesting_step_head2, flt_head_container, false
        )
        head.findViewById<TextView>(R.id.tv_hint1).text = "我想找"
        flt_head_container.removeAllViews()
        flt_head_container.addView(head)

        tv_submit.text = "下一步"
        tv_submit.setOnClickListener {
            // The checked state acts as the enabled flag, so a tap with nothing selected does
            // nothing.
            if (tv_submit.isChecked == true) {
                // The step is recorded in the companion state before this screen finishes.
                stepIndex = 2
                startActivity(Intent(this, InterestingStep2Activity::class.java))
                finish()
            }
        }

        // 跳过：提交空标签后进入主界面
        tv_jump.setOnClickListener {
            val params = URLParams.getURLParams(this)
            params.put("house_tag_name", "")
            params.put("house_tag_type", "")
            params.put("house_tag_room", "")
            // toMainTab runs on both success and failure, so skipping always moves on even when
            // the request fails.
            OkHttp3Utils.httpPost(urlManager.saveInteresting(), params, object : OkHttp3Callback<BaseBean>() {
                override fun onSuccess(json: BaseBean) {
                    toMainTab()
                }

                override fun onFailure(response: String?) {
                    super.onFailure(response)
                    toMainTab()
                }
            })
            // The first-launch flag is written at once, without waiting for the request.
            getSharedPreferences("first_launcher", Context.MODE_PRIVATE).edit().putBoolean("is_first", false).apply()
            InterestingStep2Activity.saveDataToLocal(this, "", "", "")
        }

        // Single selection is set before the items are added.
        interestingStepAdapter.singleSelect = true
        interestingStepAdapter.list.clear()
        val titles = arrayOf("二手房", "新房", "租房")
        val icons = arrayOf(R.drawable.main_menu_used_house, R.drawable.main_menu_new_house, R.drawable.main_menu_rent_house)
        val selectedIcons = arrayOf(
            R.drawable.main_new_menu_used_house, R.drawable.main_new_menu_new_house, R.drawable.main_new_menu_rent_house
        )
        // icons and selectedIcons are read by the same index as titles, so the three arrays must
        // keep the same length. Each title is both the label and the submitted value.
        titles.forEachIndexed { i, title ->
            interestingStepAdapter.list.add(InterestingStepBean().apply {
                viewType = InterestingStepAdapter.VIEW_TYPE_IMG
                iconResId = icons[i]
                iconSelectedResId = selectedIcons[i]
                this.title = title
                value = title
            })
        }
        // Three columns put the three choices in one row.
        rv_content.layoutManager = GridLayoutManager(this, 3)
        rv_content.adapter = interestingStepAdapter
        // The screen starts unchecked, so "next" stays inactive until a pick is made.
        tv_submit.isChecked = false
    }

    private fun toMainTab() {
        startActivity(Intent(this, MainTabActivity::class.java).also {
            // MainTabActivity.onNewIntent rebuilds the home tab when this flag is true.
            it.putExtra("hasRefreshInteresting", true)
        })
        finish()
    }

    // These fields live as long as the class, not the activity. They are shared by every step and
    // are not reset here.
    companion object {
        /** 第二步选中的项 */
        val step2List: MutableList<InterestingStepBean> = mutableListOf()
        /** 第三步选中的项 */
        val step3List: MutableList<InterestingStepBean> = mutableListOf()
        /** 当前所在步骤 */
        var stepIndex = 1
    }
}
