/*
 * Shows a text followed by an image spaced 3dp after it, in one vertically centred row. The image
 * is sized and loaded with Glide on demand. When an action is given, the whole row becomes
 * clickable and passes itself to ActionUtil as the clicked view.
 */
package com.dalmevio.chowglorious.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dalmevio.chowglorious.entity.ActionEntity;
import com.dalmevio.chowglorious.util.ActionUtil;
import com.dalmevio.chowglorious.util.DisplayUtil;
import com.dalmevio.chowglorious.util.IsNullOrEmpty;

/**
 * A text with an icon (loaded from its URL) on its right; a tap runs the action, if any.
 */
public class RightImageText extends LinearLayout {

    private final Activity activity;
    private final TextView textView;
    private final ImageView imageView;

    public RightImageText(final Activity activity, final ActionEntity action) {
        super(activity);
        this.activity = activity;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        textView = new TextView(activity);
        imageView = new ImageView(activity);
        addView(textView);
        addView(imageView);
        if (action != null)
            setOnClickListener(v -> new ActionUtil(activity, action, this, null, null, null).ActionClick());
    }

    /** width and height are in dp. */
    public void setImageResource(String url, int width, int height) {
        // Both sizes are converted from dp on each call, so the image can be resized by calling
        // again.
        LayoutParams params = new LayoutParams(DisplayUtil.dip2px(activity, width), DisplayUtil.dip2px(activity, height));
        params.leftMargin = DisplayUtil.dip2px(activity, 3);
        imageView.setLayoutParams(params);
        // No load is started once the activity is finishing.
        if (!IsNullOrEmpty.isEmpty(url) && !activity.isFinishing())
            Glide.with(activity).load(url).into(imageView);
    }

    public void setTextViewText(String text, String color, int size, boolean bold) {
        textView.setText(text);
        // Same colour rule as ReportView: only # strings of seven or more characters are applied.
        if (!IsNullOrEmpty.isEmpty(color) && color.startsWith("#") && color.length() > 6)
            textView.setTextColor(Color.parseColor(color));
        // The size goes to setTextSize in sp; 0 or less keeps the current size.
        if (size > 0)
            textView.setTextSize(size);
        // Bold is only ever switched on; passing false leaves an earlier bold typeface in place.
        if (bold)
            textView.setTypeface(Typeface.DEFAULT_BOLD);
    }
}
