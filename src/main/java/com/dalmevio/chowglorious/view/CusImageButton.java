/*
 * Builds a vertical, centred button with a square icon over a caption, padded 5dp on every side.
 * The constructor creates both children once and keeps the activity so the icon can be loaded
 * later through Glide. setImageResource and setTextViewText can be called in any order, and each
 * changes only its own child.
 */
package com.dalmevio.chowglorious.view;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dalmevio.chowglorious.util.DisplayUtil;
import com.dalmevio.chowglorious.util.IsNullOrEmpty;

/**
 * A button of an icon (loaded from its URL) above a caption. imageWidth is the icon's side in dp;
 * 0 or less gives 30dp.
 */
public class CusImageButton extends LinearLayout {

    private final Activity activity;
    private final ImageView imageView;
    private final TextView textView;

    public CusImageButton(Activity activity, int imageWidth) {
        super(activity);
        this.activity = activity;
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        int pad = DisplayUtil.dip2px(activity, 5);
        setPadding(pad, pad, pad, pad);
        // The side is converted from dp to pixels and used for both width and height, so the icon
        // area stays square; an imageWidth of 0 or -4 falls back to 30dp.
        int side = DisplayUtil.dip2px(activity, imageWidth > 0 ? imageWidth : 30);
        imageView = new ImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(imageView, new LayoutParams(side, side));
        textView = new TextView(activity);
        textView.setGravity(Gravity.CENTER);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setImageResource(String url) {
        // Nothing is loaded for a null or empty URL or while the activity is finishing, and the
        // icon then keeps whatever image it already had.
        if (!IsNullOrEmpty.isEmpty(url) && !activity.isFinishing())
            Glide.with(activity).load(url).into(imageView);
    }

    public void setTextViewText(String text, String color, int size) {
        textView.setText(text);
        // A colour is applied only when it starts with '#' and has at least 7 characters, as in
        // "#FF0000"; otherwise the caption keeps its current colour.
        if (!IsNullOrEmpty.isEmpty(color) && color.startsWith("#") && color.length() > 6)
            textView.setTextColor(Color.parseColor(color));
        // A size of 0 or less likewise leaves the current text size alone.
        if (size > 0)
            textView.setTextSize(size);
    }
}
