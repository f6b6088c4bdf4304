/*
 * Two no-argument callbacks, one for success and one for failure, that carry no detail about the
 * result.
 */
package com.garmetix.dzpdf.fitz.inteface;

public interface OnShowPDFListener {
        void onShowPDFSuccess();
        void onShowPDFError();
}
