/*
 * Sizes an ImageView and fills it with a black-and-white bitmap of a QR code that ZXing encodes
 * from the text. The layout size is set before the empty-text check, so an empty code still takes
 * up its space.
 */
package com.dalmevio.chowglorious.controlview;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dalmevio.chowglorious.util.DisplayUtil;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

/**
 * Draws a QR code of the given text into an ImageView.
 */
public class QrCodeImage {

    private final ImageView imageView;

    public QrCodeImage(ImageView imageView) {
        this.imageView = imageView;
    }

    /** width and height are in dp; 0 or less falls back to 200dp. */
    public void initImageView(Activity activity, String text, int width, int height) {
        // The dp sizes are converted to pixels once and used both for the layout and for the
        // encode size. The bitmap therefore has exactly the view's pixel size.
        int w = DisplayUtil.dip2px(activity, width > 0 ? width : 200);
        int h = DisplayUtil.dip2px(activity, height > 0 ? height : 200);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(w, h);
        imageView.setLayoutParams(params);
        if (text == null || text.length() == 0) return;
        try {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            // A margin of 1 module keeps the quiet zone small, and the UTF-8 hint lets non-ASCII
            // text be encoded.
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, w, h, hints);
            int[] pixels = new int[w * h];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    // The BitMatrix is read as column x, row y and written row by row into pixels
                    // at index y*w+x. Set modules become black.
                    pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            imageView.setImageBitmap(Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888));
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }
}
