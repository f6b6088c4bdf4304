/*
 * A single-method listener that receives a data string when a call succeeds.
 */
package com.garmetix.dzpdf.fitz.inteface;

public interface OnHttpSuccessListener {
    void onHttpSuccess(String data);
}
