/*
 * Turns a single child view into a surface you can pan, pinch-zoom and double-tap-zoom, by scaling
 * the child with setScaleX/Y and moving this layout's own scroll offset. dispatchTouchEvent feeds
 * each touch to a GestureDetector and a ScaleGestureDetector. Their callbacks go into setScale for
 * zoom and processScroll for panning, and both clamp to a range equal to the child size times
 * mCurrentZoom minus the padded viewport. Animated zoom runs through PdfScaleHelper and fling
 * through an OverScroller, and computeScroll advances both on each animation frame. scrollTo keeps
 * viewShowRect, the visible region in unscaled child coordinates, current and calls the empty
 * hooks screenNowShow and screenStopNow for subclasses.
 */
package com.calvalix.pdfview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.OverScroller;

import androidx.core.view.ViewCompat;

/**
 * @Description:   pdf 视图基础
 */
public class PdfBaseView extends LinearLayout {
    //当前可见区域（按内容坐标）
    protected RectF viewShowRect;
    //是否可以触摸操作
    private boolean canTouch;
    //是否需要重新缩放
    private boolean mNeedReScale;
    //缩放的辅助类
    private PdfScaleHelper mScaleHelper;
    //缩放手势
    private ScaleGestureDetector mScaleDetector;
    //手势
    private GestureDetector mGestureDetector;
    //惯性滚动
    private OverScroller mOverScroller;
    //加速
    private AccelerateInterpolator mAccelerateInterpolator;
    //减速
    private DecelerateInterpolator mDecelerateInterpolator;
    //最小的手势变化
    private float mMinimumVelocity;
    //最大的手势变化
    private float mMaximumVelocity;
    //上一个X
    private float mLastCenterX;
    //上一个Y
    private float mLastCenterY;
    //上一个内容的宽
    private float mLastChildWidth;
    //上一个内容的高
    private float mLastChildHeight;
    //上一个宽
    private float mLastWidth;
    //上一个高
    private float mLastHeight;
    //是否开始了滑动
    private boolean mScrollBegin;
    //最小缩放比例
    protected float mMinZoom;
    //最大缩放比例
    protected float mMaxZoom;
    //双击缩放比例
    private float mDoubleClickZoom;
    //滑动事件接口
    private BaseLayoutGestureListener mZoomLayoutGestureListener;
    //初始时间
    private long startDate;
    //最终时间
    private long endDate;
    //当前缩放
    protected float mCurrentZoom;



    /**
     * 界面放缩
     */
    private ScaleGestureDetector.SimpleOnScaleGestureListener mSimpleOnScaleGestureListener = new ScaleGestureDetector.SimpleOnScaleGestureListener() {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // When the view is disabled the pinch is not consumed and the zoom stays unchanged.
            if (!isEnabled()) {
                return false;
            }
            // Applies the pinch factor to the current zoom and clamps it into mMinZoom to
            // mMaxZoom; e.g. zoom 2.8 with factor 1.2 gives 3.36, which is cut down to mMaxZoom if
            // that is lower.
            float scale = mCurrentZoom * detector.getScaleFactor();
            if (scale > mMaxZoom) {
                scale = mMaxZoom;
            } else if (scale < mMinZoom) {
                scale = mMinZoom;
            }

            /*
             * 缩放模型是缩放到焦点处，这个需要设置才可以
             * 默认是以View的左上角为中心缩放的
             */
            setScale(scale, detector.getFocusX(), detector.getFocusY());
            return true;
        }

