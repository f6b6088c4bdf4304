/*
 * Shows a seal or signature bitmap inside a rectangle in the parent's coordinates, with a delete
 * knob on the top-left corner and, for seal type "99", a resize knob on the bottom-right corner.
 * setAddPosition and then setViewSize place the rectangle, and addToParent attaches the view and
 * provides the PdfBaseView whose panning is locked during presses. Each draw that shows a bitmap
 * outside a drag reports the rectangle: to the add listener until the first touch, and to the move
 * listener after it. Touches delete the view on a confirmed tap on the delete knob, resize it
 * while keeping its aspect ratio during a drag on the resize knob, and report the area number when
 * the picture is pressed.
 */
package com.calvalix.pdfview.board;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.calvalix.pdfview.PDFConfig;
import com.calvalix.pdfview.PdfBaseView;
import com.garmetix.dzpdf.R;
import com.garmetix.dzpdf.fitz.bean.PdfTagInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 印章显示类
 */
public class PdfAreaTagView extends View {


    private static final String TAG = "PdfTagView";
    /**
     * These constants name which part a press started on and steer what ACTION_MOVE does.
     */
    private int ACTION_NONE = 0;
    private int ACTION_HEAD = 1;
    private int ACTION_PICTURE = 2;
    private int ACTION_BOTTOM = 3;


    private Drawable leftDrawable;
    private Drawable rightDrawable;
    private TextView mTextView;
    //拖动的actionType
    private int actionType;

    private Bitmap mBitmap;

    /**
     * mStartPositionX and the three fields below hold the corners of the rectangle as of the last
     * draw that had a bitmap.
     */
    private float mStartPositionX = 0;

    private float mEndPositionX = 0;

    private float mEndPositionY = 0;

    private float mStartPositionY = 0;

    /**
     * This is true during a drag. It keeps draw from firing position callbacks until the finger
     * lifts.
     */
    private boolean mIsMove = false;

    private boolean mRemoveView = false;

    /**
     * 印章类型，"99" 时显示缩放按钮
     */
    private String mSealType = "99";

    /**
     * This stays true from construction or addToParent until the first touch event, and it makes
     * draw call the add listener instead of the move listener.
     */
    private boolean mIsAdd;
    /**
     * x坐标
     */
    private float centerLeft;
    /**
     * y坐标
     */
    private float centerTop;


    /**
     * Width and height of the rectangle as of the last bitmap draw, returned by getTagWidth and
     * getTagHeight.
     */
    private float mWidth = 0;
    private float mHeight = 0;

    public int getAreaLocation() {
        return mAreaLocation;
    }

    public void setAreaLocation(int areaLocation) {
        this.mAreaLocation = areaLocation;
    }

    /**
     * Area number passed to OnSignChangeListener when the picture is pressed.
     */
    private int mAreaLocation = 1;

    public void setOnAddBitmapListener(OnAddBitmapListener addBitmapListener) {
        mAddBitmapListener = addBitmapListener;
    }

    private OnAddBitmapListener mAddBitmapListener;

    //控件的初始化边界矩形
    private RectF pictureRectF;
    //删除按钮的矩形
    private RectF topRectF;
    //缩放按钮的矩形
    private RectF bottomRectF;

    private Rect pictureRect;
    private Rect topRect;
    private Rect bottomRect;

    /**
     * Side length of each knob square in pixels. The default is 60, with half on each side of the
     * rectangle corner.
     */
    private float drawableSize;
    private float halfDrawableSize;

    private GestureDetector gestureDetector;
    private boolean isFocus;
    /**
     * 上次点击坐标X
     */
    private int oldPositionX;
    /**
     * 上次点击坐标y
     */
    private int oldPositionY;

    //画边框使用
    private Paint linePaint;
    private Path linePath;
    /**
     * 背景画笔
     */
    private Paint backPaint;

    public ViewGroup parentView;
    /**
     * 印章位置变化回调
     */
    public interface OnMoveBitmapListener {
        void onMoveBitmap(float top, float left, float bottom);
    }

