/*
 * Shows a local image in a matrix-scaled ImageView under a square crop frame. The frame is centred
 * vertically and inset by horizontalPadding on each side. One shared matrix holds the whole
 * transform. onLayout sets the starting fill-and-centre only while the matrix is identity.
 * One-finger drags and pinch gestures post translations and scales onto it, and fitFrame corrects
 * it after each change so the image keeps covering the frame. dispatchDraw darkens everything
 * around the frame. clip() redraws the bitmap through the same matrix into a bitmap the size of
 * the frame.
 */
package com.dalmevio.chowglorious.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dalmevio.chowglorious.util.DisplayUtil;

/**
 * 头像裁剪：图片可拖动、双指缩放，中间的正方形框内就是 clip() 返回的图
 */
public class ClipImageLayout extends RelativeLayout {
    /** 裁剪框左右留白 */
    private int horizontalPadding;
    private ImageView imageView;
    private Bitmap bitmap;
    /**
     * Identity means the image has not been placed yet. setImageView resets the matrix, so the
     * next onLayout places the new image.
     */
    private Matrix matrix = new Matrix();
    /**
     * Held in view coordinates; recomputed on every layout.
     */
    private RectF frame = new RectF();
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ScaleGestureDetector scaleDetector;
    private float lastX, lastY;

    public ClipImageLayout(Context context) {
        this(context, null);
    }

    public ClipImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setBackgroundColor(Color.BLACK);
        horizontalPadding = DisplayUtil.dip2px(context, 20);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Scales around the point between the fingers, then fitFrame undoes any uncovering
                // of the frame.
                matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                fitFrame();
                return true;
            }
        });
    }

    /**
     * 显示本地图片，按屏幕大小采样，避免大图占满内存
     */
    public void setImageView(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, only the image's size is read and no pixels are decoded.
        BitmapFactory.decodeFile(path, options);
        int max = Math.max(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
        int sample = 1;
        // The sample doubles while halving the image again would still leave its long side at
        // least as long as the screen's long side. For example, a 4000px image on a 1920px screen:
        // 4000/2 = 2000 ≥ 1920 gives sample 2, and 4000/4 = 1000 stops the loop, so the bitmap is
        // decoded at 2000px.
        while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= max) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        bitmap = BitmapFactory.decodeFile(path, options);
        imageView.setImageBitmap(bitmap);
        matrix.reset();
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The frame's side is the width minus both paddings; for example, width 1080 with 60px
        // padding gives a 960px square.
        float size = getWidth() - 2 * horizontalPadding;
        frame.set(horizontalPadding, (getHeight() - size) / 2, horizontalPadding + size, (getHeight() + size) / 2);
        // Placing the image only while the matrix is identity keeps later layouts from undoing the
        // user's pan and zoom.
        if (bitmap != null && matrix.isIdentity()) {
            // 初始：图片铺满裁剪框并居中
            float scale = Math.max(frame.width() / bitmap.getWidth(), frame.height() / bitmap.getHeight());
            matrix.postScale(scale, scale);
            matrix.postTranslate(frame.centerX() - bitmap.getWidth() * scale / 2, frame.centerY() - bitmap.getHeight() * scale / 2);
            imageView.setImageMatrix(matrix);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // Pans only with a single finger and never during a pinch, so the two gestures do not both
        // move the image.
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
            matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
            fitFrame();
        }
        // When the first pointer lifts, the remaining pointer's coordinates (index 1) are kept, so
        // the next move does not jump.
        int index = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP && event.getActionIndex() == 0 ? 1 : 0;
        lastX = event.getX(index);
        lastY = event.getY(index);
        // Every event is consumed so that the rest of the gesture keeps arriving here.
        return true;
    }

    /**
     * 缩放和拖动后让图片始终盖住裁剪框
     */
    private void fitFrame() {
        if (bitmap == null) {
            return;
        }
        RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        matrix.mapRect(rect);
        // If either side has become smaller than the frame, the image is scaled up around the
        // frame centre, and the rectangle is mapped again for the edge checks below.
        if (rect.width() < frame.width() || rect.height() < frame.height()) {
            float scale = Math.max(frame.width() / rect.width(), frame.height() / rect.height());
            matrix.postScale(scale, scale, frame.centerX(), frame.centerY());
            rect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
            matrix.mapRect(rect);
        }
        // Any image edge that has moved inside the frame is shifted back to the frame edge. For
        // example, image left 30 with frame left 20 gives dx = -10.
        float dx = rect.left > frame.left ? frame.left - rect.left : rect.right < frame.right ? frame.right - rect.right : 0;
        float dy = rect.top > frame.top ? frame.top - rect.top : rect.bottom < frame.bottom ? frame.bottom - rect.bottom : 0;
        matrix.postTranslate(dx, dy);
        imageView.setImageMatrix(matrix);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // 框外半透明遮罩，框线白色
        Path path = new Path();
        // EVEN_ODD fill leaves the inner frame rectangle empty, so only the area outside the frame
        // is darkened.
        path.setFillType(Path.FillType.EVEN_ODD);
        path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        path.addRect(frame, Path.Direction.CW);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xAA000000);
        canvas.drawPath(path, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        paint.setColor(Color.WHITE);
        canvas.drawRect(frame, paint);
    }

    /**
     * 裁剪：返回框内的图，没有图片时返回 null
     */
    public Bitmap clip() {
        if (bitmap == null || frame.width() <= 0) {
            return null;
        }
        // The output is frame-sized in view pixels, not in the pixels of the source image.
        Bitmap out = Bitmap.createBitmap((int) frame.width(), (int) frame.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        // Moving the origin to the frame's corner means that drawing with the on-screen matrix
        // reproduces exactly what is visible inside the frame.
        canvas.translate(-frame.left, -frame.top);
        // FILTER_BITMAP_FLAG smooths the bitmap when the matrix scales it.
        canvas.drawBitmap(bitmap, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
        return out;
    }
}
