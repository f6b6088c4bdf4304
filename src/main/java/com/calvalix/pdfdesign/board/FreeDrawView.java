/*
 * Records each finger stroke as a Path, paired by index with a Paint made at touch down, and
 * redraws every pair in onDraw, so earlier strokes keep their own colour. onTouchEvent builds the
 * current path from smoothed quadratic segments and reports the stroke's start and end to
 * PathDrawnListener. undoAll empties both lists together, so they stay the same length.
 * getDrawScreenshot copies the lists and renders them on a background thread, fitted to their
 * combined bounds plus padding. It then reports the bitmap, or an error when there are no strokes,
 * on the main thread.
 */
package com.calvalix.pdfdesign.board;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Finger-drawing board with a thin pen. Each stroke is kept as a path with its own colour, so a
 * colour change applies to the next stroke only; the screenshot is the drawn strokes cropped to
 * their bounds on a transparent background.
 */
public class FreeDrawView extends View {

    private static final float STROKE_DP = 3f;
    private static final float PADDING_DP = 4f;

    /**
     * paths and paints share indexes, so entry i of paints draws entry i of paths; the two lists
     * are only ever added to or cleared together.
     */
    private final List<Path> paths = new ArrayList<>();
    private final List<Paint> paints = new ArrayList<>();
    /**
     * The stroke under the finger, null between strokes; move and up events with no down before
     * them are ignored.
     */
    private Path currentPath;
    private int paintColor = Color.BLACK;
    private float lastX, lastY;
    private PathDrawnListener pathDrawnListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 截图回调：有笔画时给出截图，没有笔画时报错
     */
    public interface DrawCreatorListener {
        void onDrawCreated(Bitmap draw);

        void onDrawCreationError();
    }

    public FreeDrawView(Context context) {
        super(context);
    }

    public FreeDrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPaintColor(int color) {
        paintColor = color;
    }

    public void setOnPathDrawnListener(PathDrawnListener listener) {
        pathDrawnListener = listener;
    }

    /** Clears every stroke. */
    public void undoAll() {
        paths.clear();
        paints.clear();
        currentPath = null;
        invalidate();
    }

    private Paint newPaint() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(paintColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // Each paint fixes its width when it is created, e.g. 6 px at density 2.
        paint.setStrokeWidth(STROKE_DP * getResources().getDisplayMetrics().density);
        return paint;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                currentPath = new Path();
                currentPath.moveTo(x, y);
                // A tap alone leaves a dot.
                currentPath.lineTo(x + 0.1f, y + 0.1f);
                paths.add(currentPath);
                paints.add(newPaint());
                lastX = x;
                lastY = y;
                if (pathDrawnListener != null) {
                    pathDrawnListener.onPathStart();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (currentPath != null) {
                    // Each move curves through the last point, used as the control point, and ends
                    // halfway to the new point; e.g. last (0,0) and new (10,4) end at (5,2),
                    // leaving the rest for the next event.
                    currentPath.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                    lastX = x;
                    lastY = y;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (currentPath != null) {
                    // The straight line to the last touch point covers the half segment that the
                    // midpoint scheme left undrawn.
                    currentPath.lineTo(x, y);
                    currentPath = null;
                    if (pathDrawnListener != null) {
                        pathDrawnListener.onNewPathDrawn();
                    }
                }
                break;
            default:
                // Other actions, such as a second finger, are reported as not handled.
                return false;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < paths.size(); i++) {
            canvas.drawPath(paths.get(i), paints.get(i));
        }
    }

    /**
     * Draws the strokes into a bitmap off the main thread and reports on the main thread.
     */
    public void getDrawScreenshot(final DrawCreatorListener listener) {
        // With copied lists, strokes added or cleared after this call do not change the lists the
        // thread walks through.
        final List<Path> strokes = new ArrayList<>(paths);
        final List<Paint> strokePaints = new ArrayList<>(paints);
        // Padding is turned into pixels before the thread starts, e.g. 8 px at density 2.
        final float padding = PADDING_DP * getResources().getDisplayMetrics().density;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = render(strokes, strokePaints, padding);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (bitmap == null) {
                            listener.onDrawCreationError();
                        } else {
                            listener.onDrawCreated(bitmap);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Returns null when there are no strokes, and the caller turns that into onDrawCreationError.
     */
    private static Bitmap render(List<Path> strokes, List<Paint> strokePaints, float padding) {
        if (strokes.isEmpty()) {
            return null;
        }
        RectF bounds = new RectF();
        RectF one = new RectF();
        for (int i = 0; i < strokes.size(); i++) {
            // computeBounds covers only the path's geometry, so each box is grown by half its
            // stroke's width to take in the line's thickness.
            strokes.get(i).computeBounds(one, true);
            float half = strokePaints.get(i).getStrokeWidth() / 2;
            one.inset(-half, -half);
            if (i == 0) bounds.set(one); else bounds.union(one);
        }
        bounds.inset(-padding, -padding);
        // Rounding up, with a floor of 1, keeps the size valid for createBitmap even for a single
        // dot.
        int width = Math.max(1, (int) Math.ceil(bounds.width()));
        int height = Math.max(1, (int) Math.ceil(bounds.height()));
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Shifting by the box's corner puts the top-left of the padded box at the bitmap origin;
        // e.g. bounds starting at (40,60) draw a point at (50,70) at (10,10).
        canvas.translate(-bounds.left, -bounds.top);
        for (int i = 0; i < strokes.size(); i++) {
            canvas.drawPath(strokes.get(i), strokePaints.get(i));
        }
        return bitmap;
    }
}