        // Returning true lets the detector go on reporting onScale for this gesture; the listener
        // is only told that a pinch started.
        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            if (mZoomLayoutGestureListener != null) {
                mZoomLayoutGestureListener.onScaleGestureBegin();
            }
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            // A pinch can leave the zoom under 1 when mMinZoom allows it; on release it is
            // animated back to 1 around the last focus point.
            if (mCurrentZoom < 1) {
                smoothScale(1, detector.getFocusX(), detector.getFocusY());
            }
        }
    };
    /**
     * 界面移动
     */
    private GestureDetector.SimpleOnGestureListener mSimpleOnGestureListener = new GestureDetector.SimpleOnGestureListener() {
        /**
         * 按下时停止惯性滚动
         */
        @Override
        public boolean onDown(MotionEvent e) {
            // Stops a running fling so the new touch starts from the current position instead of
            // competing with the scroller stepped in computeScroll.
            if (!mOverScroller.isFinished()) {
                mOverScroller.abortAnimation();
            }
            return true;
        }


        /**
         * 界面双击
         */
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            float scale;
            // Toggles between 1 and mDoubleClickZoom: with a double zoom of 2, a tap at zoom 1
            // animates to 2, while a tap at 2 or more, or below 1, animates back to 1.
            if (mCurrentZoom < 1 || mCurrentZoom >= mDoubleClickZoom) {
                scale = 1;
            } else {
                scale = mDoubleClickZoom;
            }
            smoothScale(scale, e.getX(), e.getY());
            if (mZoomLayoutGestureListener != null) {
                mZoomLayoutGestureListener.onDoubleTap();
            }
            return true;
        }

        /**
         * 滑动事件
         */
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (!isEnabled()) {
                return false;
            }
            // mScrollBegin is cleared on ACTION_UP in dispatchTouchEvent, so onScrollBegin fires
            // once per drag.
            if (!mScrollBegin) {
                mScrollBegin = true;
                if (mZoomLayoutGestureListener != null) {
                    mZoomLayoutGestureListener.onScrollBegin();
                }

            }
            // distanceX/Y are old minus new finger position, already in scroll direction, so they
            // are added straight to the scroll offset and clamped to the current zoomed ranges.
            processScroll(distanceX, distanceY, getScrollRangeX(), getScrollRangeY());
            return true;
        }

        /**
         * 滑动最后
         */
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if (!isEnabled()) {
                return false;
            }
            //负数表示由远及近，正数表示由近及远
            fling(-velocityX, -velocityY);
            return true;

        }
    };

    /**
     * Shared by every constructor; the detectors, scroller and scale helper are created here, so
     * no touch or animation handling works before it runs.
     */
    private void initStart(Context context, AttributeSet attrs) {
        canTouch = true;
        viewShowRect = new RectF();
        mScaleDetector = new ScaleGestureDetector(context, mSimpleOnScaleGestureListener);
        mGestureDetector = new GestureDetector(context, mSimpleOnGestureListener);
        mOverScroller = new OverScroller(getContext());
        mScaleHelper = new PdfScaleHelper();
        //这是一个工具类，获取一个配置好的ViewConfiguration类，该类提供访问标准硬件配置方法，包括大小和距离
        ViewConfiguration configuration = ViewConfiguration.get(getContext());
        //获取fling事件的最小速度
        mMinimumVelocity = configuration.getScaledMinimumFlingVelocity();
        //获取fling事件的最大速度
        mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();
        setWillNotDraw(false);
        mMinZoom = PDFConfig.MIN_ZOOM;
        mMaxZoom = PDFConfig.MAX_ZOOM;
        mDoubleClickZoom = PDFConfig.DOUBLE_ZOOM;
        mCurrentZoom = 1;
        // Keeps the double-tap target within the pinch limit so onDoubleTap never zooms past
        // mMaxZoom.
        if (mDoubleClickZoom > mMaxZoom) {
            mDoubleClickZoom = mMaxZoom;
        }

    }

    public PdfBaseView(Context context) {
        super(context);
        initStart(context, null);
    }

    public PdfBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initStart(context, attrs);
    }

    public PdfBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initStart(context, attrs);
    }


    /**
     * 滑动最后的走势
     */
    private boolean fling(float velocityX, float velocityY) {
        // Each axis below the system fling threshold is zeroed on its own, so a mostly vertical
        // fling does not drift sideways.
        if (Math.abs(velocityX) < mMinimumVelocity) {
            velocityX = 0;
        }
        if (Math.abs(velocityY) < mMinimumVelocity) {
            velocityY = 0;
        }
        float scrollY = getScrollY();
        float scrollX = getScrollX();
        // An axis can fling only if it is not already pinned at the edge it is heading toward: at
        // scrollX 0 with negative velocity, or at the full range with positive velocity, canX is
        // false.
        boolean canX=(scrollX > 0 || velocityX > 0) && (scrollX < getScrollRangeX() || velocityX < 0);
        boolean canY=(scrollY > 0 || velocityY > 0) && (scrollY < getScrollRangeY() || velocityY < 0);
        if (canY || canX) {
            //限制最大速度
            velocityX = Math.max(-mMaximumVelocity, Math.min(velocityX, mMaximumVelocity));
            velocityY = Math.max(-mMaximumVelocity, Math.min(velocityY, mMaximumVelocity));
            float viewHeight = getHeight() - getPaddingBottom() - getPaddingTop();
            float viewWidth = getWidth() - getPaddingRight() - getPaddingLeft();
            float contentHeight=getContentHeight();
            float contentWidth=getContentWidth();
            // The scroller's bounds run from 0 to the zoomed content size minus the padded
            // viewport, floored at 0 so content smaller than the view cannot fling, and no
            // overscroll margin is given; computeScroll steps the animation started here.
            mOverScroller.fling(getScrollX(), getScrollY(), ((int) velocityX), (int) velocityY, 0, (int) Math.max(0, contentWidth - viewWidth), 0, (int) Math.max(0, contentHeight - viewHeight), 0, 0);
            notifyInvalidate();
            return true;
        }
        return false;
    }

    /**
     * 缩放完成处理
     */
    public void smoothScale(float endZoom, float centerX, float centerY) {
        // Zooming out uses an accelerating curve and zooming in a decelerating one, each created
        // on first use and reused; the helper only holds the animation, and computeScroll reads it
        // and calls setScale each frame.
        if (mCurrentZoom > endZoom) {
            if (mAccelerateInterpolator == null) {
                mAccelerateInterpolator = new AccelerateInterpolator();
            }
            mScaleHelper.startScale(mCurrentZoom, endZoom, centerX, centerY, mAccelerateInterpolator);
        } else {
            if (mDecelerateInterpolator == null) {
                mDecelerateInterpolator = new DecelerateInterpolator();
            }
            mScaleHelper.startScale(mCurrentZoom, endZoom, centerX, centerY, mDecelerateInterpolator);
        }
        notifyInvalidate();
    }

    /**
     * 重绘
     */
    protected void notifyInvalidate() {
        // Schedules the redraw for the next animation frame, which in turn runs computeScroll to
        // advance any running zoom or fling.
        ViewCompat.postInvalidateOnAnimation(this);
    }

    /**
     * 设置缩放,缩放到哪个比例，哪个X，哪个Y
     */
    public void setScale(float zoom, float centerX, float centerY) {
        //保存当前手势时候屏幕的X,Y坐标值
        mLastCenterX = centerX;
        mLastCenterY = centerY;
        //保存原来的缩放比例
        float oldZoom = mCurrentZoom;
        // mCurrentZoom is updated before any range is read, so getScrollRangeX/Y and the content
        // sizes below already reflect the new zoom.
        mCurrentZoom = zoom;
        //获取到当前View的内容view左上角的坐标
        float scrollX = getScrollX();
        // The offset keeps the content point under the focus fixed: going from zoom 1 to 2 with
        // scrollX 0 and focus x 100 gives a ratio of 1 and an offset of 100, so the point at 100,
        // now drawn at 200, is scrolled back to screen x 100; Y uses the same ratio.
        float scrollY = getScrollY();
        //计算缩放变化的比率
        float moveX = zoom / oldZoom - 1;
        //计算移动的距离
        float offsetX = (scrollX + centerX) * moveX;

        //计算移动的距离
        float offsetY = (scrollY + centerY) * moveX;
        //计算移动后View的内容宽度
        float contentViewWidth = child().getWidth() * mCurrentZoom;
        float contentViewHeight = child().getHeight() * mCurrentZoom;
        float viewWidth = getWidth();
        float viewHeight = getHeight();
        // A negative range means the zoomed child is narrower than the padded viewport, so it is
        // scaled about its horizontal center with no translation and keeps its gravity-centred
        // place; otherwise it scales from its left edge and is shifted by -getLeft() so that only
        // the scroll offset positions it.
        if(getScrollRangeX()<0){
            child().setPivotX(child().getWidth()/2);
            child().setTranslationX(0);
        }else{
            child().setPivotX(0);
            float translationX=-child().getLeft();
            child().setTranslationX(translationX);
        }
        // Same choice for the vertical axis, based on the vertical range.
        if(getScrollRangeY()<0){
            child().setPivotY(child().getHeight()/2);
            child().setTranslationY(0);
        }else{
            float translationY=-child().getTop();
            child().setTranslationY(translationY);
            child().setPivotY(0);
        }

        // If the zoomed child exceeds the view in either dimension both axes may scroll; otherwise
        // horizontal scrolling is capped at 0 and only the vertical range applies.
        if (contentViewWidth > viewWidth || contentViewHeight > viewHeight) {
            //缩放后的内容宽高大于父布局的宽高，则让需要移动的距离包括屏幕，则表示不滑动到底端
            //让其可以在各个方向滑动
            processScroll(offsetX, offsetY, getScrollRangeX(), getScrollRangeY());
        } else {
            //只在纵向滑动
            processScroll(offsetX, offsetY, 0, getScrollRangeY());
        }
        //设置内容的缩放比例
        child().setScaleX(mCurrentZoom);
        child().setScaleY(mCurrentZoom);
        notifyInvalidate();
    }

    /**
     * 处理滑动事件,当处理值小于0时，按0处理，当大于最大宽度，按最大宽度处理
     */
    private void processScroll(float offsetX, float offsetY, float maxOffsetX, float maxOffsetY) {
        // When touch is disabled through setCanTouch, scroll changes from gestures, zoom and fling
        // are all dropped here, though setScale still applies the scale itself.
        if (canTouch) {//查看是否可以移动
            float scrollX = getScrollX();
            float scrollY = getScrollY();
            float toX = scrollX + offsetX;
            float toY = scrollY + offsetY;
            // Clamps the target into 0 to max; a negative max, as with content smaller than the
            // view, is first taken as the target and then raised to 0 below, e.g. toX 30 with max
            // -50 becomes -50, then 0.
            if (toX > maxOffsetX) {
                toX = maxOffsetX;
            } else if (toX < 0) {
                toX = 0;
            }

            if (toY > maxOffsetY) {
                toY = maxOffsetY;
            } else if (toY < 0) {
                toY = 0;
            }
            //最大值可能为负数，最终位置不能小于0
            scrollTo((int) (toX < 0 ? 0 : toX), (int) (toY < 0 ? 0 : toY));
        }

    }

    /**
     * 获取X滑动范围
     */
    private float getScrollRangeX() {
        //父布局可用宽度
        float viewWidth = getWidth() - getPaddingRight() - getPaddingLeft();
        //X轴滑动的最大距离，等于总view的宽度减去父布局可用宽度
        return getContentWidth() - viewWidth;
    }

    /**
     * Sizes here are layout sizes times zoom, because setScaleX/Y does not change getWidth or
     * getHeight.
     */
    private float getContentWidth() {
        //内容View的宽度，此时应该需要获取View的宽度，而不是View的自适应宽度
        return child().getWidth() * mCurrentZoom;
    }

    /**
     * 获取Y滑动范围
     */
    private float getScrollRangeY() {
        //父布局可用高度
        float viewHeight = getHeight() - getPaddingBottom() - getPaddingTop();
        //Y轴滑动的最大距离，等于总view的高度减去父布局可用高度
        return getContentHeight() - viewHeight;
    }

    private float getContentHeight() {
        //因为view当前缩放了，所以需要乘以当前缩放倍数，才得到当前视图的View高度
        return child().getHeight() * mCurrentZoom;
    }
    /**
     * The layout expects one content view at index 0; every sizing, scaling and measuring call
     * goes through it.
     */
    protected View child() {
        return getChildAt(0);
    }

    /**
     * 重绘处理
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //内容view需要可以点击
        //因为如果要进行手势处理，那么就一定要让当前view处于可获取点击焦点状态
        child().setClickable(true);
        //只有当父布局能包裹住内容view时，才让重力居中，否则让它在父布局的顶端
        if (child().getHeight() >= getHeight() && child().getWidth() >= getWidth()) {
            setGravity(Gravity.TOP);
        } else {
            setGravity(Gravity.CENTER);
            //通知当前显示区域
            if (child().getHeight() <= getHeight()) {
                // When the child is no taller than this view, the visible area is reported on each
                // draw, since no vertical scroll will call scrollTo.
                screenNowShow();
            }

        }
        // Any change in the child's size or this view's size sets mNeedReScale, which onLayout
        // consumes to reapply the current zoom, pivots and translation.
        if (mLastChildWidth != child().getWidth() || mLastChildHeight != child().getHeight() ||
                mLastWidth != getWidth() || mLastHeight != getHeight()) {
            mNeedReScale = true;
        }
        mLastChildWidth = child().getWidth();
        mLastChildHeight = child().getHeight();
        mLastWidth = getWidth();
        mLastHeight = getHeight();
    }

    /**
     * 获取偏移补偿等
     */
    @Override
    public void computeScroll() {
        super.computeScroll();
        // Each frame first advances an animated zoom, from a double tap or the snap back to 1, and
        // applies it around its stored focus point, then advances a fling.
        boolean isComputeScrollOffset = mScaleHelper.computeScrollOffset();
        if (isComputeScrollOffset) {
            setScale(mScaleHelper.getCurScale(), mScaleHelper.getStartX(), mScaleHelper.getStartY());
        }
        if (mOverScroller.computeScrollOffset()) {
            float oldX = getScrollX();
            float oldY = getScrollY();
            float x = mOverScroller.getCurrX();
            float y = mOverScroller.getCurrY();
            // The scroller's absolute position becomes a delta so it passes through
            // processScroll's clamping against ranges that may have changed since the fling
            // started.
            if (oldX != x || oldY != y) {
                float rangY = getScrollRangeY();
                processScroll(x - oldX, y - oldY, getScrollRangeX(), rangY);
            }
            if (!mOverScroller.isFinished()) {
                //未完成
                notifyInvalidate();
            } else {
                //如果屏幕内容没有偏移位置，就表示到页面顶或者底了

                endDate = System.currentTimeMillis();

                // When the fling settles, screenStopNow fires if more than
                // PDFConfig.REVIEW_BETWEEN milliseconds have passed since the last finger lift
                // recorded in dispatchTouchEvent, or if the visible rect touches any edge of the
                // child.
                if ((endDate - startDate) > PDFConfig.REVIEW_BETWEEN || (viewShowRect.left == 0 ||
                        viewShowRect.right == child().getWidth() || viewShowRect.top == 0 || viewShowRect.bottom == child().getHeight())) {
                    //当前停留在X是0处。则表示移动到左边顶点了，同理，右，上下都是
                    screenStopNow();
                }
            }
        }
    }


    /**
     * Called from scrollTo after viewShowRect is updated, and from onDraw; empty here so
     * subclasses can react to the visible region.
     */
    protected void screenNowShow() {

    }

    /**
     * Called when a finger lifts and when a fling settles; empty here for subclasses.
     */
    protected void screenStopNow() {

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every finger lift resets the scroll-begin flag, stamps startDate and calls
        // screenStopNow, whether or not a fling follows.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            mScrollBegin = false;
            startDate = System.currentTimeMillis();
            screenStopNow();
        }
        // Both detectors see each event before normal dispatch, and super still delivers the event
        // to children, so their click handling is kept.
        if (canTouch) {
            mGestureDetector.onTouchEvent(ev);
            mScaleDetector.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 布局重绘
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Reapplies the current zoom after layout has placed the resized child, so pivots and
        // translation use fresh getLeft and getTop values.
        if (mNeedReScale) {
            //重置缩放比例
            setScale(mCurrentZoom, mLastCenterX, mLastCenterY);
            mNeedReScale = false;
        }
    }

    /**
     * 处理view的宽高
     */
    @Override
    protected void measureChildWithMargins(View child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
        MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
        final int childWidthMeasureSpec = getChildMeasureSpec(parentWidthMeasureSpec,
                getPaddingLeft() + getPaddingRight() + lp.leftMargin + lp.rightMargin
                        + widthUsed, lp.width);
        final int usedTotal = getPaddingTop() + getPaddingBottom() + lp.topMargin + lp.bottomMargin
                + heightUsed;
        // Width follows the normal rules, but height is UNSPECIFIED with the remaining space only
        // as a hint, so the child can measure taller than this layout and be scrolled vertically.
        final int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(
                Math.max(0, MeasureSpec.getSize(parentHeightMeasureSpec) - usedTotal),
                MeasureSpec.UNSPECIFIED);
        child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
    }

    /**
     * 重新写滑动方法，设置是否可以左右滑动，之前的左右都是可以设置的
     */
    @Override
    public boolean canScrollHorizontally(int direction) {
        // Both directions compare scrollX with the zoomed range; with a negative range, when
        // content is narrower than the view, neither direction reports scrollable.
        if (direction > 0) {
            return getScrollX() < getScrollRangeX();
        } else {
            return getScrollX() > 0 && getScrollRangeX() > 0;
        }
    }

    /**
     * 上下滑动设置，之前的是可以上下滑动，重新定义改变
     */
    @Override
    public boolean canScrollVertically(int direction) {
        // Same rules for the vertical axis, using the vertical range.
        if (direction > 0) {
            return getScrollY() < getScrollRangeY();
        } else {
            return getScrollY() > 0 && getScrollRangeY() > 0;
        }
    }

    /**
     * 滑动拦截
     */
    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
        // Converts the scroll window into unscaled child coordinates: with zoom 2, scrollX 300 and
        // width 500, left is 150 and right 400, and right is then cut to the child's width; the
        // full width and height are used here, not the padded area.
        float left = getScrollX() / mCurrentZoom;
        float top = getScrollY() / mCurrentZoom;
        float right = (getScrollX() + getWidth()) / mCurrentZoom;
        if (right > child().getWidth()) {
            right = child().getWidth();
        }
        float bottom = (getScrollY() + getHeight()) / mCurrentZoom;
        if (bottom > child().getHeight()) {
            bottom = child().getHeight();
        }
        viewShowRect.set(left, top, right, bottom);
        screenNowShow();
    }

    /**
     * Turns off both gesture detectors and the scroll changes in processScroll; zoom requested
     * through setScale still scales the child.
     */
    public void setCanTouch(boolean canTouch) {
        this.canTouch = canTouch;
    }

    /**
     * Returns the live rect held by this view, which changes on every scrollTo.
     */
    public RectF getViewShowRect() {
        return viewShowRect;
    }

    /**
     * 手势监听
     */
    public void setZoomLayoutGestureListener(BaseLayoutGestureListener zoomLayoutGestureListener) {
        mZoomLayoutGestureListener = zoomLayoutGestureListener;
    }

    /**
     * 手势监听
     */
    public interface BaseLayoutGestureListener {
        /**
         * 双击手势
         */
        void onDoubleTap();

        /**
         * 滑动开始
         */
        void onScrollBegin();

        /**
         * 放缩手势
         */
        void onScaleGestureBegin();
    }
}
