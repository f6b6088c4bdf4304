/*
 * Holds one mutable description of which part of a PDF page to show and where it lands in a
 * display bitmap: the page number, the page region as fractions of the page's size, the target
 * offset and size within the bitmap, and a zoom. It has no logic of its own. Every float starts at
 * 0 and the page at 0, and no setter checks that fractions stay between 0 and 1 or that the region
 * fits inside the page.
 */
package com.calvalix.pdfview;

public class PdfLarge {
    /**
     * 页号
     */
    private int page;
    /**
     * 当前绘图页左侧位置占绘图页总宽度的百分比
     */
    private float pageLeft = 0;
    /**
     * 当前绘图页上侧位置占绘图页总高度的百分比
     */
    private float pageTop = 0;
    /**
     * 当前绘图页展示的在可见图页宽度占绘图页总宽度的百分比
     */
    private float widthLength;
    /**
     * 当前绘图页展示的在可见图页高度占绘图页总高度的百分比
     */
    private float heightLength;
    /**
     * 绘制右侧距离展示bit左侧的距离所占展示bit的百分比
     */
    private float bitLeft = 0;
    /**
     * 绘制上侧距离展示bit上侧的距离所占展示bit的百分比
     */
    private float bitTop = 0;
    /**
     * 展示部分应该占用到展示bit的宽度
     */
    private float bitShouldWidth;
    /**
     * 展示部分应该占用到展示bit的高度
     */
    private float bitShouldHeight;
    /**
     * 放大比例
     */
    private float zoom;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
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

    public float getWidthLength() {
        return widthLength;
    }

    public void setWidthLength(float widthLength) {
        this.widthLength = widthLength;
    }

    public float getHeightLength() {
        return heightLength;
    }

    public void setHeightLength(float heightLength) {
        this.heightLength = heightLength;
    }

    public float getBitLeft() {
        return bitLeft;
    }

    public void setBitLeft(float bitLeft) {
        this.bitLeft = bitLeft;
    }

    public float getBitTop() {
        return bitTop;
    }

    public void setBitTop(float bitTop) {
        this.bitTop = bitTop;
    }

    public float getBitShouldWidth() {
        return bitShouldWidth;
    }

    public void setBitShouldWidth(float bitShouldWidth) {
        this.bitShouldWidth = bitShouldWidth;
    }

    public float getBitShouldHeight() {
        return bitShouldHeight;
    }

    public void setBitShouldHeight(float bitShouldHeight) {
        this.bitShouldHeight = bitShouldHeight;
    }

    public float getZoom() {
        return zoom;
    }

    public void setZoom(float zoom) {
        this.zoom = zoom;
    }

    /**
     * Writes all ten fields in declaration order; it is for text output only and plays no part in
     * equality.
     */
    @Override
    public String toString() {
        return "PdfLarge{" +
                "page=" + page +
                ", pageLeft=" + pageLeft +
                ", pageTop=" + pageTop +
                ", widthLength=" + widthLength +
                ", heightLength=" + heightLength +
                ", bitLeft=" + bitLeft +
                ", bitTop=" + bitTop +
                ", bitShouldWidth=" + bitShouldWidth +
                ", bitShouldHeight=" + bitShouldHeight +
                ", zoom=" + zoom +
                '}';
    }
}
