/*
 * Adapts a list of MineNewBean rows for the "mine" screen, where each bean's viewType picks one of
 * four layouts: header, about, section title, or app entry. The header shows user info from
 * meEntity, which should be set before the header is bound, and its layout depends on whether
 * fragment.checkLogin runs its block. Every row click goes out through a single listener lambda as
 * (view, viewType, index). Avatar and settings taps in the header are gated by fragment.checkLogin
 * before an activity starts.
 */
package com.dalmevio.chowglorious.adapter

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.dorrovo.base.adapter.BaseRecyclerAdapter
import com.dorrovo.base.holder.BaseRecyclerHolder
import com.dorrovo.base.util.isNull
import com.dorrovo.base.util.setHide
import com.dalmevio.chowglorious.R
import com.dalmevio.chowglorious.activity.EditUserInfoActivity
import com.dalmevio.chowglorious.activity.SettingActivity
import com.dalmevio.chowglorious.bean.MineNewBean
import com.dalmevio.chowglorious.entity.MeEntity
import com.dalmevio.chowglorious.fragment.MineFragment
import kotlinx.android.synthetic.main.recycler_item_main_mine_app.view.*
import kotlinx.android.synthetic.main.recycler_item_main_mine_head.view.*
import kotlinx.android.synthetic.main.recycler_item_main_mine_title.view.*

class MineNewAdapter(val context: Context,val fragment: MineFragment): BaseRecyclerAdapter<MineNewBean>() {
    // Row kinds stored in MineNewBean.viewType; any value other than 1, 2 or 4 is treated as an
    // app entry.
    companion object {
        const val VIEW_TYPE_HEAD = 1
        const val VIEW_TYPE_ABOUT = 2
        const val VIEW_TYPE_ITEM = 3
        const val VIEW_TYPE_TITLE = 4
    }

    // Called with the clicked view, the row's view type, and either an adapter position or a
    // header sub-button index.
    var listener: ((view: View, viewType: Int, item: Int) -> Unit)? = null
    fun setOnItemClickListener(block: (view: View, viewType: Int, item: Int) -> Unit) {
        this.listener = block
    }
    var meEntity: MeEntity? = null
    // Built on first use and shared by every avatar load; the default avatar serves as both
    // placeholder and error image.
    private val requestOptions by lazy { RequestOptions.circleCropTransform().placeholder(R.drawable.broker_mine_avatar_default).error(R.drawable.broker_mine_avatar_default) }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseRecyclerHolder {
        // Unknown view types, including VIEW_TYPE_ITEM, fall through to the app-entry layout.
        val view = LayoutInflater.from(context).inflate(when (viewType) {
            VIEW_TYPE_HEAD -> {
                R.layout.recycler_item_main_mine_head
            }
            VIEW_TYPE_ABOUT -> {
                R.layout.recycler_item_broker_mine_about
            }
            VIEW_TYPE_TITLE -> {
                R.layout.recycler_item_main_mine_title
            }
            else -> {
                R.layout.recycler_item_main_mine_app
            }
        }, parent, false)
        // Header buttons are wired once per created holder and report index -1, because the header
        // has no item index of its own.
        if(viewType == VIEW_TYPE_HEAD){
            val loginView = view.findViewById<View>(R.id.userNoLoginView)
            val userInfo = view.findViewById<View>(R.id.userInfo)
            loginView.setOnClickListener {
                listener?.invoke(it, viewType, -1)
            }

            userInfo.findViewById<View>(R.id.tv_browsing_history).setOnClickListener {
                listener?.invoke(it, viewType, -1)
            }
            userInfo.findViewById<View>(R.id.tv_house_watching_records).setOnClickListener {
                listener?.invoke(it, viewType, -1)
            }
            userInfo.findViewById<View>(R.id.tv_real_name).setOnClickListener {
                listener?.invoke(it, viewType, -1)
            }
        }
        val holder = BaseRecyclerHolder(view)
        // The header is left out here so a tap on its blank area fires nothing; other rows read
        // layoutPosition at click time, so the reported index follows moves after creation.
        if (viewType != VIEW_TYPE_HEAD){
            holder.itemView.setOnClickListener { view->
                listener?.invoke(view, viewType, holder.layoutPosition)
            }
        }

        return holder
    }

