/*
 * Shows a bottom sheet that asks the user to confirm voiding a record, then sends the void request
 * to the server. The fragment's tag (one of the companion constants, given when the sheet is
 * shown) picks the texts shown and the endpoint called. The record id arrives through the
 * arguments set by newInstance. On a successful response the message is toasted and the registered
 * IAbolishSuccess listener is notified.
 */
package com.dalmevio.chowglorious.fragment.myreceipt

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.TextView
import com.dorrovo.base.bean.BaseBean
import com.dorrovo.base.util.OkHttp3Callback
import com.dorrovo.base.util.OkHttp3Utils
import com.dalmevio.chowglorious.R
import com.dalmevio.chowglorious.api.UrlManager
import com.dalmevio.chowglorious.module.Global
import com.dalmevio.chowglorious.util.ToastUtils
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import java.util.HashMap

class IsVoidBottomFragment : BottomSheetDialogFragment() {


    private var urlManager: UrlManager? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The cast holds because BottomSheetDialogFragment builds a BottomSheetDialog. initViews
        // runs before setContentView, so the views are already set up when the dialog shows them.
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        val view = View.inflate(context, R.layout.fragment_layout_is_void, null)
        initViews(view)
        dialog.setContentView(view)
        //设置Dialog背景为透明
        val parent = dialog.delegate.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout?
        parent?.setBackgroundColor(Color.TRANSPARENT)
        return dialog
    }

    private fun initViews(view: View?) {
        // The UrlManager is built here, so contractAbolish sends nothing if it runs before the
        // dialog is created.
        urlManager = UrlManager(requireActivity())

        val box = view?.findViewById<CheckBox>(R.id.agreeCheckBox)
        val button = view?.findViewById<Button>(R.id.agreeBt)
        // The button starts in the checkbox's current state and then follows it, so confirming is
        // only possible while the box is ticked.
        button?.setEnabled(box?.isChecked == true)
        box?.setOnCheckedChangeListener { _, isChecked ->
            button?.setEnabled(isChecked)
        }

        // ONLYCONTRACT keeps the layout's default texts. Any tag that is not one of the four
        // constants also leaves them unchanged.
        when (tag) {
            ONLYCONTRACT -> {
            }
            ONLYXY -> {
                view?.findViewById<TextView>(R.id.tv_contract_xy)?.text = "协议作废成功"
                view?.findViewById<TextView>(R.id.describe)?.text = "是否确定作废协议，请您谨慎操作哦！"
            }
            CONTRACTANDXY -> {

                view?.findViewById<TextView>(R.id.describe)?.text = "是否同意作废合同，该合同下有补充协议，合同作废时，补充协议也会作废，请您谨慎操作哦！"

            }
            ONLYSJ -> {
                view?.findViewById<TextView>(R.id.tv_one)?.text = "作废申请"
                view?.findViewById<TextView>(R.id.tv_two)?.text = "确认作废"
                view?.findViewById<TextView>(R.id.tv_contract_xy)?.text = "作废成功"
                view?.findViewById<TextView>(R.id.describe)?.text = "是否确定作废收据，请您谨慎操作哦！"
            }
        }
        button?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // The id is read at click time from the arguments set by newInstance. It is null
                // if the fragment was created without newInstance.
                val id = arguments?.getString(ID_KEY)
                // Every branch calls the same method, which chooses the endpoint itself by reading
                // the tag again.
                when (tag) {
                    ONLYCONTRACT -> {

                        contractAbolish(id)
                    }

                    ONLYXY -> {
                        contractAbolish(id)
                    }
                    CONTRACTANDXY -> {
                        contractAbolish(id)


                    }
                    ONLYSJ -> {

                        contractAbolish(id)

                    }
                }

            }
        })
    }

    /**
     * 作废合同
     */
    private fun contractAbolish(id: String?) {
        urlManager?.let {
            val params = HashMap<String, String>()
            // The URL is built as a query string, and params stays empty for both GET and POST.
            // For example, tag "1" and id "42" give contractSuppAbolish() + "?id=42&phone=" +
            // Global.TEL. A null id is written into the string as the text null.
            var url = ""
            when (tag) {
                ONLYCONTRACT -> {
                    url = it.contractAbolish() + "?id=$id&phone=${Global.TEL}"
                }
                ONLYXY -> {
                    url = it.contractSuppAbolish() + "?id=$id&phone=${Global.TEL}"
                }
                CONTRACTANDXY -> {
                    // CONTRACTANDXY calls the same endpoint as ONLYCONTRACT; only the text shown
                    // differs.
                    url = it.contractAbolish() + "?id=$id&phone=${Global.TEL}"
                }
                ONLYSJ -> {

                    // Receipts put the id straight after receiptAbolish with no phone parameter,
                    // and they use POST instead of GET.
                    url = it.receiptAbolish+id
                    OkHttp3Utils.httpPost(url, params, object : OkHttp3Callback<BaseBean>() {
                        override fun onSuccess(bean: BaseBean) {
                            val toastMsg =
                                if (bean.msg == null) {
                                    "ok"
                                } else {
                                    bean.msg
                                }
                            ToastUtils.showToast(toastMsg)
                            activity?.runOnUiThread {
                                mIAbolishSuccess?.onSuccess()
                            }

                        }

                        override fun onFailure(error: String?) {
                            super.onFailure(error)
                            ToastUtils.showToast(error ?: "数据异常")

                        }
                    })
                    // Returning here keeps the shared GET request below from also running for
                    // receipts.
                    return
                }
            }
            // The GET is only reached for the three contract tags.
            OkHttp3Utils.httpGet(url, params, object : OkHttp3Callback<BaseBean>() {
                override fun onSuccess(bean: BaseBean) {
                    val toastMsg =
                        if (bean.msg == null) {
                            "ok"
                        } else {
                            bean.msg
                        }
                    ToastUtils.showToast(toastMsg)
                    // The listener is called through the host activity's UI thread. If the
                    // fragment is no longer attached, activity is null and the listener is
                    // skipped, but the toast still shows.
                    activity?.runOnUiThread {
                        mIAbolishSuccess?.onSuccess()
                    }

                }

                // A null error shows a fixed fallback text, and the listener is not called.
                override fun onFailure(error: String?) {
                    super.onFailure(error)
                    ToastUtils.showToast(error ?: "数据异常")

                }
            })
        }

    }

    companion object {
        /**
         * These values are matched against the fragment's tag, so they must be passed as the tag
         * when the sheet is shown.
         */
        val ONLYCONTRACT = "0"
        val ONLYXY = "1"
        val CONTRACTANDXY = "2"
        val ONLYSJ = "3"
        private const val ID_KEY = "id"

        /**
         * The id is stored under ID_KEY and read back when the confirm button is clicked.
         */
        fun newInstance(id: String?): IsVoidBottomFragment {
            val fragment = IsVoidBottomFragment()
            val bundle = Bundle()
            bundle.putString(ID_KEY, id)
            fragment.setArguments(bundle)
            return fragment
        }
    }

    interface IAbolishSuccess {
        fun onSuccess()
    }

    @JvmField
    var mIAbolishSuccess: IAbolishSuccess? = null

    fun setMIAbolishSuccess(iAbolishSuccess: IAbolishSuccess?) {
        mIAbolishSuccess = iAbolishSuccess
    }

}
