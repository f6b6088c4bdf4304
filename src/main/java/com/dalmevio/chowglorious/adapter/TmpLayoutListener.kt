/*
 * Fills the addLinearLayout row of a home page item with two icon-and-label tiles once the row has
 * been laid out and its width is known. On the first global layout it unregisters itself, works
 * out an even margin from the row width and stores it in the adapter's TmpHeight, which also marks
 * the tiles as added. Each tile shows a built-in icon, which is replaced by a remote image from
 * steward_recommend_mid when that list is long enough. A tap on a tile goes to the adapter's
 * item-click callback.
 */
package com.dalmevio.chowglorious.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.dorrovo.base.holder.BaseRecyclerHolder
import com.dalmevio.chowglorious.R
import com.dalmevio.chowglorious.util.AppUtil

class TmpLayoutListener internal constructor(private val adapter: MainTmpAdapter, private val holder: BaseRecyclerHolder) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        // Removed first so later layout passes of the row don't run this listener again.
        holder.itemView.findViewById<LinearLayout>(R.id.addLinearLayout).viewTreeObserver.removeOnGlobalLayoutListener(this)
        // A non-zero TmpHeight means the tiles were already added, so this skips adding them
        // twice.
        if (adapter.TmpHeight != 0) return
        // Space left after two 80dp items, split into three equal gaps
        val margin = (holder.itemView.findViewById<LinearLayout>(R.id.addLinearLayout).width - AppUtil.dp2px(adapter.context, 80f) * 2) / 3
        // For example, a 400px row with 80dp at 160px gives (400 - 320) / 3 = 26, and integer
        // division drops any remainder.
        adapter.TmpHeight = margin
        val mLayoutInflater = LayoutInflater.from(adapter.context)
        val layout = mLayoutInflater.inflate(R.layout.text_and_image, null)
        layout.findViewById<TextView>(R.id.textView).text = "精选毛坯"
        layout.findViewById<TextView>(R.id.textView).setTextColor(Color.WHITE)
        layout.findViewById<ImageView>(R.id.imageView).setImageResource(R.drawable.icon_roughcast)
        // This tile takes its image from index 1, so the list needs at least two entries. Glide
        // keeps the built-in icon when the URL is null or loading fails.
        if (adapter.homeDataEntity?.steward_recommend_mid != null && adapter.homeDataEntity?.steward_recommend_mid!!.size > 1) {
            val options = RequestOptions().fallback(R.drawable.icon_roughcast).error(R.drawable.icon_roughcast)
            Glide.with(adapter.context).load(adapter.homeDataEntity?.steward_recommend_mid!![1].image_url).apply(options).into(layout.findViewById<ImageView>(R.id.imageView))
        }
        val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutParams.setMargins(margin, 0, 0, 0)
        holder.itemView.findViewById<LinearLayout>(R.id.addLinearLayout).addView(layout, layoutParams)

        val layout2 = mLayoutInflater.inflate(R.layout.text_and_image, null)
        layout2.findViewById<TextView>(R.id.textView).text = "通勤首选"
        layout2.findViewById<TextView>(R.id.textView).setTextColor(Color.WHITE)
        layout2.findViewById<ImageView>(R.id.imageView).setImageResource(R.drawable.icon_commute)
        // The second tile uses index 2, so the list needs at least three entries.
        if (adapter.homeDataEntity?.steward_recommend_mid != null && adapter.homeDataEntity?.steward_recommend_mid!!.size > 2) {
            val options = RequestOptions().fallback(R.drawable.icon_commute).error(R.drawable.icon_commute)
            Glide.with(adapter.context).load(adapter.homeDataEntity?.steward_recommend_mid!![2].image_url).apply(options).into(layout2.findViewById<ImageView>(R.id.imageView))
        }
        // The same params are reused, so both tiles get the same left margin.
        holder.itemView.findViewById<LinearLayout>(R.id.addLinearLayout).addView(layout2, layoutParams)

        // The codes 1 and 2 match the list items each tile loads its image from, sent with VIEW_TYPE_HIRE_AREA.
        layout.setOnClickListener { adapter.onItemClickListener?.invoke(1, MainTmpAdapter.VIEW_TYPE_HIRE_AREA) }
        layout2.setOnClickListener { adapter.onItemClickListener?.invoke(2, MainTmpAdapter.VIEW_TYPE_HIRE_AREA) }
    }

}
