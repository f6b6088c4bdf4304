/*
 * Holds three false-rejection thresholds of a liveness comparison. It has setters only, so the
 * values can be filled in but not read back through this class.
 */
package com.garmetix.dzpdf.fitz.bean;

/**
 * Describe:活体比对的误拒率阈值（JSON 键为 frr_1e-2、frr_1e-3、frr_1e-4）
 */

public class ThresholdsInfo {
    private double frr_1e2;
    private double frr_1e3;
    private double frr_1e4;

    public void setFrr_1e2(double frr_1e2) {
        this.frr_1e2 = frr_1e2;
    }

    public void setFrr_1e3(double frr_1e3) {
        this.frr_1e3 = frr_1e3;
    }

    public void setFrr_1e4(double frr_1e4) {
        this.frr_1e4 = frr_1e4;
    }
}
