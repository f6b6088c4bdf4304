/*
 * A bottom-sheet dialog where the user gives three star ratings and a written comment on one
 * processing entry of a deal, or on the deal's user when the deal has no entries. The dialog
 * rebuilds its deal from the arguments when the system recreates it. Pressing submit posts the
 * form as JSON on a background coroutine. On success, the coroutine appends a matching evaluation
 * record to the deal bean in memory, then signals the handler, which shows the toast and dismisses
 * the sheet on the handler's thread.
 */
package com.dalmevio.chowglorious.fragment

import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast

import com.alibaba.fastjson.JSON
import com.dorrovo.base.bean.BaseBean
import com.dorrovo.base.util.GsonUtils
import com.dorrovo.base.util.OkHttp3Utils
import com.dalmevio.chowglorious.R
import com.dalmevio.chowglorious.api.UrlManager
import com.dalmevio.chowglorious.bean.MyDealDetailBean
import com.dalmevio.chowglorious.module.Global
import com.dalmevio.chowglorious.util.ToastUtils
import com.dalmevio.chowglorious.view.YStarView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * 设置评价页面
 */

class EvaluationBottomFragment constructor() : BottomSheetDialogFragment() {

    /**
     * Assigned in initViews, so reading any of these five views before onCreateDialog has run
     * throws.
     */
    lateinit var startView1: YStarView
    lateinit var startView2: YStarView
    lateinit var startView3: YStarView
    lateinit var btnSubmit: Button
    lateinit var editEvaluate: EditText
    private var bottomFragment: EvaluationBottomFragment? = null
    private var urlManager: UrlManager? = null
    /**
     * The no-argument Handler binds to the looper of the thread that builds the fragment. The
     * success path in submitEvaluation runs on a coroutine worker thread and reaches the toast and
     * dismiss only through this handler.
     */
    var handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // The coroutine is not tied to the fragment's lifecycle, so the sheet may already be
            // gone. Checking isAdded keeps requireContext from throwing in that case.
            if (msg.what == 0 && isAdded) {
                Toast.makeText(requireContext(), "提交成功！", Toast.LENGTH_LONG).show()
                this@EvaluationBottomFragment.dismiss()
            }
        }
    }

    /**
     * The index selects the entry of certificate_processing being rated. It is used both for the
     * displayed name and for the submitted node. Both are also kept in the arguments (the deal as
     * JSON), so a sheet the system recreates (after a rotation) still rates the same deal.
     */
    constructor(bean: MyDealDetailBean.DataBean, index: Int) : this() {
        this.detailBean = bean
        this.position = index
        arguments = Bundle().apply {
            putString("detail", JSON.toJSONString(bean))
            putInt("position", index)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // The null root is fine because the view's real parent comes from setContentView below.
        @SuppressLint("InflateParams") val view = View.inflate(context, R.layout.fragment_layout_evaluation, null)
        // A null detailBean means the no-argument constructor ran, as it does on recreation.
        // Position falls back to 0 when there are no arguments.
        if (detailBean == null) {
            detailBean = arguments?.getString("detail")?.let { JSON.parseObject(it, MyDealDetailBean.DataBean::class.java) }
            position = arguments?.getInt("position") ?: 0
        }
        initViews(view)
        dialog.setContentView(view)
        // Clearing the container's background leaves only the inflated layout's own background
        // visible.
        dialog.delegate.findViewById<FrameLayout>(R.id.design_bottom_sheet)?.setBackgroundColor(Color.TRANSPARENT)
        // This must come after setContentView: before that, the view has no parent and the cast
        // would fail.
        val parent = view.parent as View
        mBehavior = BottomSheetBehavior.from(parent)
        return dialog
    }

    private fun initViews(view: View) {
        // All three star views get the same settings. In order, their ratings become profession,
        // speed and attitude in the request.
        startView1 = view.findViewById(R.id.startView1)
        startView1.setChange(true)
        startView1.setStartDistance(16)
        startView1.setStar(R.drawable.icon_start_yellow, R.drawable.icon_start_gray)
        startView2 = view.findViewById(R.id.startView2)
        startView2.setChange(true)
        startView2.setStartDistance(16)
        startView2.setStar(R.drawable.icon_start_yellow, R.drawable.icon_start_gray)
        startView3 = view.findViewById(R.id.startView3)
        startView3.setChange(true)
        startView3.setStartDistance(16)
        startView3.setStar(R.drawable.icon_start_yellow, R.drawable.icon_start_gray)
        view.findViewById<ImageButton>(R.id.imgbtn_close).setOnClickListener {
            dismiss()
        }
        // This shows the entry's follow_person and falls back to deal_username when
        // certificate_processing or that field is null. When the list exists, position must be a
        // valid index, or get throws.
        view.findViewById<TextView>(R.id.tv_evaluate_name).text = detailBean?.certificate_processing?.get(position)?.follow_person
                ?: detailBean?.deal_username

        editEvaluate = view.findViewById(R.id.edit_content_evaluate)
        editEvaluate.addTextChangedListener(mTextWatcher)
        btnSubmit = view.findViewById(R.id.submission)
        btnSubmit.setOnClickListener {
            submitEvaluation()
        }

        urlManager = UrlManager(requireContext())
    }

    private var mBehavior: BottomSheetBehavior<*>? = null

    private val mTextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) {
            // Submit is enabled only while the comment is non-empty. Before any typing, its state
            // comes from the layout.
            btnSubmit.isEnabled = s.toString().isNotEmpty()
        }
    }

    private var detailBean: MyDealDetailBean.DataBean? = null
    private var position = 0

    /**
     * This does nothing when no deal is loaded. Otherwise it reads the star views and the comment
     * field when the request is built, not when the button is pressed.
     */
    private fun submitEvaluation() {
        if (detailBean == null) return
        GlobalScope.launch {
            // syncRequest blocks, so the request is built and sent on the IO dispatcher.
            val result = async(Dispatchers.IO) {
                val params = HashMap<String, String>()
                params["city"] = Global.City
                params["type"] = detailBean!!.type
                params["deal_id"] = detailBean!!.deal_id
                if (detailBean!!.certificate_processing != null) {
                    // For example, an entry whose document_id is null sends its id as node_id
                    // instead.
                    params["node_id"] = detailBean!!.certificate_processing[position].document_id
                            ?: detailBean!!.certificate_processing[position].id
                    params["user_id"] = detailBean!!.certificate_processing[position].follow_person_id
                    params["username"] = detailBean!!.certificate_processing[position].follow_person
                } else {
                    params["node_id"] = ""
                    params["user_id"] = detailBean!!.deal_user_id
                    params["username"] = detailBean!!.deal_username
                }

                params["profession"] = startView1.getRating().toString()
                params["speed"] = startView2.getRating().toString()
                params["attitude"] = startView3.getRating().toString()

                params["evaluation_phone"] = Global.TEL
                params["evaluation_content"] = editEvaluate.text.toString()

                // Gson serialises the flat string map as a JSON object, and the body is sent as
                // application/json.
                val body = RequestBody.create(MediaType.parse("application/json"), GsonUtils.instance().toJson(params))
                // urlManager is only set in initViews. Without it the request goes to an empty
                // URL.
                val url = urlManager?.addMyDealEvaluation() ?: ""
                return@async OkHttp3Utils.syncRequest(url, body, BaseBean::class.java)
            }
            // After await, the code still runs on GlobalScope's default dispatcher, not the main
            // thread.
            val bean = result.await()
            if (bean.code == 0) {
                val msg = handler.obtainMessage()
                msg.what = 0
                // The evaluation list is created and attached to the entry if missing. When
                // certificate_processing is null, the list is a new local one.
                var evaluationList = detailBean?.certificate_processing?.get(position)?.evaluation
                if (evaluationList == null)
                    evaluationList = ArrayList<MyDealDetailBean.DataBean.CertificateProcessingBean.EvaluationBean>().also { detailBean?.certificate_processing?.get(position)?.evaluation = it }
                // The record is built from the same values that were submitted. It mutates the
                // bean object given to the constructor, or the copy parsed from the arguments
                // after recreation.
                val evaluation = MyDealDetailBean.DataBean.CertificateProcessingBean.EvaluationBean()
                if (detailBean!!.certificate_processing != null) {
                    evaluation.username = detailBean!!.certificate_processing[position].follow_person
                } else {
                    evaluation.username = detailBean!!.deal_username
                }
                evaluation.profession = startView1.getRating()
                evaluation.speed = startView2.getRating()
                evaluation.attitude = startView3.getRating()

                evaluation.evaluation_phone = Global.TEL
                evaluation.evaluation_content = editEvaluate.text.toString()
                evaluationList.add(evaluation)
                // The message is sent only after the bean is updated, so the bean is current by
                // the time the sheet dismisses.
                handler.sendMessage(msg)
            } else {
                ToastUtils.showToast(bean.msg)
            }
        }
    }
}
