/*
 * Shows a read-only bottom sheet with a finished evaluation for a deal: three star ratings, the
 * evaluator name, the evaluation text and the date. The deal and an index travel in the fragment
 * arguments as a JSON string and an int. onCreateDialog parses them before initViews reads them,
 * so that order matters. initViews takes the deal's own first evaluation when
 * certificate_processing is null or empty, and otherwise the first evaluation of the entry at
 * position. The sheet container's background is cleared and its behavior kept.
 */
package com.dalmevio.chowglorious.fragment

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView

import com.alibaba.fastjson.JSON
import com.dorrovo.base.util.DateUtils
import com.dalmevio.chowglorious.R
import com.dalmevio.chowglorious.bean.MyDealDetailBean
import com.dalmevio.chowglorious.view.YStarView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Built only through the two constructors below; both leave the data in the arguments, not in
 * fields.
 */
public class HadEvaluationBottomFragment : BottomSheetDialogFragment {
    lateinit var startView1: YStarView
    lateinit var startView2: YStarView
    lateinit var startView3: YStarView

    /**
     * Taken from the sheet container in onCreateDialog once the content view has been attached.
     */
    private var mBehavior: BottomSheetBehavior<*>? = null
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The cast relies on BottomSheetDialogFragment creating a BottomSheetDialog.
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        val view = View.inflate(getContext(), R.layout.layout_fragment_evaulation, null)
        // This must run before initViews, which reads detailBean and position; a missing "detail"
        // key leaves detailBean null.
        detailBean = arguments?.getString("detail")?.let { JSON.parseObject(it, MyDealDetailBean.DataBean::class.java) }
        // The elvis operator covers null arguments; a missing key already gives 0 from getInt.
        position = arguments?.getInt("position") ?: 0
        initViews(view)
        dialog.setContentView(view)
        // design_bottom_sheet is the Material sheet container; clearing its color lets the
        // inflated layout's own background show.
        val parent = dialog.delegate.findViewById(R.id.design_bottom_sheet) as FrameLayout?
        parent?.setBackgroundColor(Color.TRANSPARENT)
        // The view only gets a parent after setContentView, so this line has to follow it.
        mBehavior = BottomSheetBehavior.from<View>(view!!.getParent() as View)
        return dialog
    }

    /**
     * Both fields are set from the arguments in onCreateDialog, never directly by the
     * constructors.
     */
    private var detailBean: MyDealDetailBean.DataBean? = null
    private var position: Int = 0

    /**
     * The system recreates the sheet with this constructor, and the deal and index are then read
     * back from the arguments; without arguments detailBean stays null and every rating shows 0.
     */
    constructor() {
        // Required empty public constructor
    }

    /**
     * index selects the certificate_processing entry and must be within that list when the list is
     * non-empty. Both are kept in the arguments (the deal as JSON), so a recreated sheet shows
     * the same evaluation.
     */
    constructor(bean: MyDealDetailBean.DataBean, index: Int) {
        // The deal is serialized to JSON so the Bundle holds only a string and an int.
        arguments = Bundle().apply {
            putString("detail", JSON.toJSONString(bean))
            putInt("position", index)
        }
    }

    private fun initViews(view: View) {
        // All three star views get the same read-only setup: spacing 16 and the same filled and
        // empty images.
        startView1 = view.findViewById(R.id.startView1) as YStarView
        startView1.setChange(false)//是否可点击
        startView1.setStartDistance(16)//设置两颗星星的距离
        startView1.setStar(R.drawable.icon_start_yellow, R.drawable.ic_star_empty)//设置图片资源

        startView2 = view.findViewById(R.id.startView2) as YStarView
        startView2!!.setChange(false)//是否可点击
        startView2!!.setStartDistance(16)//设置两颗星星的距离
        startView2!!.setStar(R.drawable.icon_start_yellow, R.drawable.ic_star_empty)//设置图片资源

        startView3 = view.findViewById(R.id.startView3) as YStarView
        startView3!!.setChange(false)//是否可点击
        startView3!!.setStartDistance(16)//设置两颗星星的距离
        startView3!!.setStar(R.drawable.icon_start_yellow, R.drawable.ic_star_empty)//设置图片资源

        // The close button only dismisses the sheet; nothing is saved.
        val imgbtn_close = view.findViewById(R.id.imgbtn_close) as ImageButton
        imgbtn_close.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dismiss()
            }
        })

        // For example, a null or empty certificate_processing uses evaluation[0] and
        // deal_username; with two entries and position 1, it uses entry 1's evaluation[0] and
        // follow_person.
        if (detailBean?.certificate_processing == null || detailBean!!.certificate_processing.isEmpty()) {
            (view.findViewById(R.id.tv_evaluate_name) as TextView).text = detailBean?.deal_username
            // In this branch a missing rating shows as 0.
            startView1.setRating(detailBean?.evaluation?.get(0)?.profession ?: 0)
            startView2.setRating(detailBean?.evaluation?.get(0)?.speed ?: 0)
            startView3.setRating(detailBean?.evaluation?.get(0)?.attitude ?: 0)
            (view.findViewById(R.id.tv_content_evaluate) as TextView).text = detailBean?.evaluation?.get(0)?.evaluation_content

            (view.findViewById(R.id.tv_evaluate_date) as TextView).text = "您在" + DateUtils.getYyMmDd(detailBean?.evaluation?.get(0)?.create_time.toString()) + "已经评价完成"
        } else {
            // This branch requires the selected entry's first evaluation to carry all three
            // ratings; !! throws NullPointerException if any is null.
            startView1.setRating(detailBean?.certificate_processing?.get(position)?.evaluation?.get(0)?.profession!!)
            startView2.setRating(detailBean?.certificate_processing?.get(position)?.evaluation?.get(0)?.speed!!)
            startView3.setRating(detailBean?.certificate_processing?.get(position)?.evaluation?.get(0)?.attitude!!)
            (view.findViewById(R.id.tv_evaluate_name) as TextView).text = detailBean?.certificate_processing?.get(position)?.follow_person ?: ""
            (view.findViewById(R.id.tv_content_evaluate) as TextView).text = detailBean?.certificate_processing?.get(position)?.evaluation?.get(0)?.evaluation_content

            (view.findViewById(R.id.tv_evaluate_date) as TextView).text = "您在" + DateUtils.getYyMmDd(detailBean?.certificate_processing?.get(position)?.evaluation!!.get(0).create_time.toString()) + "已经评价完成"
        }
    }
}