    override fun getItemViewType(position: Int): Int {
        // The bean, not the position, decides the layout, so each bean's viewType must match one
        // of the constants.
        return getItem(position).viewType
    }

    override fun onBindViewHolder(holder: BaseRecyclerHolder, position: Int) {
        when(getItemViewType(position)){
            VIEW_TYPE_HEAD ->{
                // The flag is set only if checkLogin runs its block before returning; otherwise
                // the branch below hides name and phone.
                var isLogin = false
                fragment.checkLogin {
                    holder.itemView.tv_tag.setHide(true)
                    holder.itemView.tv_name.visibility = View.VISIBLE
                    holder.itemView.tv_phone.visibility = View.VISIBLE

                    isLogin = true
                }
                if(!isLogin){
                    holder.itemView.tv_tag.setHide(true)
                    holder.itemView.tv_name.visibility = View.GONE
                    holder.itemView.tv_phone.visibility = View.GONE
                }
                //判断是否登陆
                //已经登陆,显示内容
                if (holder.itemView.tv_name.visibility==View.VISIBLE){
                    holder.itemView.noLoginTv.visibility = View.GONE
                }else{
                    holder.itemView.noLoginTv.visibility = View.VISIBLE
                }
                holder.itemView.tv_name.setTextColor(Color.WHITE)
                holder.itemView.tv_phone.setTextColor(Color.WHITE)
                //点击事件
                meEntity?.let { meEntity ->
                    holder.itemView.iv_avatar.setOnClickListener {
                        // Passes the current photo, username and gender so the edit screen can
                        // prefill them.
                        fragment.checkLogin {
                            val intent = Intent(context, EditUserInfoActivity::class.java)
                            intent.putExtra("photo", meEntity.head_image)
                            intent.putExtra("username", meEntity.username)
                            intent.putExtra("gender", meEntity.gender)
                            context.startActivity(intent)
                        }
                    }
                    holder.itemView.iv_setting.setOnClickListener {
                        fragment.checkLogin {
                            SettingActivity.startActivity(context)
                        }
                    }
                    //显示头像
                    if (!TextUtils.isEmpty(meEntity.head_image)) {
                        Glide.with(context)
                                .load(meEntity.head_image)
                                .apply(requestOptions)
                                .into(holder.itemView.iv_avatar)
                    }
                    //显示名字,号码,
                    holder.itemView.tv_name.text = meEntity.username
                    holder.itemView.tv_phone.text = meEntity.tel
                }
                // With no entity, no avatar or settings listeners are set here, and the name is
                // cleared while the phone line shows a not-logged-in text.
                if (meEntity == null) {
                    holder.itemView.tv_name.text = ""
                    holder.itemView.tv_phone.text = "未登陆"
                }

                //浏览记录
                holder.itemView.llt_history.setOnClickListener {
                    // The three header shortcuts reuse VIEW_TYPE_HEAD and are told apart only by
                    // index 0, 1 or 2, unlike the -1 buttons wired in onCreateViewHolder.
                    listener?.invoke(it, VIEW_TYPE_HEAD, 0)

                }
                holder.itemView.llt_deal.setOnClickListener {
                    listener?.invoke(it, VIEW_TYPE_HEAD, 1)

                }
                holder.itemView.llt_room_history.setOnClickListener {
                    listener?.invoke(it, VIEW_TYPE_HEAD, 2)

                }
            }
            VIEW_TYPE_TITLE -> {
                val item = getItem(position)
                holder.itemView.tv_title_hint.text = item.name
            }
            VIEW_TYPE_ABOUT -> {
                //相关信息
            }
            else -> {
                val item = getItem(position)
                holder.itemView.tv_title.text = item.name
                // An icon of 0 means no icon, so the logo view keeps its layout default.
                if (item.icon > 0) {
                    holder.itemView.iv_logo.setImageResource(item.icon)
                }
            }
        }
    }

    // True for header, about and title rows; false for app entries and any other type.
    fun isSingle(position: Int): Boolean {
        return getItem(position).viewType == VIEW_TYPE_HEAD
                || getItem(position).viewType == VIEW_TYPE_ABOUT
                || getItem(position).viewType == VIEW_TYPE_TITLE
    }
}
