/*
 * Shows a PDF as a vertical strip of page segments scaled to the view's width, reuses a small pool
 * of page views along that strip, and lays seal tags and signing areas over it. setDocumentSource
 * loads the document through PdfPlayer and works out each segment's pixel span and PDF-unit crop.
 * It reads getWidth(), so it must run after layout; showAllPage then builds the view pool and the
 * area tags in a posted task. When the base class reports scrolling (screenNowShow), the visible
 * segment range is found and idle views are rebound to it. When scrolling stops (screenStopNow),
 * the zoom overlay is updated and the focused tag's position is turned into PDF coordinates and
 * sent to OnAddBitmapListener.
 */
package com.calvalix.pdfview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.calvalix.pdfview.board.PdfAreaTag;
import com.garmetix.dzpdf.fitz.bean.AddTagViewBean;
import com.garmetix.dzpdf.fitz.bean.AreaInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages list, the old* range fields and mScale are shared by the layout, scroll and tag paths,
 * so they must stay consistent with each other.
 */
public class PdfShowView extends PdfBaseView {

    private final static String TAG = "PdfShowView";

    private PdfPlayer pdfPlayer;
    private PdfZoomView pfZoomView;
    private Context mContext;
    /**
     * Fixed pool of views created by showAllPage; showPageView rebinds them to segments instead of
     * creating one view per segment.
     */
    private List<PdfPageView> pageViews;
    /**
     * One entry per segment, not per PDF page: a tall page adds several entries that share the
     * same page number, so list index and page number can differ.
     */
    private List<PdfPage> pages;
    /**
     * Kept at -1 until a document is set; scrollToPage compares 0-based page numbers against it.
     */
    private int totalPage;
    private int pageMargin;
    /**
     * Pixel height of the shortest segment, which sets how many pool views showAllPage creates.
     */
    private int minHeight;
    private FrameLayout flBaseView,//底层容器，用于添加view
            flPageView,//PdfPageView的容器
            flTagView,//PdfTagView的容器
            mFlAreaView;//AreaTagView的容器

    /**
     * Views added later in the loop below draw on top, so the stack is page views at the bottom,
     * then the zoom overlay, then tags, then signing areas. The old* indices start at -1 so that
     * the first scroll always counts as a range change.
     */
    private void initChild() {
        totalPage = -1;
        oldStartPage = -1;
        oldEndPage = -1;
        oldStartIndex = -1;
        oldEndIndex = -1;
        pdfPlayer = new PdfPlayer();
        pages = new ArrayList<>();
        pageViews = new ArrayList<>();
        pageMargin = PDFConfig.PAGE_SPACING;

        setBackgroundColor(Color.parseColor(PDFConfig.BACK_COLOR));
        flBaseView = new FrameLayout(getContext());
        flPageView = new FrameLayout(getContext());
        pfZoomView = new PdfZoomView(getContext());
        flTagView = new FrameLayout(getContext());
        mFlAreaView = new FrameLayout(getContext());
        mTagList = new ArrayList<>();
        mAreaList = new ArrayList<>();
        mAreaTagList = new ArrayList<>();

        this.addView(flBaseView);
        flBaseView.addView(flPageView);
        flBaseView.addView(pfZoomView);
        flBaseView.addView(flTagView);
        flBaseView.addView(mFlAreaView);

        // The base container already has layout params from addView, and they are changed in place
        // to full width and content height.
        ViewGroup.LayoutParams layoutParams = flBaseView.getLayoutParams();
        layoutParams.width = LayoutParams.MATCH_PARENT;
        layoutParams.height = LayoutParams.WRAP_CONTENT;
    }

