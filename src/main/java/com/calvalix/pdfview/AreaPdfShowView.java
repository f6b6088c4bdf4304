/*
 * Shows a PDF as a vertical stack of page slices and lets seal images be placed on preset signing
 * areas, reporting their positions in PDF page units. setDocumentSource loads the file through
 * PdfPlayer and lays each page out at the view width, cutting very tall pages into several slices;
 * showAllPage then builds a small pool of PdfPageView objects and the area markers. As the base
 * view scrolls, screenNowShow finds the visible slice range and showPageView rebinds off-screen
 * page views to it, while screenStopNow drives the zoom layer and re-reports seal positions.
 * addTagLocationView swaps an area marker for a draggable seal view, whose position changes are
 * converted back to page coordinates and sent to OnAddBitmapListener. Layout reads getWidth(), so
 * setDocumentSource must run after layout, and setSignArea must run before showAllPage.
 */
package com.calvalix.pdfview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.calvalix.pdfview.board.PdfAreaTag;
import com.calvalix.pdfview.board.PdfAreaTagView;
import com.garmetix.dzpdf.fitz.bean.AddTagViewBean;
import com.garmetix.dzpdf.fitz.bean.AreaInfo;
import com.garmetix.dzpdf.fitz.bean.SealInfo;
import com.garmetix.dzpdf.fitz.utils.BitmapUtils;
import com.garmetix.dzpdf.fitz.utils.PageSizeUtils;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AreaPdfShowView extends PdfBaseView {

    private static final String TAG = "PdfShowView";

    /**
     * Must be set before a seal is added, because the seal's onAddBitmap callback calls this
     * listener without a null check.
     */
    public void setOnAddBitmapListener(OnAddBitmapListener mAddBitmapListener) {
        this.mAddBitmapListener = mAddBitmapListener;
    }

    private OnAddBitmapListener mAddBitmapListener;

    /**
     * Number of PDF pages, -1 until a document is set; area page indexes are checked against it.
     */
    private int totalPage;

    private PdfPlayer pdfPlayer;

    private int pageMargin;

    /**
     * One entry per layout slice in top-to-bottom order: a normal page is one entry, a tall page
     * several, all sharing its 0-based page number.
     */
    private List<PdfPage> pages;

    /**
     * Recycled views, never more than the entry count, each bound to one entry at a time by
     * showPageView.
     */
    private List<PdfPageView> pageViews;

    /**
     * Layout pixels per PDF unit of width for the page last used; several methods overwrite it, so
     * getScale returns whichever ran last.
     */
    private float mScale = 0L;

    /**
     * 0-based page numbers of the first and last visible entry from the last scroll scan, -1
     * before any scan.
     */
    private int oldStartPage;

    private int oldEndPage;

    /**
     * List indexes of the first and last visible entry; a change in either triggers rebinding in
     * showPageView.
     */
    private int oldStartIndex;

    private int oldEndIndex;
    //页面最小显示高度
    private int minHeight;

    /**
     * Size of the page view pool, set in showAllPage.
     */
    private int showPageCount;

    private FrameLayout flBaseView;

    private FrameLayout flPageView;

    private PdfZoomView pfZoomView;

    private FrameLayout flTagView;

    private FrameLayout mFlAreaView;

    private Context mContext;

    /**
     * Signing areas with 1-based page indexes and locations in PDF units.
     */
    List<AreaInfo> mAreaList;

    /**
     * Seal views currently placed; onCountPosition reports the focused ones and drops those
     * flagged for removal.
     */
    List<PdfAreaTagView> mTagList;

    private OnRectClickListener mListener;

    private OnChangeListener mChangeListener;

    /**
     * 1-based number of the area last clicked or last given a seal.
     */
    private int mAreaLocation = 0;

    /**
     * Scratch values for the seal position being reported: X in layout pixels, Y in pixels made
     * relative to the entry it falls in.
     */
    private float mTagStartPositionX = 0L;

    private float mTagStartPositionY = 0L;

    /**
     * 1-based page number chosen for the focused seal in onCountPosition.
     */
    private int mTagLocationView = 0;

    private OnAddAreaErrorListener mErrorListener;

    /**
     * Area markers and seal views keyed by 1-based area number, so a seal can replace its marker
     * and later restore it.
     */
    private Map<Integer, PdfAreaTag> mAreaTagMap;

    private Map<Integer, PdfAreaTagView> mTagViewMap;


    public AreaPdfShowView(Context context) {
        super(context);
        this.mContext = context;
        initChild();
    }

    public AreaPdfShowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initChild();
    }

    private void initChild() {
        // -1 marks no document and no scroll scan yet; screenStopNow and countArea map an end page
        // of -1 to 1.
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
        mAreaTagMap = new HashMap<>();
        mTagViewMap = new HashMap<>();
        // FrameLayout draws later children over earlier ones, so area markers sit above seals,
        // seals above the zoom layer and the zoom layer above rendered pages.
        addView(flBaseView);
        flBaseView.addView(flPageView);
        flBaseView.addView(pfZoomView);
        flBaseView.addView(flTagView);
        flBaseView.addView(mFlAreaView);
        // Read only after addView, which gives the child default layout params; before that
        // getLayoutParams would return null.
        ViewGroup.LayoutParams layoutParams = flBaseView.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    /**
     * Layout uses getWidth(), so this must run once the view has its width; at width 0 every slice
     * height comes out 0.
     */
    public void setDocumentSource(String filePath) {
        pdfPlayer.setPdfFile(filePath);
        setAllPageData();
    }

    public void setDocumentSource(byte[] docBytes) {
        pdfPlayer.setPdfFile(docBytes);
        setAllPageData();
    }

    /**
     * Keeps the caller's list itself; markers are built from it only in showAllPage, so it has to
     * be set first.
     */
    public void setSignArea(List<AreaInfo> mAreaList) {
        this.mAreaList = mAreaList;
    }

    /**
     * Builds the entry list and the total scroll height; start holds the top of the next page in
     * layout pixels and grows by each page's height plus pageMargin.
     */
    private void setAllPageData() {
        // Starts at the largest int so the first page lowers it; showAllPage divides by the
        // result.
        minHeight = Integer.MAX_VALUE;
        totalPage = pdfPlayer.getPageCount();
        pages.clear();
        float start = 0;
        for (int i = 0; i < totalPage; i++) {
            PointF pageSize = pdfPlayer.getPageSize(i);
            float viewWidth = getWidth();
            // Scales the page to the view width, e.g. a 600 x 800 page in a 1080 px wide view gets
            // 800 * 1080 / 600 = 1440 px.
            float viewHeight = (pageSize.y * viewWidth) / pageSize.x;
            // A page taller than MAX_PROPORTION widths is cut into slices one page width tall.
            if (pageSize.y > pageSize.x * PDFConfig.MAX_PROPORTION) {
                // Slice count, e.g. a 600 x 1500 page that counts as tall gives ceil(2.5) = 3
                // slices.
                int viewY = (int) Math.ceil(pageSize.y / pageSize.x);
                // endY is the end of the whole page, and every slice of it keeps that value as
                // viewShouldEnd.
                float endY = start + viewHeight;
                float scale = 0;
                for (int j = 0; j < viewY; j++) {
                    PdfPage pageY = new PdfPage();
                    pageY.setPageNumber(i);
                    pageY.setPageWidth(pageSize.x);
                    pageY.setPageHeight(pageSize.y);
                    pageY.setPageLeft(0);
                    // pageTop walks down the page in PDF units, one width per slice: 0, 600, 1200
                    // for the example page.
                    pageY.setPageTop(scale);
                    scale += pageSize.x;
                    pageY.setViewShouldWidth(getWidth());
                    pageY.setViewShouldHeight(viewHeight);
                    pageY.setViewShouldStart(start);
                    pageY.setViewShouldEnd(endY);
                    // Each full slice is viewWidth pixels tall, so slice j starts j widths below
                    // the page start.
                    pageY.setStartPosition(j * viewWidth + start);
                    if (j != viewY - 1) {
                        pageY.setScaleX(pageSize.x);
                        pageY.setScaleY(pageSize.x);
                        // Full slices lower minHeight here, the last slice below; unsliced
                        // pages lower it with their own height.
                        if (minHeight > getWidth()) {
                            minHeight = getWidth();
                        }
                        pageY.setViewHeight(viewWidth);
                        pageY.setEndPosition((j + 1) * viewWidth + start);
                    } else {
                        pageY.setScaleX(pageSize.x);
                        // The last slice takes the remainder, 1500 - 600 * 2 = 300 units in the
                        // example.
                        pageY.setScaleY(pageSize.y - pageSize.x * (viewY - 1));
                        pageY.setEndPosition(pageY.getStartPosition() + (getWidth() * pageY.getScaleY() / pageY.getScaleX()));
                    }
                    pageY.setViewWidth(viewWidth);
                    // Height is width * scaleY / scaleX, so a full slice is square (1080 px) and
                    // the example's last slice is 1080 * 300 / 600 = 540, ending at start + 2700,
                    // the page's full scaled height.
                    pageY.setViewHeight(getWidth() * pageY.getScaleY() / pageY.getScaleX());
                    if (minHeight > pageY.getViewHeight()) {
                        // Clamped to at least 1 so a very thin last slice never makes minHeight
                        // zero.
                        minHeight = Math.max(1, (int) pageY.getViewHeight());
                    }
                    pages.add(pageY);
                }
                // The next page starts after the whole page plus the gap, not after each slice.
                start = endY + pageMargin;
            } else {
                PdfPage page = new PdfPage();
                page.setPageNumber(i);
                page.setPageWidth(pageSize.x);
                page.setPageHeight(pageSize.y);
                page.setViewWidth(viewWidth);
                page.setViewHeight(viewHeight);
                if (minHeight > viewHeight) {
                    minHeight = (int) viewHeight;
                }
                page.setPageLeft(0);
                page.setPageTop(0);
                page.setScaleX(pageSize.x);
                page.setScaleY(pageSize.y);
                page.setStartPosition(start);
                page.setViewShouldWidth(viewWidth);
                page.setViewShouldHeight(viewHeight);
                page.setViewShouldStart(start);
                float end = start + viewHeight;
                page.setEndPosition(end);
                page.setViewShouldEnd(end);
                start = end + pageMargin;
                pages.add(page);
            }
        }
        // indexShow stores each entry's list position, which showPageView and getView use to map a
        // bound view back to its entry.
        for (int i = 0; i < pages.size(); i++) {
            pages.get(i).setIndexShow(i);
        }
        // start ends one pageMargin past the last page, so it is taken off: two 1440 px pages with
        // a 20 px gap give 2920 - 20 = 2900, used for all three layers.
        ViewGroup.LayoutParams layoutParams = flPageView.getLayoutParams();
        layoutParams.width = getWidth();
        layoutParams.height = (int) start - pageMargin;

        ViewGroup.LayoutParams layoutTagParams = flTagView.getLayoutParams();
        layoutTagParams.width = getWidth();
        layoutTagParams.height = (int) start - pageMargin;

        ViewGroup.LayoutParams layoutAreaParams = mFlAreaView.getLayoutParams();
        layoutAreaParams.width = getWidth();
        layoutAreaParams.height = (int) start - pageMargin;

        // The zoom layer gets the same entry list so its drawing lines up with flPageView.
        pfZoomView.setDataSource(pdfPlayer, pages);
        mScale = getWidth() / pdfPlayer.getPageSize(0).x;
    }

    /**
     * Runs later on the UI thread through post, reading getHeight() when the runnable executes; it
     * rebuilds the pool from scratch and then adds the area markers.
     */
    public void showAllPage() {
        post(new Runnable() {
            @Override
            public void run() {
                pageViews.clear();
                flPageView.removeAllViews();
                // Views needed at minimum zoom: the content height getHeight() / mMinZoom over the
                // shortest entry, rounded up, plus one for an entry partly in view. E.g. 1920 px
                // at zoom 1 with 1080 px entries gives ceil(1.78) = 2, then 3.
                showPageCount = (int) Math.ceil((getHeight() / mMinZoom) / minHeight);
                showPageCount = showPageCount + 1;
                // The number of reusable page views is never more than the slice count.
                if (showPageCount > pages.size()) {
                    showPageCount = pages.size();
                }
                for (int i = 0; i < showPageCount; i++) {
                    PdfPageView pageView = new PdfPageView(getContext());
                    pageView.setPdfPlayer(pdfPlayer);
                    pageViews.add(pageView);
                    flPageView.addView(pageView);
                }

                // 0 matches no 1-based area number, so every area gets a marker.
                addArea(0);
            }
        });
    }


    /**
     * Override of a PdfBaseView hook; viewShowRect is the visible window in the same coordinates
     * as the entry positions.
     */
    @Override
    protected void screenNowShow() {
        super.screenNowShow();
        // Nothing to do until setDocumentSource and showAllPage have filled both lists.
        if (pages == null || pages.size() == 0) {
            return;
        }
        if (pageViews == null || pageViews.size() == 0) {
            return;
        }
        float scaleShowTop = viewShowRect.top;
        float scaleShowBottom = viewShowRect.bottom;
        int oldTmpEndPage = 0;
        int endIndex = 0;
        int oldTmpStartPage = 0;
        int startIndex = 0;
        //查找屏幕顶部和底部所在的页
        while (true) {
            // Example with entries [0,1440] and [1460,2900]: a window 100..900 marks entry 0 as
            // start, then entry 1 starts below 900, so endIndex steps back to 0.
            if (endIndex >= pages.size() || pages.get(endIndex).getStartPosition() > scaleShowBottom) {
                // No slice holds the bottom, so the last slice above it ends the range.
                endIndex = Math.max(endIndex - 1, 0);
                oldTmpEndPage = pages.get(endIndex).getPageNumber();
                break;
            }
            // The top check comes first, so an entry holding both top and bottom does not end the
            // scan; for a window 1000..2000 entry 0 holds the top and entry 1 the bottom, giving
            // 0..1. A top in a gap leaves startIndex at 0.
            if (pages.get(endIndex).getStartPosition() <= scaleShowTop && pages.get(endIndex).getEndPosition() >= scaleShowTop) {
                oldTmpStartPage = pages.get(endIndex).getPageNumber();
                startIndex = endIndex;
            } else if (pages.get(endIndex).getStartPosition() <= scaleShowBottom && pages.get(endIndex).getEndPosition() >= scaleShowBottom) {
                oldTmpEndPage = pages.get(endIndex).getPageNumber();
                break;
            }
            endIndex++;
        }
        // These guards keep the end page and end index at or after the start.
        if (oldTmpEndPage < oldTmpStartPage) {
            oldTmpEndPage = oldTmpStartPage;
        }

        if (endIndex < startIndex) {
            endIndex = startIndex;
        }
        if (oldStartPage != oldTmpStartPage || oldEndPage != oldTmpEndPage) {
            oldStartPage = oldTmpStartPage;
            oldEndPage = oldTmpEndPage;
        }

        // Views are rebound only when the visible entry range moves, not on each scroll step.
        if (oldStartIndex != startIndex || oldEndIndex != endIndex) {
            oldStartIndex = startIndex;
            oldEndIndex = endIndex;
            showPageView(scaleShowTop, scaleShowBottom);
        }


        // The zoom layer's window is cleared here; screenStopNow sets it again only at zoom 2 or
        // more.
        if (mCurrentZoom <= 2) {
            pfZoomView.setViewSource(null);
        }

    }

    /**
     * Clears the show flag across the visible range, then sets it again for each entry already
     * held by a view, so only unbound visible entries stay false.
     */
    private void showPageView(float scaleShowTop, float scaleShowBottom) {
        for (int i = oldStartIndex; i <= oldEndIndex; i++) {
            pages.get(i).setShow(false);
        }
        for (int i = 0; i < pageViews.size(); i++) {
            if (pageViews.get(i).getPdfPage() != null) {
                pages.get(pageViews.get(i).getPdfPage().getIndexShow()).setShow(true);
            }
        }
        // Each unbound entry takes the first view whose span lies wholly above or below the
        // window; if none is free the entry stays unbound until the range next changes.
        for (int i = oldStartIndex; i <= oldEndIndex; i++) {
            if (!pages.get(i).isShow()) {
                for (int j = 0; j < pageViews.size(); j++) {
                    float end = pageViews.get(j).getEndPosition();
                    float star = pageViews.get(j).getStarPosition();
                    if (end < scaleShowTop || star > scaleShowBottom) {
                        pageViews.get(j).setPage(pages.get(i));
                        pages.get(i).setShow(true);
                        break;
                    }
                }
            }
        }

    }

    /**
     * Override of a PdfBaseView hook that turns the zoom layer on or off and re-reports focused
     * seal positions.
     */
    @Override
    protected void screenStopNow() {
        super.screenStopNow();
        // The zoom layer draws only at zoom 2 or more, with the window inside the first and last
        // entries and the scaled content at least the screen's height; otherwise its window is
        // cleared.
        if (mCurrentZoom >= 2) {
            if (viewShowRect.bottom < pages.get(pages.size() - 1).getViewShouldEnd()
                    && viewShowRect.top >= pages.get(0).getViewShouldStart()
                    && (child().getHeight() * mCurrentZoom) >= getHeight()) {
                pfZoomView.setViewSource(viewShowRect);
                pfZoomView.setPageDraw(oldStartPage, oldEndPage, mCurrentZoom);
            } else {

                pfZoomView.setViewSource(null);
            }
        } else {
            pfZoomView.setViewSource(null);
        }
        // -1 and 0 both become 1, and the field keeps the change, so the index oldEndPage - 1
        // below is never negative.
        if (oldEndPage == -1 || oldEndPage == 0) {
            oldEndPage = 1;
        }

        mScale = getWidth() / pdfPlayer.getPageSize(oldEndPage - 1).x;
        onCountPosition(pages.get(oldEndPage - 1));
    }

    /**
     * Logs the message and passes it with the whole area list to the error listener, if one is
     * set.
     */
    private void setErrorData(String s, List<AreaInfo> areaList) {
        Log.e(TAG, "setErrorData:" + s);
        if (null != mErrorListener) {
            mErrorListener.onAddAreaError(s, areaList);
        }
    }

    /**
     * Adds a marker for each area except number tag, converting PDF units to layout pixels; it
     * returns at the first invalid area, so markers already built stay and later ones are not
     * built.
     */
    private void addArea(int tag) {
        if (mAreaList != null && mAreaList.size() > 0) {
            for (int i = 0; i < mAreaList.size(); i++) {
                AreaInfo areaInfo = mAreaList.get(i);
                // pageIndex is 1-based, so a value equal to totalPage is still accepted.
                if (areaInfo.getPageIndex() > totalPage) {
                    setErrorData("输入的前面区域所在页码超出当前PDF最大页码，请重新输入", mAreaList);
                    return;
                }
                if (tag != i + 1) {
                    float locationX = (float) areaInfo.getLocationX();
                    float locationY = (float) areaInfo.getLocationY();
                    // scale is layout pixels per PDF unit: a 1080 px view and a 600-unit page give
                    // 1.8, so an area at (100, 200) on a page starting at 1460 lands at x = 180, y
                    // = 1460 + 360 = 1820.
                    PdfPage page = getFirstSlice(areaInfo.getPageIndex() - 1);
                    float startPosition = page.getStartPosition();
                    float scale = getWidth() / pdfPlayer.getPageSize(areaInfo.getPageIndex() - 1).x;
                    float x = locationX * scale;
                    float y = startPosition + locationY * scale;
                    float pageStart = page.getStartPosition();
                    // viewShouldEnd is the end of the whole page, so on a sliced page y may fall
                    // in any of its slices.
                    float endPosition = page.getViewShouldEnd();
                    Log.e("zjt","==>"+x+"  "+page.getPageWidth());
                    // Both the scaled x and the raw locationX are checked against the widths.
                    if (x > getWidth() ||areaInfo.getLocationX()>page.getPageWidth()) {
                        setErrorData("输入的的签名区域X坐标超出当前页最大宽度，请重新输入", mAreaList);
                        return;
                    }
                    if (y > endPosition || y < pageStart) {
                        setErrorData("输入的签名区域Y坐标,不在当前页码内，请重新输入", mAreaList);
                        return;
                    }
                    PdfAreaTag pdfAreaTag = new PdfAreaTag(mContext);
                    pdfAreaTag.addToParent(mFlAreaView, this);
                    // The area number i + 1 matches the map key and the index handed to clicks.
                    pdfAreaTag.addArea(x, y, i + 1);
                    pdfAreaTag.setOnRectClickListener(new PdfAreaTag.OnRectClickListener() {
                        @Override
                        public void onRectClick(int index) {
                            // index is 1-based, hence index - 1 into mAreaList for the size
                            // string.
                            mAreaLocation = index;
                            if (mListener != null) {
                                mListener.OnRectClick(index, mAreaList.get(index - 1).getSize());
                            }
                        }
                    });
                    mAreaTagMap.put(i + 1, pdfAreaTag);
                }
            }
        }
    }

    /**
     * Puts a seal on area number tagView (1-based): hides that area's marker, replaces any earlier
     * seal on the same area, sizes the image from the seal's size string and places it at the
     * area's location. If the image file cannot be opened, the marker is put back.
     */
    public void addTagLocationView(SealInfo sealInfo, int tagView) {
        mAreaLocation = tagView;
        try {
            PdfAreaTag parent = mAreaTagMap.get(tagView);
            mFlAreaView.removeView(parent);

            // An earlier seal on this area leaves the layer and the reporting list before the new
            // one is built.
            if (mTagViewMap.get(tagView) != null) {
                flTagView.removeView(mTagViewMap.get(tagView));
                mTagList.remove(mTagViewMap.get(tagView));
            }

            PdfAreaTagView pdfTagView = new PdfAreaTagView(mContext);
            pdfTagView.setButtonSize(50);
            FileInputStream fis = new FileInputStream(sealInfo.getFilePath());
            Bitmap bitmap = BitmapFactory.decodeStream(fis);
            try {
                fis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            pdfTagView.setImage(bitmap, sealInfo.getSeal_type());
            // Size is width*height in PDF units; e.g. 120*60 with areaScale 1.8 gives 216 x 108 px
            // before PageSizeUtils.getSwitchSize.
            String[] split = sealInfo.getSize().split("\\*");
            float imageWidth = Float.parseFloat(split[0]);
            float imageHeight = Float.parseFloat(split[1]);
            //转换为标准数据
            float areaScale = getWidth() / pdfPlayer.getPageSize(mAreaList.get(mAreaLocation - 1).getPageIndex() - 1).x;
            int switchSizeW = (int) PageSizeUtils.getSwitchSize(imageWidth * areaScale);
            int switchSizeH = (int) PageSizeUtils.getSwitchSize(imageHeight * areaScale);

            Bitmap newBitmap = BitmapUtils.getNewBitmap(bitmap, switchSizeW, switchSizeH);
            // The seal view is sized from the scaled bitmap's actual dimensions.
            pdfTagView.setViewSize(newBitmap.getWidth(), newBitmap.getHeight());
            AreaInfo areaInfo = mAreaList.get(mAreaLocation - 1);
            float locationX = (float) areaInfo.getLocationX();
            float locationY = (float) areaInfo.getLocationY();
            PdfPage page = getFirstSlice(areaInfo.getPageIndex() - 1);
            float startPosition = page.getStartPosition();
            float scale = getWidth() / pdfPlayer.getPageSize(areaInfo.getPageIndex() - 1).x;
            float x = locationX * scale;
            float y = startPosition + locationY * scale;
            pdfTagView.setAddPosition(x, y);
            pdfTagView.addToParent(flTagView, this);
            pdfTagView.setAreaLocation(tagView);

            pdfTagView.setOnAddBitmapListener(new PdfAreaTagView.OnAddBitmapListener() {
                @Override
                public void onAddBitmap(float x, float y, float start) {
                    float pageStart = page.getStartPosition();

                    float endPosition = page.getEndPosition();

                    y = pdfTagView.getStartPositionY();
                    mTagStartPositionX = pdfTagView.getStartPositionX();

                    // The checks run in order and later matches overwrite earlier ones: inside the
                    // page y - pageStart wins over the raw y; above the page y is measured from
                    // entry pageIndex - 2 of pages, below it from entry pageIndex.
                    if (pageStart <= y && endPosition >= y) {
                        mTagStartPositionY = y;

                    }
                    if (y > endPosition + 10) {
                        mTagStartPositionY = y - pages.get(areaInfo.getPageIndex()).getStartPosition();

                    }
                    if (pageStart < y && endPosition > y) {
                        mTagStartPositionY = y - pageStart;

                    }
                    if (pageStart > y) {
                        mTagStartPositionY = y - pages.get(areaInfo.getPageIndex() - 2).getStartPosition();

                    }

                    if (y > endPosition) {
                        mTagStartPositionY = y - pages.get(areaInfo.getPageIndex()).getStartPosition();

                    }


                    AddTagViewBean addTagViewBean = new AddTagViewBean();
                    addTagViewBean.setRemove(pdfTagView.isRemoveView());
                    mScale = getWidth() / pdfPlayer.getPageSize(areaInfo.getPageIndex() - 1).x;
                    // E.g. a seal at x = 180 with scale 1.8 reports 100 units; width and height
                    // are divided the same way.
                    float sX = mTagStartPositionX / getScale();
                    float sY = mTagStartPositionY / getScale();
                    addTagViewBean.setStartPositionX(sX);
                    addTagViewBean.setStartPositionY(sY);
                    addTagViewBean.setPageIndex(areaInfo.getPageIndex());
                    addTagViewBean.setTag(pdfTagView.getTag());
                    addTagViewBean.setSealH(pdfTagView.getTagHeight() / getScale());
                    addTagViewBean.setSealW(pdfTagView.getTagWidth() / getScale());
                    addTagViewBean.setSealTye(pdfTagView.getSealType());
                    addTagViewBean.setAreaLocation(pdfTagView.getAreaLocation());
                    mAddBitmapListener.onAddBitmap(addTagViewBean);
                }
            });
            pdfTagView.setOnMoveBitmapListener(new PdfAreaTagView.OnMoveBitmapListener() {
                @Override
                public void onMoveBitmap(float x, float y, float start) {
                    // A drag re-reports focused seals through onCountPosition.
                    countArea();
                }
            });
            pdfTagView.setOnSignDeleteListener(new PdfAreaTagView.OnSignDeleteListener() {
                @Override
                public void onSignDelete() {
                    // Deleting the seal restores the marker removed at the start.
                    mFlAreaView.addView(mAreaTagMap.get(tagView));
                }
            });
            pdfTagView.setOnSignChangeListener(new PdfAreaTagView.OnSignChangeListener() {
                @Override
                public void onSignChange(int index) {
                    if (null != mChangeListener) {
                        mChangeListener.onChangeSign(index);
                    }
                }
            });
            // Kept in both the reporting list and the per-area map so a later call for the same
            // area can replace it.
            mTagList.add(pdfTagView);
            mTagViewMap.put(tagView, pdfTagView);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // Restores the marker removed before the file was opened.
            PdfAreaTag parent = mAreaTagMap.get(tagView);
            if (parent != null) {
                mFlAreaView.addView(parent);
            }
        }
    }

    /**
     * Same fallback as screenStopNow, then reports focused seals against entry oldEndPage - 1.
     */
    private void countArea() {
        if (oldEndPage == -1 || oldEndPage == 0) {
            oldEndPage = 1;
        }
        onCountPosition(pages.get(oldEndPage - 1));
    }


    /**
     * 滑动到指定页
     *
     * @param pageNumber PDF页号 0开始
     */
    public void scrollToPage(int pageNumber) {
        // pageNumber is 0-based; a negative number passes this check but matches no entry, so
        // nothing scrolls.
        if (pageNumber > totalPage - 1) {
            Log.e("message", "out of the page size");
            return;
        }
        // The slice list is searched in order, and the first slice of a page holds its start
        // position.
        for (int i = 0; i < pages.size(); i++) {
            if (pages.get(i).getPageNumber() == pageNumber) {
                // Scrolls to the entry's start position, keeping viewShowRect.left as the
                // horizontal offset.
                scrollTo((int) viewShowRect.left, (int) pages.get(i).getStartPosition());
                break;
            }
        }
    }

    /**
     * Returns the first entry with the given 0-based page number, which holds the page's start
     * position, or null when none has it.
     */
    private PdfPage getFirstSlice(int pageNumber) {
        for (PdfPage page : pages) {
            if (page.getPageNumber() == pageNumber) {
                return page;
            }
        }
        return null;
    }

    /**
     * The onAddBitmap callback and onCountPosition set mScale for the page they report just before
     * dividing by it.
     */
    public float getScale() {
        return mScale;
    }

    /**
     * Counts entries, not pages: one page cut into three slices gives 3.
     */
    public int getPdfTotal() {
        return pages.size();
    }

    public PdfPageView getView() {
        // The view holding the last visible slice is returned, or null when no view holds it.
        for (PdfPageView view : pageViews) {
            if (view.getPdfPage() != null && view.getPdfPage().getIndexShow() == oldEndIndex) {
                return view;
            }
        }
        return null;
    }


    /**
     * Reports each focused seal relative to the page around the given entry, in PDF units, then
     * drops seals flagged for removal; does nothing without an OnAddBitmapListener.
     */
    private void onCountPosition(PdfPage page) {
        if (mAddBitmapListener != null) {
            for (int i = 0; i < mTagList.size(); i++) {
                PdfAreaTagView tagView = mTagList.get(i);
                Log.i(TAG, "===>" + tagView.isFocus());
                float pageStart = page.getStartPosition();
                float endPosition = page.getEndPosition();

                float y = tagView.getStartPositionY();
                mTagStartPositionX = tagView.getStartPositionX();
                if (tagView.isFocus()) {
                    // On page 1 the entry starts at 0, so y needs no offset; up to 10 px below its
                    // end still counts as page 1, and past that y is measured from entry 1 and the
                    // page becomes 2.
                    if (oldEndPage == 1) {
                        if (pageStart <= y && endPosition + 10 >= y) {
                            mTagStartPositionY = y;
                            mTagLocationView = oldEndPage;
                        }
                        if (y > endPosition + 10) {
                            mTagStartPositionY = y - pages.get(oldEndPage).getStartPosition();
                            mTagLocationView = oldEndPage + 1;
                        }
                    } else {
                        if (pageStart < y && endPosition > y) {
                            mTagStartPositionY = y - pageStart;
                            mTagLocationView = oldEndPage;
                        }
                        if (pageStart > y) {
                            mTagStartPositionY = y - pages.get(oldEndPage - 2).getStartPosition();
                            mTagLocationView = oldEndPage - 1;
                        }
                        if (pages.get(oldEndPage) == null) {
                            return;
                        }
                        if (y > endPosition) {
                            mTagStartPositionY = y - pages.get(oldEndPage).getStartPosition();
                            mTagLocationView = oldEndPage + 1;
                        }
                    }
                    AddTagViewBean addTagViewBean = new AddTagViewBean();
                    addTagViewBean.setRemove(tagView.isRemoveView());
                    Log.i(TAG, "  tagView.isRemoveView()  ==>" + tagView.isRemoveView());

                    // mTagLocationView is 1-based, so the page width comes from index
                    // mTagLocationView - 1.
                    mScale = getWidth() / pdfPlayer.getPageSize(mTagLocationView - 1).x;
                    float sX = mTagStartPositionX / getScale();
                    float sY = mTagStartPositionY / getScale();

                    addTagViewBean.setStartPositionX(sX);
                    addTagViewBean.setStartPositionY(sY);
                    addTagViewBean.setPageIndex(mTagLocationView);
                    addTagViewBean.setTag(tagView.getTag());
                    addTagViewBean.setSealH(tagView.getTagHeight() / getScale());
                    addTagViewBean.setSealW(tagView.getTagWidth() / getScale());
                    addTagViewBean.setSealTye(tagView.getSealType());
                    addTagViewBean.setAreaLocation(tagView.getAreaLocation());

                    mAddBitmapListener.onAddBitmap(addTagViewBean);
                    // After a removal is reported the seal leaves the list; i-- keeps the next
                    // seal, which shifts into slot i, from being skipped.
                    if (tagView.isRemoveView()) {
                        mTagList.remove(tagView);
                        i--;
                    }
                }
            }
        }
    }

    public interface OnAddBitmapListener {

        void onAddBitmap(AddTagViewBean addTagViewBean);
    }

    public interface OnRectClickListener {
        /**
         * index is the 1-based area number, size that area's size string.
         */
        void OnRectClick(int index, String size);
    }

    public interface OnAddAreaErrorListener {
        /**
         * Receives the message and the whole area list, not only the failing area.
         */
        void onAddAreaError(String errorMsg, List<AreaInfo> areaList);
    }


    public void setOnRectClickListener(OnRectClickListener mListener) {
        this.mListener = mListener;
    }

    public interface OnChangeListener {
        /**
         * Receives the index passed by the seal view's change callback.
         */
        void onChangeSign(int areaLocation);
    }

    public void setOnChangeListener(OnChangeListener mListener) {
        this.mChangeListener = mListener;
    }

    public void setOnAddAreaErrorListener(OnAddAreaErrorListener listener) {
        this.mErrorListener = listener;
    }
}
