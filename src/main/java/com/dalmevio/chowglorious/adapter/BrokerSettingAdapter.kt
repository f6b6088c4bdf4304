/*
 * Binds three kinds of settings rows, chosen per position from each bean's viewType: spacer lines,
 * a logout button and ordinary setting rows. Ordinary rows show a title and content, an optional
 * arrow, and an optional tag that replaces the content. When the bean has an icon, the row also
 * shows a circular avatar and opens a menu when tapped. Logout and menu clicks reach the screen
 * only when the context is a BrokerSettingActivity, so the adapter must be built with that
 * activity for them to work.
 */
package com.dalmevio.chowglorious.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.dorrovo.base.adapter.BaseRecyclerAdapter
import com.dorrovo.base.holder.BaseRecyclerHolder
import com.dorrovo.base.util.setHide
import com.dalmevio.chowglorious.R
import com.dalmevio.chowglorious.activity.BrokerSettingActivity
import com.dalmevio.chowglorious.bean.BrokerSettingBean

class BrokerSettingAdapter(val context: Context) : BaseRecyclerAdapter<BrokerSettingBean>() {

    companion object{
        const val VIEW_TYPE_LINE = 1
        const val VIEW_TYPE_ITEM = 2
        const val VIEW_TYPE_LOGOUT = 3
    }
    /**
     * When non-empty, this replaces item.icon as the image source for every icon row. It is read
     * only during binding, so rows already on screen keep their old image until they are rebound.
     */
    var avatarUrl:String? = null
    /**
     * Shared by both image loads. It crops the image to a circle and shows the default avatar
     * while loading or when the load fails.
     */
    private val requestOptions by lazy{
        RequestOptions.circleCropTransform().placeholder(R.drawable.broker_mine_avatar_default).error(R.drawable.broker_mine_avatar_default)
    }

    /**
     * Only LINE and LOGOUT have their own layouts. VIEW_TYPE_ITEM and any other code use the
     * setting row layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseRecyclerHolder {
        val layout:View
        when(viewType){
            VIEW_TYPE_LINE->{
                layout = LayoutInflater.from(context).inflate(R.layout.recycler_item_broker_line8,parent,false)
            }
            VIEW_TYPE_LOGOUT->{
                layout = LayoutInflater.from(context).inflate(R.layout.recycler_item_broker_logout,parent,false)
            }
            else->{
                layout = LayoutInflater.from(context).inflate(R.layout.recycler_item_broker_setting,parent,false)
            }
        }
        return BaseRecyclerHolder(layout)
    }

    override fun getItemViewType(position: Int): Int {
        return getItem(position).viewType
    }

    override fun onBindViewHolder(holder: BaseRecyclerHolder, position: Int) {
       when(getItemViewType(position)){
           VIEW_TYPE_LINE->{
           }
           VIEW_TYPE_LOGOUT->{
               holder.itemView.findViewById<TextView>(R.id.tv_logout).setOnClickListener {
                   // The click does nothing unless the adapter was built with a
                   // BrokerSettingActivity as its context.
                   if(context is BrokerSettingActivity){
                       context.logout()
                   }
               }
           }
           else->{
               val item = getItem(position)
               if(!TextUtils.isEmpty(item.icon)){
                   holder.itemView.findViewById<ImageView>(R.id.iv_avatar).setHide(false)
                   // The icon only decides that the avatar appears. Its URL is used only when
                   // avatarUrl is empty: icon "a" with avatarUrl null loads "a", while a set
                   // avatarUrl wins over any icon.
                   val url:String? = if(TextUtils.isEmpty(avatarUrl)){
                       item.icon
                   }else{
                       avatarUrl
                   }
                   if(!TextUtils.isEmpty(url)) {
                       Glide.with(context)
                               .load(url)
                               .apply(requestOptions)
                               .into(holder.itemView.findViewById<ImageView>(R.id.iv_avatar))
                   }else{
                       Glide.with(context)
                               .load(R.drawable.broker_mine_avatar_default)
                               .apply(requestOptions)
                               .into(holder.itemView.findViewById<ImageView>(R.id.iv_avatar))
                   }
                   holder.itemView.setOnClickListener{
                       if(context is BrokerSettingActivity){
                           context.showMenu()
                       }
                   }
               }else{
                   holder.itemView.findViewById<ImageView>(R.id.iv_avatar).setHide(true)
                   // The listener is cleared so a recycled row that once held the avatar no longer
                   // opens the menu.
                   holder.itemView.setOnClickListener(null)
               }
               holder.itemView.findViewById<TextView>(R.id.tv_title).text = item.title
               holder.itemView.findViewById<TextView>(R.id.tv_content).text = item.content
               if(item.hasMore){
                   holder.itemView.findViewById<ImageView>(R.id.iv_arrow).setHide(false)
               }else{
                   // INVISIBLE, unlike hiding, keeps the arrow's space in the layout.
                   holder.itemView.findViewById<ImageView>(R.id.iv_arrow).visibility = View.INVISIBLE
               }
               // A non-empty tag takes the content text's place. Both branches toggle both views,
               // so a recycled row never shows the tag and the content together.
               if(!TextUtils.isEmpty(item.tag)){
                   holder.itemView.findViewById<TextView>(R.id.tv_content).setHide(true)
                   holder.itemView.findViewById<TextView>(R.id.tv_tag).setHide(false)
                   holder.itemView.findViewById<TextView>(R.id.tv_tag).text = item.tag
                   holder.itemView.findViewById<TextView>(R.id.tv_tag).setBackgroundResource(R.drawable.broker_setting_tag_bg)
               }else{
                   holder.itemView.findViewById<TextView>(R.id.tv_tag).setHide(true)
                   holder.itemView.findViewById<TextView>(R.id.tv_content).setHide(false)
               }

           }
       }
    }

}
