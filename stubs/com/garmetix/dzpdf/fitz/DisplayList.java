package com.garmetix.dzpdf.fitz;

import com.garmetix.dzpdf.fitz.android.AndroidDrawDevice;

/**
 * Stand-in for the fitz native PDF core's DisplayList: the page's content is blank, so running it
 * paints the page area white.
 */
public class DisplayList {
    private final Rect bounds;

    DisplayList(Rect bounds) {
        this.bounds = bounds;
    }

    public void run(AndroidDrawDevice device, Matrix ctm, Cookie cookie) {
        device.fillPage(new Rect(bounds.x0, bounds.y0, bounds.x1, bounds.y1).transform(ctm));
    }

    public void destroy() {
    }
}
