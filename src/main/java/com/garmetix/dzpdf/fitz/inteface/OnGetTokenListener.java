/*
 * Both methods return void, so an implementer delivers the token or sign through the callback it
 * is passed, not as a return value.
 */
package com.garmetix.dzpdf.fitz.inteface;

import java.util.Map;

public interface OnGetTokenListener {
    void onGetToken(Map<String, String> mParams, OnGetTokenCallBack callBack);

    void onGetSign(Map<String, Object> map, String sign, OnGetSignCallBack callBack);
}
