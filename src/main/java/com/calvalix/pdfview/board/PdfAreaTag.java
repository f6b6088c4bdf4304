/*
 * Draws a numbered placeholder box on the page layout and reports presses on it. addArea fixes a
 * 400 by 150 pixel box at a point in the parent's coordinates, plus a corner badge holding the
 * area number; draw then paints the fill, badge, number, border and hint text. addToParent must
 * run before touches arrive, because it supplies the PdfBaseView whose panning is locked while a
 * press inside the box is handled. A press inside also clears focus on sibling PdfAreaTag views
 * and passes the area number to the OnRectClickListener.
 */
package com.calvalix.pdfview.board;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.calvalix.pdfview.PDFConfig;
import com.calvalix.pdfview.PdfBaseView;

/**
 * 添加区域提示View
 */
public class PdfAreaTag extends View {


    private static final String TAG = "PdfTagView";

    /**
     * 是否在编辑 选择状态
     */
    private boolean isFocus = false;
    //父布局
    public ViewGroup parentView;
    //边框画笔
    private Paint mBorderPaint;
    /**
     * 上下文
     */
    private Context context;
    //布局工具
    private PdfBaseView zoomLayout;
    //背景画笔
    private Paint mAreaPaint;

    //区域范围
    private RectF mAreaRectF;

    //起始点坐标X
    private float mAreaStarX;
    //起始点坐标Y
    private float mAreaStarY;


    //编号角标范围
    private RectF mTabRectF;

    //编号文本
    private Paint mTabPaint;
    //区域文本
    private Paint mAreaHintPain;

    /**
     * Area number as text. It is set only by addArea, which must run before the first draw. A
     * press parses it back to an int, which always succeeds because it is built from an int.
     */
    private String mTabText;
    /**
     * 区域提示点击监听
     */
    public interface OnRectClickListener {
        /**
         * 点击时
         *
         * @param areaLocation 点击位置
         */
        void onRectClick(int areaLocation);
    }

    private OnRectClickListener mListener;

    public PdfAreaTag(Context context) {
        super(context);
        this.context = context;
        initStart();
    }

    public PdfAreaTag(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initStart();
    }

    public void setOnRectClickListener(OnRectClickListener listener){
        mListener = listener;
    }

    /**
     * Text sizes of 36 and 45 and the border width of 5 are raw pixel values, so they are not
     * scaled for screen density.
     */
    private void initStart() {
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        isFocus = true;
        mAreaRectF = new RectF();
        mAreaPaint = new Paint();
        mAreaPaint.setColor(Color.parseColor(PDFConfig.AREA_COLOR));
        mBorderPaint = new Paint();
        mBorderPaint.setStrokeWidth(5);
        mBorderPaint.setColor(Color.parseColor(PDFConfig.BORDER_LINE_COLOR));
        mTabRectF = new RectF();
        mTabPaint = new Paint();
        mTabPaint.setTextSize(36);
        mTabPaint.setColor(Color.parseColor(PDFConfig.SIGN_TAB_COLOR));
        mAreaHintPain = new Paint();
        mAreaHintPain.setTextSize(45);
        mAreaHintPain.setColor(Color.parseColor(PDFConfig.AREA_HINT_TEXT_COLOR));
    }

    /**
     * For example, addArea(100, 200, 3) gives a box from (100,200) to (500,350) and a 140-pixel
     * badge square from (30,130) to (170,270), centred on the box's top-left corner. It also
     * stores the number as "3".
     */
    public void addArea(float left, float top, int areaLocation) {
        mAreaStarX = left;
        mAreaStarY = top;
        mTabText = areaLocation + "";
        mAreaRectF.set(left, top, left + 400, top + 150);
        mTabRectF.set(left - 70,top - 70,left + 70,top + 70);
        invalidate();
    }