    public void setOnMoveBitmapListener(OnMoveBitmapListener listener) {
        moveBitmapListener = listener;
    }

    private OnMoveBitmapListener moveBitmapListener;
    // view的宽度与高度
    private int viewWidth;
    private int viewHeight;

    public boolean isRemoveView() {
        return mRemoveView;
    }

    public interface OnSignDeleteListener {
        void onSignDelete();
    }


    private OnSignDeleteListener mDeleteListener;

    public void setOnSignDeleteListener(OnSignDeleteListener deleteListener) {
        mDeleteListener = deleteListener;
    }

    public interface OnSignChangeListener {
        void onSignChange(int areaLocation);
    }

    private OnSignChangeListener mChangeListener;

    public void setOnSignChangeListener(OnSignChangeListener changeListener) {
        mChangeListener = changeListener;
    }

    public interface OnAddBitmapListener {
        void onAddBitmap(float top, float left, float bottom);
    }

    /**
     * Pdf可以调节的
     */
    private List<PdfTagInfo> mTagViewList;
    /**
     * This holds the tag captured in addToParent and on each picture press, and getViewTag returns
     * it.
     */
    private Object mTag;
    /**
     * 上下文
     */
    private Context context;
    //布局工具
    private PdfBaseView zoomLayout;

    public PdfAreaTagView(Context context) {
        super(context);
        this.context = context;
        initStart();
    }

