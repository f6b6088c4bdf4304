package com.garmetix.dzpdf.fitz;

/**
 * Stand-in for the fitz native PDF core's Matrix: an affine transform [a b c d e f].
 */
public class Matrix {
    public float a, b, c, d, e, f;

    public Matrix(float sx, float sy) {
        a = sx;
        d = sy;
    }

    public Matrix scale(float sx, float sy) {
        a *= sx;
        b *= sx;
        c *= sy;
        d *= sy;
        return this;
    }
}
