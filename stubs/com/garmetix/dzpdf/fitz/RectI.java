package com.garmetix.dzpdf.fitz;

/**
 * Stand-in for the fitz native PDF core's RectI: integer bounds covering a Rect.
 */
public class RectI {
    public int x0, y0, x1, y1;

    public RectI(Rect r) {
        x0 = (int) Math.floor(r.x0);
        y0 = (int) Math.floor(r.y0);
        x1 = (int) Math.ceil(r.x1);
        y1 = (int) Math.ceil(r.y1);
    }
}