    public PdfAreaTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initStart();
    }

    private void initStart() {
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        leftDrawable = ContextCompat.getDrawable(context, R.mipmap.aviary_delete_knob);
        rightDrawable = ContextCompat.getDrawable(context, R.mipmap.aviary_resize_knob);
        linePath = new Path();
        linePaint = new Paint();
        linePaint.setColor(Color.parseColor(PDFConfig.TAG_LINE));
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(1.5f);
        backPaint = new Paint();
        backPaint.setColor(Color.parseColor(PDFConfig.TAG_BACK));
        mRemoveView = false;
        mTagViewList = new ArrayList<>();
        viewWidth = 0;
        viewHeight = 0;
        // The rectangle starts empty at the origin until setAddPosition and setViewSize give it a
        // position and size.
        pictureRectF = new RectF(0, 0, viewWidth + 0, viewHeight + 0);
        pictureRect = new Rect();
        drawableSize = 60;
        halfDrawableSize = drawableSize / 2;
        isFocus = true;
        actionType = ACTION_NONE;
        // Deletion waits for a confirmed single tap on the delete knob, so a press that turns into
        // a drag or a double tap does not remove the view.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                int x = (int) e.getX();
                int y = (int) e.getY();
                // topRectF exists only after setImageRect has run, so a position or size must be
                // set before the first touch.
                if (x >= topRectF.left && x <= topRectF.right && y >= topRectF.top && y <= topRectF.bottom) {
                    ((ViewGroup) getParent()).removeView(PdfAreaTagView.this);
                    mRemoveView = true;
                    if (mDeleteListener != null) {
                        mDeleteListener.onSignDelete();
                    }
                }

                return true;
            }
        });
        mIsAdd = true;


    }

    /**
     * Only the sizes change here. The knob squares are rebuilt from them the next time
     * setOtherRect runs.
     */
    public void setButtonSize(int buttonSize) {
        drawableSize = buttonSize;
        halfDrawableSize = drawableSize / 2;
    }

    public void setImage(Bitmap bitmap, String sealType) {
        mBitmap = bitmap;
        mSealType = sealType;
        invalidate();
    }

    public void setTextView(TextView textView) {
        mTextView = textView;
        invalidate();
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        invalidate();
    }

    /**
     * The point becomes the rectangle's top-left corner. Call this before setViewSize, which
     * shifts it again.
     */
    public void setAddPosition(float left, float top) {
        centerLeft = left;
        centerTop = top;
        setImageRect();
        invalidate();
    }

    private RectF sizeRectF;

    /**
     * sizeRectF keeps the requested size at the origin, and viewWidth and viewHeight stay as the
     * base aspect ratio for resizing.
     */
    public void setViewSize(int width, int height) {
        if (sizeRectF == null) {
            sizeRectF = new RectF();
        }
        sizeRectF.set(0, 0, width, height);
        viewWidth = width;
        viewHeight = height;
        // This shifts the stored corner by half the size using integer division. For example, a
        // point of (100,200) with size 300 by 120 becomes (250,260), so the rectangle spans
        // (250,260) to (550,380). A second call shifts it again.
        centerLeft = centerLeft + width / 2;
        centerTop = centerTop + height / 2;
        setImageRect();
        invalidate();
    }


    /**
     * The timestamp tag identifies this view among its siblings. setOtherNotSelect runs last so
     * that the new view alone keeps its focus.
     */
    public void addToParent(ViewGroup parentView, PdfBaseView view) {
        this.parentView = parentView;
        this.parentView.addView(this);
        setTag(System.currentTimeMillis());
        isFocus = true;
        mIsAdd = true;
        mTag = getTag();
        zoomLayout = view;
        setOtherNotSelect();
    }

    /**
     * This attaches the info record to this view and appends it to the list held here.
     */
    public void addView(PdfTagInfo tagInfo) {
        tagInfo.setView(this);
        for (int i = 0; i < mTagViewList.size(); i++) {
            PdfTagInfo info = mTagViewList.get(i);
            mTagViewList.set(i, info);
        }
        mTagViewList.add(tagInfo);
    }

    /**
     * Builds the rectangle from the stored top-left corner and the base size, then moves the knob
     * squares to its corners.
     */
    private void setImageRect() {
        float left = centerLeft;
        float top = centerTop;
        float right = left + viewWidth;
        float bottom = top + viewHeight;
        pictureRectF.set(left, top, right, bottom);
        setOtherRect();
    }

    /**
     * The knob squares are centred on the top-left and bottom-right corners. For a corner at
     * (250,260) with size 60, the delete knob spans (220,230) to (280,290).
     */
    private void setOtherRect() {
        if (topRectF == null) {
            topRectF = new RectF();
            topRect = new Rect();
        }
        if (bottomRectF == null) {
            bottomRectF = new RectF();
            bottomRect = new Rect();
        }
        topRectF.set(pictureRectF.left - halfDrawableSize, pictureRectF.top - halfDrawableSize, pictureRectF.left + halfDrawableSize, pictureRectF.top + halfDrawableSize);
        bottomRectF.set(pictureRectF.right - halfDrawableSize, pictureRectF.bottom - halfDrawableSize, pictureRectF.right + halfDrawableSize, pictureRectF.bottom + halfDrawableSize);
        // Writing the corner back keeps centerLeft and centerTop matching the rectangle after a
        // resize.
        centerTop = pictureRectF.top;
        centerLeft = pictureRectF.left;

    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        // The background fill is drawn even with no bitmap, and the bitmap is then stretched to
        // fill the rectangle.
        canvas.drawRect(pictureRectF, backPaint);
        if (mBitmap != null) {
            Matrix matrix = new Matrix();
            matrix.setScale(pictureRectF.left, pictureRectF.top, pictureRectF.right, pictureRectF.bottom);
            canvas.drawBitmap(mBitmap, null, pictureRectF, backPaint);
            // The getters read these values, so they reflect the last draw and not changes made
            // since.
            mStartPositionX = pictureRectF.left;
            mStartPositionY = pictureRectF.top;
            mEndPositionX = pictureRectF.right;
            mEndPositionY = pictureRectF.bottom;
            mWidth = mEndPositionX - mStartPositionX;
            mHeight = mEndPositionY - mStartPositionY;
            // Callbacks fire on every redraw outside a drag, not only when the rectangle changes.
            if (!mIsMove) {
                if (mIsAdd) {
                    if (mAddBitmapListener != null) {
                        mAddBitmapListener.onAddBitmap(pictureRectF.top, pictureRectF.left, pictureRectF.bottom);
                    }
                } else {
                    if (moveBitmapListener != null) {
                        moveBitmapListener.onMoveBitmap(pictureRectF.top, pictureRectF.left, pictureRectF.bottom);
                    }
                }
                mRemoveView = false;
            }

        }

        // The border and knobs appear only while this view has focus.
        if (isFocus) {
            linePath.reset();
            linePath.addRect(pictureRectF.left, pictureRectF.top, pictureRectF.right, pictureRectF.bottom, Path.Direction.CW);
            canvas.drawPath(linePath, linePaint);
            topRectF.roundOut(topRect);
            leftDrawable.setBounds(topRect);
            leftDrawable.draw(canvas);

            if (!TextUtils.isEmpty(mSealType) && mSealType.equals("99")) {
                bottomRectF.roundOut(bottomRect);
                rightDrawable.setBounds(bottomRect);
                rightDrawable.draw(canvas);
            }
        }

    }

    public float getStartPositionX() {
        return mStartPositionX;
    }

    public float getEndPositionX() {
        return mEndPositionX;
    }

    public float getEndPositionY() {
        return mEndPositionY;
    }

    public float getStartPositionY() {
        return mStartPositionY;
    }

    /**
     * The rectangles and zoomLayout must be set before touches arrive, since each branch uses
     * them.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event goes to the gesture detector first so that a single-tap confirmation on the
        // delete knob can be detected.
        gestureDetector.onTouchEvent(event);
        // Any touch ends the add phase, so later draws report through the move listener.
        mIsAdd = false;
        int x = (int) event.getX();
        int y = (int) event.getY();
        int action = event.getAction();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                setOtherNotSelect();
                oldPositionX = x;
                oldPositionY = y;
                // The resize knob is tested before the delete knob and the picture, so a press
                // where the resize knob overlaps the picture's corner starts a resize.
                if (!TextUtils.isEmpty(mSealType) && mSealType.equals("99")) {
                    if (x >= bottomRectF.left && x <= bottomRectF.right && y >= bottomRectF.top && y <= bottomRectF.bottom) {
                        actionType = ACTION_BOTTOM;
                        isFocus = true;
                        //设置zoomlayout不能移动
                        zoomLayout.setCanTouch(false);
                        Log.i(TAG, "===>bottomScale");
                        invalidate();
                        return true;
                    }
                }
                // A press on the delete knob only marks removal and claims the gesture; the view
                // is removed in onSingleTapConfirmed.
                if (x >= topRectF.left && x <= topRectF.right && y >= topRectF.top && y <= topRectF.bottom) {
                    actionType = ACTION_HEAD;
                    isFocus = true;
                    //设置zoomlayout不能移动
                    zoomLayout.setCanTouch(false);
                    Log.i(TAG, "===>topClose");
                    mRemoveView = true;
                    invalidate();
                    return true;
                }
                // A press on the picture selects it and reports mAreaLocation. It does not start a
                // move.
                if (x >= pictureRectF.left && x <= pictureRectF.right && y >= pictureRectF.top && y <= pictureRectF.bottom) {
                    actionType = ACTION_PICTURE;
                    isFocus = true;
                    //设置zoomlayout不能移动
                    zoomLayout.setCanTouch(false);
                    mTag = getTag();
                    if (mChangeListener != null) {
                        mChangeListener.onSignChange(mAreaLocation);
                    }
                    invalidate();
                    Log.i(TAG, "===>imageScale");
                    return true;
                } else {
                    // A press outside every part drops focus and returns false, so the rest of the
                    // gesture goes to views underneath.
                    isFocus = false;
                    invalidate();
                    //设置zoomlayout可以移动
                    zoomLayout.setCanTouch(true);
                    return false;
                }
            case MotionEvent.ACTION_MOVE:
                mIsMove = true;
                if (isFocus) {
                    // 只有拖动缩放按钮时才缩放，拖动图片本身不移动
                    if (actionType == ACTION_BOTTOM) {
                        initViewZoom(x, y);
                    }
                    //设置zoomlayout不能移动
                    zoomLayout.setCanTouch(false);
                    return true;
                } else {
                    //设置zoomlayout可以移动
                    zoomLayout.setCanTouch(true);
                    return false;
                }

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Clearing mIsMove and then redrawing lets draw report the final rectangle through
                // the move listener.
                actionType = ACTION_NONE;
                //设置zoomlayout可以移动
                zoomLayout.setCanTouch(true);
                mIsMove = false;
                invalidate();
                break;

            default:
                break;
        }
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

    private void clearViewFocus() {

    }

    private void judgeLocation(double x, double y) {
        if ((x > pictureRectF.left - 30) && (x < pictureRectF.left + 30) && (y > pictureRectF.top - 30)) {
            float top = pictureRectF.top;
        }
    }

    private void initViewPosition(int x, int y) {
        float dx = x - oldPositionX;
        float dy = y - oldPositionY;
        float left = pictureRectF.left;
        float top = pictureRectF.top;
        float right = pictureRectF.right + dx;
        float bottom = pictureRectF.bottom + dy;
        if (left < 0) {
            dx = 0 - pictureRectF.left;
        }
        if (right > parentView.getWidth()) {
            dx = parentView.getWidth() - pictureRectF.right;
        }
        if (top < 0) {
            dy = 0 - pictureRectF.top;
        }
        if (bottom > parentView.getHeight()) {
            dy = parentView.getHeight() - pictureRectF.bottom;
        }
        pictureRectF.offset(dx, dy);
        oldPositionX = x;
        oldPositionY = y;
        setOtherRect();
        invalidate();
    }

    /**
     * Grows or shrinks from the bottom-right corner. The top-left stays fixed. This needs non-zero
     * sizes from setViewSize for the ratio.
     */
    private void initViewZoom(int x, int y) {
        float dx;
        float dy;
        // 按原宽高比缩放
        if (viewWidth >= viewHeight) {
            dx = x - oldPositionX;
            dy = dx / (viewWidth / (float) viewHeight);
        } else {
            dy = y - oldPositionY;
            dx = dy / (viewHeight / (float) viewWidth);
        }
        float left = pictureRectF.left;
        float top = pictureRectF.top;
        float right = pictureRectF.right + dx;
        float bottom = pictureRectF.bottom + dy;

        // The new rectangle must stay inside the parent, be at most the parent width minus 100
        // wide, be no taller than the parent, and be at least 10 pixels wide.
        if (left >= 0 && top >= 0 && right <= parentView.getWidth() && bottom <= parentView.getHeight()) {
            if (right - left <= parentView.getWidth() - 100 && bottom - top <= parentView.getHeight() && left <= right - 10) {
                pictureRectF.set(left, top, right, bottom);
                // The last touch point advances only when a step is accepted, so after a rejected
                // step the next one is measured from the last accepted point.
                oldPositionX = x;
                oldPositionY = y;
                setOtherRect();
                invalidate();
            }
        }
    }

    public Object getViewTag() {
        return mTag;
    }

    /**
     * 设置其他view不再被选择
     */
    private void setOtherNotSelect() {
        // Requires that the view is attached to a ViewGroup. Only other PdfAreaTagView siblings,
        // told apart by their tags, lose their focus.
        ViewGroup view = (ViewGroup) getParent();
        int count = view.getChildCount();
        for (int i = 0; i < count; i++) {
            View childView = view.getChildAt(i);
            if (childView instanceof PdfAreaTagView) {
                if (childView.getTag() != getTag()) {
                    ((PdfAreaTagView) childView).clearViewSelect();
                }
            }
        }
    }

    /**
     * This is zero until a draw with a bitmap has run.
     */
    public float getTagWidth() {
        return mWidth;
    }

    public float getTagHeight() {
        return mHeight;
    }

    public String getSealType() {
        return mSealType;
    }

    /**
     * This is null until setViewSize has been called.
     */
    public RectF getSizeRectF() {
        return sizeRectF;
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
}
