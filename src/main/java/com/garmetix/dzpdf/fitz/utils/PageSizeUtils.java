/*
 * Converts millimetres to PDF units; e.g. A4's 210 mm gives about 595.3.
 */
package com.garmetix.dzpdf.fitz.utils;

/**
 * 页面尺寸换算
 */

public class PageSizeUtils {

    /**
     * 毫米换算为PDF单位（1英寸 = 25.4毫米 = 72单位）
     */
    public static float getSwitchSize(float millimetre) {
        return millimetre * 72f / 25.4f;
    }
}
