/*
 * Draws a row of count indicator blocks, either rectangles or circles. The block at activeIndex
 * uses the active colour and the rest use the normal colour. Sizes default to 10dp and can be
 * overridden by XML attributes, which are read once in init. onMeasure sets the gap between
 * blocks, and drawing and touch handling both use that gap to place and hit-test blocks. A
 * touch-down picks an index from its x position, repaints, and passes the index to
 * onPageClickListener.
 */
package com.dorrovo.base.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.dorrovo.base.R

/**
 * 可以自由定制的PageIndicator，可设置矩形、圆形 宽、高、背景色、间隔、当前指示块颜色
 */
class MutablePageIndicatorView @JvmOverloads constructor(
        context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attributeSet, defStyleAttr) {

    private var activeColor = Color.RED
    private var normalColor = Color.WHITE
    /**
     * Changing the count forces a new measure, because both the measured width and the gap depend
     * on it.
     */
    var count = 5
        set(value) {
            field = value
            requestLayout()
        }
    private var pageWidth: Int
    private var pageHeight: Int
    private var pageInterval: Int
    private var isCircle = false
    private val paint: Paint by lazy {
        Paint().apply {
            isAntiAlias = true
            style = Paint.Style.FILL
            color = normalColor
        }
    }
    private val rectangle = Rect()
    /**
     * Starts at -1 so that no block is highlighted. The setter clamps later values into 0..count-1
     * using the current count, e.g. 7 with count 5 becomes 4.
     */
    var activeIndex = -1 //正在激活的点
        set(value) {
            val newActiveIndex = if (value < 0) {
                0
            } else {
                if (value > count - 1) {
                    count - 1
                } else {
                    value
                }
            }
            field = newActiveIndex
            invalidate()
        }
    private var viewWidth: Int = 0
    private var viewHeight: Int = 0
    var onPageClickListener : ((Int)->Unit)? = null

    init {
        pageWidth = dp2px(10f)
        pageHeight = dp2px(10f)
        pageInterval = dp2px(10f)
        attributeSet?.let {
            val array = context.obtainStyledAttributes(it, R.styleable.MutablePageIndicatorView)
            pageHeight = array.getDimensionPixelSize(R.styleable.MutablePageIndicatorView_mpi_page_height, pageHeight)
            pageWidth = array.getDimensionPixelSize(R.styleable.MutablePageIndicatorView_mpi_page_width, pageWidth)
            pageInterval = array.getDimensionPixelSize(R.styleable.MutablePageIndicatorView_mpi_page_interval, pageInterval)
            count = array.getInteger(R.styleable.MutablePageIndicatorView_mpi_page_count, count)
            activeColor = array.getColor(R.styleable.MutablePageIndicatorView_mpi_page_active_color, activeColor)
            normalColor = array.getColor(R.styleable.MutablePageIndicatorView_mpi_page_normal_color, normalColor)
            isCircle = array.getBoolean(R.styleable.MutablePageIndicatorView_mpi_is_circle, isCircle)
            array.recycle()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)

        // With an exact width the configured interval is replaced. Leftover space is split into
        // count+1 equal gaps, e.g. 300px minus 5 blocks of 30px leaves 150px, giving 25px gaps. If
        // the blocks fill or exceed the width, the gap is 0.
        if (widthMode == MeasureSpec.EXACTLY) {
            viewWidth = MeasureSpec.getSize(widthMeasureSpec)
            var interval = 0
            var totalWidth = pageWidth * count
            if (viewWidth > totalWidth) {
                val surplusWidth = viewWidth - totalWidth //剩下的宽
                interval = surplusWidth / (count + 1)
            }
            pageInterval = interval
        } else {
            // Otherwise the width is sized to fit count blocks plus count+1 gaps, one before each
            // block and one after the last.
            viewWidth = pageWidth * count + (count + 1) * pageInterval  //不限制宽度的时候默认切屏指示器居中显示
        }

        if (heightMode == MeasureSpec.EXACTLY) {
            viewHeight = MeasureSpec.getSize(heightMeasureSpec)
            // The height is never allowed to be smaller than one block.
            if (pageHeight > viewHeight) {
                viewHeight = pageHeight
            }
        } else {
            viewHeight = pageHeight
        }

        setMeasuredDimension(viewWidth, viewHeight)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas?.let {
            if (isCircle) {
                drawCircle(it)
            } else {
                drawRectangle(it)
            }
        }
    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        if (event?.action == MotionEvent.ACTION_DOWN) {
            // One step is a gap plus a block, so dividing x by the step counts the leading gap
            // toward block 0. A touch in any gap selects the block after it, e.g. with a 50px step
            // x=120 gives index 2. The activeIndex setter clamps touches past the last block.
            val x = event.x.toInt()  //第一个点的位置
            val itemWidth = pageInterval + pageWidth
            val index = x / itemWidth
            val surplusWidth = x % itemWidth
            activeIndex = if (x < itemWidth) 0 else index
            invalidate()
            onPageClickListener?.invoke(activeIndex)
            // Returning true on down consumes the gesture; all other actions go to the default
            // handling.
            return true
        }
        return super.dispatchTouchEvent(event)
    }

    private fun drawRectangle(canvas: Canvas) {
        // Vertical offset that centres each block within the view height.
        val cy = (viewHeight - pageHeight) / 2  //纵轴起始位置
        for (index in 0 until count) {
            // Block i's left edge is i+1 gaps plus i widths, e.g. a 25px gap and 30px width put
            // block 2 at 135px.
            val start = pageInterval * (index + 1) + pageWidth * index
            rectangle.set(start, cy, start + pageWidth, cy + pageHeight)
            paint.color = if (activeIndex == index) activeColor else normalColor
            canvas.drawRect(rectangle, paint)
        }
    }

    private fun drawCircle(canvas: Canvas) {
        val cy = viewHeight / 2
        // Circles use only pageWidth for their size and are centred vertically; cx is the block's
        // left edge, so the radius is added when drawing.
        val radius = pageWidth / 2
        for (index in 0 until count) {
            val cx = pageWidth * index + pageInterval * (index + 1)
            paint.color = if (activeIndex == index) activeColor else normalColor
            canvas.drawCircle(cx.toFloat() + radius, cy.toFloat(), radius.toFloat(), paint)
        }
    }

    /**
     * Rounds to the nearest pixel, e.g. density 3 turns 10dp into 30.5, which truncates to 30.
     */
    private fun dp2px(dpValue: Float): Int = (resources.displayMetrics.density * dpValue + 0.5f).toInt()
}
