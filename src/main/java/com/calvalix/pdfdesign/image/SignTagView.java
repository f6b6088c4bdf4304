/*
 * Holds the data for one seal placement and draws only its bitmap, stretched over the whole view.
 * Each getter returns the stored field as it is, and the certificate serial number is the one
 * value set here from outside.
 */
package com.calvalix.pdfdesign.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * One seal placed on a PDF page for signing: shows the seal image and carries what MuPDFCore
 * writes into the signature (certificate, seal data, page and position in page units). The
 * signing side hands back the certificate serial number.
 */
public class SignTagView extends View {

    private byte[] certData;
    private String docName;
    private String sealName;
    private String sealCode;
    private String sealUnitName;
    private String sealRecordName;
    private String signTime;
    private int toPage;
    private float toPageLeft;
    private float toPageTop;
    private float bitWidth;
    private float bitHeight;
    private Bitmap bitAdd;
    private String certificateSerialNumber;

    public SignTagView(Context context) {
        super(context);
    }

    public SignTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A missing or recycled bitmap draws nothing, since drawing a recycled bitmap throws.
        if (bitAdd != null && !bitAdd.isRecycled()) {
            // A null source rect takes the whole bitmap, and the destination is the view's own
            // size, so the image is scaled to fill it without keeping its aspect ratio.
            canvas.drawBitmap(bitAdd, null, new Rect(0, 0, getWidth(), getHeight()), null);
        }
    }

    /**
     * Returns the stored array itself, not a copy, so changes a caller makes to it are seen here.
     */
    public byte[] getCertData() {
        return certData;
    }

    public String getDocName() {
        return docName;
    }

    public String getSealName() {
        return sealName;
    }

    public String getSealCode() {
        return sealCode;
    }

    public String getSealUnitName() {
        return sealUnitName;
    }

    public String getSealRecordName() {
        return sealRecordName;
    }

    public String getSignTime() {
        return signTime;
    }

    public int getToPage() {
        return toPage;
    }

    public float getToPageLeft() {
        return toPageLeft;
    }

    public float getToPageTop() {
        return toPageTop;
    }

    public float getBitWidth() {
        return bitWidth;
    }

    public float getBitHeight() {
        return bitHeight;
    }

    public Bitmap getBitAdd() {
        return bitAdd;
    }

    public void setCertificateSerialNumber(String certificateSerialNumber) {
        this.certificateSerialNumber = certificateSerialNumber;
    }
}
