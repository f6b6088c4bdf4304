/*
 * Lets the user add the missing ID-card photos and supporting material images for a contract, then
 * uploads them as one multipart request. On create, the activity fetches the contract's material
 * requirements; once they arrive, setData shows only the required picker buttons, and
 * contractMterialList then loads any already approved images into the views. A shared tag field
 * records which slot opened the photo popup, so onActivityResult knows where to put the picked
 * files. Picked paths are kept in idCardFrontUrl, idCardBackUrl and arrayPath until saveData
 * checks them with nothingToUpload and sends them.
 */
package com.dalmevio.chowglorious.activity

import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.TextView
import com.bumptech.glide.Glide
import com.dorrovo.base.bean.BaseBean
import com.dorrovo.base.util.OkHttp3Callback
import com.dorrovo.base.util.OkHttp3Utils
import com.dalmevio.chowglorious.R
import com.dalmevio.chowglorious.adapter.MyGridAdapter
import com.dalmevio.chowglorious.api.UrlManager
import com.dalmevio.chowglorious.bean.ContractMaterialBean
import com.dalmevio.chowglorious.bean.ContractMaterialSealBean
import com.dalmevio.chowglorious.module.Global
import com.dalmevio.chowglorious.ui.dialog.LoadingDialog
import com.dalmevio.chowglorious.util.PictureSelectorUtils
import com.dalmevio.chowglorious.util.ToastUtils
import com.dalmevio.chowglorious.view.SeletePhotoPopup
import com.example.eallnetwork.framework.FailCallback
import com.example.eallnetwork.framework.SuccessfulCallback
import com.example.eallnetwork.workUtils.OkhttpFactory
import com.google.gson.Gson
import com.luck.picture.lib.PictureSelector
import com.lxj.xpopup.XPopup
import kotlinx.android.synthetic.main.activity_make_up_data.*
import java.io.File
import java.io.InputStream

class MakeUpDataActivity : BaseActivity(), MyGridAdapter.IivOnclick {
    private lateinit var mContext: Context
    /**
     * Created lazily on its first show() in saveData, so screens that never save never build the
     * dialog.
     */
    internal val loadingDialog: LoadingDialog by lazy {
        LoadingDialog(this, "正在上传...")
    }

