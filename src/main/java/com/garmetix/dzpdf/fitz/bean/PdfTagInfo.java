/*
 * Describes one seal shown on screen: its seal ID and type, the Bitmap drawn for it, whether it
 * has focus, and the Android View that displays it.
 */
package com.garmetix.dzpdf.fitz.bean;

import android.graphics.Bitmap;
import android.view.View;

public class PdfTagInfo {
    private String sealId;
    private String sealType;
    private Bitmap bitmap;
    private boolean isFocus;
    private View view;

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }

    public String getSealId() {
        return sealId;
    }

    public void setSealId(String sealId) {
        this.sealId = sealId;
    }

    public String getSealType() {
        return sealType;
    }

    public void setSealType(String sealType) {
        this.sealType = sealType;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public boolean isFocus() {
        return isFocus;
    }

    /**
     * Writes the isFocus field, which is read back through isFocus().
     */
    public void setFocus(boolean focus) {
        isFocus = focus;
    }

    @Override
    public String toString() {
        // Builds the text by concatenation, so the Bitmap and View appear as whatever their own
        // toString returns, and unset strings print as 'null' inside quotes.
        return "PdfTagInfo{" +
                "sealId='" + sealId + '\'' +
                ", sealType='" + sealType + '\'' +
                ", bitmap=" + bitmap +
                ", isFocus=" + isFocus +
                ", view=" + view +
                '}';
    }
}
