package com.garmetix.dzpdf.fitz.net.primitive_http;

/**
 * interface of the http request.
 */

public interface OnHttpConnectionListener {

    /**
     * success of the http request.
     * @param result the result of the http request
     */
    void onHttpConnectionSuccess(String result);

    /**
     * failed of the http request.
     * @param errorMsg the error of the http request
     */
    void onHttpConnectionError(String errorMsg);
}
