/*
 * A single-method listener that receives an error message as one String.
 */
package com.garmetix.dzpdf.fitz.inteface;

public interface OnHttpErrorListener {
    void OnHttpError(String error);
}
