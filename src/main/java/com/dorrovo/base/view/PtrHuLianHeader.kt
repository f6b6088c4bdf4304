/*
 * Pull-to-refresh header for a PtrFrameLayout that inflates a layout with a loading image and
 * spins the image while the frame is loading. The spin starts in onUIPositionChange once the
 * status is loading and the finger is lifted, and stops in onUIReset. The isRunning flag shared by
 * these two callbacks keeps repeated position updates from restarting the animation, and makes
 * reset do nothing when no spin is running. The other lifecycle callbacks are empty.
 */
package com.dorrovo.base.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import com.dorrovo.base.R
import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrUIHandler
import `in`.srain.cube.views.ptr.indicator.PtrIndicator

class PtrHuLianHeader @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    FrameLayout(context, attributeSet, defStyleAttr), PtrUIHandler {

    private var isRunning = false
    private var ivLoading: ImageView? = null
    /**
     * One 500 ms turn about the image centre, repeated without end at constant speed. It is
     * created on first use and reused for every refresh.
     */
    private val rotateAnimation: RotateAnimation by lazy {
        val animation = RotateAnimation(
            0F, 360F, Animation.RELATIVE_TO_SELF,
            0.5f, Animation.RELATIVE_TO_SELF, 0.5f
        )
        animation.interpolator = LinearInterpolator() //匀速
        animation.duration = 500
        animation.fillAfter = true
        animation.repeatCount = -1
        animation
    }

    init {
        // Inflating with this as root attaches the layout to the header and returns the header
        // itself, so the lookup searches the inflated children.
        ivLoading = LayoutInflater.from(context).inflate(R.layout.ptr_youjia_header, this)
                .findViewById(R.id.base_iv_ptr_loading)

    }

    override fun onUIReset(frame: PtrFrameLayout?) {
        if (isRunning) {
            isRunning = false
            ivLoading?.clearAnimation()
        }
    }

    override fun onUIRefreshPrepare(frame: PtrFrameLayout?) {
    }

    override fun onUIRefreshBegin(frame: PtrFrameLayout?) {
    }

    override fun onUIRefreshComplete(frame: PtrFrameLayout?) {
    }

    override fun onUIPositionChange(
        frame: PtrFrameLayout?,
        isUnderTouch: Boolean,
        status: Byte,
        ptrIndicator: PtrIndicator?
    ) {
        if (status == PtrFrameLayout.PTR_STATUS_LOADING && !isUnderTouch) {
            if (ivLoading == null || isRunning) {
                return
            }

            isRunning = true
            ivLoading?.apply {
                // Any leftover animation is cleared so the spin restarts from zero.
                clearAnimation()
                startAnimation(rotateAnimation)
            }

        }
    }
}
