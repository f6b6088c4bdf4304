/*
 * A single-method listener that receives a name string through OnSignName.
 */
package com.garmetix.dzpdf.fitz.inteface;

public interface OnSignNameListener {
    void OnSignName(String name);
}
