/*
 * A text label with a white rounded background and a coloured border, its text drawn in the border
 * colour.
 */
package com.dalmevio.chowglorious.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 地图标记上的文字标签：白底、带颜色边框
 */
public class MapTagView extends TextView {

    private final GradientDrawable background = new GradientDrawable();

    public MapTagView(Context context) {
        this(context, null);
    }

    public MapTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.parseColor("#333333"));
        background.setColor(Color.WHITE);
        background.setCornerRadius(8);
        // Runs after setTextColor, so the text ends up in this border colour.
        setLineColor(Color.parseColor("#4a4a4a"));
        setBackground(background);
    }

    /**
     * 设置边框颜色
     */
    public void setLineColor(int color) {
        // Stroke width 3 and the corner radius of 8 are raw pixels, not scaled by density; the
        // text colour follows the border.
        background.setStroke(3, color);
        setTextColor(color);
    }
}
