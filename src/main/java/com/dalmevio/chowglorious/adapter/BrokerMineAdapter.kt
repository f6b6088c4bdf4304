/*
 * Shows a broker's own account page as one RecyclerView list with four row kinds: a profile
 * header, an about row, a menu row and plain app entries. Each BrokerMineBean's viewType chooses
 * both the layout inflated in onCreateViewHolder and the branch that binds it in onBindViewHolder.
 * The header and menu rows take their data from brokerUserInfoBean and brokerUserBean rather than
 * from the list item, so the caller sets those fields before binding. Click listeners open other
 * activities with the adapter's Context, and the back and phone-dialog actions also need that
 * Context to be an Activity or BrokerMineActivity.
 */
package com.dalmevio.chowglorious.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.dorrovo.base.adapter.BaseRecyclerAdapter
import com.dorrovo.base.holder.BaseRecyclerHolder
import com.dorrovo.base.util.setHide
import com.dalmevio.chowglorious.R
import com.dalmevio.chowglorious.activity.BrokerAboutActivity
import com.dalmevio.chowglorious.activity.BrokerBrokerageCashListActivity
import com.dalmevio.chowglorious.activity.BrokerBrokerageListActivity
import com.dalmevio.chowglorious.activity.BrokerMineActivity
import com.dalmevio.chowglorious.activity.BrokerServeActivity
import com.dalmevio.chowglorious.activity.BrokerSettingActivity
import com.dalmevio.chowglorious.activity.RoomListActivity
import com.dalmevio.chowglorious.activity.WapActivity
import com.dalmevio.chowglorious.bean.BrokerMineBean
import com.dalmevio.chowglorious.bean.BrokerUserBean
import com.dalmevio.chowglorious.bean.BrokerUserInfoBean

import java.io.Serializable

/**
 * The context passed in starts every screen opened from the list, and also hosts the back and
 * phone-dialog actions, so it is expected to be the hosting Activity.
 */
class BrokerMineAdapter(val context: Context) : BaseRecyclerAdapter<BrokerMineBean>() {

    /**
     * Row kinds matched against BrokerMineBean.viewType; any other value is treated as a plain app
     * entry.
     */
    companion object {
        const val VIEW_TYPE_HEAD = 1
        const val VIEW_TYPE_ABOUT = 2
        const val VIEW_TYPE_ITEM = 3
        const val VIEW_TYPE_MENU = 4
    }

    /**
     * Profile data for the header row: name, phone, broker type and avatar URL. Click listeners
     * read this field when tapped, so they see its current value.
     */
    var brokerUserInfoBean: BrokerUserInfoBean.DataBean? = null
    /**
     * Account data for the header's money figures and the steward phone and name used by the phone
     * dialogs.
     */
    var brokerUserBean: BrokerUserBean? = null
    /**
     * Built once on first use and shared by both avatar loads, so a header row with and without a
     * URL gets the same circle crop and fallback images.
     */
    private val requestOptions by lazy {
        RequestOptions
                .circleCropTransform()//圆形
                .placeholder(R.drawable.broker_mine_avatar_default)
                .error(R.drawable.broker_mine_avatar_default)
    }

    /**
     * Types 1, 2 and 4 each have their own layout; type 3 and any unknown type share the app entry
     * layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseRecyclerHolder {
        val view = when (viewType) {
            VIEW_TYPE_HEAD -> LayoutInflater.from(context).inflate(R.layout.include_broker_mine_head, parent, false)
            VIEW_TYPE_ABOUT -> LayoutInflater.from(context).inflate(R.layout.recycler_item_broker_mine_about, parent, false)
            VIEW_TYPE_MENU -> LayoutInflater.from(context).inflate(R.layout.include_broker_mine_menu, parent, false)
            else -> LayoutInflater.from(context).inflate(R.layout.recycler_item_broker_mine_app, parent, false)
        }
        return BaseRecyclerHolder(view)
    }


    /**
     * The type comes from the bound item itself, so list order alone decides where the header,
     * about and menu rows appear.
     */
    override fun getItemViewType(position: Int): Int {
        return getItem(position).viewType

    }

