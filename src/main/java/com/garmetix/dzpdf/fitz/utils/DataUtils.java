/*
 * Rounds doubles to two decimals through BigDecimal.
 */
package com.garmetix.dzpdf.fitz.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 数据工具类
 */

public class DataUtils {

    /**
     * 保留两位小数（四舍五入）
     */
    public static double retainTwoNum(double value) {
        // String.valueOf keeps 2.675 as written, giving 2.68; new BigDecimal(2.675) would give
        // 2.67.
        return new BigDecimal(String.valueOf(value)).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }
}