    internal var tag = 0// 0 是 身份证 正面， 1 :身份证背面，2:相关材料
    private var isJia = false// 是否是甲方来的
    private var erpDealId: String? = ""//deal_id
    private var companyId: String? = ""//公司id
    /**
     * This id, not contractId, is what the requests send as the contract: the seal query,
     * contract_id in the list body, and contractId in both uploads.
     */
    private var id: String? = ""   //合同id
    private var contractId: String? = ""//合同id
    internal lateinit var adapter: MyGridAdapter
    internal var contractMaterialSealBean: ContractMaterialSealBean? = null
    /**
     * Backing list for the grid adapter. While material can be added, its last entry is an empty
     * string that acts as the add slot; picked local paths or approved server URLs sit before it.
     */
    internal val arrayPath = ArrayList<String>()
    /**
     * Local file paths from the picker, empty until the user picks an image for that side of the
     * card.
     */
    private var idCardBackUrl = ""
    private var idCardFrontUrl = ""
    private var userId: String = ""
    /**
     *  补齐材料
     */
     override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_make_up_data)
        mContext = this
        isJia = intent.getBooleanExtra("isJia", false)
        contractId = intent.getStringExtra("contractId")
        id = intent.getStringExtra("id")
        userId = intent.getStringExtra("userId")
        companyId = intent.getStringExtra("companyId")
        erpDealId = intent.getStringExtra("erpDealId")
        // The requirements request starts before initView, but its success callback runs setData
        // through runOnUiThread. setData uses the adapter created in initView, so it relies on
        // that callback running after onCreate returns.
        contractMaterialSeal(id)
        initView()
    }

    private fun initView() {
        findViewById<TextView>(R.id.tv_title).text = "补齐材料"
        findViewById<TextView>(R.id.tv_right).visibility = View.GONE
        findViewById<View>(R.id.backBtn).setOnClickListener { finish() }
        //上传图片
        arrayPath.add("")
        adapter = MyGridAdapter(mContext, arrayPath)
        adapter.setIivOnclick(this)
        myGridView.adapter = adapter
        // Enabled here as a default; setData later disables it when the contract asks for none of
        // the three kinds of material.
        saveBt.isEnabled = true
        saveBt.setOnClickListener {
            saveData()
        }
        // Both ID-card pick buttons start hidden and are shown only by setData, once the contract
        // is known to need that side.
        sfzZIv.ivBtn.visibility = View.GONE
        sfzFIv.ivBtn.visibility = View.GONE
        sfzZIv.ivBtn.setOnClickListener {
            // Set before the popup opens, because the picker result comes back through
            // onActivityResult, which routes it by tag.
            tag = 0
            val selectPhotoPopup = SeletePhotoPopup(this)

            XPopup.Builder(this).moveUpToKeyboard(false)
                    .asCustom(selectPhotoPopup)
                    .show()
            selectPhotoPopup.setTakingPhotoLinstener(SeletePhotoPopup.TakingPhotoLinstener {
                // The arguments allow at most one gallery image, because each ID-card side holds a
                // single photo.
                PictureSelectorUtils.pictureFromMyPhoto(this, 1, false, false, false)

            })
            selectPhotoPopup.setTakingPicturesLinstener(SeletePhotoPopup.TakingPicturesLinstener {
                PictureSelectorUtils.pictureFromCamera(this)
            })
        }

        sfzFIv.ivBtn.setOnClickListener {
            tag = 1
            val selectPhotoPopup = SeletePhotoPopup(this)

            XPopup.Builder(this).moveUpToKeyboard(false)
                    .asCustom(selectPhotoPopup)
                    .show()
            selectPhotoPopup.setTakingPhotoLinstener(SeletePhotoPopup.TakingPhotoLinstener {
                PictureSelectorUtils.pictureFromMyPhoto(this, 1, false, false, false)

            })
            selectPhotoPopup.setTakingPicturesLinstener(SeletePhotoPopup.TakingPicturesLinstener {
                PictureSelectorUtils.pictureFromCamera(this)
            })
        }

    }

    /**
     *  合同中所需附件清单
     */
    internal fun contractMterialList() {
        // Sends a JSON body with page 1 and page_size 100, so only the first 100 materials are
        // fetched; any beyond that are not shown.
        val urlManager = this.urlManager
        if (urlManager != null) {
            val data = HashMap<String, String>()
            data["company_id"] = companyId.toString()
            data["contract_id"] = id.toString()
            data["phone"] = Global.TEL
            data["page"] = "1"
            data["page_size"] = "100"
            val url = urlManager.contractMaterialList()
            val json = Gson().toJson(data)
            OkHttp3Utils.httpPost(url, json, object : OkHttp3Callback<ContractMaterialBean>() {
                override fun onSuccess(contractMaterialBean: ContractMaterialBean) {
                    this@MakeUpDataActivity.runOnUiThread {
                        if (contractMaterialBean.data.size > 0) {
                            // The size is taken before the server images are appended, so the size
                            // check after the loop can tell whether any were added.
                            val size = arrayPath.size
                            for (data in contractMaterialBean.data) {
                                val path = UrlManager.getContractImgBaseUri() + data.material_url
                                // Type 1 and type 2 images are only displayed through Glide. They
                                // do not set idCardFrontUrl or idCardBackUrl, so they never count
                                // as new picks in nothingToUpload.
                                if (data.material_type == 1) {//身份证正面
                                    if (data.audit_status == 1) {//审核通过
                                        Glide.with(this@MakeUpDataActivity).load(path).into(sfzZIv.ivMain)
                                    }
                                } else if (data.material_type == 2) {//身份证背面
                                    if (data.audit_status == 1) {
                                        Glide.with(this@MakeUpDataActivity).load(path).into(sfzFIv.ivMain)
                                    }
                                } else if (data.material_type == 3) {//相关材料
                                    // Server images of type 3 go into the grid only when the
                                    // contract does not ask for proof, which is the read-only case
                                    // where adapter.ivBtnVISIBLE was set false by setData.
                                    if (!contractMaterialSealBean?.data!!.isIs_prove) {
                                        if (data.audit_status == 1) {
                                            arrayPath.add(path)
                                            if (!adapter.ivBtnVISIBLE) {
                                                uploadTv.visibility = View.VISIBLE
                                                myGridView.visibility = View.VISIBLE
                                            }
                                        }
                                    }
                                }
                            }
                            if (size < arrayPath.size) {
                                // Drops the leading add slot once server images were added. For
                                // example, [""] with two approved images becomes ["", a, b] and
                                // then [a, b], so the read-only grid has no add cell.
                                arrayPath.removeAt(0)
                                adapter.notifyDataSetChanged()
                            }
                        }
                    }
                }

                override fun onFailure(error: String?) {
                    super.onFailure(error)
                    ToastUtils.showToast(error ?: "数据异常")
                }
            })
        }
    }
    /**
     *  材料要求信息
     */
    private fun contractMaterialSeal(id: String?) {
        val urlManager = this.urlManager
        if (urlManager != null) {
            val data = HashMap<String, String>()
            // The id goes in the query string and the parameter map stays empty.
            val url = urlManager.contractMaterialSeal() + "?id=" + id
            OkHttp3Utils.httpGet(url, data, object : OkHttp3Callback<ContractMaterialSealBean>() {
                override fun onSuccess(mBean: ContractMaterialSealBean) {
                    // Stored before the UI post, so setData and contractMterialList both read the
                    // new bean. They run in this order because the list call reads the bean's
                    // is_prove flag.
                    contractMaterialSealBean = mBean
                    this@MakeUpDataActivity.runOnUiThread {
                        setData()
                        contractMterialList()
                    }
                }

                // On failure only a toast is shown; setData never runs, so both ID-card buttons
                // stay hidden.
                override fun onFailure(error: String?) {
                    super.onFailure(error)
                    ToastUtils.showToast(error ?: "数据异常")
                }
            })
        }
    }

    /**
     * Returns early while the requirements are unknown, which leaves the buttons and grid in their
     * initView state.
     */
    internal fun setData() {
        if (contractMaterialSealBean?.data == null) {
            return
        }
        if (!contractMaterialSealBean!!.data.isIs_id_card_front) {
            sfzZIv.ivBtn.visibility = View.GONE
        } else {
            sfzZIv.ivBtn.visibility = View.VISIBLE
        }

        if (!contractMaterialSealBean!!.data.isIs_id_card_back) {
            sfzFIv.ivBtn.visibility = View.GONE
        } else {
            sfzFIv.ivBtn.visibility = View.VISIBLE
        }
        // The is_prove flag decides whether the grid is editable: adapter.ivBtnVISIBLE is set to
        // match it and the adapter is redrawn.
        if (contractMaterialSealBean!!.data.isIs_prove) {
            uploadTv.visibility = View.VISIBLE
            myGridView.visibility = View.VISIBLE
            adapter.ivBtnVISIBLE = true
            adapter.notifyDataSetChanged()
        } else {
            uploadTv.visibility = View.GONE
            myGridView.visibility = View.GONE
            adapter.ivBtnVISIBLE = false
            adapter.notifyDataSetChanged()
        }
        // Save stays enabled if at least one of the three kinds of material is required.
        if (contractMaterialSealBean!!.data.isIs_id_card_front || contractMaterialSealBean!!.data.isIs_id_card_back || contractMaterialSealBean!!.data.isIs_prove) {
            saveBt.isEnabled = true
        } else {
            saveBt.isEnabled = false
        }
    }

    /**
     *  保存
     */
    private fun saveData() {
        // nothingToUpload() returns true when there is nothing to send, and that blocks the upload.
        if (nothingToUpload()) {
            ToastUtils.showToast("至少选择一项图片上传")
            return
        }
        loadingDialog.show()
        val urlManager = this.urlManager
        if (null != urlManager) {
            val hashMap = HashMap<String, String>()
            hashMap["phone"] = Global.TEL
            // isJia picks the user type: "1" when the screen was opened from the party that sets
            // isJia, "2" otherwise.
            if (isJia) {
                hashMap["userType"] = "1"
            } else {
                hashMap["userType"] = "2"
            }

            hashMap["userId"] = userId ?: ""
            hashMap["contractId"] = id?: ""
            hashMap["companyId"] = companyId?: ""
            // The erpDealId field is sent only when it has a value; when it is null or empty the
            // key is left out.
            if (!erpDealId.isNullOrEmpty()) {
                hashMap["erpDealId"] = erpDealId ?: ""
            }
            val url = urlManager.contractMaterial()
            // Both ID-card paths go to the request even when empty, and arrayPath goes as it is,
            // including the trailing empty add slot when one is present.
            OkHttp3Utils.sendMultipart(url, hashMap, idCardFrontUrl, idCardBackUrl, arrayPath, object : OkHttp3Callback<BaseBean>() {
                override fun onSuccess(mBaseBean: BaseBean) {
                    // Only dismissing the dialog is posted to the UI thread. The toast and finish()
                    // are called directly from the callback.
                    this@MakeUpDataActivity.runOnUiThread { loadingDialog.dismiss() }
                    ToastUtils.showToast(mBaseBean.msg ?: "ok")
                    finish()

                }

                override fun onFailure(error: String?) {
                    super.onFailure(error)
                    this@MakeUpDataActivity.runOnUiThread { loadingDialog.hide() }
                    ToastUtils.showToast(error ?: "数据异常")
                }
            })
        }
    }

    /**
     * Counts a picked item only if the contract requires that kind. For example, a front photo
     * picked while isIs_id_card_front is false does not count. A missing requirements bean also
     * counts as nothing to upload.
     */
    private fun nothingToUpload(): Boolean {
        val istrue = arrayOf(0, 0, 0)
        if (contractMaterialSealBean == null) {
            return true
        } else {
            // Proof counts as picked only when the first grid entry is not the empty add slot. For
            // example, ["/a.jpg", ""] counts, while [""] does not.
            if (contractMaterialSealBean!!.data.isIs_prove && arrayPath.size > 0 && arrayPath[0] != "") {
                istrue[0] = 1
            }
            if (contractMaterialSealBean!!.data.isIs_id_card_back && idCardBackUrl.isNotEmpty()) {
                istrue[1] = 1
            }
            if (contractMaterialSealBean!!.data.isIs_id_card_front && idCardFrontUrl.isNotEmpty()) {
                istrue[2] = 1
            }
        }

        // Returns false as soon as any one of the three flags is 1, which lets saveData go ahead.
        return !(istrue[0] == 1 || istrue[1] == 1 || istrue[2] == 1)
    }

    /**
     * Grid index of the last tapped cell, kept so onActivityResult knows which entry to replace or
     * whether the add slot was used.
     */
    var position = -1
    override fun Onclick(position: Int, view: View) {
        tag = 2
        this.position = position
        val selectPhotoPopup = SeletePhotoPopup(this)
        XPopup.Builder(this).moveUpToKeyboard(false)
                .asCustom(selectPhotoPopup)
                .show()
        selectPhotoPopup.setTakingPhotoLinstener(SeletePhotoPopup.TakingPhotoLinstener {
            // Tapping the add slot allows up to 9 images to be appended. Tapping an existing image
            // allows just one, which replaces it.
            if (position == arrayPath.size - 1) {//判断点的是否最后一个图
                PictureSelectorUtils.pictureFromMyPhoto(this, 9, false, false, false)
            } else {
                PictureSelectorUtils.pictureFromMyPhoto(this, 1, false, false, false)
            }

        })
        selectPhotoPopup.setTakingPicturesLinstener(SeletePhotoPopup.TakingPicturesLinstener {
            // The camera path has no count argument. Its result goes through the same tag 2
            // handling as a gallery pick.
            PictureSelectorUtils.pictureFromCamera(this)
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results from the picker with RESULT_OK are handled. A null result list becomes
        // empty through orEmpty(), so nothing is picked.
        if (requestCode == PictureSelectorUtils.REQUEST_CODE && resultCode == RESULT_OK) {
            val mResultList = PictureSelector.obtainMultipleResult(data)
            val pickedPaths = ArrayList<String>()
            for (media in mResultList.orEmpty()) {
                Log.i("print", "是否压缩:" + media.isCompressed)
                Log.i("print", "压缩:" + media.compressPath)
                Log.i("print", "原图:" + media.path)
                Log.i("print", "是否裁剪:" + media.isCut)
                Log.i("print", "裁剪:" + media.cutPath)
                Log.i("print", "宽高: " + media.width + "x" + media.height)
                // The compressed path is what gets stored and later uploaded, not the original or
                // cropped file.
                pickedPaths.add(media.compressPath)
            }
            when (tag) {
                0 -> {
                    // Only the first picked file is used for an ID-card side, replacing any
                    // earlier pick for that side.
                    if (pickedPaths.size > 0) {
                        idCardFrontUrl = pickedPaths[0]
                        val bm = BitmapFactory.decodeFile(pickedPaths[0])
                        sfzZIv.ivMain.setImageBitmap(bm)
                    }
                }
                1 -> {
                    if (pickedPaths.size > 0) {
                        idCardBackUrl = pickedPaths[0]
                        val bm = BitmapFactory.decodeFile(pickedPaths[0])
                        sfzFIv.ivMain.setImageBitmap(bm)
                    }
                }
                2 -> {
                    //判断点的是否最后一个图
                    if (position == arrayPath.size - 1) {
                        arrayPath.removeAt(arrayPath.size - 1)
                        arrayPath.addAll(pickedPaths)
                        arrayPath.add("")
                        adapter.notifyDataSetChanged()
                    } else {
                        // Replacing an existing image needs at least one pick; with none, the
                        // entry is left as it was.
                        if (pickedPaths.size > 0) {
                            arrayPath[position] = pickedPaths[0]
                            adapter.notifyDataSetChanged()
                        }

                    }
                }
            }

        }


    }

    /**
     * Sends only the front ID-card file through the OkhttpFactory client, using the part name
     * "idCardFrontUrl" and the same phone, userType, userId and contractId fields as saveData. The
     * result is reported only by toasts.
     */
    private fun uploadIdCardFront() {
        val urlManager = this.urlManager
        if (null != urlManager) {
            val hashMap = HashMap<String, String>()
            hashMap["phone"] = Global.TEL
            if (isJia) {
                hashMap["userType"] = "1"
            } else {
                hashMap["userType"] = "2"
            }
            hashMap["userId"] = userId?: ""
            hashMap["contractId"] = id?: ""

            OkhttpFactory.getInstance().post_file(this, urlManager.contractMaterial(),
                    hashMap, File(idCardFrontUrl), object : SuccessfulCallback {
                override fun success(str: String?) {
                    ToastUtils.showToast(str ?: "ok")
                }

                // The stream overload of success is left empty, so only a string response shows a
                // message.
                override fun success(ism: InputStream?, conentLength: Long) {
                }
            }, FailCallback { result -> ToastUtils.showToast(result ?: "fail") }, "idCardFrontUrl")
        }
    }

}
