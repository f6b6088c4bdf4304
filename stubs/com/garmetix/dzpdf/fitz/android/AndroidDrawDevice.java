package com.garmetix.dzpdf.fitz.android;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.garmetix.dzpdf.fitz.Rect;

/**
 * Stand-in for the fitz native PDF core's AndroidDrawDevice: draws into a Bitmap whose pixel (0,0)
 * is the device point (xOrigin, yOrigin), only inside the patch (patchX0, patchY0)-(patchX1, patchY1).
 */
public class AndroidDrawDevice {
    private Bitmap bitmap;
    private final int xOrigin, yOrigin, patchX0, patchY0, patchX1, patchY1;

    public AndroidDrawDevice(Bitmap bitmap, int xOrigin, int yOrigin, int patchX0, int patchY0, int patchX1, int patchY1) {
        this.bitmap = bitmap;
        this.xOrigin = xOrigin;
        this.yOrigin = yOrigin;
        this.patchX0 = patchX0;
        this.patchY0 = patchY0;
        this.patchX1 = patchX1;
        this.patchY1 = patchY1;
    }

    /** Paints a blank (white) page whose device-space area is r. */
    public void fillPage(Rect r) {
        if (bitmap == null) {
            return;
        }
        float left = Math.max(r.x0 - xOrigin, Math.max(patchX0, 0));
        float top = Math.max(r.y0 - yOrigin, Math.max(patchY0, 0));
        float right = Math.min(r.x1 - xOrigin, Math.min(patchX1, bitmap.getWidth()));
        float bottom = Math.min(r.y1 - yOrigin, Math.min(patchY1, bitmap.getHeight()));
        if (left < right && top < bottom) {
            Paint paint = new Paint();
            paint.setColor(Color.WHITE);
            new Canvas(bitmap).drawRect(left, top, right, bottom, paint);
        }
    }

    public void destroy() {
        bitmap = null;
    }
}
