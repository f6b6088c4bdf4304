/*
 * Static conversions between dp and px, the screen size in pixels, and text width for a given sp
 * size, all from the context's display metrics.
 */
package com.dalmevio.chowglorious.util;

import android.content.Context;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.util.TypedValue;

public class DisplayUtil {

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dip(Context context, float px) {
        // Rounds to the nearest dp; 45 px at density 3 gives 15.
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 文字以fontSize(sp)绘制时的宽度(px)
     */
    public static float getTextWidth(Context context, String text, double fontSize) {
        if (text == null) return 0;
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        Paint paint = new Paint();
        // Converts sp to px so the user's font scale is included; the width returned is in px.
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, (float) fontSize, metrics));
        return paint.measureText(text);
    }
}