    /**
     * The current-time tag is what setOtherNotSelect compares to tell this view apart from its
     * siblings. zoomLayout must be set here before any touch arrives.
     */
    public void addToParent(ViewGroup parentView, PdfBaseView view) {
        this.parentView = parentView;
        this.parentView.addView(this);
        isFocus = true;
        zoomLayout = view;
        setTag(System.currentTimeMillis());
    }


    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);


        canvas.drawRect(mAreaRectF, mAreaPaint);

        // A 0 to 90 degree pie slice fills the lower-right quarter of the badge square, which is
        // the part that lies inside the box. In the example above, it covers (100,200) to
        // (170,270).
        canvas.drawArc(mTabRectF,0, 90, true, mBorderPaint);

        // In the example, the number is drawn at (120,240), inside that quarter slice.
        canvas.drawText(mTabText, mAreaStarX + 20, mAreaStarY + 40, mTabPaint);

        // Four separate lines trace the same 400 by 150 outline as mAreaRectF, in the border
        // paint.
        canvas.drawLine(mAreaStarX, mAreaStarY, mAreaStarX + 400, mAreaStarY, mBorderPaint);
        canvas.drawLine(mAreaStarX + 400, mAreaStarY, mAreaStarX + 400, mAreaStarY + 150, mBorderPaint);
        canvas.drawLine(mAreaStarX, mAreaStarY, mAreaStarX, mAreaStarY + 150, mBorderPaint);
        canvas.drawLine(mAreaStarX, mAreaStarY + 150, mAreaStarX + 400, mAreaStarY + 150, mBorderPaint);

        canvas.drawText("\u70b9\u51fb\u6b64\u5904\u7b7e\u7f72", mAreaStarX + 75, mAreaStarY + 85, mAreaHintPain);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                setOtherNotSelect();
                // The hit test uses the box only, so a press on the part of the badge outside the
                // box counts as outside.
                if (x >= mAreaRectF.left && x <= mAreaRectF.right && y >= mAreaRectF.top && y <= mAreaRectF.bottom) {
                    isFocus = true;
                    //设置zoomlayout不能移动
                    zoomLayout.setCanTouch(false);
                    invalidate();
                    if(mListener != null){
                        mListener.onRectClick(Integer.parseInt(mTabText));
                    }
                    // Returning true claims the gesture, so the later move and up events come to
                    // this view.
                    return true;
                } else {
                    isFocus = false;
                    invalidate();
                    //设置zoomlayout可以移动
                    zoomLayout.setCanTouch(true);
                    // Returning false lets the press reach views underneath and keeps later events
                    // of this gesture away from this view.
                    return false;
                }
            case MotionEvent.ACTION_MOVE:
                // A move only arrives after a press inside the area, so panning stays locked.
                return true;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                //设置zoomlayout可以移动
                zoomLayout.setCanTouch(true);
                break;

            default:
                break;
        }
        // Up, cancel and other actions end here, so panning is always re-enabled and the event is
        // not consumed.
        zoomLayout.setCanTouch(true);
        return false;
    }

    /**
     * 自身是否在编辑
     *
     * @return
     */
    public boolean isFocus() {
        return isFocus;
    }

    /**
     * 设置其他view不在被选择
     */
    private void setOtherNotSelect() {
        // Requires that the view is attached to a ViewGroup, which addToParent ensures.
        ViewGroup view = (ViewGroup) getParent();
        int count = view.getChildCount();
        for (int i = 0; i < count; i++) {
            View childView = view.getChildAt(i);
            if (childView instanceof PdfAreaTag) {
                // Skips this view itself by comparing tags, so only other area boxes lose their
                // focus.
                if (childView.getTag() != getTag()) {
                    ((PdfAreaTag) childView).clearViewSelect();
                }
            }
        }
    }

    /**
     * 清除view的选择状态
     */
    private void clearViewSelect() {
        if (isFocus) {
            isFocus = false;
            invalidate();
        }
    }

    public interface OnAddBitmapListener {
        void onAddBitmap(float top, float left,float bottom);
    }
}
