/*
 * A dialog fragment that shows an endlessly spinning image with an optional line of text taken
 * from its arguments. newInstance stores the text under "alert" and sets whether the dialog can be
 * cancelled, and initData then starts the spin and shows or hides the text view.
 */
package com.dalmevio.chowglorious.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.TextView
import com.dorrovo.base.fragment.BaseDialogFragment
import com.dalmevio.chowglorious.R

/**
loading的dialogFragment
 */
class YouJiaLoadingFragment : BaseDialogFragment() {

    /**
     * The image makes one full turn around its own center every 500 ms at constant speed and
     * repeats until the view's animation is cleared.
     */
    private val rotateAnimation: RotateAnimation by lazy {
        val animation = RotateAnimation(
            0f, 360f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )
        animation.interpolator = LinearInterpolator()
        animation.duration = 500L
        animation.fillAfter = true
        animation.repeatCount = Animation.INFINITE
        animation
    }

    companion object {
        @JvmStatic
        fun newInstance(text: String, isCancelable: Boolean): YouJiaLoadingFragment {
            val fragment = YouJiaLoadingFragment()
            val bundle = Bundle()
            bundle.putString("alert", text)
            fragment.arguments = bundle
            fragment.isCancelable = isCancelable
            return fragment
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.dialog_youjia_loading
    }

    override fun initData(view: View) {
        setData(view)
    }

    private fun setData(view: View) {
        val ivRotate = view.findViewById<ImageView>(R.id.iv_loading)
        // Clearing first makes the spin restart from 0 degrees if setData runs again on the same
        // view.
        ivRotate.clearAnimation()
        ivRotate.startAnimation(rotateAnimation)
        val tvAlert = view.findViewById<TextView>(R.id.tv_content)
        val arguments = arguments
        // A missing bundle, a missing key or an empty string hides the text view entirely, so it
        // takes no space in the layout.
        if (arguments != null && !TextUtils.isEmpty(arguments.getString("alert"))) {
            tvAlert.visibility = View.VISIBLE
            tvAlert.text = arguments.getString("alert")
        } else {
            tvAlert.visibility = View.GONE
        }
    }

}
