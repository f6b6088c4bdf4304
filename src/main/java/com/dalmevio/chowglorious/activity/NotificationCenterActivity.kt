/*
 * Shows a notice list built from the chat passed in the intent under "chatInfo". onCreate binds
 * the shared C2CChatManagerKit to that chat and loads the first page of messages, from the server
 * when the IM SDK is connected and from local storage otherwise. setDataProvider parses each
 * message element's extension bytes as JSON into MessageProgress items, reverses them and hands
 * them to ProgressListAdapter. Separately, a user-info request stores the returned username in
 * MineFragment.userName.
 */
package com.dalmevio.chowglorious.activity

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dorrovo.base.util.OkHttp3Callback
import com.dorrovo.base.util.OkHttp3Utils
import com.dalmevio.chowglorious.R
import com.dalmevio.chowglorious.api.URLParams
import com.google.gson.Gson
import com.dalmevio.chowglorious.entity.MineBean
import com.dalmevio.chowglorious.fragment.MineFragment
import com.tencent.imsdk.TIMCustomElem
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack
import com.tencent.qcloud.tim.uikit.modules.certificate.ProgressListAdapter
import com.tencent.qcloud.tim.uikit.modules.chat.C2CChatManagerKit
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatProvider
import com.tencent.qcloud.tim.uikit.modules.chat.interfaces.IChatProvider
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo
import com.tencent.qcloud.tim.uikit.modules.message.MessageProgress
import com.tencent.qcloud.tim.uikit.utils.NetWorkUtils
import com.tencent.qcloud.tim.uikit.utils.ToastUtil

class NotificationCenterActivity : BaseActivity() {
    private var mC2CChatManager: C2CChatManagerKit? = null
    private var mChatInfo: ChatInfo? = null
    /**
     * Created in onCreate before loadChatMessages runs, so setDataProvider can rely on it being
     * initialised.
     */
    lateinit var messageProgressAdapter: ProgressListAdapter
    private var mDataSource: List<MessageInfo> = ArrayList()
    /**
     * Appended to on every setDataProvider call and reversed in place, so items from earlier calls
     * stay in the list.
     */
    private var mProgressListData: MutableList<MessageProgress> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        immersionStatusBar()
        setContentView(R.layout.activity_certificate_progress_tips)
        // The extra must be present, since the non-null cast throws if it is missing.
        mChatInfo = intent.getSerializableExtra("chatInfo") as ChatInfo
        val tvTitle: TextView = findViewById(R.id.tv_title)
        tvTitle.text = resources.getString(R.string.notice_center)

        val llBack: LinearLayout = findViewById(R.id.ll_back)
        llBack.setOnClickListener {
            finish()
        }
        val tvRight:TextView = findViewById(R.id.tv_right)
        tvRight.visibility = View.GONE
        mC2CChatManager = C2CChatManagerKit.getInstance()
        // Binds the shared manager to this chat before the load below uses it.
        mC2CChatManager?.setCurrentChatInfo(mChatInfo)
        messageProgressAdapter = ProgressListAdapter()
        val recyclerview:RecyclerView = findViewById(R.id.recyclerview_certificate)
        recyclerview.adapter = messageProgressAdapter

        // A null lastMessage means the first page, and only that page reaches setDataProvider.
        loadChatMessages(null)
        getUserInfo()
    }

    // 设置状态栏透明
    private fun immersionStatusBar() {
        // LIGHT_STATUS_BAR needs API 23 (M). Together with LAYOUT_FULLSCREEN and a transparent
        // colour, the layout draws under the status bar, which shows dark icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val decorView = window.decorView
            val option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            decorView.systemUiVisibility = option
            window.statusBarColor = Color.TRANSPARENT
        }
    }

    private fun loadChatMessages(lastMessage: MessageInfo?) {
        // The connection flag picks the server load or the local load, and both callbacks treat
        // results the same way.
        if (NetWorkUtils.sIMSDKConnected) {
            mC2CChatManager?.loadChatMessages(lastMessage, object : IUIKitCallBack {
                override fun onSuccess(data: Any) {
                    // Results for later pages (a non-null lastMessage) are dropped here.
                    if (null == lastMessage) {
                        setDataProvider(data as ChatProvider)
                    }
                }

                override fun onError(module: String, errCode: Int, errMsg: String) {
                    ToastUtil.toastLongMessage(errMsg)
                    // Passing null makes setDataProvider return at once, so the list stays empty
                    // after the toast.
                    if (null == lastMessage) {
                        setDataProvider(null)
                    }
                }
            })
        } else {
            mC2CChatManager?.loadLocalChatMessages(lastMessage, object : IUIKitCallBack {
                override fun onSuccess(data: Any) {
                    if (null == lastMessage) {
                        setDataProvider(data as ChatProvider)
                    }
                }

                override fun onError(module: String, errCode: Int, errMsg: String) {
                    ToastUtil.toastLongMessage(errMsg)
                    if (null == lastMessage) {
                        setDataProvider(null)
                    }
                }
            })
        }
    }

    fun setDataProvider(provider: IChatProvider?) {
        // The safe cast yields null for a null provider or a non-List dataSource, and the elvis
        // then returns before the adapter is touched.
        mDataSource = provider?.dataSource as? List<MessageInfo> ?: return
        for (i in mDataSource) {
            val timMessage = i.timMessage
            val elemcount = timMessage.elementCount
            for (j in 0 until elemcount) {
                // Every element is cast to TIMCustomElem, so a message holding any other element
                // type throws here.
                val custom = timMessage.getElement(j) as TIMCustomElem
                val data = custom.ext
                // The bytes are decoded with the default charset, and an empty extension produces
                // no item.
                val jsonData = String(data)
                if (jsonData.isNotEmpty()){
                    val messageProgress = Gson().fromJson<MessageProgress>(jsonData, MessageProgress::class.java)
                    mProgressListData.add(messageProgress)
                }
            }
        }
        // Reverses the list in place: parsed [A, B, C] is shown as [C, B, A].
        mProgressListData.reverse()
        messageProgressAdapter.setDataSource(mProgressListData)
    }

    private fun getUserInfo() {
        // Without a token no request is sent, and MineFragment.userName keeps its previous value.
        if (TextUtils.isEmpty(urlManager?.token)){
            return
        }
        val id = URLParams.getURLParams(this)
        urlManager?.let {
            // Posts the URL params to the meData endpoint, handling only the success callback.
            OkHttp3Utils.httpPost(it.meData, id, object : OkHttp3Callback<MineBean>() {
                override fun onSuccess(json: MineBean) {
                    // On success, the username is handed to MineFragment's shared userName.
                    MineFragment.userName = json.data?.username
                }
            })
        }
    }
}