    /**
     * True for the header, about and menu kinds, false for plain app entries; for example, an item
     * with viewType 3 gives false.
     */
    fun isSingle(position: Int): Boolean {
        return getItem(position).viewType == VIEW_TYPE_HEAD || getItem(position).viewType == VIEW_TYPE_ABOUT || getItem(position).viewType == VIEW_TYPE_MENU
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: BaseRecyclerHolder, position: Int) {
        // The branch is chosen by getItemViewType, so it always matches the layout inflated for
        // this position.
        when (getItemViewType(position)) {
            VIEW_TYPE_HEAD -> {
                holder.itemView.findViewById<TextView>(R.id.noLoginTv).visibility = View.GONE
                // Masked phone: first 3 and last 4 digits kept
                val name = if (TextUtils.isEmpty(brokerUserInfoBean?.real_name))
                    // With no real name, the header shows the masked phone instead, for example
                    // 13812345678 becomes 138****5678. Numbers shorter than 7 characters are shown
                    // unchanged, and if both fields are null the name is null.
                    brokerUserInfoBean?.broker_phone?.let { if (it.length < 7) it else it.substring(0, 3) + "****" + it.substring(it.length - 4, it.length) } else brokerUserInfoBean?.real_name
                holder.itemView.findViewById<TextView>(R.id.tv_name).visibility = View.VISIBLE
                holder.itemView.findViewById<TextView>(R.id.tv_name).text = name

                // An empty or missing phone shows the fixed literal instead. Otherwise the same
                // masking as for the name applies.
                val phone = if (TextUtils.isEmpty(brokerUserInfoBean?.broker_phone)) "未绑定"
                else brokerUserInfoBean?.broker_phone?.let { if (it.length < 7) it else it.substring(0, 3) + "****" + it.substring(it.length - 4, it.length) }

                holder.itemView.findViewById<TextView>(R.id.tv_tag).visibility = View.VISIBLE
                holder.itemView.findViewById<TextView>(R.id.tv_phone).visibility = View.VISIBLE
                // TextUtils.equals treats null as unequal, so a missing broker_type leaves the tag
                // empty, as any value other than "0" does.
                holder.itemView.findViewById<TextView>(R.id.tv_tag).text = if (TextUtils.equals(brokerUserInfoBean?.broker_type, "0"))
                    "普通经纪人" else ""
                holder.itemView.findViewById<TextView>(R.id.tv_phone).text = "手机号：$phone"

                if (!TextUtils.isEmpty(brokerUserInfoBean?.head_img_url)) {
                    Glide
                            .with(context)
                            .load(brokerUserInfoBean?.head_img_url)
                            .apply(requestOptions)
                            .into(holder.itemView.findViewById<ImageView>(R.id.iv_avatar))
                } else {
                    // With no URL, the default drawable is loaded through Glide rather than set
                    // directly, so the view gets a fresh request with the same circle crop.
                    Glide
                            .with(context)
                            .load(R.drawable.broker_mine_avatar_default)
                            .apply(requestOptions)
                            .into(holder.itemView.findViewById<ImageView>(R.id.iv_avatar))
                }

                holder.itemView.findViewById<TextView>(R.id.tv_brokerage).text = "￥${brokerUserBean?.commission_withdraw_money}"
                holder.itemView.findViewById<TextView>(R.id.tv_brokerage_total).text = "￥${brokerUserBean?.commission_earnings_money}"
                // Listeners are set again on every bind. Each new one replaces the previous one,
                // so they don't pile up on a recycled header.
                holder.itemView.findViewById<TextView>(R.id.tv_cash).setOnClickListener {
                    context.startActivity(Intent(context, BrokerBrokerageCashListActivity::class.java))
                }
                // Casts the context, which fails if the adapter was built with a non-Activity
                // Context.
                holder.itemView.findViewById<FrameLayout>(R.id.flt_back).setOnClickListener {
                    (context as Activity).finish()
                }

                // The settings icon and the avatar open the same screen, passing the profile as
                // the "data" extra, which may be null.
                holder.itemView.findViewById<ImageView>(R.id.iv_setting).setOnClickListener {
                    val intent = Intent(context, BrokerSettingActivity::class.java)
                    intent.putExtra("data", brokerUserInfoBean as Serializable?)
                    context.startActivity(intent)
                }
                holder.itemView.findViewById<ImageView>(R.id.iv_avatar).setOnClickListener {
                    val intent = Intent(context, BrokerSettingActivity::class.java)
                    intent.putExtra("data", brokerUserInfoBean as Serializable?)
                    context.startActivity(intent)
                }
                // The help label is hidden and its icon made INVISIBLE so it still keeps its
                // space, while its click listener below stays attached.
                holder.itemView.findViewById<TextView>(R.id.tv_question).setHide(true)
                holder.itemView.findViewById<ImageView>(R.id.iv_question).visibility = View.INVISIBLE

                holder.itemView.findViewById<TextView>(R.id.tv_question).setOnClickListener {
                    val intent = Intent(context, WapActivity::class.java)
                    intent.putExtra("uri", com.dalmevio.chow.config.ProjectConfig.url("http://test-h5broker.example/#/ReflectsRules/reflectsRules"))
                    intent.putExtra("title", "佣金提现规则")
                    context.startActivity(intent)
                }
                // The amount and its unit label open the same list with type 4; the total earnings
                // views below use type 3.
                holder.itemView.findViewById<TextView>(R.id.tv_brokerage).setOnClickListener {
                    val intent = Intent(context, BrokerBrokerageListActivity::class.java)
                    intent.putExtra("type", 4)
                    context.startActivity(intent)
                }
                holder.itemView.findViewById<TextView>(R.id.tv_unit).setOnClickListener {
                    val intent = Intent(context, BrokerBrokerageListActivity::class.java)
                    intent.putExtra("type", 4)
                    context.startActivity(intent)
                }
                holder.itemView.findViewById<TextView>(R.id.tv_brokerage_total).setOnClickListener {
                    val intent = Intent(context, BrokerBrokerageListActivity::class.java)
                    intent.putExtra("type", 3)
                    context.startActivity(intent)
                }
                holder.itemView.findViewById<TextView>(R.id.tv_brokerage_total_unit).setOnClickListener {
                    val intent = Intent(context, BrokerBrokerageListActivity::class.java)
                    intent.putExtra("type", 3)
                    context.startActivity(intent)
                }

            }

            // The about row has no dynamic content and needs no binding.
            VIEW_TYPE_ABOUT -> {

            }

            VIEW_TYPE_MENU -> {
                holder.itemView.findViewById<LinearLayout>(R.id.llt_guest).setOnClickListener {
                    context.startActivity(Intent(context, BrokerServeActivity::class.java))
                }
                holder.itemView.findViewById<LinearLayout>(R.id.llt_agent).setOnClickListener {
                    // The dialog only opens when the host is BrokerMineActivity; in any other host
                    // the tap does nothing. Null phone or name values are passed as empty strings.
                    if (context is BrokerMineActivity) {
                        context.showCallPhoneDialog(it, brokerUserBean?.steward_phone
                                ?: "", brokerUserBean?.steward_name ?: "")
                    }
                }
                holder.itemView.findViewById<LinearLayout>(R.id.llt_collect).setOnClickListener {
                    // Opens the room list with fixed arguments that don't depend on the broker's
                    // data.
                    RoomListActivity.startRoomList(context, 1, "newhouse", 1)
                }

            }

            else -> {

                val brokerMineBean = getItem(position)
                holder.itemView.findViewById<TextView>(R.id.tv_title).text = brokerMineBean.name
                // An icon of 0 or below skips setImageResource, so the view keeps the layout's
                // image or one left by a recycled row.
                if (brokerMineBean.icon > 0) {
                    holder.itemView.findViewById<ImageView>(R.id.iv_logo).setImageResource(brokerMineBean.icon)
                }

                holder.itemView.setOnClickListener {
                    // The action is chosen by matching the item's display name against two fixed
                    // literals; any other name makes the row do nothing on tap.
                    when (brokerMineBean.name) {
                        "关于我们" -> {
                            context.startActivity(Intent(context, BrokerAboutActivity::class.java))
                        }
                        "在线客服" -> {
                            if (context is BrokerMineActivity) {
                                // Same dialog as the menu's agent entry, but with a fixed title in
                                // place of the steward's name.
                                context.showCallPhoneDialog(it, brokerUserBean?.steward_phone
                                        ?: "", "在线客服")
                            }
                        }
                    }
                }
            }
        }

    }

}
