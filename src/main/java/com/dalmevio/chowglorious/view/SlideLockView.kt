/*
 * Hosts a child with id lock_btn that the user drags sideways within the padding. Releasing it
 * settles the child at the right or left end, and completion is reported when it comes to rest at
 * the right. Touch events are passed to a ViewDragHelper, whose callback clamps and settles the
 * child. computeScroll advances the settle animation frame by frame, and the idle drag state
 * triggers onDragCompleteListener.
 */
package com.dalmevio.chowglorious.view

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.customview.widget.ViewDragHelper
import com.dalmevio.chowglorious.R

class SlideLockView @JvmOverloads constructor(context: Context,
                                              attributeSet: AttributeSet? = null,
                                              defStyleAttr: Int = 0) : FrameLayout(context, attributeSet, defStyleAttr) {
    private var lockBtn: View? = null
    /**
     * Called each time dragging goes idle with the button at its right end, so it can fire after
     * every successful slide.
     */
    var onDragCompleteListener: (() -> Unit)? = null
    /**
     * Created on first use by a touch event, after onFinishInflate has set lockBtn; a sensitivity
     * below 1 widens the distance needed before a drag starts.
     */
    private val viewDragHelper: ViewDragHelper by lazy { ViewDragHelper.create(this, 0.3f, object : ViewDragHelper.Callback() {
        // Holds the button's top at capture so that settling keeps it at the same height.
        var top = 0
        override fun tryCaptureView(child: View, pointerId: Int): Boolean {
            return child == lockBtn
        }

        override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int): Int {
            Log.d("Horizontal", "left:$left dx:$dx")
            val minLeft = paddingLeft
            // The right limit leaves room for the button inside the right padding; width 600,
            // paddings 20 and button 100 give a range of 20..480.
            val maxLeft = width - paddingRight - (lockBtn?.width ?: throw NullPointerException())
            if (left <= minLeft) {
                return minLeft
            } else if (left >= maxLeft) {
                return maxLeft
            }
            return left
        }

        override fun clampViewPositionVertical(child: View, top: Int, dy: Int): Int {
            Log.d("Vertical", "top:$top dy:$dy")
            // Pins the button to the top padding, so only horizontal movement takes effect.
            return paddingTop
        }

        override fun onViewCaptured(capturedChild: View, activePointerId: Int) {
            super.onViewCaptured(capturedChild, activePointerId)
            if (capturedChild == lockBtn)
                top = capturedChild.top
        }

        override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
            super.onViewReleased(releasedChild, xvel, yvel)
            if (lockBtn == releasedChild) {
                // Past the middle or flung fast enough: snap to the end, otherwise back to the start
                if (releasedChild.left > width / 2 || xvel >= 1000) {
                    viewDragHelper.settleCapturedViewAt(width - paddingRight - (lockBtn?.width
                            ?: throw NullPointerException()), top)
                } else
                    viewDragHelper.settleCapturedViewAt(paddingLeft, top)
                invalidate()
            }

        }

        override fun onViewDragStateChanged(state: Int) {
            super.onViewDragStateChanged(state)
            if (state == ViewDragHelper.STATE_IDLE) {
                val left = width - paddingRight - (lockBtn?.width
                        ?: throw NullPointerException())
                // Fires only when the button rests exactly at the right limit; settling back to
                // the left also goes idle but reports nothing.
                if (lockBtn?.left == left) {
                    Log.d("--->", "dragComplete")
                    onDragCompleteListener?.invoke()
                }
            }
        }
    }) }

    override fun onFinishInflate() {
        super.onFinishInflate()
        lockBtn = findViewById<View>(R.id.lock_btn) ?: throw RuntimeException("must ")
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return viewDragHelper.shouldInterceptTouchEvent(ev)
    }

    override fun computeScroll() {
        super.computeScroll()
        // Drive the settle animation started in onViewReleased
        if (viewDragHelper.continueSettling(true)) {
            invalidate()
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        viewDragHelper.processTouchEvent(event)
        // Always consumes the event, so the helper receives the rest of the gesture after the
        // down.
        return true
    }
}
