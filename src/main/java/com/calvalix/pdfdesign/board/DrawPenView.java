/*
 * Paints finger strokes into a bitmap the size of the view, and onDraw copies that bitmap to the
 * screen, so the drawing lasts without keeping any stroke data. onTouchEvent draws a dot on touch
 * down, then one line segment per move or up event, its width easing toward a target set by finger
 * speed. mark() grows a pixel bounding box around every point drawn, and getBitmap() crops to that
 * box. The painted flag links these steps: reset() clears it, and mark() uses it to start the box
 * afresh from the first point. OnPaintBack is told when a stroke starts and when the board is
 * cleared.
 */
package com.calvalix.pdfdesign.board;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Finger-drawing board with a brush pen: strokes are painted into an off-screen bitmap, thicker
 * when the finger moves slowly and thinner when it moves fast. getBitmap() gives the painted part
 * cropped to its bounds (the whole board when nothing is painted).
 */
public class DrawPenView extends View {

    /**
     * Width range in dp, multiplied by display density wherever it is used; at density 2 a stroke
     * runs between 8 and 20 pixels wide.
     */
    private static final float MAX_WIDTH_DP = 10f;
    private static final float MIN_WIDTH_DP = 4f;

    private Bitmap board;
    private Canvas boardCanvas;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float lastX, lastY, lastWidth;
    private long lastTime;
    /**
     * Bounding box in view pixels of everything painted since the last reset, widened by half the
     * stroke width; it means something only while painted is true.
     */
    private int minX, minY, maxX, maxY;
    private boolean painted;
    private OnPaintBack onPaintBack;

    /**
     * 书写状态回调
     */
    public interface OnPaintBack {
        void onPaint();

        void onReset();
    }

    public DrawPenView(Context context) {
        super(context);
        init();
    }

    public DrawPenView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    public void setPaintColor(int color) {
        paint.setColor(color);
    }

    public void setOnPaintState(OnPaintBack onPaintBack) {
        this.onPaintBack = onPaintBack;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A zero size can be reported before layout, and createBitmap would throw on it, so the
        // current board is kept instead.
        if (w <= 0 || h <= 0) {
            return;
        }
        Bitmap old = board;
        board = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        boardCanvas = new Canvas(board);
        // Copying the old board across keeps earlier strokes when the view is resized; whatever
        // lies outside the new size is cut off.
        if (old != null) {
            boardCanvas.drawBitmap(old, 0, 0, null);
        }
    }

    /** Clears the board. */
    public void reset() {
        if (boardCanvas != null) {
            boardCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        }
        painted = false;
        invalidate();
        if (onPaintBack != null) {
            onPaintBack.onReset();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // There is no board until onSizeChanged first sees a real size; returning false then
        // leaves the gesture unconsumed.
        if (boardCanvas == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        float density = getResources().getDisplayMetrics().density;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = x;
                lastY = y;
                lastTime = event.getEventTime();
                // A stroke starts at 70% of the maximum width, e.g. 7 dp, which is 14 px at
                // density 2, and eases from there.
                lastWidth = MAX_WIDTH_DP * density * 0.7f;
                paint.setStrokeWidth(lastWidth);
                boardCanvas.drawPoint(x, y, paint);
                mark(x, y, lastWidth);
                if (onPaintBack != null) {
                    onPaintBack.onPaint();
                }
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                float distance = (float) Math.hypot(x - lastX, y - lastY);
                // Clamping to 1 ms avoids dividing by zero when two events share a timestamp.
                long time = Math.max(1, event.getEventTime() - lastTime);
                // Speed in dp per millisecond; 0 gives the widest line, 2 or more the thinnest.
                float speed = distance / density / time;
                // Example at density 2: a speed of 1 dp/ms gives 20 - 0.5 * 6 * 2 = 14 px, and any
                // speed of 2 or more gives 8 px.
                float target = MAX_WIDTH_DP * density
                        - Math.min(1f, speed / 2f) * (MAX_WIDTH_DP - MIN_WIDTH_DP) * density;
                // Easing towards the target keeps the width changes smooth.
                float width = lastWidth + (target - lastWidth) * 0.3f;
                // Example: from 14 px toward a target of 8 px the width steps to 14 + (8 - 14) *
                // 0.3 = 12.2 px, so a sudden change in speed shows over several events.
                paint.setStrokeWidth(width);
                boardCanvas.drawLine(lastX, lastY, x, y, paint);
                mark(x, y, width);
                lastX = x;
                lastY = y;
                lastWidth = width;
                lastTime = event.getEventTime();
                break;
            // Cancel, extra pointers and any other action draw nothing and are reported as not
            // handled.
            default:
                return false;
        }
        invalidate();
        return true;
    }

    private void mark(float x, float y, float width) {
        // Half the stroke width rounded up, plus one pixel of margin, e.g. 14 px wide gives 8.
        int half = (int) Math.ceil(width / 2) + 1;
        // The first mark after a reset starts the box at the touch point, so bounds left over from
        // an earlier drawing are not merged in.
        if (!painted) {
            minX = maxX = (int) x;
            minY = maxY = (int) y;
            painted = true;
        }
        minX = Math.min(minX, (int) x - half);
        minY = Math.min(minY, (int) y - half);
        maxX = Math.max(maxX, (int) x + half);
        maxY = Math.max(maxY, (int) y + half);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (board != null) {
            canvas.drawBitmap(board, 0, 0, null);
        }
    }

    /**
     * Always returns a new bitmap: a blank one the size of the view (at least 1x1) before any
     * board exists, a full copy of the board when nothing is painted, and otherwise the painted
     * box clamped to the board.
     */
    public Bitmap getBitmap() {
        if (board == null) {
            return Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()), Bitmap.Config.ARGB_8888);
        }
        if (!painted) {
            return Bitmap.createBitmap(board);
        }
        Rect crop = new Rect(Math.max(0, minX), Math.max(0, minY), Math.min(board.getWidth(), maxX),
                Math.min(board.getHeight(), maxY));
        // After the view shrinks, the box can lie wholly outside the board and leave an empty
        // crop; the full board is returned in that case.
        if (crop.width() <= 0 || crop.height() <= 0) {
            return Bitmap.createBitmap(board);
        }
        return Bitmap.createBitmap(board, crop.left, crop.top, crop.width(), crop.height());
    }
}
