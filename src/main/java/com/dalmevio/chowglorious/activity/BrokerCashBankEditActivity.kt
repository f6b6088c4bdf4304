/*
 * Edits or displays a broker's bank card and ID details: the name, card number, bank, branch and
 * ID number fields, plus front and back ID photos that are uploaded one at a time. In mode 1 it
 * only shows the record passed in the intent, with fields locked and the upload and submit
 * controls hidden. Otherwise each photo goes through the inherited photo callback into
 * uploadImage, which stores the server path in frontPath or reversePath. submit then checks that
 * every field and both paths are filled and posts them as JSON with the broker's ids.
 */
package com.dalmevio.chowglorious.activity

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.text.TextUtils
import android.util.Base64
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.ListView
import android.widget.PopupWindow
import com.bumptech.glide.Glide
import com.dorrovo.base.activity.BasePhotoActivity
import com.dorrovo.base.bean.BaseBean
import com.dorrovo.base.preferences.UserPreference
import com.dorrovo.base.util.GsonUtils
import com.dorrovo.base.util.OkHttp3Utils
import com.dorrovo.base.util.getRequiredText
import com.dorrovo.base.util.setHide
import com.dalmevio.chowglorious.R
import com.dalmevio.chowglorious.adapter.BrokerBankOptionsAdapter
import com.dalmevio.chowglorious.api.UrlManager
import com.dalmevio.chowglorious.bean.BrokerBankBean
import com.dalmevio.chowglorious.bean.BrokerUploadBean
import com.dalmevio.chowglorious.bean.BrokerUserBean
import com.dalmevio.chowglorious.fragment.dismissLoadingDialog
import com.dalmevio.chowglorious.fragment.showLoadingDialog
import com.dalmevio.chowglorious.util.DisplayUtil
import com.dalmevio.chowglorious.util.ToastUtils
import java.io.File
import kotlinx.android.synthetic.main.activity_broker_cash_bank_edit.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

class BrokerCashBankEditActivity : BasePhotoActivity() {
    override fun getLayoutResId(): Int = R.layout.activity_broker_cash_bank_edit

    /**
     * Read once from the intent extra "type"; 1 selects the read-only view in replaceType, and any
     * other value, including a missing extra (0), leaves the form editable.
     */
    private val type by lazy { intent.getIntExtra("type", 0) }

    val urlManager: UrlManager by lazy {
        UrlManager(this)
    }
    /**
     * Built on first use by Base64-decoding the stored access token, reading it as UTF-8 and
     * parsing the text as BrokerUserBean JSON; submit takes company_id and id from it.
     */
    private val brokerUserBean: BrokerUserBean by lazy {
        GsonUtils.instance()
                .fromJson<BrokerUserBean>(String(Base64.decode(UserPreference.getAccessToken(), Base64.DEFAULT), Charsets.UTF_8), BrokerUserBean::class.java)
    }

    /**
     * Created lazily by showBankDialog and then reused, so the options list and dismiss listener
     * are set up only once.
     */
    private var popWindow: PopupWindow? = null

    /**
     * Only mode 1 changes the layout here; the hint labels get the required-field marking in both
     * modes.
     */
    override fun initData() {
        toolbarTitle?.text = "银行卡信息"

        tv_front_upload.setOnClickListener(this)
        tv_reverse_upload.setOnClickListener(this)
        tv_submit.setOnClickListener(this)

        // Marks these two labels as required.
        tv_hint.text = getRequiredText(tv_hint.text)
        tv_hint2.text = getRequiredText(tv_hint2.text)

        replaceType()
    }

