/*
 * Holds the layout values of one page segment. Every field starts at 0 or false, and each setter
 * stores its argument unchanged. No method checks one value against another or derives one from
 * another. Keeping related values consistent, such as a start position not past its end position,
 * is left to the code that fills the object. The show flag and indexShow hold display state beside
 * the geometry, so one object carries both the segment's sizes and its place in the segment list.
 */
package com.calvalix.pdfview;

/**
 * One laid-out segment of a PDF page: a whole page, or one slice of a page taller than
 * PDFConfig.MAX_PROPORTION times its width. Page values are in PDF units, view values in pixels.
 */
public class PdfPage {

    //页码，从0开始
    private int pageNumber;
    //在分段列表中的位置
    private int indexShow;
    //是否已有视图显示
    private boolean show;
    /**
     * Page-unit values as described in the class comment; no method converts them, so any scaling
     * to pixels happens outside this class.
     */
    private float pageWidth;
    private float pageHeight;
    private float pageLeft;
    private float pageTop;
    /**
     * Stored as given, and not applied to any other field here.
     */
    private float scaleX;
    private float scaleY;
    /**
     * Pixel values, set independently of the page values above.
     */
    private float viewWidth;
    private float viewHeight;
    /**
     * Start and end are stored separately; nothing here requires start to be at or below end.
     */
    private float startPosition;
    private float endPosition;
    /**
     * The viewShould values are kept apart from viewWidth, viewHeight, startPosition and
     * endPosition; setting one group leaves the other untouched.
     */
    private float viewShouldWidth;
    private float viewShouldHeight;
    private float viewShouldStart;
    private float viewShouldEnd;

    public int getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public int getIndexShow() {
        return indexShow;
    }

    public void setIndexShow(int indexShow) {
        this.indexShow = indexShow;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public float getPageWidth() {
        return pageWidth;
    }

    public void setPageWidth(float pageWidth) {
        this.pageWidth = pageWidth;
    }

    public float getPageHeight() {
        return pageHeight;
    }

    public void setPageHeight(float pageHeight) {
        this.pageHeight = pageHeight;
    }

    public float getPageLeft() {
        return pageLeft;
    }

    public void setPageLeft(float pageLeft) {
        this.pageLeft = pageLeft;
    }

    public float getPageTop() {
        return pageTop;
    }

    public void setPageTop(float pageTop) {
        this.pageTop = pageTop;
    }

    public float getScaleX() {
        return scaleX;
    }

    public void setScaleX(float scaleX) {
        this.scaleX = scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    public void setScaleY(float scaleY) {
        this.scaleY = scaleY;
    }

    public float getViewWidth() {
        return viewWidth;
    }

    public void setViewWidth(float viewWidth) {
        this.viewWidth = viewWidth;
    }

    public float getViewHeight() {
        return viewHeight;
    }

    public void setViewHeight(float viewHeight) {
        this.viewHeight = viewHeight;
    }

    public float getStartPosition() {
        return startPosition;
    }

    public void setStartPosition(float startPosition) {
        this.startPosition = startPosition;
    }

    public float getEndPosition() {
        return endPosition;
    }

    public void setEndPosition(float endPosition) {
        this.endPosition = endPosition;
    }

    public float getViewShouldWidth() {
        return viewShouldWidth;
    }

    public void setViewShouldWidth(float viewShouldWidth) {
        this.viewShouldWidth = viewShouldWidth;
    }

    public float getViewShouldHeight() {
        return viewShouldHeight;
    }

    public void setViewShouldHeight(float viewShouldHeight) {
        this.viewShouldHeight = viewShouldHeight;
    }

    public float getViewShouldStart() {
        return viewShouldStart;
    }

    public void setViewShouldStart(float viewShouldStart) {
        this.viewShouldStart = viewShouldStart;
    }

    public float getViewShouldEnd() {
        return viewShouldEnd;
    }

    public void setViewShouldEnd(float viewShouldEnd) {
        this.viewShouldEnd = viewShouldEnd;
    }
}
