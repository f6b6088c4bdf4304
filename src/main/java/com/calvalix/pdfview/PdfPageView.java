/*
 * Shows one PDF page as an ImageView whose bitmap is rendered off the main thread. setPage sizes
 * and positions the view from the PdfPage and reuses or reallocates a fixed-width bitmap that
 * matches the page's aspect ratio. It then cancels any earlier render and starts an AsyncTask that
 * asks the PdfPlayer to draw into that bitmap, and the bitmap is shown on the main thread once
 * drawing returns. setPdfPlayer must come before setPage, since the background task calls the
 * player directly.
 */
package com.calvalix.pdfview;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * @Description:PDF页面
 */
public class PdfPageView extends ImageView {

    /**
     * Pdf页面对象
     */
    private PdfPage pdfPage;
    /**
     * Pdf播放
     */
    private PdfPlayer pdfPlayer;
    /**
     * 开始位置
     */
    private float starPosition = -1;
    /**
     * 最终位置
     */
    private float endPosition = -1;
    /**
     * Bit展示
     */
    private Bitmap bitShow;
    /**
     * Bit宽
     */
    private float bitWidth = 0;
    /**
     * Bit高
     */
    private float bitHeight = 0;
    /**
     * Bit作图处理
     */
    private AsyncTask bitDrawTask;

    public PdfPageView(Context context) {
        super(context);
        initBitmap();
    }

    public PdfPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBitmap();
    }

    private void initBitmap() {
        starPosition = -1;
        endPosition = -1;
        bitWidth = 0;
        bitHeight = 0;

    }

    public void setPdfPlayer(PdfPlayer pdfPlayer) {
        this.pdfPlayer = pdfPlayer;
    }

    /**
     * A null page only clears the field and leaves everything else as it was; otherwise the view
     * must already have MarginLayoutParams from its parent, because they are read, cast and
     * written without a check.
     */
    public void setPage(final PdfPage pdfPage) {
        this.pdfPage = pdfPage;
        if (pdfPage != null) {
            this.starPosition = pdfPage.getStartPosition();
            this.endPosition = pdfPage.getEndPosition();
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            layoutParams.width = (int) pdfPage.getViewWidth();
            layoutParams.height = (int) pdfPage.getViewHeight();
            boolean renderPending = false;
            // A render still running when a new page arrives is cancelled, and renderPending
            // records that, so the bitmap it may still be writing into is not recycled below.
            if (bitDrawTask != null && !bitDrawTask.isCancelled()) {
                renderPending = bitDrawTask.getStatus() != AsyncTask.Status.FINISHED;
                bitDrawTask.cancel(true);
                bitDrawTask = null;
            }
            float width = PDFConfig.MAX_PAGE_SIZE;
            // Bitmap width is fixed at PDFConfig.MAX_PAGE_SIZE and height follows the page's
            // aspect ratio; e.g. a width of 1000 with scaleY/scaleX of 1.4 gives a height of 1400,
            // truncated to an int. A new bitmap is created only when this size differs from the
            // last one.
            float height = (int) (pdfPage.getScaleY() * width / pdfPage.getScaleX());
            if (height != this.bitHeight || width != bitWidth) {//判断是否和原来的位图大小一致
                //根据PDF页面尺寸和比率，得到位图的尺寸
                bitHeight = height;
                bitWidth = width;
                setImageBitmap(null);
                //回收原来的位图（仍在后台渲染时不回收）
                if (bitShow != null && !bitShow.isRecycled() && !renderPending) {
                    bitShow.recycle();
                    bitShow = null;
                }
                bitShow = Bitmap.createBitmap((int) bitWidth, (int) bitHeight, Bitmap.Config.ARGB_8888);
            }
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) getLayoutParams();
            // The page's start position becomes the top margin, placing the page at its offset
            // within the parent.
            lp.setMargins(0, (int) pdfPage.getStartPosition(), 0, 0);
            setLayoutParams(lp);
            bitDrawTask = new AsyncTask() {
                @Override
                protected Object doInBackground(Object[] params) {
                    //通过渲染方法得到pdf指定页面，指定位置，在原位图上指定位置的位图
                    pdfPlayer.loadPage(bitShow, pdfPage.getPageNumber(),
                            (int) pdfPage.getPageLeft(),
                            (int) pdfPage.getPageTop(), 0, 0, bitShow.getWidth(), bitShow.getHeight());
                    return null;
                }

                @Override
                protected void onPostExecute(Object o) {
                    super.onPostExecute(o);
                    // Runs on the main thread after rendering returns, so the bitmap is displayed
                    // only once it has been filled.
                    setImageBitmap(bitShow);
                }
            }.execute();
        }
    }

    public PdfPage getPdfPage() {
        return pdfPage;
    }

    public float getStarPosition() {
        return starPosition;
    }

    public float getEndPosition() {
        return endPosition;
    }
}