    /**
     * Set by the last upload button tapped and read only when an upload response returns, so the
     * result goes to the slot chosen by the most recent tap.
     */
    private var isFront = true
    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.tv_front_upload -> {
                isFront = true
                showDialogMenu()
            }
            R.id.tv_reverse_upload -> {
                isFront = false
                showDialogMenu()
            }
            R.id.tv_submit -> {
                submit()
            }
        }
    }

    /**
     * These hold the paths returned by the server, not local files; each is set only by a
     * successful upload and both must be non-empty for submit to go ahead.
     */
    private var frontPath = ""
    private var reversePath = ""

    override fun onCreateDialogMenu(): Dialog? = null

    /**
     * Every photo returned by the base class is uploaded right away.
     */
    override fun onPhotoCallback(filePath: String) {
        uploadImage(filePath)
    }


    /**
     * Sends the file as a multipart form field named "file" and shows a loading dialog until the
     * response arrives.
     */
    private fun uploadImage(filePath: String) {
        showLoadingDialog("上传中...", false)
        val file = File(filePath)
        // The part is always labelled image/png, whatever format the file is.
        val body = RequestBody.create(MediaType.parse("image/png"), file)
        val requestBody = MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.name, body)
                .build()
        // The blocking request runs on the IO dispatcher; the code after await, including the
        // Glide calls, runs back in this coroutine's context.
        launch {
            val asyncAwait = async(Dispatchers.IO) {
                OkHttp3Utils.syncRequest(urlManager.getBrokerImageUpload(), requestBody, BrokerUploadBean::class.java)
            }.await()
            dismissLoadingDialog()
            // On code 0 the returned data is kept as the server path, and the local file is shown
            // as the preview; any other code shows the server message and keeps the previous path.
            if (asyncAwait.code == 0) {
                if (isFront) {
                    frontPath = asyncAwait.data
                    Glide.with(this@BrokerCashBankEditActivity)
                            .load(filePath)
                            .into(iv_front)
                } else {
                    reversePath = asyncAwait.data
                    Glide.with(this@BrokerCashBankEditActivity)
                            .load(filePath)
                            .into(iv_reverse)
                }
            } else ToastUtils.showToast(asyncAwait.msg)
        }
    }

    /**
     * Mode 1 only: it hides the edit controls, makes the inputs non-focusable so they cannot be
     * edited, and fills them from the "data" extra.
     */
    private fun replaceType() {
        if (type != 1) return

        rlt_bank.setBackgroundColor(Color.TRANSPARENT)
        tv_options.setHide(true)
        rlt_number.setBackgroundColor(Color.TRANSPARENT)
        rlt_bank_name.setBackgroundColor(Color.TRANSPARENT)
        rlt_name.setBackgroundColor(Color.TRANSPARENT)
        rlt_identity.setBackgroundColor(Color.TRANSPARENT)
        tv_front_upload.setHide(true)
        tv_reverse_upload.setHide(true)
        tv_hint2.setHide(true)
        tv_submit.setHide(true)

        // Both flags are cleared so the fields take no focus from either keys or touch.
        et_bank.isFocusable = false
        et_bank.isFocusableInTouchMode = false
        et_bank_branch.isFocusable = false
        et_bank_branch.isFocusableInTouchMode = false
        et_number.isFocusable = false
        et_number.isFocusableInTouchMode = false
        et_name.isFocusable = false
        et_name.isFocusableInTouchMode = false
        et_identity.isFocusable = false
        et_identity.isFocusableInTouchMode = false

        // If the extra is missing the cast gives null, and the fields stay empty.
        val bankDataBean = intent.getSerializableExtra("data") as BrokerBankBean.DataBean?

        bankDataBean?.let {
            et_bank.setText(it.deposit_bank)
            et_number.setText(it.bank_card_number)
            et_bank_branch.setText(it.bank_branch)
            et_name.setText(it.real_name)
            et_identity.setText(it.id_card_no)
            if (!TextUtils.isEmpty(it.id_card_img_front)) {

                // The slash check makes sure there is exactly one slash between base and path;
                // "a/b.png" and "/a/b.png" both become base + "/a/b.png". The query asks for the
                // image resized to the screen width in pixels.
                val url = if (it.id_card_img_front.startsWith("/"))
                    "${urlManager.getBankImageUri()}${it.id_card_img_front}?x-oss-process=image/resize,m_lfit,w_${DisplayUtil.getScreenWidth(this)}"
                else
                    "${urlManager.getBankImageUri()}/${it.id_card_img_front}?x-oss-process=image/resize,m_lfit,w_${DisplayUtil.getScreenWidth(this)}"
                Glide.with(this)
                        .load(url)
                        .into(iv_front)
            }
            if (!TextUtils.isEmpty(it.id_card_img_verso)) {

                val url = if (it.id_card_img_verso.startsWith("/"))
                    "${urlManager.getBankImageUri()}${it.id_card_img_verso}?x-oss-process=image/resize,m_lfit,w_${DisplayUtil.getScreenWidth(this)}"
                else
                    "${urlManager.getBankImageUri()}/${it.id_card_img_verso}?x-oss-process=image/resize,m_lfit,w_${DisplayUtil.getScreenWidth(this)}"
                Glide.with(this)
                        .load(url)
                        .into(iv_reverse)
            }
        }
    }

    /**
     * Nothing is sent unless every check passes; the loading dialog is shown only after
     * validation.
     */
    private fun submit() {
        var error = ""
        val bank = et_bank.text.toString()
        val number = et_number.text.toString()
        val branch = et_bank_branch.text.toString()
        val name = et_name.text.toString()
        val identity = et_identity.text.toString()

        // The first empty value in this order decides the message. For example, with the bank
        // filled and the card number empty, only the card number prompt is shown.
        error = when {
            TextUtils.isEmpty(bank) -> "请输入开户银行"
            TextUtils.isEmpty(number) -> "请输入银行卡号"
            TextUtils.isEmpty(branch) -> "请输入银行开户支行"
            TextUtils.isEmpty(name) -> "请输入真实姓名"
            TextUtils.isEmpty(identity) -> "请输入身份证号"
            TextUtils.isEmpty(frontPath) -> "请上传身份证正面"
            TextUtils.isEmpty(reversePath) -> "请上传身份证反面"
            else -> ""
        }
        if (!TextUtils.isEmpty(error)) {
            ToastUtils.showToast(error)
            return
        }
        showLoadingDialog("提交中...", false)

        // A LinkedHashMap keeps insertion order, so the JSON fields come out in the order they are
        // put.
        val param = LinkedHashMap<String, Any?>()
        param["company_id"] = brokerUserBean.company_id
        param["broker_id"] = brokerUserBean.id
        param["deposit_bank"] = bank
        param["bank_card_number"] = number
        param["bank_branch"] = branch
        param["real_name"] = name
        param["id_card_no"] = identity
        param["id_card_img_front"] = frontPath
        param["id_card_img_verso"] = reversePath

        // Serialization and the request both run on the IO dispatcher. Code 0 closes the screen
        // after a toast; any other code keeps the form so the user can try again.
        launch {
            val asyncAwait = async(Dispatchers.IO) {
                val body = RequestBody.create(MediaType.parse("application/json"), GsonUtils.instance().toJson(param))
                OkHttp3Utils.syncRequest(urlManager.getBrokerCreateBank(), body, BaseBean::class.java)
            }.await()
            dismissLoadingDialog()
            // On failure the entered values and uploaded paths stay in place for another submit.
            if (asyncAwait.code == 0) {
                ToastUtils.showToast("保存成功！")
                finish()
            } else ToastUtils.showToast(asyncAwait.msg)
        }
    }

    /**
     * Shows a drop-down under the given view with four preset bank names and a text box; closing
     * it writes the adapter's selection into et_bank.
     */
    private fun showBankDialog(view: View) {
        // The first call builds the popup, and later calls only show it again, so the preset list
        // is added just once.
        if (popWindow == null) {
            val optionsView = layoutInflater.inflate(R.layout.include_broker_bank_options, null, false)
            val adapter = BrokerBankOptionsAdapter(this)
            adapter.add("工商银行")
            adapter.add("农业银行")
            adapter.add("招商银行")
            adapter.add("建设银行")
            val lvContent = optionsView.findViewById<ListView>(R.id.lv_content)
            lvContent.adapter = adapter

            val editText = optionsView.findViewById<EditText>(R.id.et_options)
            editText.hint = "请输入银行名称"

            // Width matches the anchor view and height is 200dp converted to pixels.
            popWindow = PopupWindow(optionsView, view.width, DisplayUtil.dip2px(this, 200f))
            popWindow?.let {
                // 设置点击窗口外边窗口消失
                it.isOutsideTouchable = true
                it.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                it.setBackgroundDrawable(BitmapDrawable())
                it.isFocusable = true
                // 关闭时把选中的银行填入输入框，未选中则显示提示文字
                it.setOnDismissListener {
                    if (TextUtils.isEmpty(adapter.selectedValue)) {
                        et_bank?.setText("请选择银行")
                    } else {
                        et_bank?.setText(adapter.selectedValue)
                    }

                }
            }

        }
        // Runs on every call, so the same popup reappears under the anchor each time.
        popWindow?.showAsDropDown(view)
    }

}
