/*
 * Shows a bitmap as a movable, resizable tag inside a parent ViewGroup, with a delete knob on the
 * picture's top-left corner and, only for seal type "99", a resize knob on its bottom-right
 * corner. The picture rectangle is built from the stored center and size by setImageRect, and
 * setOtherRect derives the knob squares from it and re-centers. A press picks an action by
 * hit-testing the resize knob, then the delete knob, then the body. Later moves drag or scale the
 * picture, and a confirmed tap on the delete knob detaches the view. addToParent must run before
 * any touch, because touch handling uses zoomLayout, parentView and the parent's children, and the
 * host's own touch is turned off while a tag is being handled.
 */
package com.calvalix.pdfview;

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

import com.garmetix.dzpdf.R;
import com.garmetix.dzpdf.fitz.bean.PdfTagInfo;

import java.util.ArrayList;
import java.util.List;

public class PdfTagView extends View {

    private final static String TAG = "PdfTagView";
    private Context context;
    //行为
    private int ACTION_NONE = 0;
    /**
     * Action codes held in actionType: HEAD is set by a press on the delete knob, PICTURE by a
     * press on the body, BOTTOM by a press on the resize knob, and NONE again on release or
     * cancel.
     */
    private int ACTION_HEAD = 1;
    private int ACTION_PICTURE = 2;
    private int ACTION_BOTTOM = 3;

    private Paint backPaint;
    private Paint linePaint;
    private Path linePath;

    private Drawable leftDrawable;
    private Drawable rightDrawable;
    //区域
    private RectF pictureRectF;
    private Rect pictureRect;
    /**
     * Set to (0, 0, width, height) by setViewSize and only handed out through getSizeRectF.
     */
    private RectF sizeRectF;

    /**
     * A square of side drawableSize centered on the picture's top-left corner; it is both where
     * the delete knob is drawn and its hit area.
     */
    private RectF topRectF;
    private Rect topRect;
    /**
     * The matching square on the bottom-right corner, used for the resize knob.
     */
    private Rect bottomRect;
    private RectF bottomRectF;

    /**
     * Center of the picture in this view's coordinates; setOtherRect recomputes it after every
     * change to pictureRectF.
     */
    private float centerTop;
    private float centerLeft;
    private float drawableSize;
    private float halfDrawableSize;

    private Bitmap mBitmap;
    private Paint mBitmapPaint;
    /**
     * Copy of the timestamp tag set in addToParent, handed out by getViewTag.
     */
    private Object mTag;
    private TextView mTextView;

    /**
     * When false, no border or knobs are drawn and ACTION_MOVE events hand touch back to the host.
     */
    private boolean isFocus;
    private int actionType;

    //系统
    private int viewWidth;
    /**
     * Size given to setViewSize; it sets the first picture size and the aspect ratio used by
     * initViewZoom, even after the picture has been resized.
     */
    private int viewHeight;
    /**
     * Last touch point; move and zoom deltas are measured from it.
     */
    private int oldPositionX;
    private int oldPositionY;
    public ViewGroup parentView;
    private List<PdfTagInfo> mTagViewList;
    private PdfBaseView zoomLayout;

    private GestureDetector gestureDetector;
    /**
     * Picture bounds copied during each draw while a bitmap is set, read through the position
     * getters.
     */
    private float mStartPositionX = 0;
    private float mEndPositionX = 0;
    private float mEndPositionY = 0;
    private float mStartPositionY = 0;
    /**
     * True from the first ACTION_MOVE until ACTION_UP or ACTION_CANCEL; it holds back the add
     * listener while dragging.
     */
    private boolean mIsMove=false;
    /**
     * Set by a press or a confirmed tap on the delete knob, and cleared again by any draw that has
     * a bitmap and is not in a drag.
     */
    private boolean mRemoveView = false;
    /**
     * Only the value "99" enables the resize knob, in both drawing and hit-testing.
     */
    private String mSealType = "99";

