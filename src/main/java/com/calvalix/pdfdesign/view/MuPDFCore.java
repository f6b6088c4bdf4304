/*
 * Wraps a PDFDocument for opening, rendering, search, links and electronic sealing. Page calls go
 * through gotoPage, which keeps one loaded Page for the current index and drops it when the index
 * changes. It also drops the DisplayList that drawPage and updatePage build lazily from that page
 * and draw into an Android bitmap. insertAllLabel stamps each seal through insertPicture, then
 * serializes the whole document to bytes with savePdfBuffer. onDestroy frees the page, display
 * list and document, leaving pdfDoc null until reload or setPdfDoc supplies another.
 */
package com.calvalix.pdfdesign.view;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.Log;

import com.calvalix.pdfdesign.image.SignTagView;
import com.garmetix.dzpdf.fitz.Cookie;
import com.garmetix.dzpdf.fitz.DisplayList;
import com.garmetix.dzpdf.fitz.ErrorEnum;
import com.garmetix.dzpdf.fitz.FileStream;
import com.garmetix.dzpdf.fitz.Link;
import com.garmetix.dzpdf.fitz.Matrix;
import com.garmetix.dzpdf.fitz.Outline;
import com.garmetix.dzpdf.fitz.PDFDocument;
import com.garmetix.dzpdf.fitz.PDFPage;
import com.garmetix.dzpdf.fitz.PDFSignature;
import com.garmetix.dzpdf.fitz.PDFValueSignatureCall;
import com.garmetix.dzpdf.fitz.Page;
import com.garmetix.dzpdf.fitz.Rect;
import com.garmetix.dzpdf.fitz.RectI;
import com.garmetix.dzpdf.fitz.android.AndroidDrawDevice;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class MuPDFCore {
    private PDFDocument pdfDoc;
    private Page page;
    private  DisplayList displayList;
    private Outline[] outline;
    /**
     * Stays -1 until countPages or reload stores the document's page count; gotoPage clamps
     * requested indices against this value.
     */
    private int pageCount = -1;
    private float pageWidth;
    private float pageHeight;
    /**
     * Index of the page held in page, -1 when none is loaded, so the first gotoPage for page 0
     * still loads it.
     */
    private int currentPage;

    public MuPDFCore(String filename) {
        try {
            // Opens the file read-write through a FileStream as a PDF; on IOException the error is
            // only printed and pdfDoc stays null.
            pdfDoc = (PDFDocument) PDFDocument.openDocument(new FileStream(filename, "rw"), "pdf");
            currentPage = -1;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public MuPDFCore(byte[] b, String fileName) {
        // Opens the document from an in-memory buffer, passing fileName as the second openDocument
        // argument.
        pdfDoc = (PDFDocument) PDFDocument.openDocument(b, fileName);
        currentPage = -1;

    }

    public boolean hasSignature() {
        return pdfDoc.hasSignature();
    }


    /**
     * Frees the native page, display list and document first, then opens filename and refreshes
     * pageCount so gotoPage clamps against the new document.
     */
    public void reload(String filename) {
        onDestroy();
        pdfDoc = (PDFDocument) PDFDocument.openDocument(filename);
        pageCount = pdfDoc.countPages();
        currentPage = -1;
    }

    public String getTitle() {
        return pdfDoc.getMetaData("info:Title");
    }

    public int countPages() {
        pageCount = pdfDoc.countPages();
        return pageCount;
    }

    /**
     * Clamps pageNum into 0..pageCount-1, so with 10 pages a request for 12 becomes 9 and -3
     * becomes 0. Only when the index changes does it free the old page and display list, load the
     * new page and record its width and height from its bounds; repeated calls for the same page
     * reuse what is loaded.
     */
    private synchronized void gotoPage(int pageNum) {
        if (pageNum > pageCount - 1)
            pageNum = pageCount - 1;
        else if (pageNum < 0)
            pageNum = 0;
        if (pageNum != currentPage) {
            currentPage = pageNum;
            if (page != null) {
                page.destroy();
            }
            page = null;
            if (displayList != null) {
                displayList.destroy();
            }
            // Cleared so that drawPage and updatePage rebuild it from the new page on their next
            // call.
            displayList = null;
            if (pdfDoc != null)
            {
                page = (Page) pdfDoc.loadPage(pageNum);
                Rect bounds = page.getBounds();
                pageWidth = bounds.x1 - bounds.x0;
                pageHeight = bounds.y1 - bounds.y0;
            }
        }
    }

    /**
     * Loads the page if needed and returns the size recorded by gotoPage from that page's bounds.
     */
    public synchronized PointF getPageSize(int pageNum) {
        gotoPage(pageNum);
        return new PointF(pageWidth, pageHeight);
    }



    /**
     * Seals each view in list order and returns the saved document bytes only after the last one
     * succeeds. The first result that is not DZ_OK is logged and makes the method return null, as
     * does an empty list.
     */
    public byte[] insertAllLabel(ArrayList<SignTagView> signTagViews, PDFValueSignatureCall call) {
        try {
            int i = 0;
            for (int i1 = 0; i1 < signTagViews.size(); i1++) {
                SignTagView signTagView = signTagViews.get(i);
                ErrorEnum signError = ErrorEnum.insertResult(insertPicture(signTagView, signTagView.getCertData(), signTagView.getDocName(), signTagView.getSealName(), signTagView.getSealCode(), signTagView.getSealUnitName(), signTagView.getSealRecordName(), signTagView.getSignTime(), signTagView.getToPage(), signTagView.getToPageLeft(), signTagView.getToPageTop(), signTagView.getBitWidth(), signTagView.getBitHeight(), signTagView.getBitAdd(), call));
                if (signError != ErrorEnum.DZ_OK) {
                    Log.e("dzpdfSign error", signError.getError());
                    return null;
                } else {
                    i++;
                    // i counts successful inserts, so it reaches the list size only after the
                    // final one.
                    if (i == signTagViews.size()) {
                        return savePdfBuffer();
                    }
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Encodes sealImage as PNG at quality 100 and loads the target page separately from the cached
     * one. It names the new signature field after the current time down to the millisecond, so
     * calls at least a millisecond apart get distinct names. Empty text arguments are turned into
     * null before setValue, and its result code is returned after the page is destroyed.
     */
    public int insertPicture(SignTagView signTagView, byte[] cert, String docName, String sealName, String sealCode, String sealUnitName, String sealRecordName, String signTime, int page, float left, float top, float width, float height, Bitmap sealImage, PDFValueSignatureCall call) throws UnsupportedEncodingException {
        ByteArrayOutputStream imageStream = new ByteArrayOutputStream();
        sealImage.compress(Bitmap.CompressFormat.PNG, 100, imageStream);
        int signatureResult;
        PDFPage pdfPage = (PDFPage) pdfDoc.loadPage(page);
        Date date = new Date(System.currentTimeMillis());
        String fieldname = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(date);
        //创建电子签章对象
        PDFSignature signature = pdfPage.createSignature(fieldname);
        // 空值统一传 null
        docName = !TextUtils.isEmpty(docName) ? new String(docName.getBytes("UTF-8"),"UTF-8") : null;
        sealName = !TextUtils.isEmpty(sealName) ? new String(sealName.getBytes("UTF-8"),"UTF-8") : null;
        sealCode = !TextUtils.isEmpty(sealCode) ? new String(sealCode.getBytes("UTF-8"),"UTF-8") : null;
        sealUnitName = !TextUtils.isEmpty(sealUnitName) ? new String(sealUnitName.getBytes("UTF-8"),"UTF-8") : null;
        sealRecordName = !TextUtils.isEmpty(sealRecordName) ? new String(sealRecordName.getBytes("UTF-8"),"UTF-8") : null;
        signTime = !TextUtils.isEmpty(signTime) ? new String(signTime.getBytes("UTF-8"),"UTF-8") : null;
        signature.setSignTagView(signTagView);
        signature.setPdfValueSignatureCall(call);
        // Position and size are truncated to int before being passed to the image appearance.
        signature.setImageAppearance((int) left, (int) top, (int) width, (int) height, imageStream.toByteArray());
        //执行签章
        signatureResult = signature.setValue(cert, docName, sealName, sealCode, sealUnitName, sealRecordName, signTime);
        // Releases only the page loaded here; the page cached by gotoPage is untouched.
        pdfPage.destroy();
        return signatureResult;
    }

    /**
     * Frees the display list before the page and the page before the document, nulling each so a
     * second call does nothing.
     */
    public synchronized void onDestroy() {

        if (displayList != null)
            displayList.destroy();
        displayList = null;
        if (page != null)
            page.destroy();
        page = null;
        if (pdfDoc != null)
            pdfDoc.destroy();
        pdfDoc = null;
    }

    public synchronized void drawPage(Bitmap bitmap, int pageNum, int pageW,
                                      int pageH, int patchX, int patchY, int patchW, int patchH,Cookie cookie) {
        gotoPage(pageNum);

        // Built once per page and reused for every patch until gotoPage switches to another page.
        if (displayList == null)
            displayList = page.toDisplayList(false);
        // The bounds are scaled by 2 only to measure an integer size, and the zooms map that size
        // onto pageW by pageH. For example, a 300-wide page gives 600, pageW 1200 gives zoom_x
        // 2.0, and the combined matrix draws the page 1200 pixels wide.
        Matrix m = new Matrix(2, 2);
        RectI bounds = new RectI(page.getBounds().transform(m));
        float zoom_x = (float) pageW / (float) (bounds.x1 - bounds.x0);
        float zoom_y = (float) pageH / (float) (bounds.y1 - bounds.y0);
        m.scale(zoom_x, zoom_y);

        // Limits drawing to the patch at patchX,patchY of size patchW by patchH within the bitmap,
        // so a large zoomed page can be drawn piece by piece.
        AndroidDrawDevice dev = new AndroidDrawDevice(bitmap, patchX, patchY, patchW, patchH, bitmap.getWidth(), bitmap.getHeight());
        displayList.run(dev, m,cookie);
        dev.destroy();

    }

    /**
     * Renders as drawPage does but fits the whole page into the bitmap's full size; returns true
     * whether or not a page was loaded.
     */
    public synchronized boolean updatePage(Bitmap bitmap, int pageNum, Cookie cookie) {
        gotoPage(pageNum);
        if (page != null) {
            if (displayList == null)
                displayList = page.toDisplayList(false);
            Matrix m = new Matrix(2, 2);
            RectI bounds = new RectI(page.getBounds().transform(m));

            float zoom_x = (float) bitmap.getWidth() / (float) (bounds.x1 - bounds.x0);
            float zoom_y = (float) bitmap.getHeight() / (float) (bounds.y1 - bounds.y0);
            m.scale(zoom_x, zoom_y);

            AndroidDrawDevice dev = new AndroidDrawDevice(bitmap, 0, 0, 0, 0, bitmap.getWidth(), bitmap.getHeight());
            displayList.run(dev, m,cookie);
            dev.destroy();
        }
        return true;
    }


    public synchronized Link [] getPageLinks(int pageNum) {
        gotoPage(pageNum);
        return page.getLinks();
    }

    /**
     * Copies each search hit rectangle into an Android RectF with the same coordinates, one per
     * match.
     */
    public synchronized RectF[] searchPage(int pageNum, String text) {
        gotoPage(pageNum);

        Rect[] rects = page.search(text);
        RectF[] rs = new RectF[rects.length];
        for (int i = 0; i < rects.length; i++) {
            rs[i] = new RectF(rects[i].x0, rects[i].y0, rects[i].x1, rects[i].y1);
        }
        return rs;
    }

    /**
     * Loads the outline once and caches it; while the load gives null it is retried on every call.
     */
    public synchronized boolean hasOutline() {
        if (outline == null)
            outline = pdfDoc.loadOutline();
        return outline != null;
    }

    public synchronized boolean needsPassword() {
        return pdfDoc.needsPassword();
    }

    public synchronized boolean authenticatePassword(String password) {
        return pdfDoc.authenticatePassword(password);
    }

    public void saveDoc(String path)
    {
        // An incremental save appends changes to the existing file instead of rewriting it.
        pdfDoc.save(path,"incremental");
    }

    public PDFDocument getPdfDoc() {
        return pdfDoc;
    }

    public void setPdfDoc(PDFDocument pdfDoc) {
        this.pdfDoc = pdfDoc;
    }

    public int canSign() {
        return pdfDoc.canSignable();
    }

    /**
     * Serializes the document into a native buffer, copies it into a Java array of exactly its
     * length and frees the buffer; returns null when saveAsBuffer gives null.
     */
    public byte[] savePdfBuffer() {

        PDFDocument.SaveBufferRet saveBufferRet = pdfDoc.saveAsBuffer(1);
        if(saveBufferRet!=null){
            byte[] data=new byte[saveBufferRet.saveDocBuffer.getLength()];
            saveBufferRet.saveDocBuffer.readBytesInto(0,data,0,data.length);
            saveBufferRet.saveDocBuffer.destroy();
            return data;
        }

        return null;
    }



}