    public PdfShowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initChild();
    }

    public PdfShowView(Context context) {
        super(context);
        mContext = context;
        initChild();
    }

    /**
     * Loads the document from a file path and lays out its segments; showAllPage is still needed
     * to create views for them.
     */
    public void setDocumentSource(String pdfPath) {
        pdfPlayer.setPdfFile(pdfPath);
        setAllPageData();
    }

    public void setDocumentSource(byte[] document) {
        pdfPlayer.setPdfFile(document);
        setAllPageData();
    }


    /**
     * Every segment is as wide as the view and as tall as its part of the page scaled by width /
     * pageWidth. Pages are stacked with pageMargin between them, and any position field holds a
     * pixel offset along this strip.
     */
    private void setAllPageData() {
        minHeight = Integer.MAX_VALUE;
        totalPage = pdfPlayer.getPageCount();

        pages.clear();
        float pdfTotalUp = 0;
        float dx = 0;
        float dy = 0;
        for (int i = 0; i < totalPage; i++) {
            PointF pointF = pdfPlayer.getPageSize(i);
            float pageWidth = pointF.x;
            float pageHeight = pointF.y;

            // getWidth() is 0 before layout, which would make every height 0, so this method
            // depends on being called on a laid-out view.
            float screenWidth = getWidth();
            float screenHeight = pageHeight * screenWidth / pageWidth;
            //页面高宽比不超过最大比例
            if (pageHeight <= pageWidth * PDFConfig.MAX_PROPORTION) {
                if (screenHeight < minHeight) {
                    minHeight = (int) screenHeight;
                }
                PdfPage pdfPage = new PdfPage();
                pdfPage.setPageNumber(i);
                pdfPage.setPageWidth(pageWidth);
                pdfPage.setPageHeight(pageHeight);

                pdfPage.setViewWidth(screenWidth);
                pdfPage.setViewHeight(screenHeight);

                pdfPage.setPageLeft(dx);
                pdfPage.setPageTop(dy);

                // The scale fields hold the segment's crop size in PDF units, not a ratio; for a
                // page that is not split, that is the whole page.
                pdfPage.setScaleX(pageWidth);
                pdfPage.setScaleY(pageHeight);

                pdfPage.setStartPosition(pdfTotalUp);
                pdfPage.setViewShouldWidth(screenWidth);
                pdfPage.setViewShouldHeight(screenHeight);
                pdfPage.setViewShouldStart(pdfTotalUp);
                pdfTotalUp += screenHeight;
                pdfPage.setEndPosition(pdfTotalUp);
                pdfPage.setViewShouldEnd(pdfTotalUp);
                // The margin is added after every page, including the last one, and is taken off
                // again when the container heights are set.
                pdfTotalUp += pageMargin;
                pages.add(pdfPage);
            } else {
                //该处为分页的计算，当页面高宽比超过最大比例；
                int pageNumber = (int) Math.ceil(pageHeight / pageWidth);
                //分页后该页面会分割成多个段落，虚拟页机制为了判断分页的临时需求。
                float virtualPageHeadUp = pdfTotalUp;//虚拟页头起始点
                float virtualPageFootDown = pdfTotalUp + screenHeight;//虚拟页尾结束点；
                float overflowHeight = 0;
                // Example: a 600×2000 page shown at width 1080 gives screenHeight 3600 and
                // ceil(2000/600) = 4 segments. The first three each crop 600×600 PDF units and are
                // 1080 px tall; the last crops 600×200 and is 360 px tall. Together they make 3600
                // px.
                for (int j = 0; j < pageNumber; j++) {
                    PdfPage pdfPage = new PdfPage();
                    pdfPage.setPageNumber(i);
                    pdfPage.setPageWidth(pageWidth);
                    pdfPage.setPageHeight(pageHeight);
                    pdfPage.setPageLeft(dx);
                    pdfPage.setPageTop(overflowHeight);
                    // pageTop advances by one segment of pageWidth in PDF units (0, 600, 1200, …
                    // in the example), so each segment crops the next band of the page.
                    overflowHeight += pageWidth;
                    pdfPage.setViewShouldWidth(getWidth());//view的宽度，一直为宽度；
                    pdfPage.setViewShouldHeight(screenHeight);//view的高度，为虚拟页的高度；
                    pdfPage.setViewShouldStart(virtualPageHeadUp);//view的起点为虚拟页的起点；
                    pdfPage.setViewShouldEnd(virtualPageFootDown);//view的尾点为虚拟页的尾点；

                    // Segments of a split page sit right next to each other, with no margin
                    // between them, starting at the page's own start position.
                    float startPosition = j * screenWidth + virtualPageHeadUp;
                    pdfPage.setStartPosition(startPosition);
                    if (j != pageNumber - 1) {
                        pdfPage.setScaleX(pageWidth);
                        pdfPage.setScaleY(pageWidth);
                        if (minHeight > getWidth()) {
                            minHeight = getWidth();
                        }
                        pdfPage.setViewHeight(screenWidth);
                        pdfPage.setEndPosition((j + 1) * screenWidth + virtualPageHeadUp);
                    } else {
                        pdfPage.setScaleX(pageWidth);//剩余页面的缩放比例
                        pdfPage.setScaleY(pageHeight - pageWidth * j);//剩余页面的缩放比例
                        pdfPage.setEndPosition(startPosition + getWidth() * pdfPage.getScaleY() / pdfPage.getScaleX());//view的高度*刻度是剩余面积；
                        float lastHeight = screenWidth * pdfPage.getScaleY() / pdfPage.getScaleX();
                        if (lastHeight < minHeight) {
                            minHeight = Math.max(1, (int) lastHeight);
                        }
                    }
                    pdfPage.setViewWidth(screenWidth);//view的宽度为屏幕宽度
                    pdfPage.setViewHeight(screenWidth * pdfPage.getScaleY() / pdfPage.getScaleX());//view的高度为view宽度*刻度。
                    pages.add(pdfPage);
                }
                // The next page starts below the full scaled height of this page, which equals the
                // sum of its segment heights.
                pdfTotalUp = virtualPageFootDown;//虚拟页结束点
                pdfTotalUp += pageMargin;
            }
        }

        // indexShow stores each segment's own list position, so a page view can find its segment
        // in pages again.
        for (int i = 0; i < pages.size(); i++) {
            pages.get(i).setIndexShow(i);
        }

        int contentHeight = (int) pdfTotalUp;
        ViewGroup.LayoutParams layoutParams = flPageView.getLayoutParams();
        layoutParams.width = getWidth();
        // The trailing margin is subtracted so that the page, tag and area containers all end at
        // the bottom edge of the last segment.
        layoutParams.height = contentHeight - pageMargin;
        ViewGroup.LayoutParams layoutParams_tag = flTagView.getLayoutParams();
        layoutParams_tag.width = getWidth();
        layoutParams_tag.height = contentHeight - pageMargin;
        ViewGroup.LayoutParams layoutParams_area = mFlAreaView.getLayoutParams();
        layoutParams_area.width = getWidth();
        layoutParams_area.height = contentHeight - pageMargin;

        // mScale starts as pixels per PDF unit of the first page; screenStopNow and
        // onCountPosition later recompute it for other pages.
        pfZoomView.setDataSource(pdfPlayer, pages);
        mScale = getWidth() / pdfPlayer.getPageSize(0).x;
        mRecordScale = mScale;
    }

    /**
     * Number of pool views that showAllPage last created.
     */
    private int showPageCount;

    public void showAllPage() {
        // Posting the work means getHeight() and getWidth() are read after the view has a size.
        // The old indices are reset so that the next screenNowShow binds the new views to
        // segments.
        post(new Runnable() {
            @Override
            public void run() {
                pageViews.clear();
                flPageView.removeAllViews();
                oldStartIndex = -1;
                oldEndIndex = -1;
                // Pool size is the number of smallest segments that fit in the viewport at minimum
                // zoom, plus one for a partly visible segment at each edge. It is capped at
                // the number of segments.
                showPageCount = (int) Math.ceil(getHeight() / mMinZoom / minHeight);
                showPageCount++;
                if (showPageCount > pages.size()) {
                    showPageCount = pages.size();
                }
                for (int i = 0; i < showPageCount; i++) {
                    PdfPageView view = new PdfPageView(getContext());
                    view.setPdfPlayer(pdfPlayer);
                    pageViews.add(view);
                    flPageView.addView(view);
                }

                addArea();

                Log.i(TAG, "====>结束 " + pageViews.size());
            }
        });

    }

    private float mScale = 0;
    /**
     * Holds the first page's scale from setAllPageData; nothing else in this class reads it.
     */
    private float mRecordScale = 0;

    /**
     * 手机屏幕刷新时需要计算的办法
     */
    @Override
    protected void screenNowShow() {
        // Does nothing until a document is laid out and the view pool exists.
        super.screenNowShow();
        if (pages == null || pages.size() == 0 || pageViews == null || pageViews.size() == 0) {
            return;
        }
        float showStart = viewShowRect.top;//虚拟平面上pdf视角上点
        float showEnd = viewShowRect.bottom;//虚拟平面上pdf视角下点
        int startPageNumber = 0;//pdf页面起始页码
        int startIndex = 0;//pdf页面在虚拟平面页列表中的index
        int endPageNumber = 0;//pdf页面结束页码
        int endIndex = 0;//pdf页面在虚拟平面页列表中的index
        //遍历所有虚拟平面页，确认pdf视角上点的页码和index
        for (int i = 0; i < pages.size(); i++) {
            // When a segment starts below the viewport, the scan stops; other segments further
            // down cannot be visible.
            if (pages.get(i).getStartPosition() > showEnd) {
                // No segment holds the bottom point, so the last segment above it ends the range.
                endPageNumber = pages.get(Math.max(i - 1, 0)).getPageNumber();
                endIndex = Math.max(i - 1, 0);
                break;
            }
            // A segment that contains the top point also sets startIndex. The loop then carries
            // on, so that a following segment can set the end of the range.
            if (pages.get(i).getStartPosition() <= showStart && pages.get(i).getEndPosition() >= showStart) {
                startPageNumber = pages.get(i).getPageNumber();
                startIndex = i;
            } else if (pages.get(i).getStartPosition() <= showEnd && pages.get(i).getEndPosition() >= showEnd) {
                endPageNumber = pages.get(i).getPageNumber();
                endIndex = i;
                break;
            }
        }
        // The end is moved up to the start when no segment contained the bottom point, such as
        // when one segment covers the whole viewport, leaving endIndex at 0.
        if (endPageNumber < startPageNumber) {
            endPageNumber = startPageNumber;
        }
        if (endIndex < startIndex) {
            endIndex = startIndex;
        }

        //获取pdf页码和index并记录
        if (oldStartPage != startPageNumber || oldEndPage != endPageNumber) {
            oldStartPage = startPageNumber;
            oldEndPage = endPageNumber;
        }

        // Views are only rebound when the visible segment range changes, not on every scroll step.
        if (oldStartIndex != startIndex || oldEndIndex != endIndex) {
            oldStartIndex = startIndex;
            oldEndIndex = endIndex;
            //页码改变，刷新页码显示状态；
            showPageView(showStart, showEnd);
        }
        //放大比例不超过2时不绘制
        if (mCurrentZoom <= 2) {
            pfZoomView.setViewSource(null);
        }
    }

    /**
     * 进行显示页面管理，显示，不显示的操作；
     * 1、有该页不显示的页面，随机pdfView替换；
     * 2、如果pdfView包含复用了某页，则该pdfView清除复用信息，页面计算成不显示。
     *
     * @param showStart //页面展示点
     * @param showEnd   //页面展示点
     */
    private void showPageView(float showStart, float showEnd) {
        //确定所有需要显示的页面的开始位置
        for (int j = oldStartIndex; j <= oldEndIndex; j++) {
            pages.get(j).setShow(false);
        }
        // Any segment already bound to a pool view counts as shown, so it is skipped in the
        // rebinding pass below.
        for (int i = 0; i < pageViews.size(); i++) {
            if (pageViews.get(i).getPdfPage() != null) {
                int position = pageViews.get(i).getPdfPage().getIndexShow();//显示临近的几个
                pages.get(position).setShow(true);
            }
        }
        //进行扫描替换，复用
        for (int j = oldStartIndex; j <= oldEndIndex; j++) {
            if (!pages.get(j).isShow()) {
                for (int i = 0; i < pageViews.size(); i++) {
                    float endPosition = pageViews.get(i).getEndPosition();
                    float starPosition = pageViews.get(i).getStarPosition();
                    // Only a view whose span lies entirely outside the viewport is taken, so a
                    // view that is on screen is never moved. If no such view exists, the segment
                    // stays unbound.
                    if (endPosition < showStart || starPosition > showEnd) {
                        pageViews.get(i).setPage(pages.get(j));
                        pages.get(j).setShow(true);//调用该页面
                        break;
                    }
                }
            }
        }
    }

    /***
     * 添加一些签章
     */
    private void addArea() {
        if (mAreaList != null && mAreaList.size() > 0) {
            for (int i = 0; i < mAreaList.size(); i++) {
                AreaInfo mAreaInfo = mAreaList.get(i);
                float x = (float) mAreaInfo.getLocationX();
                float y = (float) mAreaInfo.getLocationY();
                float startY = firstSegmentOf(mAreaInfo.getPageIndex() - 1).getStartPosition();
                float scale = getWidth() / pdfPlayer.getPageSize(mAreaInfo.getPageIndex() - 1).x;
                addAreaMethod(x * scale, startY + y * scale, i + 1);
            }
        }
    }

    /**
     * Returns the first segment of a 0-based page number, which is where the page starts, or null
     * when no segment has that number.
     */
    private PdfPage firstSegmentOf(int pageNumber) {
        for (PdfPage page : pages) {
            if (page.getPageNumber() == pageNumber) {
                return page;
            }
        }
        return null;
    }

    /**
     * 添加个人pdf绘制模板
     *
     * @param x     视图中的x坐标
     * @param y     视图中的y坐标
     * @param index 区域序号，从1开始
     */
    private void addAreaMethod(float x, float y, int index) {
        // Each area tag is attached to the area container, the top layer, and kept in
        // mAreaTagList.
        PdfAreaTag mPdfAreaTag = new PdfAreaTag(mContext);
        mPdfAreaTag.addToParent(mFlAreaView, this);
        mPdfAreaTag.addArea(x, y, index);
        mAreaTagList.add(mPdfAreaTag);
    }

    private OnAddBitmapListener mAddBitmapListener;

    public void setOnAddBitmapListener(OnAddBitmapListener mAddBitmapListener) {
        this.mAddBitmapListener = mAddBitmapListener;
    }

    public interface OnAddBitmapListener {
        /**
         * 定位成功后刷pdf页面
         */
        void onAddBitmap(AddTagViewBean mAddTagViewBean);
    }

    /**
     * The previous visible range, as 0-based page numbers (oldStartPage, oldEndPage) and segment
     * list indices (oldStartIndex, oldEndIndex), all -1 until the first scroll.
     */
    private int oldStartPage;
    private int oldEndPage;
    private int oldStartIndex;
    private int oldEndIndex;

    @Override
    protected void screenStopNow() {
        super.screenStopNow();
        // The zoom overlay only draws when zoom is at least 2, the viewport is inside the content,
        // and the zoomed content is at least as tall as the view; in every other case its source
        // is cleared.
        if (mCurrentZoom >= 2) {
            if (viewShowRect.bottom < pages.get(pages.size() - 1).getViewShouldEnd() && viewShowRect.top >= pages.get(0).getViewShouldStart() && child().getHeight() * mCurrentZoom >= getHeight()) {
                pfZoomView.setViewSource(viewShowRect);
                pfZoomView.setPageDraw(oldStartPage, oldEndPage, mCurrentZoom);
            } else {
                pfZoomView.setViewSource(null);
            }
        } else {
            pfZoomView.setViewSource(null);
        }
        // A value of -1 or 0 is treated as 1, because oldEndPage − 1 is used to index both the
        // page sizes and the pages list.
        if (oldEndPage == -1 || oldEndPage == 0) {
            oldEndPage = 1;
        }
        // mScale is recomputed from the width of the page at oldEndPage − 1 before the tag
        // position is worked out.
        mScale = getWidth() / pdfPlayer.getPageSize(oldEndPage - 1).x;
        onCountPosition(pages.get(oldEndPage - 1));

    }

    private PdfTagView mpdfTagView;

    public void addTagView(PdfTagView mpdfTagView) {
        // sizeRectF's right and bottom act as the tag's width and height, so the tag is centred in
        // the visible rect. Example: top 1000, bottom 3000 and height 200 give addY 1900, putting
        // the tag's centre at 2000.
        int addY = (int) ((viewShowRect.top + viewShowRect.bottom - mpdfTagView.getSizeRectF().bottom) / 2);
        int addX = (int) ((viewShowRect.right + viewShowRect.left - mpdfTagView.getSizeRectF().right) / 2);
        mpdfTagView.setAddPosition(addX, addY);
        mpdfTagView.addToParent(flTagView, this);
        // Only the tag added last is kept here, and onCountPosition does nothing while this field
        // is null.
        this.mpdfTagView = mpdfTagView;
        // Each time the tag reports a move, its PDF position is worked out again against the
        // segment at oldEndPage − 1.
        mpdfTagView.setOnAddBitmapListener(new PdfTagView.OnAddBitmapListener() {
            @Override
            public void onAddBitmap(float top, float left, float bottom) {
                if (oldEndPage == -1 || oldEndPage == 0) {
                    oldEndPage = 1;
                }
                onCountPosition(pages.get(oldEndPage - 1));
            }
        });
        // Only tags added through this overload go into mTagList, so only they are reported by
        // onCountPosition.
        mTagList.add(mpdfTagView);
    }

    List<PdfTagView> mTagList;
    List<AreaInfo> mAreaList;
    private List<PdfAreaTag> mAreaTagList;

    public void setSignArea(List<AreaInfo> mAreaList) {
        this.mAreaList = mAreaList;
    }

    /**
     * 在区域容器中的指定位置添加签章视图
     */
    public void addTagView(PdfTagView mpdfTagView, int x, int y) {
        // A tag placed this way goes into the area container with a listener that does nothing,
        // and it is not added to mTagList, so its position is never reported.
        mpdfTagView.setAddPosition(x, y);
        mpdfTagView.addToParent(mFlAreaView, this);
        mpdfTagView.setOnAddBitmapListener(new PdfTagView.OnAddBitmapListener() {
            @Override
            public void onAddBitmap(float top, float left, float bottom) {
            }
        });
    }

    /**
     * 跳转到指定的页码
     *
     * @param pageNum pageNum
     */
    public void scrollToPage(int pageNum) {
        // pageNum is 0-based. A negative value passes this check, but it matches no segment, so no
        // scroll happens.
        if (pageNum > totalPage - 1) {
            Log.e("message", "out of the page size");
            return;
        }
        // Scrolls to the first segment of the page, which is where a split page begins, and keeps
        // the current horizontal offset.
        for (int i = 0; i < pages.size(); i++) {
            if (pages.get(i).getPageNumber() == pageNum) {
                //说明找到页面
                scrollTo((int) viewShowRect.left, (int) pages.get(i).getStartPosition());
                break;
            }
        }
    }

    /**
     * 返回当前页面的缩放比例
     *
     * @return return
     */
    public float getScale() {
        // Pixels per PDF unit of the page that was used last (the first page, oldEndPage − 1, or
        // startPageView − 1).
        return mScale;
    }

    /**
     * Returns the first pool view whose segment has page number oldEndPage − 1, or null if none
     * has it.
     */
    public PdfPageView getView() {
        for (PdfPageView view : pageViews) {
            if (view.getPdfPage() != null && view.getPdfPage().getPageNumber() == oldEndPage - 1) {
                return view;
            }
        }
        return null;
    }

    /***
     * 计算结束移动截图
     */
    private float startPositionX = 0;
    /**
     * These three fields keep their values between calls, so a call where none of the page checks
     * below match reuses the previous result.
     */
    private float startPositionY = 0;
    private int startPageView = 0;

    /**
     * For each focused tag, this finds which page its top edge falls on relative to the given
     * segment, measures its offset from that page's start, and divides by the page scale to get
     * PDF units. The result goes to the listener, with startPageView as a 1-based page index.
     */
    private void onCountPosition(PdfPage ndfPage) {
        if (mpdfTagView == null) {
            return;
        }
        if (mAddBitmapListener != null) {
            for (int i = 0; i < mTagList.size(); i++) {

                PdfTagView mPdfTagView = mTagList.get(i);
                if (mPdfTagView.isFocus()) {

                    float pageStartPosition = ndfPage.getStartPosition();
                    float pageEndPosition = ndfPage.getEndPosition();

                    float tagStartPosition = mPdfTagView.getStartPositionY();
                    startPositionX = mPdfTagView.getStartPositionX();
                    Log.i(TAG, "==>pageStartPosition " + pageStartPosition + "  pageEndPosition " + pageEndPosition);
                    Log.i(TAG, "==>tagStartPosition " + tagStartPosition + mPdfTagView.getEndPositionX());
                    Log.i(TAG, "==>mTagStartPositionX " + startPositionX);

                    Log.i(TAG, "==>tagGetWH " + mPdfTagView.getTagWidth() + "    " + mPdfTagView.getTagHeight());

                    // In this branch the segment starts at 0, so the tag's absolute Y is already
                    // relative to the page. A 10 px tolerance below the segment end keeps a tag
                    // that overhangs the edge on this page.
                    if (oldEndPage == 1) {
                        if (pageStartPosition <= tagStartPosition && pageEndPosition + 10 >= tagStartPosition) {
                            startPositionY = tagStartPosition;
                            startPageView = oldEndPage;
                        }
                        if (tagStartPosition > pageEndPosition + 10) {
                            startPositionY = tagStartPosition - pages.get(oldEndPage).getStartPosition();
                            startPageView = oldEndPage + 1;
                        }

                    } else {
                        // When oldEndPage > 1, the tag can lie inside the segment, above it
                        // (measured from the entry at oldEndPage − 2) or below it (measured from
                        // the entry at oldEndPage).
                        if (pageStartPosition < tagStartPosition && pageEndPosition > tagStartPosition) {
                            startPositionY = tagStartPosition - pageStartPosition;
                            startPageView = oldEndPage;
                        }
                        if (pageStartPosition > tagStartPosition) {
                            startPositionY = tagStartPosition - pages.get(oldEndPage - 2).getStartPosition();
                            startPageView = oldEndPage - 1;
                        }
                        if (pages.get(oldEndPage) == null) {
                            return;
                        }
                        if (tagStartPosition > pageEndPosition) {
                            startPositionY = tagStartPosition - pages.get(oldEndPage).getStartPosition();
                            startPageView = oldEndPage + 1;
                        }
                    }
                    // Example: view width 1080 and page width 600 give scale 1.8, so a tag 1600 px
                    // below its page start becomes startY ≈ 888.9 PDF units.
                    mScale = getWidth() / pdfPlayer.getPageSize(startPageView - 1).x;
                    float startX = startPositionX / getScale();
                    float startY = startPositionY / getScale();

                    Log.i(TAG, "==>startX " + startX + "  startY " + startY);
                    Log.i(TAG, "mTagLocationView " + startPageView);
                    Log.i(TAG, "==>getScale() " + getScale());
                    AddTagViewBean mAddTagViewBean = new AddTagViewBean();
                    mAddTagViewBean.setStartPositionX(startX);
                    mAddTagViewBean.setStartPositionY(startY);
                    mAddTagViewBean.setPageIndex(startPageView);
                    //移除/
                    mAddTagViewBean.setRemove(mPdfTagView.isRemoveView());
                    mAddTagViewBean.setTag(mPdfTagView.getTag());
                    // The seal size is turned into PDF units with the same scale as the position.
                    mAddTagViewBean.setSealH(mPdfTagView.getTagHeight() / getScale());
                    mAddTagViewBean.setSealW(mPdfTagView.getTagWidth() / getScale());
                    mAddTagViewBean.setSealTye(mPdfTagView.getSealType());
                    if (mPdfTagView.isRemoveView()) {

                    }
                    mAddBitmapListener.onAddBitmap(mAddTagViewBean);
                    //自动删除定位
                    if (mPdfTagView.isRemoveView()) {
                        mTagList.remove(mPdfTagView);
                        i--;
                    }
                }
            }
        }
    }
}