    /**
     * Picture width and height taken at the last draw that had a bitmap.
     */
    private float mWidth = 0;
    private float mHeight = 0;

    public PdfTagView(Context context) {
        super(context);
        this.context = context;
        initStart();
    }

    public PdfTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initStart();
    }

    /**
     * Called from draw with the picture's top, left and bottom on each frame drawn with a bitmap
     * outside a drag, so it can fire many times for one tag.
     */
    public interface OnAddBitmapListener{
        void onAddBitmap(float top,float left,float bottom);
    }
    private OnAddBitmapListener mAddBitmapListener;
    public void setOnAddBitmapListener(OnAddBitmapListener listener) {
        this.mAddBitmapListener = listener;
    }

    /**
     * The picture starts as an empty rectangle at the origin with 60-pixel knobs. The tag is
     * focused from the start.
     */
    private void initStart() {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        setLayoutParams(layoutParams);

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

        //图片
        viewWidth = 0;
        viewHeight = 0;
        pictureRectF = new RectF(0, 0, viewWidth + 0, viewHeight + 0);
        pictureRect = new Rect();

        //按钮尺寸
        drawableSize = 60.0f;
        halfDrawableSize = drawableSize / 2.0f;

        isFocus = true;
        actionType = ACTION_NONE;

        // A tap is only confirmed once the double-tap timeout has passed, so this delete path runs
        // separately from the ACTION_DOWN handling in onTouchEvent; it needs topRectF, which is
        // first built by setViewSize or setAddPosition.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                int positionX = (int) e.getX();
                int positionY = (int) e.getY();
                if (positionX >= topRectF.left && positionX <= topRectF.right) {
                    if (positionY >= topRectF.top && positionY <= topRectF.bottom) {
                        ((ViewGroup) getParent()).removeView(PdfTagView.this);
                        mRemoveView = true;
                    }
                }
                return true;
            }
        });
    }

    /**
     * The new size is used the next time setOtherRect runs, on the next position, move or resize,
     * not right away.
     */
    public void setButtonSize(int sizePx) {
        drawableSize = sizePx;
        halfDrawableSize = drawableSize / 2.0f;
    }

    //设置图片
    public void setImage(Bitmap bitmap, String sealType) {
        mBitmap = bitmap;
        // The seal type decides whether the resize knob is shown and can be hit.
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
     * x and y are taken as the picture's top-left corner, using integer halves of the stored size.
     * For example, with viewWidth 200, x = 100 gives centerLeft 200 and a picture from 100 to 300.
     * setViewSize must run first, or the size is still zero.
     */
    protected void setAddPosition(int x, int y) {
        centerLeft = x + viewWidth / 2;
        centerTop = y + viewHeight / 2;
        setImageRect();
        invalidate();
    }

    /**
     * Half of the new size is added to whatever center is already stored. From a zero center, a
     * 200x100 size gives center (100, 50) and a picture at (0, 0, 200, 100), with its corner at
     * the origin.
     */
    public void setViewSize(int sizeWidth, int sizeHeight) {
        if (sizeRectF==null){
            sizeRectF = new RectF();
        }
        sizeRectF.set(0, 0, sizeWidth, sizeHeight);

        viewWidth = sizeWidth;
        viewHeight = sizeHeight;
        centerLeft = centerLeft + viewWidth / 2;
        centerTop = centerTop + viewHeight / 2;

        setImageRect();
        invalidate();
    }

    /**
     * The millisecond timestamp becomes the tag that setOtherNotSelect uses to tell this view
     * apart from its siblings. The view is added before that call, because it reads getParent().
     */
    protected void addToParent(ViewGroup parent, PdfBaseView pdfZoomLayout) {
        parentView = parent;
        parent.addView(this);
        setTag(System.currentTimeMillis());
        isFocus = true;
        mTag = this.getTag();
        zoomLayout = pdfZoomLayout;

        //设置其余不被选择
        setOtherNotSelect();
    }

    /**
     * Links the info object back to this view and appends it to this view's own list.
     */
    public void addView(PdfTagInfo tagInfo) {
        tagInfo.setView(this);

        for (int i = 0; i < mTagViewList.size(); i++){
            PdfTagInfo tagItem = mTagViewList.get(i);
            mTagViewList.set(i,tagItem);
        }
        mTagViewList.add(tagInfo);
    }

    /**
     * The halves use integer division, so an odd size loses one pixel: width 201 gives a 200-wide
     * picture.
     */
    private void setImageRect() {
        float imageLeft = centerLeft - viewWidth / 2;
        float imageTop = centerTop - viewHeight / 2;
        float imageRight = centerLeft + viewWidth / 2;
        float imageBottom = centerTop + viewHeight / 2;

        pictureRectF.set(imageLeft, imageTop, imageRight, imageBottom);

        setOtherRect();
    }

    /**
     * Example: with picture (0, 0, 200, 100) and 60-pixel knobs, topRectF is (-30, -30, 30, 30)
     * and bottomRectF is (170, 70, 230, 130). The knobs stick out past the picture edges by half
     * their size.
     */
    private void setOtherRect() {
        if (topRectF==null){
            topRectF = new RectF();
            topRect = new Rect();
        }

        if (bottomRectF==null){
            bottomRectF=new RectF();
            bottomRect=new Rect();
        }

        topRectF.set(pictureRectF.left - halfDrawableSize, pictureRectF.top - halfDrawableSize,
                pictureRectF.left + halfDrawableSize, pictureRectF.top + halfDrawableSize);

        bottomRectF.set(pictureRectF.right - halfDrawableSize, pictureRectF.bottom - halfDrawableSize,
                pictureRectF.right + halfDrawableSize, pictureRectF.bottom + halfDrawableSize);

        centerTop = (pictureRectF.top + pictureRectF.bottom) / 2.0f;
        centerLeft = (pictureRectF.left + pictureRectF.right) / 2.0f;
    }

    /**
     * Paints the background, then stretches the bitmap to fill pictureRectF, then draws the border
     * and knobs only while focused.
     */
    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        //背景
        canvas.drawRect(pictureRectF, backPaint);
        //图片
        if (mBitmap != null) {
            Matrix mMatrix = new Matrix();
            mMatrix.setScale(pictureRectF.left, pictureRectF.top, pictureRectF.right, pictureRectF.bottom);
            canvas.drawBitmap(mBitmap, null, pictureRectF, backPaint);
            mStartPositionX = pictureRectF.left;
            mStartPositionY = pictureRectF.top;
            mEndPositionX = pictureRectF.right;
            mEndPositionY = pictureRectF.bottom;

            mWidth = mEndPositionX - mStartPositionX;
            mHeight = mEndPositionY - mStartPositionY;
            // Skipped during a drag, so the listener and the remove flag are updated only when the
            // view is not being moved.
            if (!mIsMove) {
                if (this.mAddBitmapListener != null)
                    this.mAddBitmapListener.onAddBitmap(pictureRectF.top, pictureRectF.left, pictureRectF.bottom);
                mRemoveView=false;
            }
        }

        if (isFocus) {
            //边框
            linePath.reset();
            linePath.addRect(pictureRectF.left,
                    pictureRectF.top,
                    pictureRectF.right,
                    pictureRectF.bottom, Path.Direction.CW);
            canvas.drawPath(linePath, linePaint);
            //左侧
            topRectF.roundOut(topRect);
            leftDrawable.setBounds(topRect);
            leftDrawable.draw(canvas);

            //右侧
            if (!TextUtils.isEmpty(mSealType) && mSealType.equals("99")) {
                // Same "99" condition as the resize hit test, so the knob is only shown when it
                // can be used.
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

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Every event goes to the gesture detector first, so it can see whole tap sequences no
        // matter what the switch returns.
        gestureDetector.onTouchEvent(event);

        int positionX = (int) event.getX();
        int positionY = (int) event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                mIsMove=true;
                // Moves act only on a focused tag. The host is blocked while this tag is dragged
                // or scaled, and unblocked otherwise.
                if (isFocus) {
                    if (actionType == ACTION_PICTURE) {
                        initViewPosition(positionX, positionY);
                    } else if (actionType == ACTION_BOTTOM) {
                        initViewZoom(positionX, positionY);
                    }
                    zoomLayout.setCanTouch(false);
                    return true;
                } else {
                    zoomLayout.setCanTouch(true);
                    return false;
                }

            case MotionEvent.ACTION_DOWN:
                //设置其余不被选择
                setOtherNotSelect();
                oldPositionX = positionX;
                oldPositionY = positionY;

                // Both knobs overlap the picture's corners, so they are tested before the body.
                // Otherwise a press on a corner would start a drag instead of a resize or delete.
                if (!TextUtils.isEmpty(mSealType) && mSealType.equals("99")) {
                    if (positionX >= bottomRectF.left && positionX <= bottomRectF.right) {
                        if (positionY >= bottomRectF.top && positionY <= bottomRectF.bottom) {

                            actionType = ACTION_BOTTOM;
                            isFocus = true;
                            zoomLayout.setCanTouch(false);

                            Log.i(TAG, "===>bottomScale");
                            invalidate();

                            return true;
                        }
                    }
                }

                if (positionX >= topRectF.left && positionX <= topRectF.right) {
                    if (positionY >= topRectF.top && positionY <= topRectF.bottom) {

                        actionType = ACTION_HEAD;
                        isFocus = true;
                        zoomLayout.setCanTouch(false);

                        Log.i(TAG, "===>topClose");
                        mRemoveView = true;
                        invalidate();

                        return true;
                    }
                }

                if (positionX >= pictureRectF.left && positionX <= pictureRectF.right) {
                    if (positionY >= pictureRectF.top && positionY <= pictureRectF.bottom) {

                        actionType = ACTION_PICTURE;
                        isFocus = true;
                        zoomLayout.setCanTouch(false);
                        mTag = this.getTag();
                        invalidate();
                        Log.i(TAG, "===>imageScale");

                        return true;
                    }
                }
                // A press outside every area removes focus. Returning false for ACTION_DOWN means
                // Android sends no more events of this gesture to this view, so the host gets
                // them.
                isFocus = false;
                invalidate();
                zoomLayout.setCanTouch(true);
                return false;

            case MotionEvent.ACTION_CANCEL:
            // Ends any drag or resize and gives touch back to the host. The redraw that follows is
            // not in a drag, so it fires the add listener again.
            case MotionEvent.ACTION_UP:
                actionType = ACTION_NONE;
                zoomLayout.setCanTouch(true);
                mIsMove=false;
                invalidate();
                return false;

            default:
                zoomLayout.setCanTouch(true);
                return false;
        }
    }

    public boolean isFocus() {
        return isFocus;
    }

    private void judgeLocation(double x, double y) {
        if (x > pictureRectF.left - 30 && x < pictureRectF.left + 30) {
            if (y > pictureRectF.top - 30) {

            }
        }
    }

    /**
     * Moves the picture by the finger's change in position, clamped so it stays inside the parent.
     * Example: left at 10 and a drag of -25 would give -15, so the offset becomes -10 and the left
     * edge stops at 0. The right and bottom checks come last, so they win if the picture is larger
     * than the parent.
     */
    private void initViewPosition(int positionX, int positionY) {
        float offsetX = positionX - oldPositionX;
        float offsetY = positionY - oldPositionY;

        float viewLeft = pictureRectF.left + offsetX;
        float viewTop = pictureRectF.top + offsetY;
        float viewRight = pictureRectF.right + offsetX;
        float viewBottom = pictureRectF.bottom + offsetY;

        //下一步超出边界
        float newOffsetX = offsetX;
        float newOffsetY = offsetY;

        //左越界
        if (viewLeft < 0) {
            newOffsetX = 0 - pictureRectF.left;
        }
        //右越界
        if (viewRight > parentView.getWidth()) {
            newOffsetX = parentView.getWidth() - pictureRectF.right;
        }
        //上越界
        if (viewTop < 0) {
            newOffsetY = 0 - pictureRectF.top;
        }
        //下越界
        if (viewBottom > parentView.getHeight()) {
            newOffsetY = parentView.getHeight() - pictureRectF.bottom;
        }

        // The touch point is saved after each step, so every move is relative to the previous
        // event and not to the original press.
        pictureRectF.offset(newOffsetX, newOffsetY);
        oldPositionX = positionX;
        oldPositionY = positionY;
        setOtherRect();
        invalidate();
    }

    /**
     * Grows or shrinks the picture evenly about its center: each edge moves by the offset, so the
     * width changes by twice offsetX. The longer side follows the finger and the other side is
     * scaled by the stored ratio. Example: for 200x100, a drag of +10 gives offsetX 10 and offsetY
     * 5, so the picture grows by 20x10. Dragging left or up shrinks it.
     */
    private void initViewZoom(int positionX, int positionY) {
        float offsetX;
        float offsetY;
        float viewLeft;
        float viewTop;
        float viewRight;
        float viewBottom;
        int maxZoom = 100;
        float minZoom = 10;

        if (viewWidth >= viewHeight) {
            float widthOffsetX = positionX - oldPositionX;
            offsetX = widthOffsetX;
            offsetY = offsetX / ((float) viewWidth / viewHeight);
        } else {
            float heightOffsetY = positionY - oldPositionY;
            offsetY = heightOffsetY;
            offsetX = offsetY / ((float) viewHeight / viewWidth);
        }

        viewLeft = pictureRectF.left - offsetX;
        viewTop = pictureRectF.top - offsetY;
        viewRight = pictureRectF.right + offsetX;
        viewBottom = pictureRectF.bottom + offsetY;

        // The result is accepted only if it stays inside the parent, is at most the parent width
        // minus 100 wide, is no taller than the parent, and is at least 10 wide.
        if (viewLeft >= 0 && viewTop >= 0
                && viewRight <= parentView.getWidth() && viewBottom <= parentView.getHeight()
                && (viewRight - viewLeft) <= parentView.getWidth() - maxZoom
                && (viewBottom - viewTop) <= parentView.getHeight() && viewLeft <= (viewRight - minZoom)) {

            pictureRectF.set(viewLeft, viewTop, viewRight, viewBottom);
            // If the result is rejected, the touch point is not updated, so the next move's delta
            // still counts from the last accepted position.
            oldPositionX = positionX;
            oldPositionY = positionY;
            setOtherRect();
            invalidate();
        }
    }

    public Object getViewTag() {
        return mTag;
    }

    /**
     * Tags are compared by reference, so only this view's own tag object counts as a match. A
     * parent is required.
     */
    private void setOtherNotSelect() {
        ViewGroup viewGroup = (ViewGroup) getParent();
        int count = viewGroup.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = viewGroup.getChildAt(i);
            if (child instanceof PdfTagView) {
                if (child.getTag() != getTag()) {
                    ((PdfTagView) child).clearViewSelect();
                }
            }
        }
    }

    public float getTagWidth(){
        return mWidth;
    }

    public float getTagHeight(){
        return mHeight;
    }

    public String getSealType() {
        return mSealType;
    }

    public RectF getSizeRectF(){
        return sizeRectF;
    }

    /**
     * Redraws only when focus actually changes.
     */
    private void clearViewSelect() {
        if (isFocus) {
            isFocus = false;
            invalidate();
        }
    }

    private void clearViewFocus() {
    }

    public boolean isRemoveView(){
        return mRemoveView;
    }
}
