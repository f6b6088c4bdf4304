package com.dalmevio.chowglorious.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import com.dalmevio.chowglorious.bean.BannerBean

class BannerViewPagerAdapter(val context: Context, val list: List<BannerBean>) : PagerAdapter() {

    var onItemClickListener: ((position: Int) -> Unit)? = null

    override fun getCount(): Int {
        // A fixed count of 999 lets the pager keep swiping past the last banner. Positions wrap
        // with modulo, so 3 banners show banner 1 at position 7. An empty list gives no pages,
        // so the modulo is never reached.
        return if (list.isEmpty()) 0 else 999
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = ImageView(context)
        val params = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        view.layoutParams = params
        view.scaleType = ImageView.ScaleType.FIT_XY
        Glide.with(context).load(list[position % list.size].imageUrl).into(view)
        container.addView(view)
        //持有对item的点击事件
        view.setOnClickListener {
            // The listener gets the wrapped list index, not the pager position.
            onItemClickListener?.invoke(position % list.size)
        }
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, view: Any) {
        container.removeView(view as View)
    }
}
