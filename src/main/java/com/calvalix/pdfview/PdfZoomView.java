/*
 * Renders a sharper copy of the visible part of one or more PDF pages into a single bitmap off the
 * main thread, then fades it in over a rectangle of the page layout. setDataSource supplies the
 * player and page list. setViewSource then places this view over the rectangle using margins and
 * creates the bitmap the first time a usable size is set. setPageDraw describes, for each page in
 * range, which part of the page goes where in the bitmap, and starts loadLargeView. clearAndStop
 * cancels the job and recycles the bitmap. Background drawing and recycling lock on the same
 * bitmap, so the bitmap is never recycled in the middle of a page draw.
 */
package com.calvalix.pdfview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class PdfZoomView extends ImageView {

    private List<PdfPage> pages;
    private PdfPlayer pdfPlayer;
    /**
     * Rectangle in the layout's view coordinates that this view covers and that the pages are
     * rendered for.
     */
    private RectF showRect;
    //框架
    private ViewGroup.LayoutParams zoomParams;
    private ViewGroup.MarginLayoutParams marginParams;
    //绘制
    private List<PdfLarge> largeViews;
    private TransitionDrawable transDrawable;
    private AsyncTask bitDrawTask;
    //样式
    private Rect bitRect;
    private Paint backPaint;
    private Bitmap bitmap;
    private Canvas bitCanvas;
    private Drawable drawable;

    public PdfZoomView(Context context) {
        super(context);
        initBase();
    }

    public PdfZoomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBase();
    }

    //初始化
    private void initBase() {
        this.setScaleType(ScaleType.CENTER_CROP);
        largeViews = new ArrayList<>();
    }

    //设置基本数据
    public void setDataSource(PdfPlayer player, List<PdfPage> list) {
        this.pdfPlayer = player;
        this.pages = list;
    }

    //分页绘制
    public void setPageDraw(int pageStart, int pageEnd, float zoom) {
        // Needs showRect from setViewSource first. pageStart and pageEnd are both included.
        largeViews.clear();

        float viewLeft = showRect.left;
        float viewTop = showRect.top;
        float viewRight = showRect.right;
        float viewBottom = showRect.bottom;
        float offsetLength = 0;
        float bitOffset = 0;

        for (int i = pageStart; i <= pageEnd; i++) {
            // How far the visible top lies inside page i, in view units. After each page, viewTop
            // moves to that page's end plus the spacing, so for later pages length is only the gap
            // between that point and the page's start.
            float length = viewTop - pages.get(i).getViewShouldStart();
            viewTop = pages.get(i).getViewShouldEnd() + PDFConfig.PAGE_SPACING;

            PdfLarge pdfLarge = new PdfLarge();
            // Converts view units to page units. Example: a page 600 wide shown 1200 wide gives
            // ratio 0.5, so a length of 200 becomes 100 in page units.
            float ratio = (pages.get(i).getPageWidth() / pages.get(i).getViewShouldWidth());
            float ratioLength = length * ratio;

            // The bitmap width scales with zoom, and the height keeps the page's aspect ratio.
            float bitWidth = PDFConfig.MAX_PAGE_SIZE * zoom;
            float bitHeight = (pages.get(i).getPageHeight() * bitWidth) / pages.get(i).getPageWidth();

            pdfLarge.setPage(i);
            pdfLarge.setBitShouldWidth(bitWidth);
            pdfLarge.setBitShouldHeight(bitHeight);
            pdfLarge.setZoom(zoom);
            pdfLarge.setPageLeft(viewLeft * ratio);

            // Only the first page starts partway down. Later pages use the running offsetLength,
            // which loses each page's height and the page spacing converted into page units.
            if (i == pageStart) {
                pdfLarge.setPageTop(ratioLength + PDFConfig.ERROR_LIMIT);
                offsetLength = ratioLength
                        - pages.get(i).getPageHeight()
                        - (PDFConfig.PAGE_SPACING / pages.get(i).getViewShouldHeight())
                        * pages.get(i).getPageHeight() + PDFConfig.ERROR_LIMIT;
            } else {
                pdfLarge.setPageTop(offsetLength);
                offsetLength = offsetLength
                        - pages.get(i).getPageHeight()
                        - (PDFConfig.PAGE_SPACING / pages.get(i).getViewShouldHeight())
                        * pages.get(i).getPageHeight() + PDFConfig.ERROR_LIMIT;
            }

            pdfLarge.setBitLeft(0f);
            // Pages are stacked downward in the bitmap. Each one starts after the previous slice
            // plus the spacing scaled by zoom.
            pdfLarge.setBitTop(bitOffset);
            float widthLength = ((viewRight - viewLeft) / pages.get(i).getViewShouldWidth()) * bitWidth;
            // The visible height is the full page height in the bitmap minus the share above the
            // visible top. With length 0, the whole bitHeight is drawn.
            float heightLength = bitHeight - (length / pages.get(i).getViewShouldHeight()) * bitHeight;

            pdfLarge.setWidthLength(widthLength);
            pdfLarge.setHeightLength(heightLength);
            bitOffset = bitOffset + heightLength + (PDFConfig.PAGE_SPACING * zoom);

            largeViews.add(pdfLarge);
        }

        loadLargeView();
    }

    //设置绘制源
    public void setViewSource(RectF rectF) {
        // Placement must come before bitmap creation, because createViewBitMap reads the size that
        // setViewPosition writes.
        showRect = rectF;
        setViewPosition();
        createViewBitMap();
    }

    //设置布局
    private void setViewPosition() {
        // Both fields hold the same layout params object, which must be MarginLayoutParams,
        // because the view is placed with left and top margins.
        if (zoomParams == null) {
            zoomParams = this.getLayoutParams();
        }
        if (marginParams == null) {
            marginParams = (ViewGroup.MarginLayoutParams) this.getLayoutParams();
        }
        if (showRect != null) {
            float viewLeft = showRect.left;
            float viewTop = showRect.top;
            float viewRight = showRect.right;
            float viewBottom = showRect.bottom;
            zoomParams.width = (int) (viewRight - viewLeft);
            zoomParams.height = (int) (viewBottom - viewTop);
            marginParams.setMargins((int) viewLeft, (int) viewTop, 0, 0);
            this.setLayoutParams(marginParams);
        } else {
            zoomParams.width = 0;
            zoomParams.height = 0;
            this.setLayoutParams(zoomParams);
        }
    }

    //创建视图
    private void createViewBitMap() {
        // The bitmap is created only once. Later calls with another size keep the first bitmap.
        // Its height follows the view's aspect ratio, worked out in integer arithmetic.
        if (bitmap == null) {
            if (zoomParams.width > 0 && zoomParams.height > 0) {
                int width = PDFConfig.MAX_PAGE_SIZE;
                int height = (int) Math.ceil(width * zoomParams.height / zoomParams.width);

                bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                bitRect = new Rect(0, 0, width, height);

                backPaint = new Paint();
                bitCanvas = new Canvas(bitmap);
                backPaint.setColor(Color.parseColor(PDFConfig.ZOOM_BACK));

                drawable = new BitmapDrawable(getResources(), bitmap);
                // Fades from transparent to the bitmap, so startTransition reveals each new
                // render.
                transDrawable = new TransitionDrawable(
                        new Drawable[]{new ColorDrawable(Color.TRANSPARENT), drawable});
                this.setImageDrawable(transDrawable);
            }
        }
    }

    //加载页面
    public void loadLargeView() {
        // Hidden until the new render finishes. Any earlier job is cancelled so only one job draws
        // into the bitmap.
        this.setVisibility(View.GONE);
        if (bitDrawTask != null && !bitDrawTask.isCancelled()) {
            bitDrawTask.cancel(true);
            bitDrawTask = null;
        }
        marginParams = (ViewGroup.MarginLayoutParams) this.getLayoutParams();
        // A snapshot of the list, so a later setPageDraw that clears largeViews does not change
        // the list this job is walking.
        final List<PdfLarge> drawViews = new ArrayList<>(largeViews);
        final Bitmap drawBitmap = bitmap;
        final Canvas drawCanvas = bitCanvas;
        bitDrawTask = new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] objects) {
                // The lock is taken again for each page, so clearAndStop can recycle between
                // pages. Cancellation and recycling are checked each time before drawing.
                synchronized (drawBitmap) {
                    if (isCancelled() || drawBitmap.isRecycled()) return null;
                    drawCanvas.drawRect(bitRect, backPaint);
                }
                for (int i = 0; i < drawViews.size(); i++) {
                    PdfLarge pdfLarge = drawViews.get(i);
                    synchronized (drawBitmap) {
                        if (isCancelled() || drawBitmap.isRecycled()) return null;
                        pdfPlayer.loadPage(drawBitmap, pdfLarge.getPage(), pdfLarge.getBitShouldWidth(),
                                pdfLarge.getBitShouldHeight(), pdfLarge.getPageLeft(), pdfLarge.getPageTop(),
                                pdfLarge.getBitLeft(), pdfLarge.getBitTop(),
                                pdfLarge.getWidthLength() + 1, pdfLarge.getHeightLength());
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(Object o) {
                super.onPostExecute(o);
                PdfZoomView.this.setVisibility(View.VISIBLE);
                transDrawable.startTransition(PDFConfig.TIME_TRANS);
                System.gc();
            }
        };
        bitDrawTask.execute();
    }

    //数据清空
    public void clearAndStop() {
        // After cancelling, recycling waits for the lock, so a page being drawn finishes before
        // the bitmap is freed.
        if (bitDrawTask != null && !bitDrawTask.isCancelled()) {
            bitDrawTask.cancel(true);
            bitDrawTask = null;
        }
        if (bitmap != null && !bitmap.isRecycled()) {
            synchronized (bitmap) {
                bitmap.recycle();
            }
            bitmap = null;
            System.gc();
        }
    }
}
