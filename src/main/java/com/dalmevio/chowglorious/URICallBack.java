/*
 * Callback that receives a URI string and a map of string parameters.
 */
package com.dalmevio.chowglorious;

import java.util.HashMap;

public interface URICallBack {
    void call(String uri, HashMap<String, String> params);
}
