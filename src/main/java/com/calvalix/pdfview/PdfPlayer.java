package com.calvalix.pdfview;

import android.graphics.Bitmap;
import android.graphics.PointF;

import com.calvalix.pdfdesign.view.MuPDFCore;
import com.garmetix.dzpdf.fitz.Cookie;

/**
 * Opens one PDF through MuPDFCore and renders parts of its pages into bitmaps. Page numbers start
 * at 0; a page position (pageLeft, pageTop) in PDF units is drawn at a bitmap position.
 */
public class PdfPlayer {

    private MuPDFCore core;

    public void setPdfFile(String path) {
        close();
        core = new MuPDFCore(path);
    }

    public void setPdfFile(byte[] document) {
        close();
        core = new MuPDFCore(document, "pdf");
    }

    /** 0 when no document could be opened. */
    public int getPageCount() {
        if (core == null || core.getPdfDoc() == null) {
            return 0;
        }
        return core.countPages();
    }

    public PointF getPageSize(int page) {
        return core.getPageSize(page);
    }

    /**
     * Renders the page at bitShouldWidth x bitShouldHeight pixels, its point (pageLeft, pageTop)
     * landing on (bitLeft, bitTop) of the bitmap.
     */
    public void loadPage(Bitmap bitmap, int page, float bitShouldWidth, float bitShouldHeight, float pageLeft,
                         float pageTop, float bitLeft, float bitTop, float widthLength, float heightLength) {
        float scale = bitShouldWidth / getPageSize(page).x;
        core.drawPage(bitmap, page, (int) bitShouldWidth, (int) bitShouldHeight,
                (int) (pageLeft * scale - bitLeft), (int) (pageTop * scale - bitTop),
                (int) bitLeft, (int) bitTop, new Cookie());
    }

    /**
     * Renders the page scaled to the bitmap's width, its point (pageLeft, pageTop) landing on
     * (bitLeft, bitTop).
     */
    public void loadPage(Bitmap bitmap, int page, int pageLeft, int pageTop, int bitLeft, int bitTop, int bitWidth,
                         int bitHeight) {
        PointF size = getPageSize(page);
        float scale = bitmap.getWidth() / size.x;
        core.drawPage(bitmap, page, bitmap.getWidth(), (int) (size.y * scale),
                (int) (pageLeft * scale - bitLeft), (int) (pageTop * scale - bitTop), bitLeft, bitTop, new Cookie());
    }

    public void close() {
        if (core != null) {
            core.onDestroy();
            core = null;
        }
    }
}
