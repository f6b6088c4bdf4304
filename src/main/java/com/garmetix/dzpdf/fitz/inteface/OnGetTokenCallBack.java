/*
 * A callback that hands a token string back to its caller through onSetToken.
 */
package com.garmetix.dzpdf.fitz.inteface;

public interface OnGetTokenCallBack {
    void onSetToken(String token);
}
