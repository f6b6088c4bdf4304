/*
 * Shows the drawable named by the "imageId" argument. The home-area drawable instead shows the
 * binding panel and hides the image. Any other image forwards taps to the parent fragment's
 * goToEventHomeEntrust.
 */
package com.dalmevio.chowglorious.fragment.home

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorrovo.base.fragment.BaseFragment
import com.dalmevio.chowglorious.R
import com.dalmevio.chowglorious.fragment.MainTmpFragment
import com.dalmevio.chowglorious.util.ToastUtils

class ImageFragment(val mainFragment: MainTmpFragment?): BaseFragment() {
    override fun getLayoutResId(): Int {
        return R.layout.fragment_layout_iamge
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun initData(root: View) {
        // Throws if the fragment was created without arguments; a missing "imageId" key yields 0.
        val imageId = arguments!!.getInt("imageId")
        if (imageId == R.drawable.icon_home_area) {
            requireView().findViewById<ConstraintLayout>(R.id.bindingCl).setVisibility(View.VISIBLE)
            requireView().findViewById<ImageView>(R.id.imageView).setVisibility(View.GONE)
        }else{
            requireView().findViewById<ImageView>(R.id.imageView).setVisibility(View.VISIBLE)
        }
        // The resource is set even when the view was hidden above.
        requireView().findViewById<ImageView>(R.id.imageView).setImageResource(imageId)
        requireView().findViewById<ImageView>(R.id.imageView).setOnClickListener {
            if (imageId == R.drawable.icon_home_area) {
                ToastUtils.showToast("我的小区")
            }else {
                // With a null parent fragment the tap does nothing.
                mainFragment?.goToEventHomeEntrust()
            }
        }
        requireView().findViewById<TextView>(R.id.tv_change_area).setOnClickListener {
            ToastUtils.showToast("更换所在小区")
        }
    }
}
