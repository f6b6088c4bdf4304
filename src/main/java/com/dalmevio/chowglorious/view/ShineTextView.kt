/*
 * Paints the text with a horizontal gradient that runs from the text color through white and back,
 * and animates a shine by shifting that gradient on each draw. onSizeChanged builds the gradient
 * and its matrix once. After that, onDraw moves the matrix and asks for another draw 100 ms later,
 * so the loop starts only once a positive width is known.
 */
package com.dalmevio.chowglorious.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Shader
import android.util.AttributeSet
import android.widget.TextView

class ShineTextView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0) : TextView(context, attributeSet, defStyleAttr) {
    private var viewWidth = 0
    private var translate = 0
    private var linearGradient: LinearGradient? = null
    private var gradientMatrix: Matrix? = null
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // This runs only until a positive width is seen, so later resizes keep the first gradient
        // and width.
        if (viewWidth == 0) {
            viewWidth = measuredWidth
            if (viewWidth > 0) {
                linearGradient = LinearGradient(0f, 0f, viewWidth.toFloat(), 0f,
                        intArrayOf(currentTextColor, 0xffffffff.toInt(), currentTextColor), null, Shader.TileMode.CLAMP)
                if (linearGradient != null) {
                    paint.shader = linearGradient
                    gradientMatrix = Matrix()
                }
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (gradientMatrix != null) {
            // Slide the gradient a fifth of the width per frame, wrapping around once it has passed the text
            translate += viewWidth / 5
            // With width 500 the offset climbs 100, 200 … 1000, then 1100 exceeds 1000 and jumps
            // to -500.
            if (translate > 2 * viewWidth) {
                translate = -viewWidth
            }
            gradientMatrix!!.setTranslate(translate.toFloat(), 0f)
            linearGradient?.setLocalMatrix(gradientMatrix)
            postInvalidateDelayed(100)
        }
    }

}
